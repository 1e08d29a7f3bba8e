/*
 * Holds one notification entry that Gson fills from JSON through the @SerializedName keys, plus
 * three local flags (batch, checked, newBadge) that have no key of their own. Most getters turn a
 * missing value into a default, an empty string for text fields and 0 for coin, so callers can use
 * them without null checks. getIdx and getMessage are the exceptions and return null as stored.
 * Setters store values as given, null included. The class is Serializable and Cloneable, so an
 * item can be copied with clone() or written with Java serialization.
 */
package com.skt.lib_commonmodule.network.params.notification;

import com.google.gson.annotations.SerializedName;

import lombok.SneakyThrows;

import java.io.Serializable;

public class NotificationItem implements Serializable, Cloneable
{
    @SerializedName("confirmStatus")
    private String confirmStatus;

    @SerializedName("confirmParent")
    private String confirmParent;

    @SerializedName("requestParent")
    private String requestParent;

    @SerializedName("coin")
    private Integer coin;

    @SerializedName("idx")
    private String idx;

    @SerializedName("message")
    private String message;

    @SerializedName("image")
    private String image;

    @SerializedName("talkIdx")
    private String talkIdx;

    @SerializedName("requestDate")
    private String requestDate;

    @SerializedName("confirmDate")
    private String confirmDate;

    @SerializedName("confirmUserType")
    private String confirmUserType;

    @SerializedName("requestUserType")
    private String requestUserType;

    @SerializedName("taskTitle")
    private String taskTitle;

    @SerializedName("taskOrder")
    private String taskOrder;

    @SerializedName("programTitle")
    private String programTitle;

    @SerializedName("habitTitle")
    private String habitTitle;

    /**
     * Maps the all-lowercase JSON key historyidx, not the camel-case field name, so this key
     * string must match the server's spelling for the field to be filled.
     */
    @SerializedName("historyidx")
    private String historyIdx;

    @SerializedName("endDate")
    private String endDate;

    boolean batch = false;
    boolean checked = false;
    boolean newBadge = false;

    @SerializedName("gradeYn")
    private String gradeYn;

    @SneakyThrows
    @Override
    public Object clone() {
        return super.clone();
    }

    public boolean isBatch() {
        return batch;
    }

    public void setBatch(boolean batch) {
        this.batch = batch;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNewBadge() {
        return newBadge;
    }

    public void setNewBadge(boolean newBadge) {
        this.newBadge = newBadge;
    }

    /**
     * Returns 0 both when the JSON had no coin and after setCoin(null), so callers can unbox the
     * result without a null check.
     */
    public Integer getCoin() {
        if(coin == null)
            return 0;
        else return coin;
    }

    /**
     * Unlike most getters here, this returns null when idx was never set.
     */
    public String getIdx() {
        return idx;
    }

    /**
     * Also returns null as stored when no message was set.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Same pattern as the getters below: a null field comes back as an empty string, so an
     * isEmpty() check covers both cases, but a missing value and an explicit empty string can no
     * longer be told apart.
     */
    public String getTalkIdx(){
        if(talkIdx == null){
            return "";
        }else{
            return talkIdx;
        }
    }

    public String getConfirmStatus() {
        if(confirmStatus == null){
            return "";
        }else{
            return confirmStatus;
        }
    }

    public String getRequestDate() {
        if(requestDate == null){
            return "";
        }else{
            return requestDate;
        }
    }

    public String getConfirmDate() {
        if(confirmDate == null){
            return "";
        }else{
            return confirmDate;
        }
    }

    public String getConfirmUserType() {
        if(confirmUserType == null){
            return "";
        }else{
            return confirmUserType;
        }
    }

    public String getRequestUserType() {
        if(requestUserType == null){
            return "";
        }else{
            return requestUserType;
        }
    }

    public String getTaskTitle() {
        if(taskTitle == null){
            return "";
        }else{
            return taskTitle;
        }
    }

    public String getTaskOrder() {
        if(taskOrder == null){
            return "";
        }else{
            return taskOrder;
        }
    }

    public String getHistoryIdx() {
        if(historyIdx == null){
            return "";
        }else{
            return historyIdx;
        }
    }

    public String getEndDate() {
        if(endDate == null){
            return "";
        }else{
            return endDate;
        }
    }

    public String getGradeYn() {
        if(gradeYn == null){
            return "";
        }else{
            return gradeYn;
        }
    }

    public String getImage() {
        if(image == null){
            return "";
        }else{
            return image;
        }
    }

    public String getProgramTitle() {
        if(programTitle == null){
            return "";
        }else{
            return programTitle;
        }
    }

    public String getHabitTitle() {
        if(habitTitle == null){
            return "";
        }else{
            return habitTitle;
        }
    }

    public String getRequestParent() {
        if(requestParent == null){
            return "";
        }else{
            return requestParent;
        }
    }

    public String getConfirmParent() {
        if(confirmParent == null){
            return "";
        }else{
            return confirmParent;
        }
    }

    /**
     * Setters store the argument unchanged; null is accepted, and the matching getter then reports
     * its default instead.
     */
    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setConfirmParent(String confirmParent) {
        this.confirmParent = confirmParent;
    }

    public void setRequestParent(String requestParent) {
        this.requestParent = requestParent;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTalkIdx(String talkIdx) {
        this.talkIdx = talkIdx;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setConfirmUserType(String confirmUserType) {
        this.confirmUserType = confirmUserType;
    }

    public void setRequestUserType(String requestUserType) {
        this.requestUserType = requestUserType;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskOrder(String taskOrder) {
        this.taskOrder = taskOrder;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setHabitTitle(String habitTitle) {
        this.habitTitle = habitTitle;
    }

    public void setHistoryIdx(String historyIdx) {
        this.historyIdx = historyIdx;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGradeYn(String gradeYn) {
        this.gradeYn = gradeYn;
    }
}
