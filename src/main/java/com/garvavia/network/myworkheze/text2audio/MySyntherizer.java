/*
 * Wraps an iFlytek SpeechSynthesizer; pause returns -1 when no synthesizer was given, and 0 after
 * asking it to pause.
 */
package com.garvavia.network.myworkheze.text2audio;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 语音合成的封装，返回码 0 表示成功。
 */
public class MySyntherizer {
    private SpeechSynthesizer synthesizer;

    public MySyntherizer(SpeechSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
    }

    public int pause() {
        if (synthesizer == null) {
            return -1;
        }
        synthesizer.pauseSpeaking();
        return 0;
    }
}
