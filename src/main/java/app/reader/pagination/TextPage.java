/*
 * Holds one numbered page of laid-out text as a list of lines, plus a position and a segment list
 * that other code fills in; getText joins the lines into one string.
 */
package app.reader.pagination;

import java.util.ArrayList;
import java.util.List;

public final class TextPage {
    public int position;
    public List<TextSegment> segments;
    public final int pageNumber;
    public final ArrayList<String> lines;

    public TextPage(int pageNumber) {
        this.pageNumber = pageNumber;
        this.lines = new ArrayList<>();
    }

    public final String getText() {
        // Lines are appended with no separator, so any line breaks come only from the line strings
        // themselves.
        StringBuilder s = new StringBuilder();
        int lineCount = this.lines.size();
        for (int i = 0; i < lineCount; i++) {
            String line = this.lines.get(i);
            s.append(line);
        }
        return s.toString();
    }

    public final String getLine(int i) {
        return this.lines.get(i);
    }

    public final int getLineCount() {
        return this.lines.size();
    }
}
