/*
 * Stores Java-serialized objects on disk, one file per string key, each named after the key's
 * hashCode inside a savebook cache folder. SizeLimitedStore keeps a running byte total, a file
 * count and a map from file to last-use time. When a write would pass either limit, it deletes the
 * least recently used file until the new one fits. Reads mark the key's file as used, drop expired
 * files, strip an optional header and then deserialize; writes serialize, write the bytes and
 * register the file. Totals start at zero and are filled in by a CacheScanner thread launched when
 * the store is built.
 */
package app.store;

import android.content.Context;

import app.cache.util.CacheFileUtils;
import app.utils.AppUtils;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheStore {
    /**
     * Holds one instance per folder path plus process tag; getInstance builds it on first use.
     */
    public static Map<String, CacheStore> instances = new HashMap<>();

    public static CacheStore getInstance(Context context) {
        File folder = new File(CacheFileUtils.globalCachePath, "savebook");
        CacheStore store = instances.get(
                folder.getAbsoluteFile() + getProcessTag());
        if (store == null) {
            // Sets a limit of 50,000,000 bytes; Integer.MAX_VALUE leaves the file count
            // effectively unbounded.
            store = new CacheStore(folder, 50 * 1000 * 1000, Integer.MAX_VALUE);
            instances.put(folder.getAbsolutePath() + getProcessTag(), store);
        }
        return store;
    }

    public SizeLimitedStore store;

    public CacheStore(File path, long memoryCacheSize, int memoryCacheCount) {
        try {
            // Any failure here is only printed, so the constructor never throws, even when it has
            // no directory.
            if (!path.exists() && !path.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + path.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.store = new SizeLimitedStore(path, memoryCacheSize, memoryCacheCount);
    }

    public Object readObject(String key) {
        byte[] buf = null;
        boolean expired = false;
        RandomAccessFile rf = null;
        try {
            // touchFile stamps the current time on the file and in fileTimes before reading, which
            // makes this key the last to be evicted.
            File file = store.touchFile(key);
            if (file.exists()) {
                rf = new RandomAccessFile(file, "r");
                buf = new byte[(int) rf.length()];
                // Reads the whole file in one call into a buffer sized by its length.
                rf.read(buf);
                if (AppUtils.isCacheExpired(buf)) {
                    expired = true;
                } else if (AppUtils.isValidHeader(buf)) {
                    int start = AppUtils.indexOfByte(buf, ' ') + 1;
                    buf = AppUtils.copyBytes(buf, start, buf.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            buf = null;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 过期的缓存文件在关闭后删除
        if (expired) {
            buf = null;
            File file = store.keyFile(key);
            // The counters drop by the file's length before the delete, since length reads 0 once
            // the file is gone.
            store.totalBytes.addAndGet(-file.length());
            store.fileCount.addAndGet(-1);
            file.delete();
            store.fileTimes.remove(file);
        }

        // A missing file, a read error and an expired file all end in null.
        if (buf == null) {
            return null;
        }

        Object obj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(buf);
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Bad or incompatible data also yields null rather than an exception.
            return null;
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return obj;
    }

    public void writeObject(String key, Serializable val) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(val);
            // The bytes are built fully in memory first, so a serialization failure writes
            // nothing.
            writeBytes(key, baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException ignored) {
            }
        }

    }

    public void writeBytes(String key, byte[] buf) {
        // Keys with an equal hashCode share this file, so the later write replaces the earlier
        // one.
        File tmp = store.keyFile(key);
        // An overwritten file leaves the totals before the new one is added.
        if (tmp.exists()) {
            store.totalBytes.addAndGet(-tmp.length());
            store.fileCount.addAndGet(-1);
        }
        CacheFileUtils.ensureFile(tmp);
        FileOutputStream os = null;
        try {
            try {
                os = new FileOutputStream(tmp);
                os.write(buf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted and may trigger eviction even when the write
            // failed, at whatever length it then has.
            SizeLimitedStore.addFile(store, tmp);
        }
    }

    public static String getProcessTag() {
        // For pid 1234 this gives "_1234", which keeps the instances of different processes apart.
        return new StringBuilder("_").append(android.os.Process.myPid()).toString();
    }

    public static class SizeLimitedStore {
        /**
         * 用File表示的本地存储对象
         */
        public File dir;
        /**
         * 存储最大容量
         */
         public final long maxBytes;
        /**
         * 存储最大文件个数
         */
         public final int maxCount;
        /**
         * 文件及上次修改时间对的集合
         */
         public final Map<File, Long> fileTimes =
                Collections.synchronizedMap(new HashMap<File, Long>());
        /**
         * 目前占用的总容量
         */
         public final AtomicLong totalBytes;
        /**
         * 目前文件的总个数
         */
         public final AtomicInteger fileCount;

        /**
         * 构造方法 用来初始化变量
         */
        public SizeLimitedStore(File dir, long maxBytes, int maxCount) {
            this.dir = dir;
            this.maxBytes = maxBytes;
            this.maxCount = maxCount;
            totalBytes = new AtomicLong();
            fileCount = new AtomicInteger();
            // When it finishes, the scanner sets the totals outright, replacing any changes made
            // by writes that ran before it was done.
            new Thread(new CacheScanner(this)).start();
        }

        /**
         * 将文件表示的对象 添加到本地存储集合中<br/>
         * 先按文件个数、再按总容量删除最早修改的文件 直到能容纳新文件<br/>
         * 注意修改时间 是通过setLastModified()方法修改的
         */
        public static void addFile(SizeLimitedStore val, File file) {
            // lets check the number of files first
            int curFileCount = val.fileCount.get();
            // Evicts least recently used files until one more fits under maxCount, lowering the
            // count and the bytes for each one removed.
            while (curFileCount + 1 > val.maxCount) {
                long freedSize = val.evictOldest();
                val.totalBytes.addAndGet(-freedSize);
                curFileCount = val.fileCount.addAndGet(-1);
            }
            // ok, its safe to add the file now
            val.fileCount.addAndGet(1);

            // fine, finally we check the size
            long newFileSize = file.length();
            long curSize = val.totalBytes.get();
            // Example: with maxBytes 50,000,000, a current total of 49,900,000 and a new file of
            // 200,000, the sum is 50,100,000, so the oldest file is evicted. If that frees
            // 150,000, the sum becomes 49,950,000 and the loop stops.
            while (curSize + newFileSize > val.maxBytes) {
                long freedSize = val.evictOldest();
                curSize = val.totalBytes.addAndGet(-freedSize);
            }
            // now we can update the size
            val.totalBytes.addAndGet(newFileSize);

            // now we have the space and update the file's time
            Long currentTime = System.currentTimeMillis();
            // Stamping the time after eviction marks the new file as newest for later evictions.
            file.setLastModified(currentTime);
            val.fileTimes.put(file, currentTime);
        }

        /**
         * 该方法主要思想 主要是根据map集合存储的文件修改时间 删除最前一次修改数据然后返回文件大小<br/>
         *
         * @return long 返回最早修改时间的文件的长度
         */
        public final long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0L;
            }

            File oldestFile = null;
            Long oldestTime = null;

            Set<Map.Entry<File, Long>> fileWithTimes = fileTimes.entrySet();

            // Iterating a view of a synchronized map requires holding the map's own lock.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : fileWithTimes) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long newValue = entry.getValue();
                        // Only a strictly smaller time wins, so on equal times the first entry met
                        // is kept.
                        if (newValue < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = newValue;
                        }
                    }
                }
            }

            long fileSize = fileSize(oldestFile);
            // The map entry is removed even when the file is already gone, so it is not picked
            // again.
            oldestFile.delete();
            fileTimes.remove(oldestFile);
            return fileSize;
        }

        /**
         * 获取file大小
         */
        public final long fileSize(File file) {
            // File.length gives 0 for a missing file, so evicting one frees nothing from the
            // totals.
            return file.length();
        }

        /**
         * 根据key获取文件 并将其修改时间更新为当前时间
         *
         * @param key String
         * @return File
         */
        public final File touchFile(String key) {
            File file = keyFile(key);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
            return file;
        }

        /**
         * 根据key获取一个文件对象
         *
         * @param key String
         * @return File
         */
        public final File keyFile(String key) {
            // A negative hashCode such as -5 gives the name "-5".
            return new File(dir, "" + key.hashCode());
        }
    }

}
