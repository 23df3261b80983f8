/*
 * Rebuilds a SizeLimitedStore's byte total, file count and per-file modification times by listing
 * its directory once on a background thread.
 */
package app.store;

import java.io.File;

public class CacheScanner implements Runnable {

    public final CacheStore.SizeLimitedStore store;

    public CacheScanner(CacheStore.SizeLimitedStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        int size = 0;
        int count = 0;

        File[] cachedFiles = store.dir.listFiles();
        // A failed listing returns null and leaves the totals as they were.
        if (cachedFiles != null) {
            for (File cachedFile : cachedFiles) {
                size += store.fileSize(cachedFile);
                count += 1;
                store.fileTimes.put(cachedFile, cachedFile.lastModified());
            }
            store.totalBytes.set(size);
            store.fileCount.set(count);
        }
    }
}
