/*
 * Plain holder with a getter and setter per String field, all fields declared after the accessors,
 * which Java allows. The amounts minRewardsAmount and maxRewardsAmount are text, so a range check
 * needs parsing first: compared as strings, "100" is less than "20".
 */
package com.garvavia.network.myworkheze.bean;

public class ILivePlayRewards {

    public String getMinRewardsAmount() {
        return minRewardsAmount;
    }

    public void setMinRewardsAmount(String minRewardsAmount) {
        this.minRewardsAmount = minRewardsAmount;
    }

    public String getMaxRewardsAmount() {
        return maxRewardsAmount;
    }

    public void setMaxRewardsAmount(String maxRewardsAmount) {
        this.maxRewardsAmount = maxRewardsAmount;
    }

    public String getRewardsSwitch() {
        return rewardsSwitch;
    }

    public void setRewardsSwitch(String rewardsSwitch) {
        this.rewardsSwitch = rewardsSwitch;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPromotionalLanguage() {
        return promotionalLanguage;
    }

    public void setPromotionalLanguage(String promotionalLanguage) {
        this.promotionalLanguage = promotionalLanguage;
    }

    public String getRewardsTitleType() {
        return rewardsTitleType;
    }

    public void setRewardsTitleType(String rewardsTitleType) {
        this.rewardsTitleType = rewardsTitleType;
    }

    public String getPromotionalImage() {
        return promotionalImage;
    }

    public void setPromotionalImage(String promotionalImage) {
        this.promotionalImage = promotionalImage;
    }

    /**
     * Nothing here keeps minRewardsAmount at or below maxRewardsAmount; setting them in any order
     * stores both exactly as given.
     */
    private String minRewardsAmount;
    private String maxRewardsAmount;
    /**
     * rewardsSwitch is text as well, so any on or off test must compare strings and handle null
     * when it was never set.
     */
    private String rewardsSwitch;
    private String roomId;
    private String promotionalLanguage;
    private String rewardsTitleType;
    private String promotionalImage;
}
