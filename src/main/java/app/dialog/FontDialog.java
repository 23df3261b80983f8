/*
 * Bottom sheet listing fonts, where a tap either applies a downloaded font or starts its download.
 * onFontSelected applies a font by storing its path in the shared ReadStyle, saving it under
 * "FONTDIR" and notifying listener. For a font that is not downloaded, it marks the FontItem as
 * downloading and hands FontManager a callback that updates that item's fields and redraws its
 * row. The adapter and listener are public fields that the caller sets.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.dialog.FontAdapter;
import com.elnonor.voicebook.fontdownload.FontItem;
import com.leestudio.penguin.R;

import app.adapter.listener.FontSelectListener;
import app.font.FontManager;
import app.store.AppPrefs;
import app.reader.style.ReadStyle;

public class FontDialog extends BaseDialog implements FontSelectListener {
    public interface FontListener {
        void onFontApplied();
    }

    /** Progress of a font download, for the font's row. */
    public interface DownloadItemCallback extends FontManager.DownloadCallback {
        void onDownloadError(String message);

        void onDownloadProgress(int progress);

        void onDownloadFinished(boolean finished);
    }

    public RecyclerView list;
    public ImageView closeButton;
    public FontAdapter adapter;
    public FontListener listener;

    public FontDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Static accessor that returns the dialog's adapter field, which may be null until a caller
     * assigns it.
     */
    public static FontAdapter getAdapter(FontDialog dialog) {
        return dialog.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recycler_font;
    }

    @Override
    public void initViews(View view) {
        list = view.findViewById(R.id.listRecycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView titleText = view.findViewById(R.id.tvRecyclerTitle);
        closeButton = view.findViewById(R.id.ivRecyclerClose);
        closeButton.setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bgm);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The window is changed before super.onCreate: it is set to fullscreen with a transparent
     * background, full opacity and a dim amount of zero, so the content behind it is not darkened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0f;
        window.setAttributes(params);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFontSelected(int position, FontItem info) {
        // A row that is already downloading ignores further taps, so one font cannot have a second
        // download started for it.
        if (info.downloading) return;
        if (info.downloaded) {
            adapter.setSelected(position);
            // Chained assignment: the path goes into the shared ReadStyle and into the local
            // variable, which is then saved.
            String fontDir = ReadStyle.getInstance().fontDir = info.path;
            AppPrefs appPrefs = AppPrefs.getInstance();
            appPrefs.editor.putString("FONTDIR", fontDir);
            appPrefs.editor.commit();
            listener.onFontApplied();
        } else {
            // The flag is set before the download starts, so the row redraws as busy at once and
            // repeat taps hit the guard above.
            info.downloading = true;
            adapter.notifyItemChanged(position);
            FontManager.getInstance().downloadFont(new DownloadItemCallback() {
                @Override
                public void onDownloadError(String message) {
                    info.downloading = false;
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onDownloadProgress(int progress) {
                    info.progress = progress;
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onDownloadFinished(boolean finished) {
                    info.downloading = false;
                    // A finish with false leaves the font not downloaded, so a later tap retries
                    // the download. A successful finish does not apply the font; the user has to
                    // tap the row again.
                    info.downloaded = finished;
                    adapter.notifyItemChanged(position);
                }
            }, info);
        }
    }
}
