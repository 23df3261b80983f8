/*
 * Single callback receiving the BookRank entry that was clicked.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.rank.BookRank;

public interface RankClickListener
{
    void onRankClick(BookRank bookRank);
}
