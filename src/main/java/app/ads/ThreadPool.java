/*
 * Shared background executor plus a main-thread Handler. execute builds one ThreadPoolExecutor
 * lazily under the class lock and hands every runnable to it. Threads are named "ThreadHandler
 * #n", with n counting up from 1.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;


public class ThreadPool {

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 cores this is min(7, 4) = 4 core threads; with 2 cores it is max(2, 1) = 2. On 8
     * cores MAX_POOL_SIZE is 17.
     */
    public final static int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static ExecutorService executor = null;

    public static synchronized void execute(Runnable runnable) {
        // Threads beyond the core count start only after the 128-slot queue is full. If the queue
        // is full and the maximum number of threads are busy, the default policy throws
        // RejectedExecutionException. Idle threads beyond the core count stop after 30 seconds.
        if(executor == null)
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(128), THREAD_FACTORY);
        executor.execute(runnable);
    }

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, new StringBuilder("ThreadHandler #").append(threadNumber.getAndIncrement()).toString());

        }
    };

    public static Looper mainLooper = Looper.getMainLooper();
    public static Handler mainHandler = new Handler(mainLooper);
}
