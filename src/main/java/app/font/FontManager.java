/*
 * Downloads font files with the FileDownloader library and reports progress to a dialog, through a
 * lazily created shared instance returned by getInstance. downloadFont derives the item's id from
 * its link and path. It then either starts a new task or, when getDownloadState finds a task
 * already running for that id and path, attaches a fresh listener to it. The listener forwards
 * progress, error and completion events to the callback after casting it to
 * FontDialog.DownloadItemCallback.
 */
package app.font;

import android.text.TextUtils;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.fontdownload.FontItem;
import com.leestudio.penguin.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import app.cache.util.CacheFileUtils;
import app.dialog.FontDialog;

import app.utils.AppUtils;

import java.io.File;

/**
 * 字体管理器
 */

public class FontManager
{
    /**
     * Ends with a separator so a file name can be appended directly; downloadFont creates this
     * folder at the start of every call, even when the network check then fails.
     */
    public static final String fontDir = CacheFileUtils.singerDirPath + File.separator + "fonts" + File.separator;

    public static volatile FontManager instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static FontManager getInstance() {
        if (null == instance) {
            synchronized (FontManager.class) {
                if (null == instance) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * Declares no methods; downloadFont casts any non-null callback to
     * FontDialog.DownloadItemCallback, so callers must pass an object of that type or the cast
     * throws ClassCastException.
     */
    public interface DownloadCallback {

    }

    // 判断是否正在下载
    public int getDownloadState(FontItem item) {
        if (item != null && !TextUtils.isEmpty(item.link)) {
            // The status is looked up by item.id and item.path, so item.id must already hold the
            // id that downloadFont derives from the link and path.
            int state = FileDownloader.getImpl().getStatus(item.id, item.path);
            // Returns 0 for every status of a download still under way (pending, started,
            // connected, in progress); every other status, and a null item or empty url, gives -1.
            if (FileDownloadStatus.isIng(state)) {
                // 下载中
                return 0;
            }
        }
        return -1;
    }

    public long downloadFont(final DownloadCallback callback, final FontItem item) {
        CacheFileUtils.makeDirectory(fontDir);
        // The id depends only on link and path, so repeat calls for the same font get the same id
        // and can find a task started earlier.
        item.id = FileDownloadUtils.generateId(item.link, item.path);

        // With no connection a toast is shown and -1 returned before any task is created or any
        // listener replaced.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastRes(R.string.net_ocur_error);
            return -1;
        }

        FileDownloadListener taskDownloadListener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Integer percent, e.g. 300 of 1200 bytes gives 0.25 * 100 = 25; a zero total
                // makes the float division give NaN or Infinity rather than throw, and the value
                // is only sent in the else branch.
                int progress = (int) (soFarBytes / (float) totalBytes * 100);
                if (totalBytes <= 0) { // 获得下载文件总长度为负数
                    // 文件总长度小于等于0 当作下载错误处理
                    CacheFileUtils.deleteRecursive(item.path);
                    if (callback != null) {
                        String msg = BaseApplication.getStringById(R.string.net_ocur_error);
                        ((FontDialog.DownloadItemCallback) callback).onDownloadError(msg);
                    }
                } else {
                    if (callback != null) {
                        ((FontDialog.DownloadItemCallback) callback).onDownloadProgress(progress);
                    }
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Success is reported only when a file exists at item.path; if it is missing, the
                // callback gets neither a finished nor an error event.
                File tmp = new File(item.path);
                if (!tmp.exists()) {
                    return;
                }
                if (callback != null) {
                    ((FontDialog.DownloadItemCallback) callback).onDownloadFinished(true);
                }
            }

            // Pending, paused and warn events are not passed on, so the callback sees only
            // progress, errors and completion.
            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // The message from the throwable is passed through as it is, which may be null.
                if (callback != null) {
                    ((FontDialog.DownloadItemCallback) callback).onDownloadError(e.getMessage());
                }
                new StringBuilder().append("download font error ").append(e.getMessage()).toString();
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        };

        // Returns 0 only when a new task is started; attaching the listener to a running task, the
        // no-network case and a thrown exception all return -1.
        try {
            // 未在下载则重新开始，正在下载则替换监听
            if (getDownloadState(item) == -1) {
                // setCallbackProgressTimes(100) asks the library for up to 100 progress callbacks
                // over the whole download.
                FileDownloader.getImpl().create(item.link)
                        .setPath(item.path)
                        .setCallbackProgressTimes(100)
                        .setListener(taskDownloadListener)
                        .start();
                return 0;
            } else if (getDownloadState(item) == 0) {
                // The running task's listener is swapped, so only the latest caller's callback
                // gets further events for this download.
                FileDownloader.getImpl().replaceListener(item.id, taskDownloadListener);
            }

        } catch (Exception e) {
            // Exceptions from creating or starting the task are only printed; the method then
            // falls through to -1.
            e.printStackTrace();
        }
        return -1;
    }
}
