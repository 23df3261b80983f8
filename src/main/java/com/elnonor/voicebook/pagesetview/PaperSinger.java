/*
 * Read-aloud player panel: book title and cover, play, previous and next controls, a grid of
 * singer voices, and buttons that open timer, speed and background-music dialogs. Every
 * constructor runs init, which loads the singer name, type and content arrays, builds the voice
 * list with the stored singer preselected, and wires all listeners. Most taps go straight to the
 * PaperSingerCallback, so setPaperSingerCallback must be called before the panel takes input. The
 * timer, speed and music dialogs are built anew on each tap and kept in fields so dismissDialogs
 * can close whichever is still showing.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.DialogCheckAdapter;
import com.elnonor.voicebook.adapter.SingerAdapter;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import app.ads.BgmPlayer;
import app.ads.ThreadPool;
import app.dialog.RecyclerDialog;
import app.dialog.SingerSpeedDialog;
import app.model.data.ItemInfo;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.book.core.view.SingerLayoutManager;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在朗读的主页面
 */
public class PaperSinger extends FrameLayout {

    /**
     * 回调函数对象
     */
    public PaperSingerCallback callback;

    /**
     * 广告区域
     */
    public FrameLayout nativeAdContainer;


    /**
     * 音色类型
     */
    public String[] singerTypes;

    /**
     * 音色名称
     */
    public String[] singerNames;

    /**
     * 音色内容
     */
    public String[] singerContents;


    /**
     * 正在朗读的文本
     */
    public TextView nowReadText;

    /**
     * 是否播放
     */
    public boolean playing;

    /**
     * 退出的View
     */
    public View exitView;

    /**
     * 音色名称
     */
    public TextView singerNameText;

    /**
     * 当前音色的名称/朗读文本
     */
    public TextView singerNowText;

    /**
     * 书籍的封面
     */
    public ImageView coverImage;

    /**
     * 音色列表
     */
    public RecyclerView singerRecycler;

    /**
     * 音色适配器
     */
    public SingerAdapter singerAdapter;

    /**
     * 音色类型
     */
    public List<ItemInfo> singers;

    /**
     * 播放按钮view
     */
    public ImageView pauseButton;

    /**
     * 定时弹窗
     */
    public RecyclerDialog timerDialog;

    /**
     * 选中的位置
     */
    public int timerSelection;

    /**
     * 语速选中dialog
     */
    public SingerSpeedDialog speedDialog;

    /**
     * 上一首
     */
    public ImageView prevButton;

    /**
     * 下一首
     */
    public ImageView nextButton;

    /**
     * 时间文本
     */
    public TextView timeText;

    /**
     * 喜欢图标
     */
    public ImageView likeIcon;

    /**
     * 喜欢文本
     */
    public TextView likeText;

    /**
     * 定时关闭按钮
     */
    public View timeButton;

    /**
     * 喜欢按钮
     */
    public View likeButton;

    /**
     * 关闭图标
     */
    public ImageView closeButton;

    /**
     * 下载按钮
     */
    public View downButton;

    /**
     * 速度按钮
     */
    public View speedButton;

    /**
     * 章节按钮
     */
    public View chapterButton;

    /**
     * BGM按钮
     */
    public View bgmButton;

    /**
     * BGM弹窗
     */
    public RecyclerDialog bgmDialog;

    /**
     * 音色图标资源
     */
    public int[] singerImages = new int[]{
            R.mipmap.ic_singer7, R.mipmap.ic_singer8, R.mipmap.ic_singer9, R.mipmap.ic_singer11,
            R.mipmap.ic_singer2, R.mipmap.ic_singer5, R.mipmap.ic_singer4, R.mipmap.ic_singer3, R.mipmap.ic_singer6, R.mipmap.ic_singer1, R.mipmap.ic_singer10
    };

    public PaperSinger(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PaperSinger(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperSinger(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化布局
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_singer, this);
        //广告控件
        nativeAdContainer = view.findViewById(R.id.nativeFl);
        //音色数据
        singerNames = getResources().getStringArray(R.array.singer_names);
        singerTypes = getResources().getStringArray(R.array.singer_types);
        singerContents = getResources().getStringArray(R.array.singer_contents);
        //
        nowReadText = view.findViewById(R.id.tvNowReadText);

        //播放按钮
        pauseButton = view.findViewById(R.id.ivSingerPause);
        //上一首
        prevButton = view.findViewById(R.id.ivSingerPrevoius);
        // Previous and next taps only forward to the callback; this view changes no state itself.
        prevButton.setOnClickListener(v -> callback.onPreviousSinger());
        //下一首
        nextButton = view.findViewById(R.id.ivSingerNext);
        nextButton.setOnClickListener(v -> callback.onNextSinger());
        //播放
        pauseButton.setOnClickListener(v -> {
            // The icon flips first and the callback receives the new state, not the old one:
            // starting paused, a tap shows the pause icon and passes true.
            setPlaying(!playing);
            callback.onPlayStateChanged(playing);
        });
        //退出
        this.exitView = view.findViewById(R.id.viewSingerExit);
        this.exitView.setOnClickListener(v -> callback.onExit());
        //音色类型名称
        singerNameText = view.findViewById(R.id.tvSingerName);
        //下载按钮
        downButton = view.findViewById(R.id.singerDown);
        downButton.setOnClickListener(v -> callback.onDownload());
        //当前音色朗读文本
        singerNowText = view.findViewById(R.id.tvSingerNowText);
        //封面
        coverImage = view.findViewById(R.id.ivSingerCocer);
        //音色列表
        singerRecycler = view.findViewById(R.id.singerRecycer);
        //布局管理器
        singerRecycler.setLayoutManager(new SingerLayoutManager(PaperSinger.this, getContext(), 2));
        //音色列表适配
        this.singers = new ArrayList<>();
        String singerString = AdTimer.getSingerName();
        // Walks singerNames and reads the same index from the type and content arrays and from
        // singerImages, so each needs at least as many entries as the names (singerImages has
        // eleven). An entry is preselected only when its type equals the stored singer name; with
        // no match, or a null stored name, nothing starts selected.
        for (int i = 0; i < singerNames.length; i++) {
            ItemInfo info = new ItemInfo(singerNames[i],
                    singerTypes[i].equals(singerString), singerTypes[i], singerImages[i], singerContents[i]);
            singers.add(info);
        }
        //适配器
        singerAdapter = new SingerAdapter((index, info) -> {
            // Only the first three voices count as local: tapping index 2 stores true, index 3
            // stores false.
            boolean isLocal = (index < 3);//音色类型为基础音色
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("SINGER_IS_LOCAL", isLocal);
            // The flag and the singer name are written before onSingerSelected runs, so the
            // callback is invoked after the choice is stored.
            prefs.editor.commit();
            AdTimer.setSingerName(info.subtitle);
            callback.onSingerSelected(info);
        });
        singerRecycler.setAdapter(singerAdapter);
        singerAdapter.setSingers(singers);
        //
        timeText = view.findViewById(R.id.tvSingerTime);
        //喜欢
        likeButton = view.findViewById(R.id.singerLike);
        likeButton.setOnClickListener(v -> {
            callback.onLike();
            // Always marks the book as liked after notifying the callback; nothing here turns it
            // back off.
            setLiked(true);
        });
        //定时
        timeButton = view.findViewById(R.id.singerTime);
        timeButton.setOnClickListener(v -> {
            //初始化数据控件
            List<ItemInfo> infoList = new ArrayList<>();
            String[] array = getResources().getStringArray(R.array.singer_times);
            // The list is rebuilt on each tap so the tick follows the last pick; timerSelection
            // starts at 0, so the first entry is marked until another is chosen.
            for (int i = 0; i < array.length; i++)
                infoList.add(new ItemInfo(array[i], timerSelection == i));
            //
            timerDialog = new RecyclerDialog(getContext());
            timerDialog.listener = (index, info) -> {
                // The index is remembered before dispatch, even for entries beyond the five
                // handled below.
                timerSelection = index;
                switch (index) {
                    //取消定时
                    case 0:
                        // A ms of -1 makes setTimeText ignore the empty string and restore the
                        // default title.
                        setTimeText("", -1);
                        callback.onTimerCancel();
                        break;
                    case 1:
                        callback.onTimerChoice1();
                        break;
                    case 2:
                        callback.onTimerChoice2();
                        break;
                    case 3:
                        callback.onTimerChoice3();
                        break;
                    case 4:
                        callback.onTimerChoice4();
                        break;
                    // Indices past 4 trigger no callback.
                    default:
                        break;
                }
            };
            timerDialog.adapter = new DialogCheckAdapter(timerDialog);
            timerDialog.adapter.setChoices(infoList);
            timerDialog.list.setAdapter(timerDialog.adapter);
            timerDialog.titleText.setText(R.string.singer_timer);
            timerDialog.show();
        });
        //速度
        speedButton = view.findViewById(R.id.singerSpeed);
        speedButton.setOnClickListener(v -> {
            // A new dialog is made per tap; speedDialog keeps the latest one so dismissDialogs can
            // reach it.
            speedDialog = new SingerSpeedDialog(getContext());
            speedDialog.speedListener = (scroll) -> {
                callback.onSpeedChanged(scroll);
            };
            speedDialog.show();
        });
        //章节
        chapterButton = view.findViewById(R.id.singerCha);
        chapterButton.setOnClickListener(v -> {
            callback.onChapterClicked();
        });
        //背景音乐
        bgmButton = view.findViewById(R.id.singerBgm);
        bgmButton.setOnClickListener(v -> {
            //初始化背景音乐数据
            List<ItemInfo> infos = new ArrayList<>();
            String[] bgms = getResources().getStringArray(R.array.singer_bgm_sound);
            List<String> playlist = BgmPlayer.getInstance().playlist;
            // The stored track index decides which entry is ticked and where the list scrolls to.
            int index = AdTimer.getSingerBgm();
            //
            for (int i = 0; i < bgms.length; i++) {
                // Reads playlist by the same index as the names array, so the player's playlist
                // must hold at least as many entries as singer_bgm_sound.
                ItemInfo info = new ItemInfo(bgms[i], index == i, playlist.get(i));
                infos.add(info);
            }
            //背景音乐弹窗
            bgmDialog = new RecyclerDialog(getContext());
            bgmDialog.listener = (selection, info) -> {
                // Looks the item up in the list built above rather than using the passed info.
                ItemInfo ci = infos.get(selection);
                if (ci != null)
                    ThreadPool.execute(() -> BgmPlayer.getInstance().playUrl(ci.subtitle));
                //
                bgmDialog.mark.setSelected(true);
                // Picking a track also switches the music on, both on the mark view and in
                // AdTimer, and stores the index under SINGER_BGM.
                AdTimer.setSingerBgmEnabled(true);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("SINGER_BGM", selection);
                prefs.editor.commit();
            };
            // The switch turns the music off, and on again with the stored track (resume plays it once
            // stop has released the player).
            bgmDialog.mark.setVisibility(VISIBLE);
            bgmDialog.mark.setSelected(AdTimer.isSingerBgmEnabled());
            bgmDialog.mark.setOnClickListener(mark -> {
                // enabled is fixed before the pool task runs, so the task acts on the state this
                // tap chose even if the switch changes again before it starts.
                boolean enabled = !mark.isSelected();
                mark.setSelected(enabled);
                AdTimer.setSingerBgmEnabled(enabled);
                ThreadPool.execute(() -> {
                    if (enabled) BgmPlayer.getInstance().resume();
                    else BgmPlayer.getInstance().stop();
                });
            });
            bgmDialog.adapter = new DialogCheckAdapter(bgmDialog);
            bgmDialog.adapter.setChoices(infos);
            bgmDialog.list.setAdapter(bgmDialog.adapter);
            // Brings the stored track into view when the list is long.
            bgmDialog.list.scrollToPosition(index);
            bgmDialog.titleText.setText(R.string.singer_set_a_bgm);
            bgmDialog.show();
        });
        //喜欢
        likeIcon = view.findViewById(R.id.ivSingerLike);
        likeText = view.findViewById(R.id.tvSingerLike);
        //关闭
        closeButton = view.findViewById(R.id.singerClose);
        closeButton.setOnClickListener(v -> callback.onClose());
    }

    /**
     * 把弹窗关闭
     */
    public void dismissDialogs() {
        // Each dialog is null until its button is first tapped, hence the null checks; only
        // dialogs still showing are dismissed.
        if (timerDialog != null && timerDialog.isShowing())
            timerDialog.dismiss();
        //
        if (bgmDialog != null && bgmDialog.isShowing())
            bgmDialog.dismiss();
        //
        if (speedDialog != null && speedDialog.isShowing())
            speedDialog.dismiss();
    }

    /**
     * 绑定书籍信息
     */
    public void bindBook(Book book) {
        // A null book leaves the previous title and cover in place.
        if (book == null) return;
        //书名和封面
        singerNameText.setText(AppUtils.translateText(book.bookName));
        AppUtils.loadCover(book.cover, coverImage);
    }

    /**
     * 当前音色名称
     */
    public void setNowPlayingText(String nowText) {
        singerNowText.setText(nowText);
    }

    /**
     * 倒计时文本设置
     */
    public void setTimeText(String time, long ms) {
        // -1 marks the no-timer case: the default title replaces the text and the time string is
        // ignored. Any other ms, e.g. setTimeText("05:00", 300000), shows the string as given and
        // doesn't use ms further.
        if (-1 == ms) {
            timeText.setText(R.string.singeer_time_title);
            return;
        }
        timeText.setText(time);
    }

    /**
     * 设置是否播放
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // The pause icon is shown while playing and the play icon otherwise.
        pauseButton.setImageResource(this.playing ? R.mipmap.ic_singer_pause : R.mipmap.ic_paper_play);
    }

    /**
     * 重置时间
     */
    public void resetTimeText() {
        timeText.setText(R.string.singeer_time_title);
    }

    /**
     * 设置当前正在朗读的文本
     */
    public void setNowReadText(String text) {
        nowReadText.setText(AppUtils.translateText(text));
    }

    /**
     * 设置是否喜欢
     */
    public void setLiked(boolean liked) {
        // Text, colour and icon all switch together between the liked and not-liked variants.
        likeText.setText(getResources().getString(liked ? R.string.shu_liked_please_singer : R.string.shu_like_please_singer));
        likeText.setTextColor(getResources().getColor(liked ? R.color.color999999 : R.color.colorB1B8CA));
        likeIcon.setImageResource(liked ? R.mipmap.icon_paper_collected : R.mipmap.icon_paper_collect_del);
    }

    /**
     * 重置音色默认选中状态
     */
    public void resetSingerSelection() {
        // Skipped when the list is empty or the adapter is missing; otherwise only entry 0 is
        // marked, and the stored singer name and SINGER_IS_LOCAL flag are left untouched.
        if (singers != null && !singers.isEmpty() && singerAdapter != null) {
            for (int i = 0; i < singers.size(); i++)
                singers.get(i).selected = i == 0;
            //
            singerAdapter.setSingers(singers);
            singerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置回调接口
     */
    public void setPaperSingerCallback(PaperSingerCallback paperSingerCallback) {
        // Listeners read this field at tap time, so replacing it redirects all later taps without
        // rewiring them.
        this.callback = paperSingerCallback;
    }

    /**
     * 广告区域
     */
    public FrameLayout getNativeFl() {
        // Exposes the container for a native ad view; this class adds nothing to it.
        return nativeAdContainer;
    }


    /**
     * 获得图片
     */
    public ImageView getSingerImage() {
        // Returns the cover view, whatever the method's name suggests.
        return this.coverImage;
    }

    /**
     * 回调接口
     */
    public interface PaperSingerCallback {
        //关闭
        void onClose();

        //退出
        void onExit();

        //播放状态切换
        void onPlayStateChanged(boolean play);

        //上一首
        void onPreviousSinger();

        //下一首
        void onNextSinger();

        //取消定时
        void onTimerCancel();

        /**
         * Timer entries 1 to 4 map one-to-one to these four methods; entry 0 goes to
         * onTimerCancel.
         */
        void onTimerChoice1();

        void onTimerChoice2();

        void onTimerChoice3();

        void onTimerChoice4();

        //下载
        void onDownload();

        //喜欢
        void onLike();

        //语速设置
        void onSpeedChanged(int scroll);

        //选择章节
        void onChapterClicked();

        //选中音频
        void onSingerSelected(ItemInfo info);
    }
}
