/*
 * Wraps the application's SharedPreferences in a lazily created singleton that shares one Editor
 * across all callers. Reads go straight to the preferences with a caller-supplied default. Each
 * put method stages a value on the editor and commits synchronously. putObject stores a
 * Java-serialized object as a Base64 string.
 */
package app.store;

import android.content.SharedPreferences;
import android.util.Base64;

import com.elnonor.voicebook.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class AppPrefs {
    public static volatile AppPrefs instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public AppPrefs() {
        // BaseApplication.instance must already exist when the first getInstance call arrives.
        prefs = BaseApplication.instance.getAppPreferences();
        editor = prefs.edit();
    }

    public int getInt(String key, int _default) {
        return prefs.getInt(key, _default);
    }

    public AppPrefs putFloat(String key, float value) {
        editor.putFloat(key, value);
        // commit writes before it returns, and returning this allows puts to be chained.
        editor.commit();
        return this;
    }

    public String getString(String key, String _default) {
        return prefs.getString(key, _default);
    }

    public void putObject(String key, Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // A non-serializable object throws NotSerializableException, which is an IOException,
            // so it is printed and nothing is stored.
            oos.writeObject(obj);
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, productBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean getBoolean(String key, boolean _default) {
        return prefs.getBoolean(key, _default);
    }

    public AppPrefs putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }
}
