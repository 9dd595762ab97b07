/*
 * Process-wide helper that pauses the single iFlytek synthesizer, then tells the reading screen
 * registered with the application, through the des callback, to reset its state.
 */
package com.garvavia.network.myworkheze.untils;

import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 科大讯飞朗读的工具：暂停正在进行的朗读；des 是朗读被停下后界面复位的回调。
 */
public class KeDaSpeakUtils {
    private static KeDaSpeakUtils instance;

    public static synchronized KeDaSpeakUtils getInstance() {
        if (instance == null) {
            instance = new KeDaSpeakUtils();
        }
        return instance;
    }

    /**
     * 暂停讯飞合成器（应用里只有一个）的朗读，再让登记了 des 的朗读界面复位。
     */
    public void pause() {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getSynthesizer();
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
        }
        // The application instance and its registered callback may each be absent; in that case
        // only the synthesizer is paused.
        if (MyNetWorkApplication.instance != null && MyNetWorkApplication.instance.getDes() != null) {
            MyNetWorkApplication.instance.getDes().Des();
        }
    }

    public interface des {
        void Des();
    }
}
