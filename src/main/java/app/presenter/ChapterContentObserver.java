/*
 * Handles the chapter-body response for one chapter. It stamps the body with an expiry one hour
 * ahead (now plus 3,600,000 ms), the chapter position, the book id and the link. It then saves the
 * content to the chapter cache on the pool and passes the body and chapter title to the
 * presenter's view. Errors and subscriptions are ignored.
 */
package app.presenter;

import android.annotation.SuppressLint;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;

import app.reader.core.BaseObserver;
import app.cache.util.ChapterCacheUtils;
import app.ads.ThreadPool;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ChapterContentObserver extends BaseObserver {

    public final ChapterInfo chapter;

    public final ChapterListPresenter presenter;

    public final String bookId;

    public ChapterContentObserver(ChapterListPresenter presenter, ChapterInfo chapter, String bookId) {
        this.presenter = presenter;
        this.chapter = chapter;
        this.bookId = bookId;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onNext(Object o) {
        BodyOfChapterRoot body = (BodyOfChapterRoot) o;
        // The cast above is outside this block; any exception raised in here, such as from a null
        // body, is caught and ignored, and the view is then not updated.
        try {
            body.setTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
            body.setChaPos(chapter.getCurrIndex());
            body.id = bookId;
            body.setChaUrl(chapter.link);
            ThreadPool.execute(() -> ChapterCacheUtils.saveChapter(
                    chapter.getId(), chapter.getCurrIndex(),
                    chapter.getDurChapterName(), body.getDurChapterContent()
            ));
            presenter.view.showChapterBody(body, chapter.title);
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
