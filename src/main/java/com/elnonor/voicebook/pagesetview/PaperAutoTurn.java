/*
 * Bottom panel for automatic page turning, with a speed seek bar and an exit view; every
 * constructor calls init, which sets both up once. The seek bar starts from the stored ReadStyle
 * scroll speed and reports changes through an AutoTurnSeekListener that is given this view. The
 * exit view forwards to the callback, so setPaperAutoCallback must run before the user can tap it.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.leestudio.penguin.R;

import app.reader.style.ReadStyle;
import app.book.core.view.AutoTurnSeekListener;

public class PaperAutoTurn extends FrameLayout {

    /**
     * 回调
     */
    public PaperAutoTurnCallback callback;

    public PaperAutoTurn(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PaperAutoTurn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperAutoTurn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化布局
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_auto_turn, this);
        //
        AppCompatSeekBar sbRead = view.findViewById(R.id.autoTurnSb);
        sbRead.setMax(100);//最大值
        // Maps the stored speed onto an inverted 0–100 scale, so a larger scrollSpeed gives a
        // lower position: 10000 gives 20 after the cast, hence progress 80; 50000 gives 0.
        sbRead.setProgress(100 - (int) (ReadStyle.getInstance().scrollSpeed / 50000.0F * 100.0F));
        sbRead.setOnSeekBarChangeListener(new AutoTurnSeekListener(this));
        //
        TextView tvExit = view.findViewById(R.id.quitAuto);
        tvExit.setOnClickListener(v -> callback.onQuitAuto());
    }

    /**
     * 回调
     */
    public void setPaperAutoCallback(PaperAutoTurnCallback callback) {
        this.callback = callback;
    }

    /**
     * 回调进度条选择
     */
    public interface PaperAutoTurnCallback {
        void onQuitAuto();

        void onProgressChanged(int selectScroll);
    }
}
