package com.garvavia.network.myworkheze.dianbo.dianboaudio.bean;

import java.io.Serializable;

/**
 * One on-demand audio item of a playback list. The list goes to MediaPlayService and to
 * PlayDetailSecondActivity as a Serializable extra, and is kept in MyNetWorkApplication.
 */
public class VodBean implements Serializable {
    private String name;
    private String playURL;
    private String downURL;
    private String fileID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getDownURL() {
        return downURL;
    }

    public void setDownURL(String downURL) {
        this.downURL = downURL;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
}
