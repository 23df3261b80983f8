/*
 * Fetches the book list for one search word and passes it to the view. The word goes through
 * AppUtils.translateText before the request, which runs on the IO scheduler and reports back on
 * the main thread.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;

import app.reader.core.BaseObserver;
import app.mvp.base.BasePresenter;
import app.mvp.contract.CategoryPresenter;
import app.mvp.contract.CategoryView;
import app.utils.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CategoryBookPresenter extends BasePresenter<CategoryView> implements CategoryPresenter {
    public CategoryBookData books;

    @Override
    public void start() {
    }

    /**
     * Returns true for a null result, a null books list or an empty one.
     */
    public final boolean isBooksEmpty(@NonNull CategoryBookData result) {
        return result == null || result.books == null || result.books.isEmpty();
    }

    public void loadCategoryBooks(String word) {
        word = AppUtils.translateText(word);
        NewNetwork.instance().getShuList(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override public void onNext(Object data) {
                        books = (CategoryBookData) data;
                        // An empty result only hides the loading indicator and shows no books.
                        if (isBooksEmpty(books)) view.hideLoading();
                        else view.showCategoryBook(books);
                    }

                    @Override public void onError(Throwable throwable) {
                        // books stays null until a first response arrives, so only a failure
                        // before any success shows the loading state.
                        if (books == null) view.showLoading();
                    }
                });
    }
}
