/*
 * Caches a name text view, an image view and the row container for one RecyclerView item, found by
 * id once at construction.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class DialogCheckHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView checkView;

    public View holderView;

    public DialogCheckHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvDialogName);
        // The cast requires the view with id cbDialogChooser to be an ImageView or a subclass of
        // it.
        this.checkView = (ImageView) itemView.findViewById(R.id.cbDialogChooser);
        this.holderView = itemView.findViewById(R.id.holderDialogChooser);
    }
}
