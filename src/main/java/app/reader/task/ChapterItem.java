/*
 * Holds one chapter queued for download: its book, title, source URL and index in the book's
 * chapter list.
 */
package app.reader.task;

public class ChapterItem{
    public  String bookId;
    public  String title;
    public  String url;
    public  String bookName;
    public  int index;
    public  String getTitle(){
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBookId() {
        return bookId;
    }
}
