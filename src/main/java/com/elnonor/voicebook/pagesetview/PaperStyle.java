/*
 * Builds the reading-settings panel: brightness, eye protection, font size, bold text, font
 * choice, line spacing, page-turn mode, auto turn and volume-key turning. Each constructor runs
 * initView, which inflates the layout, shows the current values from the ReadStyle singleton,
 * AdTimer and AppPrefs, and attaches click handlers. Most handlers change ReadStyle, persist the
 * value through the AppPrefs editor with commit, refresh the highlighted control and then tell the
 * StyleCallback what changed. The handlers use callback2 and activity without null checks, so
 * setPaperStyleCallback has to be called before the user can tap anything.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.adapter.dialog.FontAdapter;
import com.elnonor.voicebook.fontdownload.FontItem;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.leestudio.penguin.R;

import app.dialog.FontDialog;
import app.font.FontManager;
import app.reader.style.ReadStyle;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.book.core.ui.LightSeekBarListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaperStyle extends FrameLayout {


    public AppCompatSeekBar lightSeekBar;
    public ImageView systemSwitch;
    public ImageView protectSwitch;
    public View systemRow;
    public View eyeProtectRow;


    public TextView delSizeText;
    public TextView addSizeText;
    public TextView currentSizeText;
    public TextView boldText;

    public View spacingOption0;
    public View spacingOption1;
    public View spacingOption2;
    public View spacingOption3;

    public View fontPathRow;

    public TextView turnOption0;
    public TextView turnOption1;
    public TextView turnOption2;
    public TextView turnOption3;

    public ImageView turnAutoButton;
    public ImageView volumeTurnSwitch;

    public StyleCallback callback2;

    public PaperActivity activity;

    public final ReadStyle settings = ReadStyle.getInstance();

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_style, this);
        //系统亮度与自定义亮度
        lightSeekBar = view.findViewById(R.id.paperLightConfig);
        lightSeekBar.setProgress(settings.getBrightness());
        lightSeekBar.setOnSeekBarChangeListener(new LightSeekBarListener(this));

        systemSwitch = view.findViewById(R.id.systemSwitch);
        systemRow = view.findViewById(R.id.paperLightSystem);
        systemSwitch.setSelected(settings.isFollowSystem());
        systemRow.setOnClickListener(v -> {
            // The toggle reads the stored setting, not the switch state. Following the system
            // removes the window override. Turning it off reapplies the stored custom brightness
            // at once.
            boolean follow = !settings.isFollowSystem();
            systemSwitch.setSelected(follow);
            settings.setFollowSystem(follow);
            if (follow) {
                resetScreenBrightness();
            } else {
                setScreenBrightness(settings.getBrightness());
            }
        });
        protectSwitch = view.findViewById(R.id.protectSwitch);
        eyeProtectRow = view.findViewById(R.id.protectEye);
        protectSwitch.setSelected(AdTimer.isEyeProtectMode());
        eyeProtectRow.setOnClickListener(v -> {
            // The new eye-protect state is the opposite of what AdTimer reports. It is saved as
            // "EYE_PROTECT_MODE", and then BaseApplication reapplies the paper style to the
            // activity given in setPaperStyleCallback.
            boolean protect = !AdTimer.isEyeProtectMode();
            protectSwitch.setSelected(protect);
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("EYE_PROTECT_MODE", protect);
            prefs.editor.commit();
            BaseApplication.instance.applyPaperStyle(activity);
        });
        currentSizeText = view.findViewById(R.id.tvCurrentSize);
        currentSizeText.setText(String.valueOf(settings.wordSize));

        addSizeText = view.findViewById(R.id.paperAddSize);
        addSizeText.setOnClickListener(v2 -> {
            int size = settings.wordSize;
            // Sizes stay within 10 to 40. This button only steps up while the size is below 40, so
            // 39 becomes 40, while at 40 nothing is saved and no callback fires.
            if (size < 40) {
                size += 1;
                settings.wordSize = size;
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("WORD_SIZE", size);
                prefs.editor.commit();
                String val = String.valueOf(size);
                currentSizeText.setText(val);
                callback2.onStyleChanged();
            }
        });

        delSizeText = view.findViewById(R.id.paperDelSize);
        delSizeText.setOnClickListener(v2 -> {
            int size = settings.wordSize;
            // This mirrors the increase button: 11 becomes 10, and at 10 the tap does nothing.
            if (size > 10) {
                size -= 1;
                settings.wordSize = size;
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("WORD_SIZE", size);
                prefs.editor.commit();
                String val = String.valueOf(size);
                currentSizeText.setText(val);
                callback2.onStyleChanged();
            }
        });
        boldText = view.findViewById(R.id.paperBoldText);
        boldText.setSelected(settings.boldFont);
        boldText.setOnClickListener(v2 -> {
            // Flips the stored bold flag, saves it as "BOLD_FONT" and updates the highlight to
            // match before reporting the change.
            boolean bold = !settings.boldFont;
            settings.boldFont = bold;
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("BOLD_FONT", bold);
            prefs.editor.commit();
            boldText.setSelected(bold);
            callback2.onStyleChanged();
        });
        boldText.setSelected(settings.boldFont);
        //字体选择
        fontPathRow = view.findViewById(R.id.paperFontPath);
        fontPathRow.setOnClickListener(v3 -> {
            // The two string arrays are read as parallel lists: entry i of the names pairs with
            // entry i of the links. The link array therefore needs at least as many entries as the
            // name array.
            String[] namesFonts = getContext().getResources().getStringArray(R.array.fonts_list);
            String[] linkFonts = getContext().getResources().getStringArray(R.array.fonts_link_list);
            List<FontItem> items = new ArrayList<>();
            for (int i = 0; i < namesFonts.length; i++) {
                FontItem fi = new FontItem();
                fi.name = namesFonts[i];
                fi.link = linkFonts[i];

                // The file name is the last "/"-separated segment of the link, so a link ending in
                // "fonts/abc.ttf" gives "abc.ttf".
                String[] pattenArr = fi.link.split("/");
                fi.fileName = pattenArr[pattenArr.length - 1];
                // The first entry is the default font: it has an empty path and always counts as
                // downloaded. The others are looked up under FontManager.fontDir and count as
                // downloaded only if that file exists.
                if (i == 0) {
                    fi.path = "";
                    fi.downloaded = true;
                } else {
                    fi.path = FontManager.fontDir + File.separator + fi.fileName;
                    fi.downloaded = new File(fi.path).exists();
                }
                // An item is marked selected when its path equals settings.fontDir, so an empty
                // fontDir selects the first entry.
                fi.selected = fi.path.equals(settings.fontDir);
                items.add(fi);
            }
            FontDialog fd = new FontDialog(getContext());
            // The dialog's listener forwards to onFontPickerRequested. The items go into a
            // FontAdapter built around the dialog, and that adapter is attached to the dialog's
            // list before the dialog is shown.
            fd.listener = () -> callback2.onFontPickerRequested();
            fd.adapter = new FontAdapter(fd);
            fd.adapter.setItems(items);
            fd.list.setAdapter(fd.adapter);
            fd.show();
        });
        //行距
        spacingOption0 = view.findViewById(R.id.paperSpacing1);
        spacingOption0.setOnClickListener(v4 -> {
            // The four spacing options map positions 0 to 3 to line spacings 0.6, 1, 2 and 3. Each
            // option saves its position through AdTimer, moves the highlight and then reports the
            // change.
            settings.setLineSpacing(0.6f);
            AdTimer.setSpacePaper(0);
            selectSpacingOption(0);
            callback2.onStyleChanged();
        });
        spacingOption1 = view.findViewById(R.id.paperSpacing2);
        //行距使用默认
        spacingOption1.setOnClickListener(v -> {
            settings.setLineSpacing(1f);
            AdTimer.setSpacePaper(1);
            selectSpacingOption(1);
            callback2.onStyleChanged();
        });
        spacingOption2 = view.findViewById(R.id.paperSpacing3);
        spacingOption2.setOnClickListener(v -> {
            settings.setLineSpacing(2f);
            AdTimer.setSpacePaper(2);
            selectSpacingOption(2);
            callback2.onStyleChanged();
        });
        spacingOption3 = view.findViewById(R.id.paperSpacing4);
        spacingOption3.setOnClickListener(v -> {
            settings.setLineSpacing(3f);
            AdTimer.setSpacePaper(3);
            selectSpacingOption(3);
            callback2.onStyleChanged();
        });
        // The initial highlight comes from the "SPACE_PAPER" preference, which defaults to
        // position 1, the 1f spacing.
        int spaceOption = AppPrefs.getInstance().prefs.getInt("SPACE_PAPER", 1);
        selectSpacingOption(spaceOption);
        turnOption0 = view.findViewById(R.id.paperTurn3);
        // Button positions and turn modes differ: position 0 sets mode 0, position 1 sets mode 2,
        // position 2 sets mode 1 and position 3 sets mode 3. getSetIndex applies the reverse
        // mapping when the panel opens.
        turnOption0.setOnClickListener(v -> {
            selectTurnOption(0);
            settings.setTurnMode(0);
            callback2.onTurnModeChanged();
        });
        turnOption1 = view.findViewById(R.id.paperTurn4);
        turnOption1.setOnClickListener(v -> {
            selectTurnOption(1);
            settings.setTurnMode(2);
            callback2.onTurnModeChanged();
        });
        turnOption2 = view.findViewById(R.id.paperTurn1);
        turnOption2.setOnClickListener(view2 -> {
            selectTurnOption(2);
            settings.setTurnMode(1);
            callback2.onTurnModeChanged();
        });
        turnOption3 = (TextView) view.findViewById(R.id.paperTurn2);
        turnOption3.setOnClickListener(v -> {
            selectTurnOption(3);
            settings.setTurnMode(3);
            callback2.onTurnModeChanged();
        });
        // Highlights the button for the stored turn mode, so mode 1, for example, highlights
        // position 2.
        selectTurnOption(getSetIndex());
        turnAutoButton = view.findViewById(R.id.paperTurnAuto);
        turnAutoButton.setOnClickListener(v -> callback2.onAutoTurnClick());

        volumeTurnSwitch = view.findViewById(R.id.paperTurnVolme);
        volumeTurnSwitch.setSelected(settings.volumeTurn);
        volumeTurnSwitch.setOnClickListener(v -> {
            //音量键翻页
            boolean isOn = settings.volumeTurn;
            volumeTurnSwitch.setSelected(!isOn);
            boolean turnOn = settings.volumeTurn = !isOn;
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("VOLUME_TURN", turnOn);
            prefs.editor.commit();
        });
    }

    public PaperStyle(Context context) {
        super(context);
        initView(context);
    }

    public PaperStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Reapplies the stored custom brightness to the window unless brightness follows the system.
     */
    public void syncBrightness() {
        if (!settings.isFollowSystem()) {
            setScreenBrightness(settings.getBrightness());
        }
    }

    /**
     * Clears all four page-turn buttons and then highlights only the one at index. An index
     * outside 0 to 3 leaves none of them highlighted.
     */
    public final void selectTurnOption(int index) {
        turnOption0.setSelected(false);
        turnOption1.setSelected(false);
        turnOption2.setSelected(false);
        turnOption3.setSelected(false);
        switch (index) {
            case 0:
                turnOption0.setSelected(true);
                break;
            case 1:
                turnOption1.setSelected(true);
                break;
            case 2:
                turnOption2.setSelected(true);
                break;
            case 3:
                turnOption3.setSelected(true);
                break;
        }

    }

    //翻页模式对应的选项位置
    private int getSetIndex() {
        // This is the reverse of the click mapping. A turn mode other than 0 to 3 falls back to
        // position 0.
        int index = 0;
        switch (settings.turnMode) {
            case 0:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
            case 3:
                index = 3;
                break;
        }
        return index;
    }


    public void setScreenBrightness(int brightness) {
        // Values below 1 are raised to 1. The 0 to 255 value is then scaled to the window's 0 to 1
        // range, so 128 gives about 0.50 and 0 gives 1/255.
        if (brightness < 1) {
            brightness = 1;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = 1.0f * brightness / 255;
        activity.getWindow().setAttributes(params);
    }

    public void resetScreenBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window's own brightness, so the system brightness
        // applies again.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Uses the same clear-then-highlight scheme as selectTurnOption, here for the four spacing
     * options; an index outside 0 to 3 leaves none highlighted.
     */
    public final void selectSpacingOption(int index) {
        spacingOption0.setSelected(false);
        spacingOption1.setSelected(false);
        spacingOption2.setSelected(false);
        spacingOption3.setSelected(false);
        switch (index) {
            case 0:
                spacingOption0.setSelected(true);
                break;
            case 1:
                spacingOption1.setSelected(true);
                break;
            case 2:
                spacingOption2.setSelected(true);
                break;
            case 3:
                spacingOption3.setSelected(true);
                break;
        }
    }

    /**
     * The activity provides the window that brightness changes are applied to, and the target
     * passed to BaseApplication when eye protection is toggled.
     */
    public void setPaperStyleCallback(PaperActivity paperActivity, StyleCallback mcallback) {
        this.callback2 = mcallback;
        activity = paperActivity;
    }

    public interface StyleCallback {
        void onAutoTurnClick();

        void onStyleChanged();

        void onTurnModeChanged();

        void onFontPickerRequested();
    }

}
