/*
 * Serializable holder of four public String fields that are read and written directly, without
 * accessors.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

public class ILiveEventVoBean implements Serializable {
    public String liveStatus;
    public String checkedTime;
    public String estoppleType;
    public String playType;
}
