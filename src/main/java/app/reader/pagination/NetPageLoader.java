package app.reader.pagination;

import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;

import app.cache.util.ChapterCacheUtils;

/**
 * Reads a chapter from the chapter cache, or fetches it from its link and caches it.
 */
public class NetPageLoader extends PageLoader {

    public NetPageLoader(ContentPage pageView, Book book, PageCallback listener) {
        super(pageView, book, listener);
    }

    @Override
    public String loadContent(ChapterInfo chapterInfo) throws Exception {
        String cached = ChapterCacheUtils.readChapter(chapterInfo.id, chapterInfo.currIndex);
        if (cached != null) return cached;
        String text = NewNetwork.instance().getChapterBody(chapterInfo.link).blockingFirst().getDurChapterContent();
        ChapterCacheUtils.saveChapter(chapterInfo.id, chapterInfo.currIndex, chapterInfo.title, text);
        return text;
    }

    @Override
    public boolean hasContent(ChapterInfo chapterInfo) {
        // Checks the cache only, never the network.
        return ChapterCacheUtils.hasChapter(chapterInfo);
    }

    /** Opens the book at its saved chapter and page. */
    @Override
    public void onPageUpdate() {
        isOpen = true;
        goTo(chapterIndex, pageIndex);
    }
}
