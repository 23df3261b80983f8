/*
 * Bottom sheet with a title, a close button, an optional mark view and a vertical list whose rows
 * come from an adapter the caller sets. It implements ItemChangeListener and passes each change
 * straight to its CheckListener, so the caller receives the position and ItemInfo of the chosen
 * row.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.DialogCheckAdapter;
import com.leestudio.penguin.R;

import app.listener.ItemChangeListener;
import app.model.data.ItemInfo;

public class RecyclerDialog extends BaseDialog implements ItemChangeListener {

    public RecyclerView list;
    public TextView titleText;
    public ImageView closeButton;
    /** The background-music switch; shown only where the caller uses it. */
    public View mark;
    public DialogCheckAdapter adapter;
    public CheckListener listener;

    public RecyclerDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recycler;
    }

    @Override
    public void initViews(View view) {
        list = view.findViewById(R.id.listRecycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        titleText = view.findViewById(R.id.tvRecyclerTitle);
        closeButton = view.findViewById(R.id.ivRecyclerClose);
        // The close button only dismisses the dialog; no selection is reported through listener on
        // this path.
        closeButton.setOnClickListener(view1 -> dismiss());
        mark = view.findViewById(R.id.ivRecyclerMark);
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bgm);
            // Full width with a wrap-content height, so the sheet at the bottom of the screen
            // grows with the number of rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onItemChanged(int position, ItemInfo info) {
        // With no listener set, the change is dropped silently; the dialog does not keep a
        // selection of its own.
        if (listener != null) listener.onItemSelected(position, info);
    }

    public interface CheckListener {
        void onItemSelected(int position, ItemInfo info);
    }
}
