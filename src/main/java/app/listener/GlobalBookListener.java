/*
 * Receives the clicked GlobalBook together with its position.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.global.GlobalBook;

public interface GlobalBookListener
{
    void onGlobalBookClick(GlobalBook book, int position);
}
