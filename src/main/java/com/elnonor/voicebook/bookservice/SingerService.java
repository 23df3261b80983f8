/*
 * Reads a book aloud with text-to-speech from an Android service that keeps itself in the
 * foreground with a custom notification. Other components send it commands through the static send
 * helpers. Each helper wraps an action string and extras into an Intent and starts the service,
 * and onStartCommand dispatches on that action to play, pause, reset, change speed, set or clear a
 * sleep timer, refresh the notification or quit. The speaker comes from TtsSpeaker.getInstance and
 * is shared, and stopping or pausing also sets static flags on TtsSpeaker. Results go out as
 * broadcasts, and updateNotification redraws the notification after most state changes, including
 * each tick of the sleep timer.
 */
package com.elnonor.voicebook.bookservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.cache.util.DateUtils;
import app.reader.speech.TtsSpeaker;
import app.ads.BgmPlayer;
import app.store.AdTimer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started, never bound: it holds the reading state, the sleep timer and the notification views,
 * and every command reaches it through onStartCommand or the notification's pause button.
 */
public class SingerService extends Service {
    /**
     * Shared speaker instance, fetched again by play and by every command that carries an action,
     * so it tracks whatever TtsSpeaker.getInstance currently returns.
     */
    public TtsSpeaker player;
    /**
     * Picks the pause-button icon, and makes sleep-timer ticks skip counting, so time spent paused
     * does not use up the timer.
     */
    public boolean paused;
    /**
     * Sleep timer length in milliseconds; -1 means no timer, and then formatRemainingTime returns
     * an empty string.
     */
    public Long timerTarget = -1L;
    public RemoteViews notificationViews;
    /**
     * Milliseconds counted by the timer task: 1000 per unpaused tick, set back to 0 whenever
     * startTimer runs.
     */
    public int elapsedTime;
    /**
     * Registered in onCreate and unregistered and nulled in onDestroy; the null check in onCreate
     * keeps it from being registered twice.
     */
    public SingerClickReceiver clickReceiver;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Speak errors since the last reset; play and the speaker's resetRetryCount callback both set
     * it to 0.
     */
    public int retryCount;
    /**
     * Book whose name, chapter and cover the notification shows; while it is null,
     * updateNotification does nothing.
     */
    public Book book;

    /**
     * Starts reading a book: it stores the book and shows its notification, then installs the
     * callback through which the speaker reports failures. If the speaker is unavailable it
     * broadcasts the failed action; otherwise it starts speaking and broadcasts the begin action.
     */
    public final void play(Book book) {
        // Each new book starts with a clean error count, so errors from an earlier book do not
        // count toward its limit.
        retryCount = 0;
        this.book = book;
        updateNotification(book);
        // The callback is set on the shared instance, so it replaces whatever an earlier play call
        // installed.
        player = TtsSpeaker.getInstance(this);
        // Retries synthesis up to three times, then reports failure and quits.
        player.serviceCallback = new TtsSpeaker.ServiceCallback() {
            @Override
            public void onInitFailed(String message) {
                sendFailure(message);
            }

            @Override
            public void resetRetryCount() {
                retryCount = 0;
            }

            @Override
            public void onSpeakError() {
                // Worked example: starting from 0, errors one to three raise the count to 1, 2 and
                // 3 and call stopVoice each time; the fourth error finds 3 and broadcasts failed
                // and load-done, then sends the quit command, which reaches exit and stopSelf.
                if (retryCount >= 3) {
                    notifyFailed();
                    sendLoadDone();
                    sendQuit(SingerService.this);
                    return;
                }
                retryCount = retryCount + 1;
                // The retry goes through stopVoice, which stops the current speech and then calls
                // the speaker's resume.
                stopVoice();
            }
        };

        if (!player.isAvailable()) {
            sendBroadcast(new Intent(NOTIFICATION_FAILED));
        } else {
            if (player != null)
                player.speakText();
            sendBroadcast(new Intent(NOTIFICATION_BEGIN));
        }
    }

    /**
     * Used for error retries and for the update-data command; with no speaker it does nothing, and
     * with no synthesizer it only calls resume.
     */
    public void stopVoice() {
        if (player == null) return;
        if (player.synthesizer != null) {
            player.synthesizer.stopSpeaking();
        }
        player.resume();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "single_shu";
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setOngoing(false)
                    .setContentTitle(getString(R.string.singer_title))
                    .setContentText(getString(R.string.singer_title))
                    .build();
            startForeground(10088, notification);
        }
        // The filter holds only the pause action, which only the notification's pause button
        // sends.
        if (clickReceiver == null) {
            clickReceiver = new SingerClickReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NOTIFICATION_PAUSE);
            registerReceiver(clickReceiver, intentFilter);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every command fetches the shared speaker again before dispatching. Each case compares
        // the action's hash code and then confirms it with equals, so a different string with the
        // same hash falls through to break.
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    player = TtsSpeaker.getInstance(this);
                    switch (action.hashCode()) {
                        case -1906857435:
                            // The load-end commands are turned into load-done broadcasts, so a
                            // sender that only has a Context can reach the listeners through the
                            // service.
                            if (action.equals(NOTIFICATION_LOAD_END)) {
                                sendBroadcast(new Intent(NOTIFICATION_LOAD_SOUND_DONE));
                            }
                            break;
                        case -1895687072:
                            if (action.equals(NOTIFICATION_ONCE_MORE)) {
                                if (player != null)
                                    player.speakText();
                            }
                            break;
                        case 741045202:
                            if (action.equals(NOTIFICATION_SETTING_TIMER)) {
                                // A missing time extra reads as -1, which clears the timer instead
                                // of starting one.
                                setTimerTarget(intent.getLongExtra(Extra_SeleTime, -1L));
                            }
                            break;
                        case -253267934:
                            // exit stops speech and broadcasts the exit action; stopSelf then ends
                            // the service, which runs onDestroy.
                            if (action.equals(NOTIFICATION_QUIT)) {
                                exit();
                                stopSelf();
                            }
                            break;
                        case 1856911865:
                            if (action.equals(NOTIFICATION_LOAD_END_AND_POP)) {
                                sendBroadcast(new Intent(NOTIFICATION_LOAD_SOUND_DONE_AND_POP));
                            }
                            break;
                        case 1532386780:
                            // Stops and resumes speech through stopVoice, then takes paused as the
                            // opposite of TtsSpeaker.active before redrawing.
                            if (action.equals(NOTIFICATION_UPDATE_DATA)) {
                                stopVoice();
                                sendBroadcast(new Intent(NOTIFICATION_PAUSE_DO));
                                paused = !TtsSpeaker.active;
                                updateNotification(book);
                            }
                            break;
                        case 737120899:
                            if (action.equals(NOTIFICATION_SOUND_PAUSE)) {
                                // A missing extra reads as false, which means resume.
                                boolean pause = intent.getBooleanExtra(Extra_Pause, false);
                                setPaused(pause);
                            }
                            break;
                        case 740322516:
                            if (action.equals(NOTIFICATION_CHANGE_SPEED)) {
                                intent.getIntExtra(Extra_Speed, 50);
                                // applySpeed only calls resume on the speaker; paused is then
                                // taken from TtsSpeaker.active in the same way as for update data.
                                applySpeed();
                                sendBroadcast(new Intent(NOTIFICATION_PAUSE_DO));
                                paused = !TtsSpeaker.active;
                                updateNotification(book);
                            }
                            break;
                        case 739084764:
                            if (action.equals(NOTIFICATION_RESET)) {
                                if (player != null) {
                                    // Moving the static start position back to 0 before speaking
                                    // makes reading start over from the beginning.
                                    TtsSpeaker.beginPos = 0;
                                    player.speakText();
                                } else {
                                    stopSelf();
                                }
                            }
                            break;
                        case -193753431:
                            if (action.equals(NOTIFICATION_RESET_TIMER)) {
                                // Resetting the timer also ends playback.
                                setTimerTarget(-1L);
                                exit();
                                stopSelf();
                            }
                            break;
                        case -2138567685:
                            if (action.equals(NOTIFICATION_START_VOICE)) {
                                // A start command without a book is ignored and playback is left
                                // as it was.
                                Book _book = intent.getParcelableExtra(Extra_book);
                                if (_book != null)
                                    play(_book);
                            }
                            break;
                        case -1525357334:
                            if (action.equals(NOTIFICATION_UPDATE_CHAPTER)) {
                                // Unlike the start command, this stores a null book too;
                                // updateNotification then returns early and the old notification
                                // stays.
                                book = intent.getParcelableExtra(Extra_book);
                                updateNotification(book);
                            }
                            break;
                    }
                } else {
                    // An intent with an action of null stops the service; an Intent that is itself
                    // null skips all handling.
                    stopSelf();
                }
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears TtsSpeaker.active and sets TtsSpeaker.paused around stopping the synthesizer, so the
     * shared speaker state reads as stopped. The exit broadcast goes out even when there is no
     * speaker or synthesizer.
     */
    public final void exit() {
        if (player != null) {
            if (player.synthesizer != null) {
                TtsSpeaker.active = false;
                player.synthesizer.stopSpeaking();
                TtsSpeaker.paused = true;
            }
        }
        sendBroadcast(new Intent(NOTIFICATION_EXIT));
    }

    /**
     * Inner class so it can flip the enclosing service's paused flag. It acts only when the click
     * extra equals the request code that updateNotification puts into the pause button's
     * PendingIntent.
     */
    public class SingerClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NOTIFICATION_PAUSE.equals(intent.getAction())) {
                int id = intent.getIntExtra(KEY_CLICK_PAUSE_ACTION, 0);
                if (id == REQ_CLICK_PAUSE) {
                    // Flips the service's own flag, so each press of the button toggles the state.
                    paused = !paused;
                    setPaused(paused);
                    updateNotification(book);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
        if (clickReceiver != null) {
            unregisterReceiver(clickReceiver);
            clickReceiver = null;
        }
        // A sleep timer still counting stops with the service.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses or resumes the background music player and the synthesizer together and keeps
     * TtsSpeaker.paused in step. Afterwards it redraws and broadcasts the update action with the
     * new state. With no speaker it returns before touching paused, so the flag keeps its old
     * value.
     */
    public void setPaused(boolean pause) {
        if (player == null) return;
        this.paused = pause;
        // The current time goes to AdTimer on every pause or resume, before either branch runs.
        AdTimer.setCurrentInterDate(System.currentTimeMillis());
        final BgmPlayer bgmPlayer = BgmPlayer.getInstance();
        if (pause) {
            bgmPlayer.pause();
            if (player.synthesizer != null) {
                TtsSpeaker.paused = true;
                player.synthesizer.pauseSpeaking();
            }

        } else {
            bgmPlayer.resume();
            if (player.synthesizer != null) {
                TtsSpeaker.paused = false;
                player.synthesizer.resumeSpeaking();
            }
        }
        updateNotification(book);
        Intent intent = new Intent(NOTIFICATION_UPDATE);
        intent.putExtra(Extra_Pause, pause);
        sendBroadcast(intent);
    }

    /**
     * Each send helper does nothing for a null context; otherwise it builds an explicit intent for
     * this service and starts it through startServiceCompat, and the action set here picks the
     * branch in onStartCommand.
     */
    public static void sendResetTime(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_RESET_TIMER);
        startServiceCompat(context, intent);
    }

    /**
     * When read back, the speed extra defaults to 50 if absent.
     */
    public static void sendSpeed(Context context, int speed) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_CHANGE_SPEED);
        intent.putExtra(Extra_Speed, speed);
        startServiceCompat(context, intent);
    }

    /**
     * time is the sleep length in milliseconds, compared against elapsedTime; -1 clears the timer.
     */
    public static void sendTimer(Context context, long time) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_SETTING_TIMER);
        intent.putExtra(Extra_SeleTime, time);
        startServiceCompat(context, intent);
    }

    /**
     * From Android O on, background starts must go through startForegroundService, which requires
     * the service to call startForeground; onCreate and updateNotification do that.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The book travels as a Parcelable extra and is read back with getParcelableExtra; a null book
     * is dropped on arrival.
     */
    public static void sendPlay(Context context, Book book) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.putExtra(Extra_book, book);
        intent.setAction(NOTIFICATION_START_VOICE);
        startServiceCompat(context, intent);
    }

    public static void sendUpdate(Context context, String type) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_UPDATE_DATA);
        intent.putExtra(Extra_Type, type);
        startServiceCompat(context, intent);
    }

    /**
     * true pauses and false resumes; the value reaches setPaused unchanged.
     */
    public static void sendPause(Context context, boolean paused) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_SOUND_PAUSE);
        intent.putExtra(Extra_Pause, paused);
        startServiceCompat(context, intent);
    }

    /**
     * Lets code that holds only a service reference send the failure broadcast.
     */
    public static void dispatchFailure(SingerService service, String error) {
        service.sendFailure(error);
    }

    /**
     * Broadcasts the fail action with the message in the error extra; the speaker's onInitFailed
     * callback reaches it.
     */
    public final void sendFailure(String error) {
        Intent intent = new Intent(NOTIFICATION_FAIL);
        intent.putExtra(Extra_Error, error);
        sendBroadcast(intent);
    }

    /** The first sentence of a book is being spoken: the listening view may show itself. */
    public static void notifyStart(Context context) {
        context.sendBroadcast(new Intent(NOTIFICATION_LOAD_SOUND_DONE_AND_POP));
    }

    /** Speaking went on with the next part. */
    public static void notifyContinue(Context context) {
        context.sendBroadcast(new Intent(NOTIFICATION_LOAD_SOUND_DONE));
    }

    /**
     * Unlike notifyStart, this goes through the service, and onStartCommand turns it into the
     * load-done-and-pop broadcast.
     */
    public static void sendLoadingEndAndPop(Context context) {

        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_LOAD_END_AND_POP);
        startServiceCompat(context, intent);
    }

    /**
     * Passes a new current book to the service so it can redraw the notification with the book's
     * current chapter name.
     */
    public static void sendUpdateChapter(Context context, Book book) {

        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.putExtra(Extra_book, book);
        intent.setAction(NOTIFICATION_UPDATE_CHAPTER);
        startServiceCompat(context, intent);
    }

    /**
     * Reaches exit and then stopSelf in the service; the speaker's error callback also uses it
     * after its last retry.
     */
    public static void sendQuit(Context context) {

        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(SingerService.NOTIFICATION_QUIT);
        startServiceCompat(context, intent);
    }

    /**
     * The service answers by broadcasting the plain load-done action.
     */
    public static void sendLoadingEnd(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(NOTIFICATION_LOAD_END);
        startServiceCompat(context, intent);
    }

    /**
     * The service restarts reading from position 0, or stops itself if it has no speaker.
     */
    public static void sendReset(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SingerService.class);
        intent.setAction(SingerService.NOTIFICATION_RESET);
        startServiceCompat(context, intent);
    }

    /**
     * Builds a fresh layout on every call, filled with title, chapter name and remaining sleep
     * time; updateNotification sets the cover and pause icon afterwards.
     */
    @NonNull
    public RemoteViews buildNotificationViews(String title, String chapter, String rest) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.singer_layout);
        setViewText(remoteViews, R.id.voice_title, title);
        setViewText(remoteViews, R.id.voice_desc, chapter);
        setViewText(remoteViews, R.id.voice_time, rest);
        return remoteViews;
    }

    /**
     * Ignores a null view set, so callers need no check of their own.
     */
    public final void setViewText(RemoteViews remoteViews, @IdRes int id, String text) {
        if (remoteViews == null) return;
        remoteViews.setTextViewText(id, text);
    }

    /**
     * Replaces any running timer and counts from zero. The task runs at once and then every second
     * on the Timer's own thread. Example: a target of 1800000 ms ends after the 1800th unpaused
     * tick, and ticks that fall while paused add nothing.
     */
    public void startTimer(final Long targetTime) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        elapsedTime = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (paused) return;
                elapsedTime = elapsedTime + 1000;
                // Each counted tick broadcasts the remaining time and redraws the notification so
                // its time text stays current.
                sendTimeOver();
                updateNotification(book);
                if (elapsedTime >= targetTime) {
                    // On reaching the target it stops speech the same way exit does, then sends
                    // the bottom-out broadcast, cancels the timer and stops the service.
                    if (player != null) {
                        if (player.synthesizer != null) {
                            TtsSpeaker.active = false;
                            player.synthesizer.stopSpeaking();
                            TtsSpeaker.paused = true;
                        }
                    }
                    sendBottomOut();
                    if (timer != null)
                        timer.cancel();
                    stopSelf();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Example: a target of 600000 with 120000 elapsed formats 480000 ms of remaining time.
     */
    public final String formatRemainingTime() {
        return timerTarget == -1 ? "" : DateUtils.formatDuration(timerTarget - elapsedTime);
    }

    /**
     * Rebuilds the whole notification from the book and the current state and posts it in the
     * foreground under the shared id. Tapping the body opens MainActivity with a flag extra, and
     * the pause button fires the broadcast that SingerClickReceiver handles. Glide loads the cover
     * asynchronously: the notification is posted at once, then posted again under the same id when
     * the bitmap arrives.
     */
    public final synchronized void updateNotification(Book book) {
        if (book == null) return;
        final Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.putExtra("INIT_BY_NO", true);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final String channelId = "single_shu";
        final String bookName = book.bookName;
        final String chaName = AppUtils.translateText(book.getCurrChaName());
        notificationViews = buildNotificationViews(bookName, chaName, formatRemainingTime());
        // The button icon follows the paused flag, so a toggle only shows after this redraw.
        notificationViews.setImageViewResource(R.id.pause, paused ? R.mipmap.ic_singer_pause : R.mipmap.ic_paper_play);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setVibrate(null)
                .setContent(notificationViews)
                .setContentIntent(pendingIntent);

        final Intent intent = new Intent(NOTIFICATION_PAUSE);
        intent.putExtra(KEY_CLICK_PAUSE_ACTION, REQ_CLICK_PAUSE);
        // A fixed request code with FLAG_UPDATE_CURRENT means each rebuild updates the same
        // PendingIntent instead of adding another.
        PendingIntent pause = PendingIntent.getBroadcast(this, REQ_CLICK_PAUSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The cover is scaled to 42 by 48 dp, center-cropped and given 4 dp rounded corners; until
        // it loads, the default cover placeholder is used.
        Glide.with(this)
                .asBitmap()
                .override(AppUtils.dpToPx(42), AppUtils.dpToPx(48))
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(4)))
                .placeholder(R.mipmap.icon_def_cover)
                .load(book.cover).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Puts the cover on the views and posts the notification again under the same id,
                // replacing the copy shown without the cover.
                notificationViews.setImageViewBitmap(R.id.ttscover, resource);
                startForeground(10088, builder.build());
            }
        });
        // The pause click is attached before the build call on the next line, so the notification
        // posted there carries it.
        notificationViews.setOnClickPendingIntent(R.id.pause, pause);
        startForeground(10088, builder.build());
    }

    /**
     * Stores the target first so formatRemainingTime sees it. -1 cancels any running timer and
     * redraws, which removes the remaining-time text; any other value starts a new countdown of
     * that many milliseconds and replaces the old one.
     */
    public void setTimerTarget(Long timerTarget) {
        this.timerTarget = timerTarget;
        if (timerTarget == -1) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            updateNotification(book);
        } else {
            startTimer(timerTarget);
        }
    }

    /**
     * Sent on each counted tick with the formatted remaining time and the raw target in
     * milliseconds.
     */
    public final void sendTimeOver() {
        final Intent timer = new Intent(NOTIFICATION_TIME_OVER);
        timer.putExtra(Extra_TimeOver, formatRemainingTime());
        timer.putExtra(voice_current_time, timerTarget);
        sendBroadcast(timer);
    }

    /**
     * With no speaker it does nothing.
     */
    public void applySpeed() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Broadcast when the speaker gives up after repeated speak errors.
     */
    public final void notifyFailed() {
        sendBroadcast(new Intent(NOTIFICATION_FAILED));
    }

    public final void sendLoadDone() {
        sendBroadcast(new Intent(NOTIFICATION_LOAD_SOUND_DONE));
    }

    /**
     * Broadcast once, when the sleep timer reaches its target.
     */
    public final void sendBottomOut() {
        sendBroadcast(new Intent(NOTIFICATION_BOTTOM_OUT));
    }

    /**
     * Action strings: the ones sent to the service select a branch in onStartCommand, and the
     * others are broadcast to listeners. NOTIFICATION_PAUSE is private, and within this class only
     * the notification button and the inner receiver use it.
     */
    public static final String NOTIFICATION_UPDATE = "singer_sound_not_update";
    public static final String NOTIFICATION_ONCE_MORE = "singer_sound_once_more";
    private static final String NOTIFICATION_PAUSE = "singer_sound_not_pause";
    public static final String NOTIFICATION_SOUND_PAUSE = "singer_sound_pause";
    public static final String NOTIFICATION_PAUSE_DO = "singer_sound_dopause";
    private static final String NOTIFICATION_LOAD_END = "singer_sound_loading_end";
    private static final String NOTIFICATION_START_VOICE = "play_startvoice";
    public static final String NOTIFICATION_FAIL = "singer_sound_fail";
    private static final String NOTIFICATION_LOAD_END_AND_POP = "singer_sound_loading_end_and_in_pop";
    public static final String NOTIFICATION_LOAD_SOUND_DONE_AND_POP = "singer_sound_loaddone_and_pop";
    public static final String NOTIFICATION_LOAD_SOUND_DONE = "singer_sound_loaddone";
    public static final String NOTIFICATION_UPDATE_DATA = "singer_sound_update";
    public static final String NOTIFICATION_UPDATE_CHAPTER = "singer_sound_update_chapter";
    public static final String NOTIFICATION_FAILED = "singer_sound_failed";
    public static final String NOTIFICATION_TIME_OVER = "singer_sound_timeover";
    public static final String NOTIFICATION_BOTTOM_OUT = "singer_sound_bottom_out";
    public static final String NOTIFICATION_BEGIN = "singer_sound_begin";
    public static final String NOTIFICATION_EXIT = "singer_sound_exit";
    public static final String NOTIFICATION_QUIT = "singer_sound_quit";
    public static final String NOTIFICATION_RESET_TIMER = "singer_sound_resettime";
    public static final String NOTIFICATION_RESET = "singer_sound_reset";
    public static final String NOTIFICATION_CHANGE_SPEED = "singer_sound_speed";
    public static final String NOTIFICATION_SETTING_TIMER = "singer_sound_timer";
    /**
     * Keys for the extras carried by the commands and broadcasts above.
     */
    public static final String Extra_Type = "singer_extra_type";
    public static final String Extra_TimeOver = "singer_extra_timeover";
    public static final String Extra_Pause = "singer_extra_pause";
    public static final String Extra_Error = "singer_extra_error";
    public static final String Extra_Speed = "singer_extra_speed";
    public static final String Extra_SeleTime = "singer_extra_seletime";
    public static final String Extra_book = "singer_extra_book";
    public static final String voice_current_time = "voice_current_time";

    /**
     * Request code and extra key that link the pause button's PendingIntent to the receiver's
     * check.
     */
    private int REQ_CLICK_PAUSE = 1010;
    private String KEY_CLICK_PAUSE_ACTION = "click_action_pasue";
}
