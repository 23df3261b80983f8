/*
 * Receives the selected chapter info together with its position.
 */
package app.listener;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;

public interface ChapterSelectListener
{
    void onChapterSelected(ChapterInfo bean, int position);
}
