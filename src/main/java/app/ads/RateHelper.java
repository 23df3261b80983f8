/*
 * Decides whether to ask for an app-store rating and opens the store page. shouldShowRate checks
 * in turn that some activity handles a market details link, that no TYPE_SERVER value is stored,
 * that RATE_FLAG is unset, that a day has passed since the stored first-entry time and that 72
 * hours have passed since the last prompt. Only when every check passes does it record the prompt
 * time in RATE_DATE and return true.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.leestudio.penguin.R;

import java.util.List;

import app.store.AppPrefs;
import app.utils.AppUtils;

/**
 * 引导好评辅助类。
 * <p>
 * 负责判断是否应显示好评引导，并处理跳转应用市场的逻辑。
 */
public class RateHelper {

    public static RateHelper instance;

    public static RateHelper getInstance() {
        if (instance == null) {
            synchronized (RateHelper.class) {
                if (instance == null) {
                    instance = new RateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否应显示好评引导弹窗；返回 true 时同时记录本次弹出时间。
     *
     * @param context 用于查询系统应用包信息的上下文
     * @return true 表示应显示好评引导，false 表示不显示
     */
    public boolean shouldShowRate(Context context) {
        // 检查系统是否安装了应用市场应用
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager pManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category; an empty
        // list means no store app, so no prompt.
        List<ResolveInfo> appList = pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (appList.size() == 0) {
            return false;
        }

        // TYPE_SERVER 已设置时不弹
        int typeServer = AppPrefs.getInstance().prefs.getInt("TYPE_SERVER", -1);
        if (typeServer != -1) {
            return false;
        }

        // 检查是否已经好评过
        boolean rateFlag = AppPrefs.getInstance().prefs.getBoolean("RATE_FLAG", false);
        if (rateFlag) {
            return false;
        }

        // 首次进入后 24 小时内不弹
        long currentTime = System.currentTimeMillis();
        // With no stored first-entry time the default is now, the gap is about zero and the method
        // returns false.
        long timeOfFirstEnter = AppPrefs.getInstance().prefs.getLong("TIME_OF_FISTR_ENTER", System.currentTimeMillis());
        long timeFromFirstDay = currentTime - timeOfFirstEnter;
        // 3600 * 24 * 1000 = 86,400,000 ms, one day.
        if (timeFromFirstDay < 3600 * 24 * 1000) {
            return false;
        }

        // 检查是否在72小时内已弹出过
        long timeOfRate = AppPrefs.getInstance().prefs.getLong("RATE_DATE", 0);
        // RATE_DATE 0 means never prompted; three days is 259,200,000 ms, which still fits in an
        // int.
        if (timeOfRate != 0 && System.currentTimeMillis() - timeOfRate < 3 * 3600 * 24 * 1000) {
            return false;
        }

        // 记录本次弹出时间
        long currentDate = System.currentTimeMillis();
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putLong("RATE_DATE", currentDate);
        // Because the time is written here, a second call within 72 hours returns false, so call
        // this only when the prompt will really be shown.
        prefs.editor.commit();
        return true;
    }

    /**
     * 打开应用市场页面进行好评。
     *
     * @param context 用于启动 Activity 的上下文
     */
    public void openMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.example.penguin");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the store; if nothing
            // handles the link, the exception is caught and a toast is shown instead.
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showToastRes(R.string.not_install_googleplay);
        }
    }
}
