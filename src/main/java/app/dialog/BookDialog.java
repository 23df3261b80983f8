/*
 * Bottom sheet for one book. BaseDialog's constructor builds the views, setBook fills in the title
 * and the pin label, and each of the three items passes this dialog to the Action. setAction must
 * run before any item is tapped, because the click handlers call the action with no null check.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import app.utils.AppUtils;

/** The action sheet of a shelf book: pin or unpin, its details, delete. */
public class BookDialog extends BaseDialog {
    /** What the sheet's items do. */
    public interface Action {
        /**
         * Each Action method gets the dialog, so it can dismiss it and use its context.
         */
        void onTop(BookDialog dialog);

        void onInfo(BookDialog dialog);

        void onDelete(BookDialog dialog);
    }

    public TextView nameText, topText, infoText, deleteText;
    public Book book;
    public Action action;

    public static BookDialog create(Context context) {
        return new BookDialog(context);
    }

    public BookDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * The views already exist here because BaseDialog's constructor ran initViews; book must be
     * non-null.
     */
    public void setBook(Book book) {
        this.book = book;
        nameText.setText(book.bookName);
        // The label offers the opposite of the current state: cancel-pin when the book is topped,
        // pin otherwise.
        topText.setText(AppUtils.isBookTopped(book) ? R.string.shu_cancel_top : R.string.shu_top_now);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_book;
    }

    @Override
    public void initViews(View root) {
        nameText = root.findViewById(R.id.tvBookDialogName);
        topText = root.findViewById(R.id.tvBookTop);
        infoText = root.findViewById(R.id.tvBookInfo);
        deleteText = root.findViewById(R.id.tvBookDelete);
        // The lambdas read the action field when clicked, so setAction can be called after the
        // views are built.
        topText.setOnClickListener(v -> action.onTop(this));
        infoText.setOnClickListener(v -> action.onInfo(this));
        deleteText.setOnClickListener(v -> action.onDelete(this));
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bgm);
            // Full width and content height, anchored to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
