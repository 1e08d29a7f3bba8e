/*
 * Carries one inquiry entry as received: index, registration date, content, image, answer, answer
 * content, answer date and subscription. Every field is a String that starts null.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * It extends BaseResponse and is Serializable, so a single entry can be parsed on its own as well
 * as passed between components.
 */
public class InquiryItem extends BaseResponse implements Serializable{

    @SerializedName("idx")
    public String mIdx = null;

    @SerializedName("regDate")
    public String mRegDate = null;

    @SerializedName("content")
    public String mContent = null;

    @SerializedName("image")
    public String mImage = null;

    /**
     * mAnswer and mAnswerContent come from the separate keys "answer" and "answerContent"; one may
     * be present while the other stays null.
     */
    @SerializedName("answer")
    public String mAnswer = null;

    @SerializedName("answerContent")
    public String mAnswerContent = null;

    @SerializedName("answerDate")
    public String mAnswerDate = null;

    @SerializedName("subscription")
    public String mSubscription = null;

}
