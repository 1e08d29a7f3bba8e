/*
 * Models the settings-induce card with a total step and a current step, always typed as INDUCE_1.
 * Both fields lack @SerializedName, so Gson matches the keys "totalStep" and "currentStep"
 * exactly.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import app.home.card.CardConstants;

/**
 * 설정 유도 카드 (전체 단계 / 현재 단계)
 */
public class InduceCardResponse extends HomeCardResponse{
    public int totalStep;
    public int currentStep;

    @Override
    public int getType() {
        return CardConstants.CardFlag.INDUCE_1.getValue();
    }
    public int getCurrentStep(){
        return currentStep;
    }
    public int getTotalStep(){
        return totalStep;
    }
    public void setCurrentStep(int currentStep){
        this.currentStep = currentStep;
    }
    public void setTotalStep(int totalStep){
        this.totalStep = totalStep;
    }
}
