/*
 * Supplies device and app identity strings from the Android system through
 * BaseApplication.instance: a per-device UUID built from ANDROID_ID, and the installed package's
 * version code and name. The string getters catch their expected failures and return an empty
 * string instead, while getPackageInfo lets NameNotFoundException propagate to its caller.
 */
package com.elnonor.voicebook.newbeans;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elnonor.voicebook.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class NewNetTool {


    public static final String BASE_URL2 = "books.";



    public static String getDeviceID() {

        UUID deviceUuid = null;
        try {
            final String androidId = Settings.Secure.getString(BaseApplication.instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes hashes the id bytes with MD5 into a version-3 UUID, so the same
            // ANDROID_ID always yields the same 36-character string.
            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An encoding failure leaves deviceUuid null and the result empty.
        String uuid = deviceUuid == null ? "" : deviceUuid.toString();

        // A result equal to the UUID of this fixed id string is blanked to "".
        if (uuid.equals(UUID.nameUUIDFromBytes("9774d56d682e549c".getBytes()).toString())) {
            uuid = "";
        }

        return uuid;
    }


    /**
     * 返回应用的PackageInfo信息
     */
    public static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return BaseApplication.instance.getPackageManager().getPackageInfo(BaseApplication.instance.getPackageName(), 0);
    }

    /**
     * 得到应用程序版本号
     */

    public static String getVersionCode() {
        String code = "";
        try {
            // Appending the int to "" turns a versionCode of 1203 into "1203"; if the lookup
            // throws, the empty string is returned.
            code += getPackageInfo().versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    public static String getVersionName() {
        String name = "";
        try {
            // name stays "" if the package lookup throws.
            name = getPackageInfo().versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;

    }


}
