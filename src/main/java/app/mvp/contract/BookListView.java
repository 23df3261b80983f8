package app.mvp.contract;

import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import java.util.List;

import app.mvp.base.View2;

public interface BookListView extends View2
{
    void showBooks(List<Book> list);
    void showShopBooks(List<HomeShopBook> shopBooks);
}
