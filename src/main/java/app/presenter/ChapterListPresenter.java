/*
 * Fetches a book's chapter list and its detail from the network for a ChapterListView. Each
 * request runs on an IO thread and delivers its result on the main thread. The list is kept in the
 * chapters field, and the full response goes to the view.
 */
package app.presenter;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;

import app.reader.core.BaseObserver;
import app.mvp.base.BasePresenter;
import app.mvp.contract.ChapterListView;
import app.mvp.contract.HomePresenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ChapterListPresenter extends BasePresenter<ChapterListView>
        implements HomePresenter {

    /**
     * Null until a response with a chapter container arrives; it is replaced on each later
     * response and is null if that container holds no list.
     */
    public List<ChapterInfo> chapters;

    @Override
    public void start() {

    }

    public void loadChapters(String shuId) {
        NewNetwork.instance()
                .getChaptersData(shuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is hidden, and chapters keeps its
                        // previous value.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        ListChapterRoot lcr = (ListChapterRoot) o;
                        // A null response, a missing container or a detached view each end the
                        // call before chapters changes.
                        if (lcr == null) return;
                        if (lcr.chapterCon == null) return;
                        if (view == null) return;
                        chapters = lcr.chapterCon.chapterList;
                        view.showChapterList(lcr);
                    }
                });
    }

    public void loadBookDetail(String shuId) {
        NewNetwork.instance()
                .getShuContent(shuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed detail request puts the view into its loading state, whereas a
                        // failed chapter request hides it.
                        view.showLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        Book book = (Book) o;
                        // A null book or a detached view means nothing is shown.
                        if (book == null) return;
                        if (view == null) return;
                        view.showBookInfo(book);
                    }
                });
    }
}
