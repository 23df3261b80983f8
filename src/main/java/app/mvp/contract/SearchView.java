/*
 * View contract for search: book results and smart-search lists each arrive with a socketId, hot
 * words arrive on their own, and there are loading, empty and error states.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.search.SearchHotRoot;
import com.elnonor.voicebook.newbeans.search.SmartSearchList;

import app.mvp.base.BaseView;

public interface SearchView extends BaseView
{
    void showSearchBooks(CategoryBookData bookData, String socketId);
    void showHotWords(SearchHotRoot hotRoot);
    void showSmartSearch(SmartSearchList smartSearchList, String socketId);

    void showLoading();
    void showEmpty();
    void showError();
}
