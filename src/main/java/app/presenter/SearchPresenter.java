/*
 * Serves a search screen with three independent requests: hot words for a category value,
 * completion words for a typed keyword, and books for a search word. Each request runs on the IO
 * scheduler and reports on the main thread. Hot words and book results are kept in fields so a
 * failed request can reuse or test the last response.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.search.SearchHotRoot;
import com.elnonor.voicebook.newbeans.search.SmartSearchList;

import app.reader.core.BaseObserver;
import app.mvp.base.BasePresenter;
import app.mvp.contract.SearchResultPresenter;
import app.mvp.contract.SearchView;
import app.utils.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchPresenter extends BasePresenter<SearchView> implements SearchResultPresenter {
    public SearchHotRoot hotSearch;
    /**
     * Last book search response, kept even when it holds no books.
     */
    public CategoryBookData categoryBooks;

    @Override
    public void start() {
    }

    public void loadHotSearch(int cate) {
        NewNetwork.instance().getHotSearch(cate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(){
                    @Override
                    public void onNext(Object data) {
                        // Only a response with data is kept, so a later error can fall back on it.
                        SearchHotRoot result = (SearchHotRoot) data;
                        if (result.data != null) {
                            hotSearch = result;
                            // A response with null data is dropped, and the view keeps whatever it
                            // showed.
                            view.showHotWords(hotSearch);
                        }
                    }

                    @Override public void onError(Throwable throwable) {
                        // Shows loading unless a response with data was kept earlier, in which
                        // case those words are shown again.
                        if (hotSearch == null || hotSearch.data == null)
                            view.showLoading();
                        else view.showHotWords(hotSearch);
                    }
                });
    }

    public void loadAutoWords(String keyword) {
        NewNetwork.instance().getAutoWords(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(){
                    @Override
                    public void onNext(Object data) {
                        SmartSearchList autoWords = (SmartSearchList) data;
                        // The keyword goes along with the results so the view can match them to
                        // the text they answer.
                        view.showSmartSearch(autoWords, keyword);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure shows the loading state; no earlier completion list is kept
                        // to fall back on.
                        view.showLoading();
                    }
                });
    }

    /**
     * Returns true for a null result, null books or no books.
     */
    public final boolean isBooksEmpty(@NonNull CategoryBookData result) {
        return result == null || result.books == null || result.books.isEmpty();
    }

    public void loadCategoryBooks(String word) {
        // Only the request uses the translated text; the view receives the word as typed.
        String keyword = AppUtils.translateText(word);
        NewNetwork.instance().getShuList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override public void onNext(Object data) {
                        categoryBooks = (CategoryBookData) data;
                        // An empty result shows the error state rather than an empty list.
                        if (isBooksEmpty(categoryBooks)) {
                            view.showError();
                        } else {
                            view.showSearchBooks(categoryBooks, word);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // categoryBooks is null only before the first response, even an empty one.
                        // Later failures therefore leave the view unchanged.
                        if (categoryBooks == null)
                            view.showEmpty();
                    }
                });
    }
}
