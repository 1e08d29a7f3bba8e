/*
 * Carries the data for a habit report graph as Gson reads it. There is a list of groups under the
 * JSON key "expertList", each holding ranked items under "task", and a flat list of ranked items
 * under "selfList". Both lists reuse HabitRankItem, whose rank and point fields have no
 * @SerializedName and start at 0. String and count getters fall back to "" or 0, while the list
 * getters return the stored reference, which is null if the key was missing.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitReportGraphResponse extends BaseResponse implements Serializable {

    /**
     * The Java name differs from the key: JSON "expertList" lands in tasks, so search the payload
     * for expertList, not tasks.
     */
    @SerializedName("expertList")
    private ArrayList<HabitTaskGroup> tasks;

    /**
     * JSON "selfList" lands in habits; its items have the same shape as the items inside each task
     * group.
     */
    @SerializedName("selfList")
    private ArrayList<HabitRankItem> habits;

    public ArrayList<HabitRankItem> getHabits() {
        return habits;
    }

    public ArrayList<HabitTaskGroup> getTasks() {
        return tasks;
    }

    public void setHabits(ArrayList<HabitRankItem> habits) {
        this.habits = habits;
    }

    public void setTasks(ArrayList<HabitTaskGroup> tasks) {
        this.tasks = tasks;
    }

    public static class HabitTaskGroup implements Serializable {

        @SerializedName("idx")
        private String idx;

        @SerializedName("title")
        private String title;

        /**
         * JSON key "task" maps to a list named habits; getHabits returns it as is, null when
         * absent.
         */
        @SerializedName("task")
        private ArrayList<HabitRankItem> habits;

        public ArrayList<HabitRankItem> getHabits() {
            return habits;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setHabits(ArrayList<HabitRankItem> habits) {
            this.habits = habits;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One ranked entry shared by both lists of the response. order arrives as a string, so any
     * numeric use needs parsing: compared as text, "10" sorts before "9".
     */
    public static class HabitRankItem implements Serializable {
        @SerializedName("idx")
        private String idx;

        @SerializedName("title")
        private String title;

        @SerializedName("order")
        private String order;

        @SerializedName("image")
        private String image;

        private int rank = 0;

        // 총 실행된 수
        @SerializedName("progressCount")
        private Integer progressCount;

        // 총 완료한 수
        @SerializedName("completeCount")
        private Integer completeCount;

        private int point = 0;

        /**
         * Returns 0 when the key was absent; because progressCount also defaults to 0, a caller
         * dividing one count by the other must guard the zero case.
         */
        public Integer getCompleteCount() {
            return completeCount == null ? Integer.valueOf(0) : completeCount;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getOrder() {
            return order == null ? "" : order;
        }

        public int getPoint() {
            return point;
        }

        public Integer getProgressCount() {
            return progressCount == null ? Integer.valueOf(0) : progressCount;
        }

        public int getRank() {
            return rank;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setCompleteCount(Integer completeCount) {
            this.completeCount = completeCount;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setProgressCount(Integer progressCount) {
            this.progressCount = progressCount;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
