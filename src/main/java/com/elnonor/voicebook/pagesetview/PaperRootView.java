/*
 * Bottom settings panel of the reading screen, holding the chapter controls, the night-mode
 * switch, the singer entry and three alternative sub-panels for style, skin and auto page turning.
 * init only looks up child views. setPaperRootCallback must follow before any tap, because it
 * installs every listener and passes callbacks down to the style, skin and auto-turn panels. After
 * that, showRootViews, showAutoTurn, toggleStyle and toggleSkin switch which sub-panel is shown,
 * keeping at most one of the three visible, and the is…Visible methods report that state to the
 * host.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.leestudio.penguin.R;

import app.store.AdTimer;
import app.store.AppPrefs;
import app.book.core.view.ChapterSeekListener;

/**
 * 底部的根View
 */
public class PaperRootView extends FrameLayout {
    /**
     * 夜间模式入口
     */
    public View nightView;

    /**
     * 夜间模式文本
     */
    public TextView nightText;

    /**
     * 夜间模式图标
     */
    public ImageView nightIcon;

    /**
     * 风格设置
     */
    public View styleButton;

    /**
     * 回调接口
     */
    public PaperRootViewCallback callback;

    /**
     * 导航条
     */
    public View naviView;

    /**
     * 音色图层
     */
    public View singerView;

    /**
     * 传递进入的Activity对象
     */
    public PaperActivity activity;

    /**
     * 主题
     */
    public View skinView;

    /**
     * 主题布局
     */
    public PaperSkin skinPanel;

    /**
     * 风格设置页面
     */
    public PaperStyle styleLayout;

    /**
     * 红点
     */
    public ImageView redOval;

    /**
     * 自动翻页界面
     */
    public PaperAutoTurn autoTurnView;

    /**
     * 默认底部界面
     */
    public View rootSetView;

    /**
     * 音色当前选中
     */
    public TextView singerText;

    /**
     * 章节进度条
     */
    public AppCompatSeekBar chapterSeekBar;

    /**
     * 上一章
     */
    public TextView previousChapterView;

    /**
     * 下一章
     */
    public TextView nextChapterView;

    /**
     * 章节列表
     */
    public View chapterView;

    /**
     * 风格回调
     */
    public PaperStyle.StyleCallback styleCallback;

    /**
     * 自动回调
     */
    public PaperAutoTurn.PaperAutoTurnCallback autoTurnCallback;

    /**
     * 主题回调
     */
    public PaperSkin.OnSkinSelectedListener skinCallback;

    /**
     * 构造函数
     */
    public PaperRootView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PaperRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化布局
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_root_view, this);

        //章节列表入口
        chapterView = view.findViewById(R.id.paperChapter);
        //上一章
        previousChapterView = view.findViewById(R.id.tvPreviousChapter);
        //下一章
        nextChapterView = view.findViewById(R.id.tvNextChapter);
        //章节进度条
        chapterSeekBar = view.findViewById(R.id.paperChapterPg);

        //夜间模式入口
        nightView = view.findViewById(R.id.paperNightView);
        //切换音色界面的布局
        singerView = view.findViewById(R.id.paperSinger);
        //风格设置
        styleButton = view.findViewById(R.id.paperStyle);
        //主题设置
        skinView = view.findViewById(R.id.paperSkinView);
        //夜间模式文本
        nightText = view.findViewById(R.id.tvPaperNight);
        //夜间模式图片
        nightIcon = view.findViewById(R.id.ivPaperNight);
        //红点
        redOval = view.findViewById(R.id.viewRedOval);
        //风格布局
        styleLayout = view.findViewById(R.id.paperStyleView);
        //主题布局
        skinPanel = view.findViewById(R.id.paperSkin);
        //导航条
        naviView = view.findViewById(R.id.buttonNaviView);
        //自动翻页布局
        autoTurnView = view.findViewById(R.id.autoPaperTurn);
        //默认显示的一个内容布局
        rootSetView = view.findViewById(R.id.rootSetViews);
        //音色当前选中
        singerText = view.findViewById(R.id.tvSingerNowText);
    }

    /**
     * 设置回调函数
     */
    public void setPaperRootCallback(PaperActivity activity, PaperRootViewCallback callback, PaperStyle.StyleCallback styleCallback, PaperAutoTurn.PaperAutoTurnCallback autoTurnCallback, PaperSkin.OnSkinSelectedListener skinCallback) {
        // The listeners below capture the callback and activity parameters, not these fields, so
        // reassigning the public fields later doesn't redirect clicks already wired here.
        this.styleCallback = styleCallback;
        this.autoTurnCallback = autoTurnCallback;
        this.callback = callback;
        this.activity = activity;
        this.skinCallback = skinCallback;
        //章节切换回调
        this.chapterSeekBar.setOnSeekBarChangeListener(new ChapterSeekListener(PaperRootView.this));
        //夜间模式
        this.nightView.setOnClickListener(v -> {
            // The new state is the inverse of the current AdTimer reading, taken before anything
            // is written, and it is the value the callback receives.
            boolean nightStatus = !AdTimer.isNightMode();
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("NIGHT_FLAG", nightStatus);
            // commit() writes the flag synchronously, so it is stored before the label and icon
            // are refreshed and before the host is notified.
            prefs.editor.commit();
            updateNightMode();
            callback.onNightModeChanged(nightStatus);
        });
        //上一章
        this.previousChapterView.setOnClickListener(v -> callback.onPreviousChapter());
        //下一章
        this.nextChapterView.setOnClickListener(v -> callback.onNextChapter());
        //章节
        this.chapterView.setOnClickListener(v -> {
            activity.hideMenuAndRefresh();
        });
        //音色
        this.singerView.setOnClickListener(v -> {
            callback.onSingerClicked();
        });

        //风格设置
        this.styleButton.setOnClickListener(v -> {
            // The first tap on the style button hides the red dot and records READ_SETTING_GUIDE;
            // the dot is shown only while that flag is false, so it stays hidden on later openings
            // while the panel toggles as usual.
            redOval.setVisibility(View.GONE);
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("READ_SETTING_GUIDE", true);
            prefs.editor.commit();
            toggleStyle();
        });

        //主题设置
        this.skinView.setOnClickListener(v -> {
            toggleSkin();
        });

        //夜间模式
        updateNightMode();
        //样式界面初始化
        styleLayout.setPaperStyleCallback(activity, styleCallback);
        //面板的根布局
        naviView.setOnClickListener(null);
        //是否显示红点
        redOval.setVisibility(AppPrefs.getInstance().prefs.getBoolean("READ_SETTING_GUIDE", false) ? View.GONE : View.VISIBLE);
        //自动布局
        autoTurnView.setPaperAutoCallback(autoTurnCallback);
        //主题布局
        skinPanel.setPaperSkinCallback(skinCallback);
    }

    /**
     * 显示底部根布局的内容
     */
    public void showRootViews() {
        // Default state: the main settings and the singer entry are visible, and every alternative
        // sub-panel is hidden.
        rootSetView.setVisibility(View.VISIBLE);
        singerView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        skinPanel.setVisibility(View.GONE);
        autoTurnView.setVisibility(View.GONE);
    }

    /**
     * 回调函数
     */
    public interface PaperRootViewCallback {
        //夜间模式切换
        void onNightModeChanged(boolean changed);

        //选择音色界面
        void onSingerClicked();

        //进度条被选中
        void onChapterProgress(int selectIndex);

        //上一章
        void onPreviousChapter();

        //下一章
        void onNextChapter();
    }

    /**
     * 获得进度条
     */
    public AppCompatSeekBar getSbOfChapter() {
        return this.chapterSeekBar;
    }

    /**
     * 设置导航栏高度
     */
    public void setNaviHeight(int height) {
        // Mutates the existing LayoutParams in place without reassigning them, so the new height
        // is used when the view is next laid out.
        ViewGroup.LayoutParams lp = this.naviView.getLayoutParams();
        lp.height = height;
    }

    /**
     * 夜间模式更新
     */
    public void updateNightMode() {
        //刷新晚上模式
        boolean isNightMode = AdTimer.isNightMode();
        // The label offers the mode a tap would switch to: in night mode the text and icon offer
        // day, otherwise night.
        nightText.setText(isNightMode ? R.string.day_select : R.string.night_select);
        nightIcon.setImageResource(isNightMode ? R.mipmap.ic_paper_day : R.mipmap.ic_paper_night);
    }

    /**
     * 设置朗读内容
     */
    public void setSingerText(String text) {
        // Forces the label visible each time text is set, whatever its earlier visibility.
        singerText.setVisibility(VISIBLE);
        singerText.setText(text);
    }

    /**
     * 设置下一章是否可以点击
     */
    public void setNextChapterEnabled(boolean enabled) {
        // A disabled view ignores clicks, so disabling stops onNextChapter from being called.
        nextChapterView.setEnabled(enabled);
    }

    /**
     * 显示自动翻页
     */
    public void showAutoTurn() {
        //显示自动翻页
        styleLayout.setVisibility(View.GONE);
        // Auto-turn mode hides everything else, including the default root settings, leaving only
        // the auto-turn panel.
        singerView.setVisibility(View.GONE);
        //默认界面
        rootSetView.setVisibility(View.GONE);
        //主题界面
        skinPanel.setVisibility(View.GONE);

        autoTurnView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置上一章是否可以点击
     */
    public void setPreviousChapterEnabled(boolean enabled) {
        // As with next chapter, a disabled view receives no clicks, so onPreviousChapter isn't
        // called.
        previousChapterView.setEnabled(enabled);
    }

    /**
     * 主题按钮切换
     */
    public void toggleSkin() {
        // A second tap closes the skin panel and restores the singer entry. The first tap hides
        // style and auto-turn, shows skin alongside the root settings, and refreshes the skin
        // selection before it is seen.
        if (skinPanel.getVisibility() == View.VISIBLE) {
            skinPanel.setVisibility(View.GONE);
            singerView.setVisibility(View.VISIBLE);
        } else {
            styleLayout.setVisibility(View.GONE);
            singerView.setVisibility(View.GONE);
            autoTurnView.setVisibility(View.GONE);

            skinPanel.setVisibility(View.VISIBLE);
            rootSetView.setVisibility(View.VISIBLE);
            skinPanel.refreshSelection();
        }
    }

    /**
     * 风格按钮切换
     */
    public void toggleStyle() {
        // Mirrors toggleSkin: a visible style panel is closed and the singer entry returns;
        // otherwise style replaces skin and auto-turn above the root settings.
        if (styleLayout.getVisibility() == View.VISIBLE) {
            styleLayout.setVisibility(View.GONE);
            singerView.setVisibility(View.VISIBLE);
        } else {
            styleLayout.setVisibility(View.VISIBLE);
            singerView.setVisibility(View.GONE);
            autoTurnView.setVisibility(View.GONE);
            skinPanel.setVisibility(View.GONE);
            rootSetView.setVisibility(View.VISIBLE);
            skinPanel.refreshSelection();
        }
    }

    /**
     * 自动翻页界面是否显示
     */
    public boolean isAutoTurnVisible() {
        // Both checks are needed, because the child keeps VISIBLE while the whole panel is hidden
        // and would otherwise report auto-turn as shown.
        return autoTurnView.getVisibility() == View.VISIBLE && this.getVisibility() == VISIBLE;
    }

    /**
     * 风格栏是否开启
     */
    public boolean isStyleVisible() {
        // Uses the same two-level check as isAutoTurnVisible, so a hidden panel never counts as
        // showing style.
        return this.getVisibility() == VISIBLE && styleLayout.getVisibility() == VISIBLE;
    }

    /**
     * 刷新风格界面
     */
    public void refreshStyle() {
        // Only brightness is resynchronised; other style settings are left to the style panel.
        styleLayout.syncBrightness();
    }
}
