/*
 * Speaks a book's text aloud through the speech SDK's SpeechSynthesizer and reports progress and
 * completion back to the reading service. A process-wide instance from getInstance needs
 * serviceCallback set before anything else. Then init creates the synthesizer, and applyParameters
 * configures the engine and voice from preferences. speakText takes the static text, splits it
 * into parts of at most 4000 characters and starts the first one; synthListener starts each
 * remaining part when the previous one completes, and calls listener.onFinished after the last.
 * The static text, segment, segments and beginPos are shared by speakText, the progress callback
 * and resume, which restarts speech from the last reported position.
 */
package app.reader.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.bookservice.SingerService;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.cache.util.CacheFileUtils;
import app.store.AdTimer;
import app.store.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class TtsSpeaker {

    /**
     * True until the first onSpeakBegin, so the service gets notifyStart once and notifyContinue
     * after that; resume clears it so restarted speech counts as a continuation.
     */
    public static boolean firstSpeak = true;
    /**
     * Full text to speak; resume replaces it with its unspoken tail.
     */
    public static String text;
    /**
     * Start of the latest progress range as an index into the current part, written by
     * onSpeakProgress and read by resume.
     */
    public static int beginPos = 0;
    /**
     * The part now being spoken, after AppUtils.filterText; progress ranges index into this
     * string.
     */
    public static String segment;
    /**
     * Parts still waiting to be spoken; the part in progress has already been removed, which
     * resume relies on to work out which part is playing.
     */
    public static List<String> segments;
    public static boolean active;
    public static boolean paused;
    public ServiceCallback serviceCallback;
    public SpeakerListener listener;

    public Context context;
    public SpeechSynthesizer synthesizer;
    public boolean initialized;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile TtsSpeaker instance;

    /**
     * Only the first call's context is kept; later calls return the existing instance whatever
     * context they pass.
     */
    public static TtsSpeaker getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsSpeaker.class) {
                if (instance == null) {
                    instance = new TtsSpeaker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Availability depends on network connectivity alone, whichever engine type is selected.
     */
    public boolean isAvailable() {
       return  AppUtils.isNetworkConnected();
    }

    public interface SpeakerListener {
        /**
         * currentPos is the end of the progress range within the current part; text is the
         * characters that range covers, or an empty string when it cannot be cut from the part.
         */
        void onProgress(int currentPos, String text);

        void onFinished();
    }

    // engine resource and voice resource, separated by ';'
    public final String getResourcePath() {
        StringBuilder tempBuffer = new StringBuilder();
        // The voice file is picked by the current singer name and sits beside the shared
        // common.jet file under CacheFileUtils.ttsPath.
        String tempPath  = AdTimer.getSingerName();
        tempBuffer.append(ResourceUtil.generateResourcePath(BaseApplication.instance,
                ResourceUtil.RESOURCE_TYPE.path, CacheFileUtils.ttsPath +"/common.jet"));

        tempBuffer.append(";");
        tempBuffer.append(
                ResourceUtil.generateResourcePath(BaseApplication.instance,
                        ResourceUtil.RESOURCE_TYPE.path, CacheFileUtils.ttsPath +"/"+tempPath+".jet"));
        return tempBuffer.toString();
    }

    /**
     * Does not create the synthesizer; until init succeeds, speakText and applyParameters return
     * without doing anything.
     */
    public  TtsSpeaker(Context context) {
        this.context = context;
    }

    public void init() {
        synthesizer =  SpeechSynthesizer.createSynthesizer(context, initListener);
        // createSynthesizer may return null; parameters are then skipped and later speakText calls
        // return at once.
        if (synthesizer == null){
            return;
        }
        applyParameters();
    }

    /**
     * Empty or null text reports onSpeakError instead of speaking.
     */
    public void speakText() {
        if (synthesizer == null) return;
        paused = false;
        if (TextUtils.isEmpty(text)) serviceCallback.onSpeakError();
        else {
            // Leftover parts from an earlier run are cleared so onCompleted cannot carry on with
            // an old text.
            if (segments != null){
                segments.clear();
            }
            active = true;
            int length = text.length();
            if(length > 4000){
                // split long text into parts of at most 4000 characters
                String content = text;
                // Example: 9000 characters give 9000 / 4000 = 2 with remainder 1000, so three
                // parts cover 0-4000, 4000-8000 and 8000-9000; exactly 8000 characters give two
                // parts.
                int partSize = content.length() / 4000;
                int rest = content.length() % 4000;
                if (rest != 0) partSize += 1;
                List<String> datas = new ArrayList<>();
                for (int j = 0; j < partSize; j++) {
                    if (j * 4000 > content.length()) {
                        datas.add( null);
                    } else if ((j + 1) * 4000 > content.length()) {
                        datas.add(content.substring(j * 4000));
                    } else {
                        datas.add(content.substring(j * 4000, (j + 1) * 4000));
                    }
                }

                segments = datas;
                segment  = AppUtils.filterText(segments.get(0));
                synthesizer.startSpeaking(segment , synthListener);
                // Removing the first part after it starts leaves segments holding only the parts
                // still to come, which onCompleted takes in order.
                segments.remove(0);
            }else {
                // Short text is spoken whole and segments stays empty or null, so onCompleted
                // finishes after this one part.
                segment = AppUtils.filterText(text);
                synthesizer.startSpeaking(segment, synthListener);
            }
        }
    }


    public SynthesizerListener synthListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            if (firstSpeak){
                SingerService.notifyStart(context);
                firstSpeak =false;
            }else {
                SingerService.notifyContinue(context);
            }
            Log.d("SingerUtil","开始播放："+System.currentTimeMillis());
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, final int endPos) {
            TtsSpeaker.beginPos = beginPos;
            if (listener != null) {
                String readingWords="";
                try{
                    readingWords =segment.substring(beginPos,endPos+1);

                }catch (Exception e){ }

               listener.onProgress(endPos, readingWords);
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            if(error == null){
                firstSpeak = false;
                if (serviceCallback != null) {
                    if (segments != null && !segments.isEmpty()) {
                        segment = AppUtils.filterText(segments.get(0));
                        synthesizer.startSpeaking(segment, synthListener);
                        segments.remove(0);
                    } else if (listener != null) {
                        listener.onFinished();
                    }
                }
            }else {
                if (serviceCallback != null) {
                    serviceCallback.onSpeakError();
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // Only this event type is logged; all others are ignored.
            if (20001 == eventType) {
                Log.d("SingerUtil", "session id =" + obj.getString("audio_url"));
            }
        }
    };

    public InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("SingerUtil", "InitListener init() code = " + code);
            // Code 0 leaves initialized true; on failure the singer_int_need_net string is both
            // shown as a toast and passed to onInitFailed, and then the retry count is reset.
            initialized = true;
            // Any non-zero code marks init failed; serviceCallback must be set before init runs.
            if (code != 0) {
                initialized = false;
                String fallback = BaseApplication.getStringById(R.string.singer_int_need_net);
                serviceCallback.onInitFailed(fallback);
                AppUtils.showToast(fallback);
                serviceCallback.resetRetryCount();
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
            }
        }

    };

    /**
     * Restarts speech from the last reported progress by cutting the spoken prefix off text and
     * calling speakText again.
     */
    public void resume() {
        active = true;
        firstSpeak = false;
        if (TextUtils.isEmpty(text)) {
            if (listener != null) listener.onFinished();
        }
        else {
           // listener is not null-checked here, unlike the branch above.
           // beginPos is relative to the part being spoken; the parts before it are 4000
           // characters each, so part k starts at k * 4000 in the full text.
           int part = (text.length() - 1) / 4000 - (segments == null ? 0 : segments.size());
           // Example: 9000 characters in three parts, with one part still in segments, give part =
           // 8999 / 4000 - 1 = 1, so beginPos 120 maps to offset 4120.
           int offset = part * 4000 + beginPos;
           if (offset >= text.length()) listener.onFinished();
            else {
                // text becomes the unspoken tail, so a later resume computes offsets within this
                // shorter string.
                TtsSpeaker.text = text.substring(offset);
                // Reapplied so that changed voice or speed preferences take effect on the
                // restarted speech.
                applyParameters();
                firstSpeak = false;
                speakText();
            }
        }
    }

    /**
     * SINGER_IS_LOCAL, false by default, picks the local engine with the resource paths from
     * getResourcePath, otherwise the cloud engine; SINGER_SPEED defaults to "40". The voice name
     * comes from AdTimer.getSingerName either way, and pitch, volume and the rest are fixed.
     */
    public final void applyParameters() {
        // An exception from any setParameter call is swallowed, leaving the settings after it
        // unset.
        try {
            if (synthesizer == null) {
                return;
            }
            synthesizer.setParameter("params", null);
            boolean isLocal = AppPrefs.getInstance().prefs.getBoolean("SINGER_IS_LOCAL", false);

            if (isLocal)  {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("tts_res_path", getResourcePath());
            } else {
                synthesizer.setParameter("engine_type", "cloud");
            }
            synthesizer.setParameter("voice_name", AdTimer.getSingerName());
            String speed = AppPrefs.getInstance().prefs.getString("SINGER_SPEED", "40");
            synthesizer.setParameter("speed", speed);
            synthesizer.setParameter("pitch","50");
            synthesizer.setParameter("volume","100");
            synthesizer.setParameter("stream_type", "3");
            synthesizer.setParameter("request_audio_focus", "false");
            synthesizer.setParameter("audio_format", "wav" );
            synthesizer.setParameter("tts_audio_path", CacheFileUtils.singerDirPath + "/tts.pcm");
        } catch (Exception ignored) {
        }
    }

    /**
     * Implemented by the owning service: onSpeakError for empty text or a synthesis error,
     * onInitFailed with the message shown to the user, and resetRetryCount after a failed init.
     */
    public interface ServiceCallback {
        void onSpeakError();

        void onInitFailed(String message);

        void resetRetryCount();
    }
}
