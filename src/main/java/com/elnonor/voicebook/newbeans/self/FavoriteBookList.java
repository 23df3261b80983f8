/*
 * Wraps the list of Book objects the user has marked as favorites.
 */
package com.elnonor.voicebook.newbeans.self;

import com.elnonor.voicebook.newbeans.Book;

import java.util.List;

//获取用户所有的自己收藏的书籍列表
public class FavoriteBookList {
    public List<Book> books;
}
