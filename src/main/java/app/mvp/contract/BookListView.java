/*
 * View contract with two list outputs: plain Book lists and lists of HomeShopBook entries.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import java.util.List;

import app.mvp.base.BaseView;

public interface BookListView extends BaseView
{
    void showBooks(List<Book> list);
    void showShopBooks(List<HomeShopBook> shopBooks);
}
