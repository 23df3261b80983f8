/* Stand-in (stubs/) for the iFlytek speech SDK, which is not served: it walks the text sentence by sentence on the main looper instead of producing sound. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks by walking the text: begin, one progress report per sentence (0-based, end inclusive
 * offsets into the text) spaced by the sentence length at the "speed" parameter, then completed.
 */
public class SpeechSynthesizer {
    /** Init code the next synthesizer reports; a test may set an error code. */
    public static int initCode = 0;

    public final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean paused;
    private Runnable step;

    /**
     * Ignores the context and loads no engine; only the stored init code is reported.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        int code = initCode;
        synthesizer.handler.post(() -> listener.onInit(code));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (key.equals("params") && value == null) parameters.clear();
        else parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        this.position = 0;
        this.paused = false;
        listener.onSpeakBegin();
        schedule(0);
        // Always returns 0 here; the SDK returns an error code when speaking cannot start.
        return 0;
    }

    public boolean isSpeaking() {
        return step != null && !paused;
    }

    public void pauseSpeaking() {
        if (step == null || paused) return;
        paused = true;
        handler.removeCallbacks(step);
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (step == null || !paused) return;
        paused = false;
        listener.onSpeakResumed();
        schedule(0);
    }

    /** Stops without a completion callback. */
    public void stopSpeaking() {
        if (step != null) handler.removeCallbacks(step);
        step = null;
        paused = false;
    }

    private void schedule(long delay) {
        step = this::speakNext;
        handler.postAtTime(step, SystemClock.uptimeMillis() + delay);
    }

    private void speakNext() {
        if (position >= text.length()) {
            step = null;
            listener.onCompleted(null);
            return;
        }
        int end = position;
        while (end < text.length() - 1 && "。！？.!?\n".indexOf(text.charAt(end)) < 0) end++;
        int begin = position;
        position = end + 1;
        listener.onSpeakProgress(position * 100 / text.length(), begin, end);
        schedule(millisFor(position - begin));
    }

    private long millisFor(int chars) {
        int speed = 50;
        try {
            speed = Math.max(1, Integer.parseInt(parameters.get("speed")));
        } catch (RuntimeException ignored) {
        }
        return chars * 10000L / speed;
    }
}
