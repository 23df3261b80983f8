package app.cache.util;

import android.content.Context;
import android.text.format.Formatter;

import com.elnonor.voicebook.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders: globalCachePath holds the caches, singerPath the cached chapters (cleared by
 * "clean local"), singerDirPath the fonts and speech output, ttsPath the offline voices.
 */
public class CacheFileUtils {
    public static String globalCachePath;
    public static String singerPath;
    public static String singerDirPath;
    public static String ttsPath;

    /** Finds the app's folders in its files folder, makes them and returns the key its files are kept under. */
    public static String getAppKey() {
        // Needs BaseApplication.instance to be set, so call this only after the application has
        // started.
        Context context = BaseApplication.instance;
        globalCachePath = new File(context.getFilesDir(), "cache").getPath();
        singerPath = globalCachePath + File.separator + "books";
        singerDirPath = new File(context.getFilesDir(), "singer").getPath();
        ttsPath = singerDirPath + File.separator + "tts";
        // ttsPath is not made here. Whoever writes there must make its folder.
        makeDirectory(globalCachePath);
        makeDirectory(singerPath);
        makeDirectory(singerDirPath);
        return BaseApplication.instance.getPackageName();
    }

    public static void makeDirectory(String path) {
        new File(path).mkdirs();
    }

    public static void deleteRecursive(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        // listFiles gives null for a plain file or an unlistable folder, so those are deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        file.delete();
    }

    public static void ensureFile(File file) {
        File parent = file.getParentFile();
        // Missing parent folders are made first so that createNewFile can succeed.
        if (parent != null) parent.mkdirs();
        try {
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatFileSize(String path) {
        return Formatter.formatFileSize(BaseApplication.instance, sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A plain file, or a folder that cannot be listed, counts by its own length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }
}
