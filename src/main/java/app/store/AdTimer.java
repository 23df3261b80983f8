/*
 * Exposes named app settings as static getters and setters over the AppPrefs singleton, plus an id
 * kept only in memory. Each getter reads one preference key and falls back to a fixed default when
 * the key is absent. Each setter writes its key through the shared AppPrefs editor and commits at
 * once, so the value is on disk before the setter returns. The today-check works with
 * setTextToday, which must store the day in the form DateUtils.getToday produces.
 */
package app.store;

import android.text.TextUtils;

import app.cache.util.DateUtils;

public class AdTimer {
    /**
     * Held only in this static field, so it is lost with the process and stays null until init
     * runs.
     */
    private static String appId;

    /** Keeps the id the speech and ads SDKs are started with. */
    public static void init(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isTextReadToday() {
        String today = DateUtils.getToday();
        String dayString = AppPrefs.getInstance().getString("TEXT_TODAY", "");
        // This is an exact string match against the day last saved by setTextToday, so a day saved
        // in any other format never matches.
        return today.equals(dayString);
    }

    public static long getCurrentInterDate() {
        // Reads the raw SharedPreferences because AppPrefs offers no getLong; 0 means the value
        // was never set.
        return AppPrefs.getInstance().prefs.getLong("CURRENT_INTER_DATA", 0L);
    }



    public static String getDevId(){
        return AppPrefs.getInstance().getString("DEV_ID","2d3f467d");
    }

    public static boolean isEyeProtectMode() {
        return AppPrefs.getInstance().getBoolean("EYE_PROTECT_MODE", false);
    }



    public static int getHalfPercent() {
        return AppPrefs.getInstance().getInt("HALF_PERCENT", 1);
    }


    public static int getInterInterval() {
        return AppPrefs.getInstance().getInt("JIANGE_INTER",2);
    }

    public static boolean isSelfListMode() {
        return AppPrefs.getInstance().getBoolean("SELF_LIST_MODE", true);
    }

    public static int getSingerBgm() {
        return AppPrefs.getInstance().getInt("SINGER_BGM", 0);
    }

    public static boolean isSingerBgmEnabled() {
        return AppPrefs.getInstance().getBoolean("SINGER_BGM_SWITCH", true);
    }

    public static String getSingerName(){
        return AppPrefs.getInstance().getString("SINGER_NAME","x2_xiaohou");
    }

    public static boolean isBoy(){
        return AppPrefs.getInstance().getBoolean("BOY_FLAG",true);
    }
    public static boolean isNightMode(){
        return AppPrefs.getInstance().getBoolean("NIGHT_FLAG",false);
    }

    public static void setFirstInsFlag(boolean flag){
        AppPrefs.getInstance().editor.putBoolean("FIRST_INS_FLAG", flag).commit();
    }
    public static void setSingerBgmEnabled(boolean flag) {
        AppPrefs.getInstance().editor.putBoolean("SINGER_BGM_SWITCH", flag).commit();
    }

    public static void setSingerName(String name){
        // A null or empty name is ignored, which keeps the previous name or the default.
        if(TextUtils.isEmpty(name))
            return;
        AppPrefs.getInstance().editor.putString("SINGER_NAME", name).commit();
    }

    public static void setTextToday(String current) {
        AppPrefs.getInstance().editor.putString("TEXT_TODAY", current).commit();
    }

    public static void setBoy(boolean bal){
        AppPrefs.getInstance().editor.putBoolean("BOY_FLAG",bal).commit();
    }

    public static void setTextTodayReadTime(long value) {
        AppPrefs.getInstance().editor.putLong("TEXT_TODAY_READ_TIME", value).commit();
    }

    public static void setCurrentInterDate(long value) {
        AppPrefs.getInstance().editor.putLong("CURRENT_INTER_DATA", value).commit();
    }

    public static void setDevId(String devId){
        AppPrefs.getInstance().editor.putString("DEV_ID",devId).commit();
    }

    public static void setSpacePaper(int index){
        AppPrefs.getInstance().editor.putInt("SPACE_PAPER",index).commit();
    }
}
