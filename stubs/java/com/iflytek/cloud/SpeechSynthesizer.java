// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves. No engine
// speaks: startSpeaking keeps the text and, on the main thread, reports the start and, after the
// time the text would take at about four characters a second, the end; pausing holds that end
// back and resuming sets it again for the time left.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SpeechSynthesizer {
    private static final long MILLIS_PER_CHAR = 250;
    private static SpeechSynthesizer current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text;
    private SynthesizerListener listener;
    private boolean speaking;
    private boolean paused;
    private long endsAt;
    private long left;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            speaking = false;
            listener.onSpeakProgress(100, text.length(), text.length());
            listener.onCompleted(null);
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        current = synthesizer;
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** The synthesizer createSynthesizer made last, or null once it is destroyed. */
    public static SpeechSynthesizer getSynthesizer() {
        return current;
    }

    /** Returns 0 (success). A text still being spoken is dropped. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        this.speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        endsAt = SystemClock.uptimeMillis() + Math.max(1000, this.text.length() * MILLIS_PER_CHAR);
        handler.postAtTime(complete, endsAt);
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking) {
            speaking = false;
            paused = true;
            left = endsAt - SystemClock.uptimeMillis();
            handler.removeCallbacks(complete);
            listener.onSpeakPaused();
        }
    }

    /** Goes on with a paused text for the time it had left. */
    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            speaking = true;
            endsAt = SystemClock.uptimeMillis() + left;
            handler.postAtTime(complete, endsAt);
            listener.onSpeakResumed();
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacks(complete);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        handler.removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
        }
        return true;
    }
}
