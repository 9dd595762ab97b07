/*
 * Callback contract: setAnimotion takes a flag and an int play status, setDemondPlayData takes one
 * int.
 */
package com.garvavia.network.myworkheze.audioservice.serviceinterface;

public interface NotifycationRefreshUiInterface {
    public void setAnimotion(boolean isAnimotion, int playStatus);

    public void setDemondPlayData(int pegrssCurrent);
}
