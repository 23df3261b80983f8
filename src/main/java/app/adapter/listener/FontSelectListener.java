/*
 * Callback that reports which font in a list was picked, with its position.
 */
package app.adapter.listener;

import com.elnonor.voicebook.fontdownload.FontItem;

public interface FontSelectListener {
    void onFontSelected(int position, FontItem info);
}
