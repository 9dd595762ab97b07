package com.garvavia.network.myworkheze.dianbo.bean;

import java.io.Serializable;

/**
 * A radio channel (frequency) as getTingGuangbo lists it: its id, name, picture, listener count
 * and live stream. play marks the channel the player is on; it is not part of the reply.
 */
public class FrequencyBean implements Serializable {
    private String channelID;
    private String name;
    private String channelPic;
    private String playCount;
    private String liveUrl;
    private boolean play;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelPic() {
        return channelPic;
    }

    public void setChannelPic(String channelPic) {
        this.channelPic = channelPic;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
