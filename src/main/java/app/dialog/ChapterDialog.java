/*
 * Bottom sheet that lists chapters: it inflates its layout, binds the recycler, the title texts,
 * the cover and the close button, and sizes its window to full width and a fixed 500 dp height at
 * the bottom of the screen. The adapter, the text and the cover contents are left to the caller
 * through the public fields.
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

import com.elnonor.voicebook.adapter.DialogChapterAdapter;
import com.elnonor.voicebook.view.RightGuideRecycler;
import com.leestudio.penguin.R;

import app.utils.AppUtils;

public class ChapterDialog extends BaseDialog {

    public RightGuideRecycler recycler;

    public TextView titleText;

    public ImageView closeButton;

    public TextView charTitleText;

    /**
     * Not assigned in this class; it stays null until a caller sets it.
     */
    public DialogChapterAdapter adapter;

    public ImageView coverImage;

    public ChapterDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chapters_size;
    }

    @Override
    public void initViews(View view) {
        recycler = view.findViewById(R.id.chapterRecycler);
        // The recycler cannot lay out any rows until it has a layout manager, so a vertical one is
        // set as soon as the view is found.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        titleText = view.findViewById(R.id.tvChapterTitle);
        closeButton = view.findViewById(R.id.ivCloseList);
        charTitleText = view.findViewById(R.id.tvTitleOfChar);
        coverImage = view.findViewById(R.id.ivChapterCover);

        closeButton.setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.dialg_bg);
            // The height is fixed rather than wrap-content, so a long chapter list scrolls inside
            // the recycler instead of growing the sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(500));
        }
    }
}
