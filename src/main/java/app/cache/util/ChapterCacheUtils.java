/*
 * Stores and reads chapter texts as UTF-8 files at singerPath/bookId/index.txt, and reads a book's
 * chapter rows from AppDatabase sorted by chapter index. Both hasChapter overloads and
 * isChapterCached test the same path, so writers and readers must use the same book id and index
 * pair. CacheFileUtils.getAppKey must have run first so that singerPath is set.
 */
package app.cache.util;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.dbresponse.gen.ChapterInfoDao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.db.AppDatabase;
import app.reader.task.ChapterItem;

/**
 * Chapter texts kept on disk, one file per book id and chapter index under
 * CacheFileUtils.singerPath; the chapter lists are rows of AppDatabase.
 */
public class ChapterCacheUtils {

    /**
     * Example: bookId "b1" and index 3 give singerPath/b1/3.txt.
     */
    public static File chapterFile(String bookId, int index) {
        return new File(CacheFileUtils.singerPath + File.separator + bookId, index + ".txt");
    }

    public static boolean hasChapter(ChapterItem item) {
        return chapterFile(item.getBookId(), item.index).isFile();
    }

    public static boolean hasChapter(ChapterInfo chapter) {
        // For a ChapterInfo, the id field holds the book id (queryChapters filters on it) and
        // currIndex holds the chapter index.
        return chapterFile(chapter.id, chapter.currIndex).isFile();
    }

    public static boolean isChapterCached(ChapterInfo chapter) {
        return hasChapter(chapter);
    }

    public static void saveChapter(String bookId, int index, String title, String content) {
        File file = chapterFile(bookId, index);
        // Creates the parent folders and an empty file first; a failed write is only logged, and
        // the caller gets no signal.
        CacheFileUtils.ensureFile(file);
        try {
            // Null content is stored as an empty file, which readChapter then returns as "".
            Files.write(file.toPath(), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The cached text of a chapter, or null when it is not cached. */
    public static String readChapter(String bookId, int index) {
        try {
            return new String(Files.readAllBytes(chapterFile(bookId, index).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error, a missing file included, maps to null.
            return null;
        }
    }

    public static List<ChapterInfo> queryChapters(String bookId) {
        // A book's rows are those whose Id equals the book id, in ascending CurrIndex order.
        return AppDatabase.getInstance().chapterDao.queryBuilder()
                .where(ChapterInfoDao.Properties.Id.eq(bookId))
                .orderAsc(ChapterInfoDao.Properties.CurrIndex).list();
    }

    public static void deleteBook(String bookId) {
        // Removes the book's whole chapter folder; its chapter rows in the database are left
        // untouched.
        CacheFileUtils.deleteRecursive(CacheFileUtils.singerPath + File.separator + bookId);
    }
}
