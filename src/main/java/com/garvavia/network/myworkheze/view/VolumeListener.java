package com.garvavia.network.myworkheze.view;

/**
 * Told the recorder's current input level while a voice note is recorded.
 */
public interface VolumeListener {

    void onCurrentVoice(int volume);
}
