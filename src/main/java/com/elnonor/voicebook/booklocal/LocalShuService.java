/*
 * Foreground Android service that downloads queued books one at a time. Each start command carries
 * an action: TASKADD wraps a LocalShuData in a DownloadTask keyed by a rising counter in the tasks
 * SparseArray, TASKREMOVE stops the task whose book url matches, and ING broadcasts the books
 * still queued. Tasks run on a single-thread RxJava scheduler, and their callbacks remove finished
 * or failed tasks and broadcast the change. One second later on the main thread, startNext
 * launches the next task that is not running, or finishes the service when the queue is empty.
 * Progress updates rebuild the foreground notification at most once per second.
 */
package com.elnonor.voicebook.booklocal;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.elnonor.voicebook.BaseApplication;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.reader.task.ChapterTask;
import app.reader.task.DownloadTask;
import app.reader.task.ChapterItem;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalShuService extends Service {

    /**
     * Static flag that onCreate sets and onDestroy clears; notifyProgress drops updates while it
     * is false.
     */
    public static boolean running = false;

    /**
     * Keyed by the id taken from taskCounter; every value is cast to DownloadTask elsewhere in
     * this class, so only DownloadTask instances may be stored here.
     */
    public final SparseArray<ChapterTask> tasks = new SparseArray<>();
    /**
     * Pre-incremented in addTask, so the first task id is 1.
     */
    public int taskCounter = 0;
    public ExecutorService executor;
    public Scheduler scheduler;
    /**
     * Time of the last notification refresh, which notifyProgress uses to throttle refreshes to
     * one per second.
     */
    public long lastProgressTime;

    public LocalShuReceiver cleanReceiver;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @NonNull
    public RemoteViews buildProgressView(String info) {
        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.mission_layout);
        remoteViews.setTextViewText(R.id.tvProgress, info);
        return remoteViews;
    }

    /**
     * Linear scan using LocalShuData.equals, so a book counts as queued when any task already
     * holds a book with the same url.
     */
    public final synchronized boolean isQueued(LocalShuData data) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            DownloadTask task = (DownloadTask) tasks.valueAt(i);
            if (task.book.equals(data)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;

        Notification notification = new NotificationCompat.Builder(this, "LOCALIZE_SHU")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(false)
                .setContentTitle(getString(R.string.localize_shu_title))
                .setContentText(getString(R.string.localize_shu_desc))
                .build();
        // updateProgress reuses id 10081 and the same channel, so its progress view replaces this
        // notification instead of adding a second one.
        startForeground(10081, notification);

        // With a pool of one thread, all work started on this scheduler runs one job after
        // another.
        executor = Executors.newFixedThreadPool(1);
        scheduler = Schedulers.from(executor);

        // Registered here and unregistered in onDestroy; the null check prevents a second
        // registration.
        if (cleanReceiver == null) {
            cleanReceiver = new LocalShuReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("LOCAIZE_SHU_CLEAN");
            registerReceiver(cleanReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        if (cleanReceiver != null) {
            unregisterReceiver(cleanReceiver);
            cleanReceiver = null;
        }
        // Stops each remaining task before the executor shuts down; iterating from the end keeps
        // the unvisited indices valid if a stop callback removes its own entry.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            DownloadTask task = (DownloadTask) tasks.valueAt(i);
            task.stop();
        }
        running = false;
        executor.shutdown();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored and leaves the queue untouched.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // An intent without an action ends the service at once, after broadcasting
        // LOCAIZE_SHU_DONE.
        if (action == null) {
            finish();
            return super.onStartCommand(intent, flags, startId);
        }
        switch (action) {
            case "LOCAIZE_SHU_TASKADD": {
                LocalShuData data = intent.getParcelableExtra("LOCAIZE_SHU_ONE");
                if (data != null) {
                    // 加入到下载任务
                    addTask(data);
                }
                break;
            }
            case "LOCAIZE_SHU_TASKREMOVE": {
                String url = intent.getStringExtra("LOCAIZE_SHU_URL");
                if (url != null) {
                    // 移除任务
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        DownloadTask task = (DownloadTask) tasks.valueAt(i);
                        LocalShuData book = task.book;
                        if (book != null && TextUtils.equals(url, book.getUrl())) {
                            task.stop();
                            break;
                        }
                    }
                }
                break;
            }
            case "LOCAIZE_SHU_ING": {
                final ArrayList<LocalShuData> traces = new ArrayList<>();
                // Collects every book still held by a task, and sends no broadcast when the list
                // is empty.
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    LocalShuData book = ((DownloadTask) tasks.valueAt(i)).book;
                    if (book != null) {
                        traces.add(book);
                    }
                }
                if (!traces.isEmpty()) {
                    Intent sendIntent = new Intent("LOCAIZE_SHU_ING");
                    sendIntent.putParcelableArrayListExtra("LOCAIZE_SHU_TASKS", traces);
                    sendBroadcast(sendIntent);
                }
                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing while any task is running, so at most one runs at a time. Otherwise it starts
     * the first task that is not running in ascending key order, which is the earliest one added.
     */
    public void startNext() {
        if (tasks.size() == 0) {
            finish();
        } else if (isIdle()) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask task = (DownloadTask) tasks.valueAt(i);
                if (!task.isRunning()) {
                    task.start(scheduler);
                    break;
                }
            }
        }
    }

    public final synchronized void updateProgress(ChapterItem chapter, LocalShuData data) {
        if (chapter == null || data == null) {
            return;
        }
        // Example: loaded 25 and remaining 100 give 25.00. Because this is float division, a
        // remaining of 0 yields Infinity or NaN rather than an exception.
        float percent = (float) data.getLoaded() / (float) data.getRemaining() * 100f;
        String format = new DecimalFormat("0.00").format(percent);
        // Without a book name the text is a space followed by the percentage, such as " 25.00%";
        // with a name, the name follows the percentage inside 《》 brackets.
        String show = chapter.bookName == null ? " " + format + "%" : format + "%" + " 《" + chapter.bookName + "》";
        RemoteViews missionView = buildProgressView(show);

        // 设置取消事件
        Intent clean = new Intent("LOCAIZE_SHU_CLEAN");
        // Tapping the delete view sends LOCAIZE_SHU_CLEAN, which LocalShuReceiver turns into
        // finish(); request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
        // refreshes.
        PendingIntent pendingClean = PendingIntent.getBroadcast(this, 1, clean, PendingIntent.FLAG_UPDATE_CURRENT);
        missionView.setOnClickPendingIntent(R.id.delete, pendingClean);

        NotificationCompat.Builder missionBuilder = new NotificationCompat.Builder(this, "LOCALIZE_SHU");
        missionBuilder.setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setVibrate(null)
                .setContent(missionView);
        startForeground(10081, missionBuilder.build());
    }

    /**
     * Broadcasts LOCAIZE_SHU_DONE first and then asks the system to stop the service; onDestroy
     * then unregisters the receiver, stops the tasks and shuts down the executor.
     */
    public final void finish() {
        sendBroadcast(new Intent("LOCAIZE_SHU_DONE"));
        stopSelf();
    }

    /**
     * True when no task reports that it is running.
     */
    public final boolean isIdle() {
        int count = 0;
        for (int i = tasks.size() - 1; i >= 0; i--) {
            DownloadTask task = (DownloadTask) tasks.valueAt(i);
            if (task.isRunning()) {
                count++;
            }
        }
        return count < 1;
    }

    /**
     * Drops a book whose url is already queued. The anonymous DownloadTask routes its callbacks
     * back into this service: onTaskAdd starts the queue, onChapterProgress updates the
     * notification, and onTaskStop and onTaskFail remove the entry and schedule startNext.
     */
    public final synchronized void addTask(LocalShuData data) {
        if (isQueued(data)) {
            return;
        }
        final int id = ++taskCounter;
        DownloadTask task = new DownloadTask(id, data) {
            @Override
            public void onTaskAdd(LocalShuData data) {
                startNext();
            }

            @Override
            public void onTaskPending(LocalShuData data) {
                broadcastTask("LOCAIZE_SHU_ING", data);
            }

            @Override
            public void onChapterProgress(ChapterItem item) {
                notifyProgress(item, book);
            }

            @Override
            public void onTaskStop(LocalShuData data) {
                // indexOfValue compares by identity, so this matches only this task's own entry,
                // and the guard skips the removal when that entry is already gone.
                if (tasks.indexOfValue(this) >= 0) {
                    tasks.remove(taskKey);
                }
                broadcastTask("LOCAIZE_SHU_TASKREMOVE", data);
                // startNext runs on the main looper one second later, not inside this callback.
                mainHandler.postDelayed(() -> startNext(), 1000);
            }

            @Override
            public void onTaskFail(LocalShuData data) {
                if (tasks.indexOfValue(this) >= 0) {
                    tasks.remove(taskKey);
                }
                // Formats the localize_fail string with the book name and shows it as a toast
                // before the removal broadcast.
                String info = String.format(Locale.getDefault(),
                        BaseApplication.getStringById(R.string.localize_fail),
                        data.getName());
                AppUtils.showToast(info);

                broadcastTask("LOCAIZE_SHU_TASKREMOVE", data);
                mainHandler.postDelayed(() -> startNext(), 1000);
            }
        };
        tasks.put(id, task);
    }

    public final synchronized void notifyProgress(ChapterItem chapter, LocalShuData data) {
        if (!running) {
            return;
        }
        long current = System.currentTimeMillis();
        // Calls that arrive within 1000 ms of the last refresh are dropped; with a refresh at 1000
        // ms, an update at 1500 ms is skipped because 500 is less than 1000.
        if (current - lastProgressTime < 1000) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();
        updateProgress(chapter, data);
    }

    /**
     * The intent parameter is an action string, and the book travels as the LOCAIZE_SHU_ONE
     * parcelable extra.
     */
    public final void broadcastTask(String intent, LocalShuData data) {
        Intent task = new Intent(intent);
        task.putExtra("LOCAIZE_SHU_ONE", data);
        sendBroadcast(task);
    }

    /**
     * Entry point for callers: sends a TASKADD start command, and does nothing when context or
     * data is null.
     */
    public static void start(Context context, LocalShuData data) {
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(context, LocalShuService.class);
        intent.setAction("LOCAIZE_SHU_TASKADD");
        intent.putExtra("LOCAIZE_SHU_ONE", data);
        context.startService(intent);
    }

    /**
     * These static helpers only forward to the given instance's own methods.
     */
    public static void finishService(LocalShuService s) {
        s.finish();
    }

    public static boolean hasNoActiveTasks(LocalShuService s) {
        return s.isIdle();
    }

    public static void updateProgressOf(LocalShuService s, ChapterItem chapterState, LocalShuData data) {
        s.notifyProgress(chapterState, data);
    }

    public static void relayBroadcast(LocalShuService s, String what, LocalShuData data) {
        s.broadcastTask(what, data);
    }

    /**
     * Non-static inner class, so it can reach the enclosing service; any action other than
     * LOCAIZE_SHU_CLEAN is ignored.
     */
    public class LocalShuReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("LOCAIZE_SHU_CLEAN".equals(action)) {
                finishService(LocalShuService.this);
            }
        }
    }

}
