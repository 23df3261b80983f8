package com.elnonor.voicebook.newbeans;

import android.os.Build;

import app.reader.common.prefs.AppPrefs;
import app.reader.common.util.LocaleUtil;

import g.a0;
import g.c0;
import g.u;
import g.v;

import java.io.IOException;

public class AppHeader implements v {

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
    public c0 intercept(v.a_2 chain) throws IOException {

        a0 request = chain.request();

        try {

            a0.a_2 _Builder = request.c();
            String imei = NewNetTool.getDeviceID();
            _Builder.c.c(M_2, imei);

            String deviceID = NewNetTool.getDeviceID();
            _Builder.c.c(DEVICE_ID, deviceID);

            _Builder.c.c(KEEP_ALIVE, ALIVE_TIME);

            String timeStamp = System.currentTimeMillis() / 1000 + "";
            _Builder.c.c(TIMESTAMP, timeStamp);

            _Builder.c.c(CONNECTION, KEEP_ALIVE);
            _Builder.c.c(CACHE_CONTROL, NO_CACHE);
            _Builder.c.c(APP_NAME, APPLICATION_ID);
            _Builder.c.c(PHONE_MODEL, Build.MODEL);
            _Builder.c.c(VERSION_CODE, "1203");
            String versionName = "2.0.3";

            _Builder.c.c(VERSION_NAME, versionName);
            _Builder.c.c(CHANNEL, DEF_CHANNEL);

            String system_language = LocaleUtil.language;
            _Builder.c.c(LANGUAGE, system_language);

            _Builder.a(request.b, request.d_3);

            u url = request.a;
            String path = url.i().toString();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //启用https
                if (AppPrefs.getInstance().prefs.getInt("WITHS_SERVER", 0) != 0)
                    path = path.replace("http", "https");
            }

            //加多线路配置
            String BASE_REMOTE = AppPrefs.getInstance().prefs.getString("LINK_SERVER", "api.books.example");
            path = path.replace("api.books.example", BASE_REMOTE);

            u newUrl = null;
            try {
                newUrl = u.c(path);
            } catch (IllegalArgumentException ignored) {
            }

            // query、path 和 fragment 仍使用旧 url 的，scheme、host、port 使用新的
            u.a_2 builder = url.f();
            builder.c(newUrl.a);
            builder.b(newUrl.d_3);
            builder.a(newUrl.e);
            _Builder.a(builder.a());

            a0 build = _Builder.a();

            return chain.proceed(build);
        } catch (Exception e) {
            // 出错时改用原始请求
        }

        return chain.proceed(request);
    }
}
