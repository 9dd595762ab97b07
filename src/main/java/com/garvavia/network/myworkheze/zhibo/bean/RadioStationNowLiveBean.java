package com.garvavia.network.myworkheze.zhibo.bean;

import java.io.Serializable;

/**
 * What a channel plays now (getZhiboPinlvLanmu), one a channel in the order asked; name is empty
 * when nothing is on.
 */
public class RadioStationNowLiveBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
