/*
 * forLocale builds a new converter fixed to one script. The shared instance, whose flag stays
 * false, converts to simplified.
 */
package app.lang;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts Chinese text between simplified ("zh_cn") and traditional ("zh_tw") script.
 */
public class Translator {
    private static final Translator instance = new Translator();

    private boolean traditional;

    public static Translator getInstance() {
        return instance;
    }

    public Translator forLocale(String locale) {
        Translator translator = new Translator();
        // Any locale other than "zh_tw" means simplified.
        translator.traditional = "zh_tw".equals(locale);
        return translator;
    }

    public String translate(String text) {
        // Null and empty text both return "", never null.
        if (text == null || text.isEmpty()) return "";
        return traditional ? ZhConverterUtil.toTraditional(text) : ZhConverterUtil.toSimple(text);
    }
}
