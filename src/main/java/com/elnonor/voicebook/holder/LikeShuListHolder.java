/*
 * Resolves the same views, by the same ids, as LikeShuHolder, plus one extra text view. Every
 * lookup happens once, in the constructor, so an adapter can bind rows without searching the view
 * tree again.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class LikeShuListHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView authorView;
    public ImageView coverView;
    public TextView likeCountView;
    public TextView nowReadView;
    public TextView moveTopView;

    public View holderView;
    public View likePosView;
    /**
     * The only field without a counterpart in LikeShuHolder; it is found by the tvLikeLast id.
     */
    public TextView lastView;

    public LikeShuListHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvNameOfBook);
        this.authorView = (TextView) itemView.findViewById(R.id.tvLikeAuthor);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivLikeCover);
        this.likeCountView = (TextView) itemView.findViewById(R.id.tvLikeHasUp);
        // The view with id ivNowRead must be a TextView or subclass, or this cast throws when the
        // holder is created.
        this.nowReadView = (TextView) itemView.findViewById(R.id.ivNowRead);
        this.moveTopView = (TextView) itemView.findViewById(R.id.tvMoveTop);

        this.holderView = itemView.findViewById(R.id.holderLikeShu);
        this.likePosView = itemView.findViewById(R.id.likePosView);

        View operateView = itemView.findViewById(R.id.bookOperate);

        this.lastView = (TextView) itemView.findViewById(R.id.tvLikeLast);
    }
}
