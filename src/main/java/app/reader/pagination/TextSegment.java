package app.reader.pagination;

import java.util.ArrayList;
import java.util.List;

/** The measured characters of one line of a page. */
public class TextSegment {
    /**
     * Never null. The line's newline characters are left out.
     */
    public List<TextChar> chars = new ArrayList<>();
}
