/*
 * Intercepts each outgoing OkHttp request, stamps it with device, app, time and language headers,
 * and can send it to another scheme and host read from AppPrefs. The request is rebuilt through a
 * Request.Builder. Its URL is rewritten as a string and parsed back, and only the scheme, host and
 * port are copied onto the old URL. Any exception while rebuilding, or from proceeding with the
 * rebuilt request, ends in the catch below, which then proceeds with the untouched original
 * request.
 */
package com.elnonor.voicebook.newbeans;

import android.os.Build;

import app.store.AppPrefs;
import app.lang.LocaleUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;

public class AppHeader implements Interceptor {

    // 头部字段
    public static final String CONNECTION = "Connection";
    public static final String KEEP_ALIVE = "Keep-Alive";
    public static final String CACHE_CONTROL = "Cache-Control";
    public static final String NO_CACHE = "no-cache";
    // 设备 id
    public static final String M_2 = "m2";

    // 请求时的时间戳 s为单位
    public static final String TIMESTAMP = "ts";
    public static final String ALIVE_TIME = "300";

    // 包名
    public static final String APP_NAME = "app_name";

    // 手机型号
    public static final String PHONE_MODEL = "phone_md";
    // 设备 id
    public static final String DEVICE_ID = "device_id";

    // app 版本号
    public static final String VERSION_CODE = "vc";

    // app 版本名称
    public static final String VERSION_NAME = "vn";

    public static final String APPLICATION_ID = "com.example.voicereader";

    // 渠道号
    public static final String CHANNEL = "channel";
    public static final String DEF_CHANNEL = "def_channel";

    public static final String LANGUAGE = "language";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        try {

            // header() replaces any value already set under the same name, so these values win
            // over headers the caller added.
            Request.Builder requestBuilder = request.newBuilder();
            String imei = NewNetTool.getDeviceID();
            requestBuilder.header(M_2, imei);

            // The same device id goes under both the m2 and device_id names; getDeviceID can
            // return an empty string, which is then sent as an empty header value.
            String deviceID = NewNetTool.getDeviceID();
            requestBuilder.header(DEVICE_ID, deviceID);

            requestBuilder.header(KEEP_ALIVE, ALIVE_TIME);

            // Seconds since the epoch: 1700000000123 ms divided by 1000 gives "1700000000".
            String timeStamp = System.currentTimeMillis() / 1000 + "";
            requestBuilder.header(TIMESTAMP, timeStamp);

            requestBuilder.header(CONNECTION, KEEP_ALIVE);
            requestBuilder.header(CACHE_CONTROL, NO_CACHE);
            requestBuilder.header(APP_NAME, APPLICATION_ID);
            requestBuilder.header(PHONE_MODEL, Build.MODEL);
            requestBuilder.header(VERSION_CODE, "1203");
            String versionName = "2.0.3";

            requestBuilder.header(VERSION_NAME, versionName);
            requestBuilder.header(CHANNEL, DEF_CHANNEL);

            String language = LocaleUtil.language;
            requestBuilder.header(LANGUAGE, language);

            requestBuilder.method(request.method(), request.body());

            HttpUrl url = request.url();
            String path = url.url().toString();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //启用https
                if (AppPrefs.getInstance().prefs.getInt("WITHS_SERVER", 0) != 0)
                    path = path.replace("http", "https");
            }

            //加多线路配置
            String linkServer = AppPrefs.getInstance().prefs.getString("LINK_SERVER", "api.books.example");
            // Swaps the default host for the LINK_SERVER pref; with no pref stored, the fallback
            // equals the searched text, so the URL is unchanged.
            path = path.replace("api.books.example", linkServer);

            HttpUrl newUrl = null;
            try {
                // A parse failure leaves newUrl null; the builder calls below then throw, and the
                // outer catch falls back to the original request.
                newUrl = HttpUrl.get(path);
            } catch (IllegalArgumentException ignored) {
            }

            // query、path 和 fragment 仍使用旧 url 的，scheme、host、port 使用新的
            HttpUrl.Builder builder = url.newBuilder();
            // The port comes from the parsed URL, so a switch to https with no explicit port gives
            // 443 instead of 80.
            builder.scheme(newUrl.scheme());
            builder.host(newUrl.host());
            builder.port(newUrl.port());
            requestBuilder.url(builder.build());

            return chain.proceed(requestBuilder.build());
        } catch (Exception e) {
            // 出错时改用原始请求
        }

        // Reached only when the rebuilding above, or proceeding with the rebuilt request, threw.
        return chain.proceed(request);
    }
}
