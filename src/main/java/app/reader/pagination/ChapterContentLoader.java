/*
 * Splits one chapter into TextPage objects. It takes the chapter list and the text from the
 * PageLoader and breaks the converted title and each trimmed paragraph into lines that fit the
 * width. It starts a new page when the next line's text size would pass contentHeight. Each line
 * also becomes a TextSegment of per-character widths. The TxtChapter it returns carries the pages,
 * a running character offset at the end of each paragraph, and a status of EMPTY or FINISH.
 */
package app.reader.pagination;

import android.text.TextUtils;

import com.elnonor.voicebook.bookcontainer.TxtChapter;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.pagination.util.StringHelper;

/**
 * Loads a chapter's text through the loader and lays it out into pages with the loader's paints
 * and spacing: the title lines first, then each paragraph indented, its last line ending in "\n".
 */
class ChapterContentLoader {
    private final PageLoader loader;

    ChapterContentLoader(PageLoader loader) {
        this.loader = loader;
    }

    TxtChapter load(ChapterInfo info, Boolean isReady) throws Exception {
        List<ChapterInfo> chapters = loader.listener.getChapterList();
        // The chapter number is the info's position in the listener's list; indexOf gives -1 when
        // it is absent.
        TxtChapter chapter = new TxtChapter(chapters.indexOf(info));
        // isReady is unboxed here, so null throws NullPointerException; false throws before any
        // text is loaded.
        if (!isReady) throw new IllegalStateException("page not laid out");
        String text = loader.loadContent(info);
        // Null or empty text ends here with status EMPTY and no pages.
        if (TextUtils.isEmpty(text)) {
            chapter.setStatus(TxtChapter.Status.EMPTY);
            return chapter;
        }
        // The title is converted to the app's script; the empty end marker leaves the title lines
        // without a newline.
        List<String> titleLines = breakLines(StringHelper.getInstance().convert(info.getDurChapterName()), loader.titlePaint, "");
        TextPage page = new TextPage(1);
        float used = 0;
        int offset = 0;
        for (int i = 0; i < titleLines.size(); i++) {
            String line = titleLines.get(i);
            addLine(page, line, loader.titlePaint);
            page.position++;
            offset += line.length();
            // titleSpacing goes between title lines and titleParagraphSpacing after the last one;
            // title lines never trigger a page break, so they all land on the first page.
            used += i == titleLines.size() - 1 ? loader.titleParagraphSpacing : loader.titleSpacing;
        }
        // Blank and whitespace-only paragraphs are skipped and add nothing to the offset.
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) continue;
            List<String> lines = breakLines(loader.indent + paragraph, loader.contentPaint, "\n");
            for (int i = 0; i < lines.size(); i++) {
                // A page that is still empty always takes the line, so an oversized line cannot
                // loop forever. Example: contentHeight 1000, used 980 and text size 40 give 1020 >
                // 1000, so a new page starts.
                if (used + loader.contentPaint.getTextSize() > loader.contentHeight && !page.lines.isEmpty()) {
                    chapter.pages.add(page);
                    // The new page's number is one more than the number of pages stored so far.
                    page = new TextPage(chapter.pages.size() + 1);
                    used = 0;
                }
                String line = lines.get(i);
                addLine(page, line, loader.contentPaint);
                offset += line.length();
                // Only a paragraph's last line ends in "\n", so paragraphSpacing follows it and
                // lineSpacing follows the others.
                used += line.endsWith("\n") ? loader.paragraphSpacing : loader.lineSpacing;
            }
            // offset runs across the whole chapter and counts the title, the indent and each "\n",
            // so entry k is the character count up to the end of paragraph k.
            chapter.paragraphLengthList.add(offset);
        }
        // The last page is always added, even when it holds only title lines.
        chapter.pages.add(page);
        chapter.setStatus(TxtChapter.Status.FINISH);
        return chapter;
    }

    /** Breaks text into lines that fit the content width; the last one gets {@code end}. */
    private List<String> breakLines(String text, android.text.TextPaint paint, String end) {
        List<String> lines = new ArrayList<>();
        // The width is floored at 1, so a zero or negative contentWidth still measures.
        int width = Math.max(1, loader.contentWidth);
        while (!text.isEmpty()) {
            // At least one character per line, so a character wider than the width still advances
            // and the loop ends.
            int count = Math.max(1, paint.breakText(text, true, width, null));
            lines.add(text.substring(0, count));
            text = text.substring(count);
        }
        // Empty input gives one empty line, which then receives end.
        if (lines.isEmpty()) lines.add("");
        int last = lines.size() - 1;
        // Example: end "\n" with lines [ab, cd] gives [ab, cd\n].
        lines.set(last, lines.get(last) + end);
        return lines;
    }

    private static void addLine(TextPage page, String line, android.text.TextPaint paint) {
        page.lines.add(line);
        // The segment list is created on the first line added to the page.
        if (page.segments == null) page.segments = new ArrayList<>();
        TextSegment segment = new TextSegment();
        for (char c : line.toCharArray()) {
            // "\n" gets no TextChar, so the segment holds only visible characters and their
            // widths.
            if (c == '\n') continue;
            TextChar textChar = new TextChar();
            textChar.character = c;
            textChar.width = paint.measureText(String.valueOf(c));
            segment.chars.add(textChar);
        }
        page.segments.add(segment);
    }
}
