/*
 * Sets up process-wide services when the app starts and tracks which activities are in the
 * foreground. onCreate runs a fixed sequence: the file downloader, app key and timer store, a
 * silent RxJava error handler, two quiet notification channels, remote configuration, lifecycle
 * callbacks, speech and ads. The lifecycle callbacks count started activities to detect a return
 * from the background, where they may reopen the splash screen. They also apply or remove night
 * and eye-protect overlays, which are kept in two weak maps. When a remote config fetch succeeds,
 * its values are copied into app preferences, and a failure writes only a fallback percent.
 */
package com.elnonor.voicebook;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.elnonor.voicebook.ui.activity.SplashActivity;
import com.leestudio.penguin.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.tradplus.ads.open.TradPlusSdk;

import app.ads.AdManager;
import app.ads.Overlay;
import app.cache.util.CacheFileUtils;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.proxy.ProxyServer;
import app.remote.AdSdk;
import app.remote.AdSdkConfig;
import app.remote.AdSdkListener;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.functions.Functions;

import java.util.Arrays;
import java.util.WeakHashMap;

public class BaseApplication extends MultiDexApplication {
    /**
     * Number of activities between onStart and onStop; it is 0 only when every started activity
     * has been stopped, which the callbacks treat as the app being in the background.
     */
    public int startedActivityCount;
    /**
     * Night overlay view attached to each activity; the key is weak, so an entry does not keep a
     * destroyed activity reachable, and presence of a key means an overlay is attached.
     */
    public WeakHashMap<Activity, View> activityViews = new WeakHashMap<>();
    /**
     * Same bookkeeping as activityViews but for the eye-protect overlay; applyPaperStyle only ever
     * puts PaperActivity instances here.
     */
    public WeakHashMap<Activity, View> paperActivityViews = new WeakHashMap<>();

    /**
     * Set at the start of onCreate; the static getters read through it and throw a
     * NullPointerException if called before then.
     */
    public static BaseApplication instance;
    public ProxyServer loaderConfig;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and every init step below, so the static getters already
        // work from anything those steps run.
        instance = this;
        super.onCreate();

        // 初始化下载器
        FileDownloader.setup(this);

        CacheFileUtils.getAppKey();

        AdTimer.init("YOUR_APP_ID");

        // Errors RxJava cannot deliver to a subscriber go to this no-op consumer instead of the
        // thread's uncaught-exception handler, so they are dropped without crashing the process.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());

        // Notification channels exist only from API 26; both channels use low importance with
        // lights, vibration and sound turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("LOCALIZE_SHU", getString(R.string.download_cache_book), NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);

            NotificationChannel singerChannel = new NotificationChannel("single_shu", getString(R.string.singer_title), NotificationManager.IMPORTANCE_LOW);
            singerChannel.enableLights(false);
            singerChannel.enableVibration(false);
            singerChannel.setSound(null, null);

            if (manager != null) {
                manager.createNotificationChannels(Arrays.asList(channel, singerChannel));
            }
        }

        initRemoteConfig();

        registerLifecycleCallbacks();

        // 初始化语音
        initSpeech();
        // 初始化广告
        initAds();
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A newly created activity clears the background flag; onActivityCreated runs
                // before onActivityStarted, so opening the app into a new activity never triggers
                // the splash relaunch below.
                AdManager.showed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Overlays are re-applied on every start, so a mode switched while this activity
                // was stopped takes effect when it is shown again.
                applyStatusBar(activity);
                applyPaperStyle(activity);

                startedActivityCount += 1;
                // Count 1 with showed true means the first activity came back after all were
                // stopped: the user presses Home (count 1 to 0, showed set true), returns (0 to
                // 1), and the splash screen opens if an interstitial may be shown.
                if (startedActivityCount == 1 && AdManager.showed) {
                    if (AdManager.getInstance().canShowInterstitial(activity)) {
                        Intent intent = new Intent(activity, SplashActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount -= 1;
                // Zero means every activity is stopped; setting showed arms the splash relaunch
                // for the next start, and mainShowed is reset for that return.
                if (startedActivityCount == 0) {
                    AdManager.showed = true;
                    AdManager.getInstance().mainShowed = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the entry here drops the overlay record at destroy time instead of
                // waiting for the weak key to be cleared.
                if (activityViews.containsKey(activity)) {
                    activityViews.remove(activity);
                }

                if (paperActivityViews.containsKey(activity)) {
                    paperActivityViews.remove(activity);
                }
            }
        });
    }

    public static String getStringById(int id) {
        return instance.getString(id);
    }

    public static int getColorById(int id) {
        return instance.getResources().getColor(id);
    }

    public void applyStatusBar(Activity activity) {
        if (null == activity) {
            return;
        }

        // Adds the night overlay at most once per activity while night mode is on, and removes it
        // and forgets the view once it is off; the map is the only record of which activities
        // carry one.
        if (AdTimer.isNightMode()) {
            if (!activityViews.containsKey(activity)) {
                View overlay = Overlay.addNightOverlay(activity);
                activityViews.put(activity, overlay);
            }
        } else {
            if (activityViews.containsKey(activity)) {
                View view = activityViews.get(activity);
                Overlay.removeNightOverlay(activity, view);

                activityViews.remove(activity);
            }
        }
    }

    public void applyPaperStyle(Activity activity) {
        // Only PaperActivity gets the eye-protect overlay; any other activity returns without
        // touching the map.
        if (!(activity instanceof PaperActivity)) {
            return;
        }

        if (AdTimer.isEyeProtectMode()) {
            if (!paperActivityViews.containsKey(activity)) {
                View overlay = Overlay.addEyeProtectOverlay(activity);
                paperActivityViews.put(activity, overlay);
            }
        } else {
            if (paperActivityViews.containsKey(activity)) {
                View view = paperActivityViews.get(activity);
                Overlay.removeEyeProtectOverlay(activity, view);

                paperActivityViews.remove(activity);
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because loading secondary dex files needs the
        // attached base context.
        MultiDex.install(this);
    }

    /**
     * 初始化广告
     */
    public final void initAds() {
        TradPlusSdk.setCnServer(false);
        TradPlusSdk.initSdk(this, getString(R.string.penguin_ads_app_id));
    }

    /**
     * 初始化语音
     */
    public final void initSpeech() {
        // Builds a comma-separated key=value list; for an app id of 12345 the string passed on is
        // appid=12345,engine_mode=msc.
        StringBuffer param = new StringBuffer();
        param.append(new StringBuilder("appid=").append(AdTimer.getAppId()).toString());
        param.append(",");
        param.append("engine_mode=msc");

        SpeechUtility.createUtility(this, param.toString());
    }

    public final void initRemoteConfig() {
        AdSdkConfig.Builder builder = new AdSdkConfig.Builder();
        builder.setDebug(true);
        builder.init(this, "YOUR_REMOTE_CONFIG_KEY");

        final AdSdk sdk = AdSdk.getInstance();
        // The listener is set before start so that it is already registered when start runs.
        sdk.setListener(new AdSdkListener() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(boolean isUpdateFromServer) {
                // Failure writes only HALF_PERCENT, as 1, the same default the success path uses;
                // every other key keeps the value stored by an earlier successful run.
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("HALF_PERCENT", 1);
                prefs.editor.commit();
            }

            @Override
            public void onSuccess(boolean isUpdateFromServer) {
                try {

                    // Each remote key is read with a fallback default and stored under a different
                    // preference key, e.g. server_inter_time goes to JIANGE_INTER with default 1
                    // and server_middle_count2 to MIDDLE_PAGE with default 25.
                    String server = sdk.getString("server_cn2", "config.server.example");
                    int type = sdk.getInt("server_type", -1);
                    String path = sdk.getString("server_package", "com.example.reader");
                    int withs = sdk.getInt("server_withs", 0);
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.editor.putString("LINK_SERVER", server);
                    // Each commit writes synchronously, so keys committed before an exception stay
                    // saved; the catch only skips the keys after the one that threw.
                    prefs.editor.commit();
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putInt("TYPE_SERVER", type);
                    prefs.editor.commit();
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putString("PACKAGE_SERVER", path);
                    prefs.editor.commit();
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putInt("WITHS_SERVER", withs);
                    prefs.editor.commit();

                    int inter = sdk.getInt("server_inter_time", 1);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putInt("JIANGE_INTER", inter);
                    prefs.editor.commit();

                    int page = sdk.getInt("server_middle_count2", 25);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putInt("MIDDLE_PAGE", page);
                    prefs.editor.commit();

                    boolean onlyClass = sdk.getBoolean("server_inter_anothers", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("CLASS_INTER_SHOW", onlyClass);
                    prefs.editor.commit();

                    boolean onlyMain = sdk.getBoolean("server_inter_mains", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("MAIN_INTER_SHOW", onlyMain);
                    prefs.editor.commit();

                    boolean singer = sdk.getBoolean("server_cans_native_singer", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("SINGER_NATIVE_SHOW", singer);
                    prefs.editor.commit();

                    boolean major = sdk.getBoolean("server_cans_native_major", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("MAJOR_NATIVE_SHOW", major);
                    prefs.editor.commit();

                    boolean banner = sdk.getBoolean("server_cans_banner_read", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("READ_BANNER_SHOW", banner);
                    prefs.editor.commit();

                    boolean rate = sdk.getBoolean("rate_delay", true);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("SHOW_RETE_DELAY", rate);
                    prefs.editor.commit();

                    int percent = sdk.getInt("server_weihuzhong2", 1);
                    prefs = AppPrefs.getInstance();
                    prefs.editor.putInt("HALF_PERCENT", percent);
                    prefs.editor.commit();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
        sdk.start();
    }

    public SharedPreferences getAppPreferences() {
        // The file name is the package name with preference_app appended directly, with no
        // separator: package a.b gives a.bpreference_app.
        return getSharedPreferences(getPackageName()+"preference_app", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Builds a new config on each call, with a cache of 100 MB (104857600 bytes) and connections
     * set to 20; the result is returned, not assigned to loaderConfig.
     */
    public final ProxyServer buildLoaderConfig() {
        ProxyServer.Builder builder = new ProxyServer.Builder(this);
        builder.setCacheSize(100L*1024*1024); // 100M
        builder.setConnections(20);

        return builder.build();
    }
}
