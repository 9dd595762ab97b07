package com.garvavia.network.myworkheze.zhibo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One programme of a channel's day (getZhiboJieMudan). type is "vod" (over, can be replayed),
 * "live" (on now) or "unstart" (can be reserved); playUrl is the replay or the live stream.
 * Reservations are stored as this table (YuYueDBuser); click only marks the row being played.
 */
@DatabaseTable(tableName = "radiostationprogrambean")
public class RadioStationProgramBean implements Serializable {
    @DatabaseField
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String type;
    @DatabaseField
    private String playUrl;
    private boolean click;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
