/* Stand-in (stubs/) for the iFlytek speech SDK, which is not served: it walks the text sentence by sentence on the main looper instead of producing sound. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();
    void onSpeakPaused();
    void onSpeakResumed();
    void onSpeakProgress(int percent, int beginPos, int endPos);
    void onBufferProgress(int percent, int beginPos, int endPos, String info);
    void onCompleted(SpeechError error);
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
