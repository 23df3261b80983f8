/*
 * Downloads a book's uncached chapters one at a time into the chapter cache, reporting through
 * abstract hooks that a subclass supplies. The constructor reads chapter metadata on an io thread,
 * queues each uncached chapter from book.getOffset() to book.getLength() into pending, then
 * reports the task as added or stopped on the main thread. start runs a loop: downloadNext finds
 * the first chapter not yet cached, downloadChapter fetches and saves it, and resume advances the
 * book and calls downloadNext again until pending is empty. stop ends the loop by disposing every
 * subscription.
 */
package app.reader.task;

import android.text.TextUtils;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.booklocal.LocalShuData;
import com.elnonor.voicebook.newbeans.NewNetwork;

import app.reader.core.BaseObserver;
import app.cache.util.ChapterCacheUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class DownloadTask implements ChapterTask {
    public int taskKey;
    public LocalShuData book;
    public List<ChapterItem> pending;//待缓冲或正在等待回复
    /**
     * Holds the constructor's load and each chapter fetch, so stop cancels work in flight.
     */
    public CompositeDisposable disposables;
    /**
     * Set once a scan finds no uncached chapter; nothing here resets it, so later downloadNext
     * calls do nothing.
     */
    public boolean allLoaded = false;
    /**
     * True between start and stop; gates progress reports, resume and error handling.
     */
    public boolean running = false;

    //#########################public######################################
    public void stop(){
        // A disposed CompositeDisposable disposes anything added to it later, which is why start
        // replaces it before running again.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        running = false;
        onTaskStop(book);
        // With pending emptied, start returns at once after a stop unless chapters are added
        // again.
        if (!hasNoChapters())pending.clear();
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * If called before the constructor's background load has filled pending, it returns without
     * starting.
     */
    public void start(final Scheduler scheduler) {
        if(hasNoChapters())return;
        if(disposables.isDisposed())disposables = new CompositeDisposable();
        running = true;
        downloadNext(scheduler);
    }

    public boolean hasNoChapters() {
        return pending.isEmpty();
    }

    // Hooks implemented by the service that owns the task
    public abstract void onTaskFail(LocalShuData data);

    public abstract void onTaskStop(LocalShuData data);

    public abstract void onTaskAdd(LocalShuData data);

    public abstract void onTaskPending(LocalShuData data);

    public abstract void onChapterProgress(ChapterItem item);

    /**
     * Synchronized on the task, the same lock as downloadChapter and removeChapter.
     */
    public final synchronized void downloadNext(final Scheduler scheduler){
        if(hasNoChapters())return;
        if (!allLoaded){
            // No subscribeOn, so this cache scan runs on the calling thread.
            Observable.create(new ObservableOnSubscribe<ChapterItem>() {
                @Override
                public void subscribe(ObservableEmitter<ChapterItem> emitter) throws Exception {
                    // first chapter that is not cached yet; cached ones are dropped from the queue
                    ChapterItem undownloaded = null;
                    // Iterates over a copy because removeChapter changes pending during the loop.
                    List<ChapterItem> tasks =  new ArrayList<>(pending);
                    for( ChapterItem task : tasks){
                        if(!ChapterCacheUtils.hasChapter(task)){
                            undownloaded = task; break;
                        }
                        else removeChapter(task);
                    }
                    // Completes without an item when every chapter is cached; the observer treats
                    // that as "all loaded".
                    if (undownloaded != null) emitter.onNext(undownloaded);
                    else emitter.onComplete();
                }
            }).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object value) {
                    ChapterItem item = (ChapterItem) value;
                    if(item != null){
                        downloadChapter(item,scheduler);
                    } else allLoaded = true;
                }

                @Override
                public void onComplete() {
                    // Every scanned chapter was cached and dropped, so resume stops a running task
                    // without advancing the book.
                    allLoaded = true;
                    resume(scheduler, false);
                }

                @Override
                public void onError(Throwable e) {
                    onTaskFail(book);
                }
            });
        }
    }

    public final synchronized void downloadChapter(final ChapterItem item, final Scheduler scheduler){
        // Progress is reported before the fetch, and only while running.
        if(running)onChapterProgress(item);
        // The cache check and fetch run on the given scheduler; results arrive on the main thread.
        Observable.create((ObservableOnSubscribe<ChapterItem>) emitter -> {
            if (!ChapterCacheUtils.hasChapter(item)) {
                emitter.onNext(item);
            }else {
                // A chapter cached since it was queued errors with this marker message, which
                // onError treats as a skip rather than a failure; the onComplete after it is
                // ignored.
                emitter.onError(new Exception("onMissionSaved"));
            }
            emitter.onComplete();
        })
        .flatMap(new Function<ChapterItem, ObservableSource<BodyOfChapterRoot>>() {
            @Override
            public ObservableSource<BodyOfChapterRoot> apply(ChapterItem chapterItem) throws Exception {
                return NewNetwork.instance().getChapterBody(item.url);
            }
        })
        .subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so stop can cancel this fetch.
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                BodyOfChapterRoot o = (BodyOfChapterRoot) value;
                try {
                    // Stamps the body with the current time plus one hour and the chapter's
                    // position, book URL and link; only its content and the chapter's book id,
                    // index and title are passed to saveChapter.
                    o.setTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
                    o.setChaPos(item.index);
                    if(book != null)o.id = book.getUrl();
                    o.setChaUrl(item.getUrl());
                    ChapterCacheUtils.saveChapter(item.getBookId(),item.index, item.getTitle(),o.getDurChapterContent());
                    // The saved chapter leaves the queue before resume, so resume sees the true
                    // remaining count and advances the book by one.
                    DownloadTask.this.removeChapter(item);
                    resume(scheduler,true);
                } catch (Exception e) {
                    // A failure while saving goes to onError, which drops the chapter and moves on
                    // or ends the task.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The chapter is dropped whatever the error, so a failed chapter is not retried
                // within this task.
                DownloadTask.this.removeChapter(item);
                if (TextUtils.equals(e.getMessage(),"onMissionSaved")) resume(scheduler,false);
                else if (running) {
                    // Example: a network error on the last queued chapter stops the task and
                    // reports onTaskFail if book.getLoaded() is 0, or onTaskStop if some chapters
                    // were loaded.
                    if (hasNoChapters()) {
                        stop();
                        if(book.getLoaded() == 0){
                            onTaskFail(book);
                        }else{
                            onTaskStop(book);
                        }
                    }else {
                        // Other chapters remain, so the failed one is skipped and the next
                        // uncached chapter is tried.
                        downloadNext(scheduler);
                    }
                }
            }
        });
    }

    /**
     * Does nothing once stopped; fromNet is true only after a network save, so book.advance()
     * counts downloaded chapters, not ones found already cached.
     */
    private void resume(Scheduler scheduler, boolean fromNet){
        if (this.running) {
            if(fromNet)book.advance();
            if (hasNoChapters()) {
                stop();
                onTaskStop(book);
            }else {
                onTaskPending(book);
                downloadNext(scheduler);
            }
        }
    }

    public final void reportChapter(ChapterItem item) {
        // Reports only while running, so calls made before start are skipped.
        if(running) onChapterProgress(item);
    }

    public final synchronized void removeChapter(ChapterItem item) {
        this.pending.remove(item);
    }

    //##################### public constructor############################
    public DownloadTask(final int taskKey, final LocalShuData book) {
        this.taskKey = taskKey;
        this.book = book;
        this.pending = new ArrayList<>();
        this.disposables = new CompositeDisposable();
        // Metadata is read on an io thread and handled on the main thread, so the constructor
        // returns before pending is filled.
        Observable.create((ObservableOnSubscribe<LocalShuData>) emitter -> {
            List<ChapterInfo> metas = ChapterCacheUtils.queryChapters(book.getUrl());
            if (metas != null && !metas.isEmpty()) {
                // Inclusive at both ends and indexing metas directly, so book.getLength() must be
                // a valid index into the metadata list.
                for (int i = book.getOffset(); i <= book.getLength(); i++) {
                    ChapterItem item = new ChapterItem();
                    item.bookName  = book.getName();
                    item.bookId  = book.getUrl();
                    item.index = metas.get(i).getCurrIndex();
                    item.title= metas.get(i).getDurChapterName();
                    item.url = metas.get(i).link;
                    // Chapters that isChapterCached reports as stored are left out, so the
                    // capacity counts only chapters still to fetch.
                    if(!ChapterCacheUtils.isChapterCached(metas.get(i))) {
                        pending.add(item);
                    }
                }
            }
            book.setCapacity(pending.size());
            emitter.onNext(book);
        })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                DownloadTask.this.disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                LocalShuData localShuData = (LocalShuData) value;
                // setCapacity marks the book active only when pending holds a chapter, so a book
                // whose chapters in the range are all cached already is stopped at once.
                if (localShuData.isActive()) {
                    onTaskAdd(localShuData);
                    reportChapter(pending.get(0));
                } else {
                    onTaskStop(localShuData);
                }
            }

            @Override
            public void onError(Throwable e) {
                book.setActive(false);
                onTaskFail(book);
            }
        });
    }
}
