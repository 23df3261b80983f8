package app.reader.core.pagination.util;

import app.lang.LocaleUtil;
import app.lang.Translator;

public class StringHelper {
    private static final StringHelper instance = new StringHelper();

    public static StringHelper getInstance() {
        return instance;
    }

    /** Half-width characters to full width; a space becomes U+3000. */
    public static String toFullWidth(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // '!' to '~' shift by 65248 (0xFEE0) into the full-width block, so 'A' (0x41) becomes
            // U+FF21. Other characters stay.
            if (chars[i] == ' ') chars[i] = '\u3000';
            else if (chars[i] > ' ' && chars[i] < 127) chars[i] += 65248;
        }
        return new String(chars);
    }

    /** The text in the script of the app's language. */
    public String convert(String text) {
        // Builds a translator for the current language on every call.
        return Translator.getInstance().forLocale(LocaleUtil.language).translate(text);
    }
}
