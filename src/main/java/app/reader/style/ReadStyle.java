/*
 * Holds the reader's display settings as a lazily created singleton and works out the current page
 * background and text color. The constructor builds nine palette maps from color resources, copies
 * preferences from AppPrefs into public fields, and then calls reloadPage. reloadPage chooses a
 * background from the per-skin "SELFBACKGROUND" mode: 2 decodes an image file, 3 decodes an asset,
 * 1 uses a stored solid color, and anything else uses the built-in skin from buildSkin. Each path
 * finishes in applySkinColors, which sets scroll-bar visibility and font color. The setters write
 * through the AppPrefs editor so the next construction or reload reads the same keys back.
 */
package app.reader.style;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.elnonor.voicebook.BaseApplication;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.store.AppPrefs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadStyle {

	public int navigationColor;

	public boolean showNavigation;

	/**
	 * Nine maps indexed by skinIndex. COLOR_TEXT holds a paper_font color, COLOR_FONT holds the
	 * matching paper_back color that reloadPage uses as backgroundColor, and a nonzero SB_HEIGHT
	 * makes the scroll bar shown by default.
	 */
	public List<Map<String, Integer>> paperPalettes;

	/**
	 * Set by getInstance on its first call.
	 */
	public static ReadStyle instance;

	public boolean touchTurn;

	public boolean volumeTurn;

	public float lineSpacing;

	public boolean nextProtected;

	public boolean separateLine;

	public boolean boldFont;

	public boolean showTitle;

	public boolean showBattery;

	public int wordSize;

	public Bitmap background;

	/**
	 * Selects a paperPalettes entry and is the suffix of the per-skin preference keys; values
	 * outside 0..8 make the list and string-array lookups throw.
	 */
	public int skinIndex = 0;

	/**
	 * Clamped in the constructor: a stored 2500 exceeds autoSizeLimit and becomes minAutoSize
	 * (200), while 1500 or 100 are kept as they are.
	 */
	public int autoSize;

	public int minAutoSize = 200;

	public int autoSizeLimit = 2000;
	public float fontSpacing;

	public int paddingLeft;

	public int paddingTop;

	public int paddingRight;

	public int paddingBottom;

	public int tipPaddingLeft;

	public int tipPaddingTop;

	public int tipPaddingRight;

	public int tipPaddingBottom;

	public int fontColor;

	public int backgroundColor;

	public boolean useSolidBackground;

	/**
	 * The initializer is overwritten by the constructor, whose preference default is 20000.
	 */
	public int scrollSpeed = 0;

	public boolean autoTurn;
	public int indent;

	public boolean showStatusBar;

	public float imageSpacing;

	public boolean supportCopy;


	public ReadStyle() {


		try {
			if (paperPalettes == null) {
				paperPalettes = new ArrayList<Map<String, Integer>>();

				Map<String, Integer> map;

				map = new HashMap<String, Integer>();
				// List position is the skin index, so these nine blocks must stay in
				// paper_font_N/paper_back_N order; only the first three have SB_HEIGHT 1.
				map.put("COLOR_TEXT", getColor(R.color.paper_font_1));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_1));
				map.put("SB_HEIGHT", 1);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_2));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_2));
				map.put("SB_HEIGHT", 1);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_3));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_3));
				map.put("SB_HEIGHT", 1);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_4));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_4));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_5));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_5));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_6));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_6));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_7));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_7));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_8));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_8));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

				map = new HashMap<String, Integer>();
				map.put("COLOR_TEXT", getColor(R.color.paper_font_9));
				map.put("COLOR_PAPER", 1);
				map.put("COLOR_FONT", getColor(R.color.paper_back_9));
				map.put("SB_HEIGHT", 0);

				paperPalettes.add(map);

			}
		} catch (Exception e) {
		}


		// Each field below is copied from its preference key once here; later preference writes
		// reach the fields only through the setters or a reload.
		autoTurn = AppPrefs.getInstance().prefs.getBoolean("AUTO_GRAPHA", false);

		scrollSpeed = AppPrefs.getInstance().prefs.getInt("SCROLLSPEED", 20000);
		showStatusBar = AppPrefs.getInstance().prefs.getBoolean("SB_SHOW", true);
		showNavigation = AppPrefs.getInstance().prefs.getBoolean("NAVI_SHOW", false);
		indent = AppPrefs.getInstance().prefs.getInt("INDENT", 2);
		wordSize = AppPrefs.getInstance().prefs.getInt("WORD_SIZE", 20);
		touchTurn = AppPrefs.getInstance().prefs.getBoolean("TOUCH_TURN", true);
		volumeTurn = AppPrefs.getInstance().prefs.getBoolean("VOLUME_TURN", true);
		AppPrefs.getInstance().prefs.getBoolean("CLICK_TURN", false);
		lineSpacing = AppPrefs.getInstance().prefs.getFloat("TEXT_SPACING_LINE", 1f);
		imageSpacing = AppPrefs.getInstance().prefs.getFloat("GRAPHA_SPACING", 1f);
		autoSize = AppPrefs.getInstance().prefs.getInt("AUTO_SIZE", 500);
		// Only the upper bound is enforced; minAutoSize serves as the replacement value, not as a
		// floor.
		autoSize = autoSize > autoSizeLimit ? minAutoSize : autoSize;
		nextProtected = AppPrefs.getInstance().prefs.getBoolean("NEXT_PROTECTD", false);
		fontDir = AppPrefs.getInstance().prefs.getString("FONTDIR", "");
		AppPrefs.getInstance().prefs.getInt("LANGUAGECONVERT", 0);
		boldFont = AppPrefs.getInstance().prefs.getBoolean("BOLD_FONT", false);
		showTitle = AppPrefs.getInstance().prefs.getBoolean("TITLENOTSHOW", true);

		showBattery = AppPrefs.getInstance().prefs.getBoolean("DIANCHISHOW", true);

		separateLine=AppPrefs.getInstance().prefs.getBoolean("SPEARTE_LINE", false);

		AppPrefs.getInstance().prefs.getInt("SCREENOFFTIME", 0);

		paddingLeft=AppPrefs.getInstance().prefs.getInt("LEFTPADD", 16);
		paddingTop=AppPrefs.getInstance().prefs.getInt("TOPPADD", 0);
		paddingRight=AppPrefs.getInstance().prefs.getInt("RIGHTPADD", 16);
		paddingBottom=AppPrefs.getInstance().prefs.getInt("BOTTOMPADD", 0);

		tipPaddingLeft=AppPrefs.getInstance().prefs.getInt("LEFTTIPPADD", 16);
		tipPaddingTop=AppPrefs.getInstance().prefs.getInt("TOPTIPPADD", 20);
		tipPaddingRight=AppPrefs.getInstance().prefs.getInt("RIGHTTIPPADD", 16);
		tipPaddingBottom=AppPrefs.getInstance().prefs.getInt("BOTTOMTIPPADD", 2);

		// Read from the same key that setTurnMode writes.
		turnMode=AppPrefs.getInstance().prefs.getInt("MODESKPI", 0);

		navigationColor=AppPrefs.getInstance().prefs.getInt("COLORNAVIGATION", 0);

		// Stored as an int and widened to float.
		fontSpacing=AppPrefs.getInstance().prefs.getInt("SPACINGFONT", 0);

		supportCopy=AppPrefs.getInstance().prefs.getBoolean("SUPPORTCOPY", true);

		AppPrefs.getInstance().prefs.getInt("TYPESOUND", 2);

		// Must come after paperPalettes is filled, because reloadPage and applySkinColors index
		// into it.
		reloadPage();

	}

	public boolean isFollowSystem(){
		return AppPrefs.getInstance().prefs.getBoolean("FOLLOWSYS", true);
	}

	public boolean isSupportLh(){return AppPrefs.getInstance().prefs.getBoolean("SUPPORTLH", true);}

	/**
	 * Background mode for a skin; reloadPage treats 2 and 3 as images, 1 as a solid color, and 0
	 * (the default) or any other value as the built-in skin.
	 */
	public int getSelfBackground(int index) {

		return AppPrefs.getInstance().getInt("SELFBACKGROUND" + index, 0);
	}

	public void setTurnMode(int index) {
		this.turnMode = index;
		AppPrefs appPrefs = AppPrefs.getInstance();
		appPrefs.editor.putInt("MODESKPI", index);
		appPrefs.editor.commit();
	}
	
	/**
	 * Returns null when no path is stored, which makes reloadPage skip the image modes.
	 */
	public String getImagePath(int index) {
		return AppPrefs.getInstance().getString("PATHOFIMAGE" + index,null);
	}



	public String fontDir;

	public int turnMode;


	/**
	 * Resolves through BaseApplication.instance, so the application object must exist before the
	 * singleton is built.
	 */
	public final int getColor(int colorId) {
		return BaseApplication.instance.getResources().getColor(colorId);
	}

	public void reloadPage() {

		// Uses the same key that setSkinIndex writes.
		skinIndex = AppPrefs.getInstance().prefs.getInt("INDEXOFIMAGE", 0);
		int selfBackground = getSelfBackground(skinIndex);

		// Image modes count only when a path is also stored; otherwise control goes on to the
		// solid-color check.
		if ((selfBackground == 2 || selfBackground == 3)
				&& getImagePath(skinIndex) != null) {
			useSolidBackground = false;
			String imagePath = getImagePath(skinIndex);
    		DisplayMetrics displayMetrics = BaseApplication.instance.getResources().getDisplayMetrics();
    		 int screenWidth = displayMetrics.widthPixels;
    		 int screenHeight = displayMetrics.heightPixels;
			if (selfBackground == 2) {

				// The first decode reads only the bounds so the sample size can be computed from
				// the screen size before the real decode.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, options);

				options.inSampleSize = AppUtils.calculateSampleSize(screenWidth, screenHeight, options);
				options.inJustDecodeBounds = false;
				background = BitmapFactory.decodeFile(imagePath, options);

			} else {
				// The asset is opened twice because the bounds-only decode consumes the first
				// stream.
				AssetManager assets = BaseApplication.instance.getAssets();
				Bitmap bitmap = null;
				InputStream is = null;

				try {
					is = assets.open(imagePath);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null, options);
		           options.inSampleSize = AppUtils.calculateSampleSize(screenWidth, screenHeight, options);
		           options.inJustDecodeBounds = false;
			   	    is.close();
			   	    is = assets.open(imagePath);
					Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
					is.close();
					bitmap = decoded;
				} catch (Exception e) {
					e.printStackTrace();
					try {
						if (is != null) {
							is.close();
						}
					} catch (Exception e2) {
					}
				}
				background = bitmap;

			}

			// A decode that returned null does not return here and instead falls through to the
			// built-in skin.
			if (background != null) {
				applySkinColors();
				return;
			}
		} else if (getSelfBackground(skinIndex) == 1) {
			// Mode 1 uses the stored "BG_COLOR_MAX" color for this skin, falling back to the
			// paper_back_1 color.
			useSolidBackground = true;
			backgroundColor = AppPrefs.getInstance().getInt("BG_COLOR_MAX" + skinIndex, getColor(R.color.paper_back_1));
			applySkinColors();
			return;
		}

		SkinItem skinInfo = buildSkin(skinIndex, BaseApplication.instance);
		// Only indexes above 3 decode a resource; for 0..3 skinInfo.background is a color resource
		// id, and the background field keeps whatever bitmap it held before.
		if (skinInfo.isImage) {
    		DisplayMetrics displayMetrics = BaseApplication.instance.getResources().getDisplayMetrics();
    		int screenWidth = displayMetrics.widthPixels;
    		int screenHeight = displayMetrics.heightPixels;
			int resId = skinInfo.background;
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeResource(BaseApplication.instance.getResources(), resId, options);
	        //当图片大于窗口时按比例缩放
	        options.inSampleSize = AppUtils.calculateSampleSize(screenWidth, screenHeight, options);
	        options.inJustDecodeBounds = false;
	        background =BitmapFactory.decodeResource(BaseApplication.instance.getResources(), resId, options);
		}
		// Set on the built-in path whether or not a bitmap was decoded above.
		useSolidBackground = true;
		backgroundColor =paperPalettes.get(skinIndex).get("COLOR_FONT");
		

		applySkinColors();

	}

	/**
	 * The scroll bar uses the per-skin "SB_HEIGHT" preference, with the palette as the default.
	 * For skin 4 the palette SB_HEIGHT is 0, so the bar stays hidden unless "SB_HEIGHT4" is stored
	 * as true. A stored font color of 0 is treated as unset and falls back to COLOR_TEXT.
	 */
	public final void applySkinColors() {
		int skinIndex = this.skinIndex;
		boolean showBar = paperPalettes.get(skinIndex).get("SB_HEIGHT") != 0;
		showScrollBar = AppPrefs.getInstance().getBoolean("SB_HEIGHT" + skinIndex, showBar);
		fontColor =  FontColorStore.getFontColor(skinIndex)!=0?FontColorStore.getFontColor(skinIndex):paperPalettes.get(skinIndex).get("COLOR_TEXT");
	}

	public boolean showScrollBar;

	/**
	 * The default is the system brightness, or 0 if that setting is missing, and a stored
	 * LIGHTLEVEL takes precedence over it.
	 */
	public int getBrightness() {
		ContentResolver contentResolver =  BaseApplication.instance.getContentResolver();
		int defVal = 0;
		try {
			defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		return AppPrefs.getInstance().prefs.getInt("LIGHTLEVEL", defVal);
	}

	/**
	 * Maps indexes 0..8 to paper_back_1..9; any other index gets paper_back_1.
	 */
	public int getPaperColor(int index, Context context) {

		int i;
		switch (index) {
		case 0:
			i = R.color.paper_back_1;
			break;

		case 1:
			i = R.color.paper_back_2;
			break;
		case 2:
			i = R.color.paper_back_3;
			break;
		case 3:
			i = R.color.paper_back_4;
			break;
		case 4:
			i = R.color.paper_back_5;
			break;
		case 5:
			i = R.color.paper_back_6;
			break;
		case 6:
			i = R.color.paper_back_7;
			break;
		case 7:
			i = R.color.paper_back_8;
			break;
		case 8:
			i = R.color.paper_back_9;
			break;

		default:
			i = R.color.paper_back_1;
			break;
		}

		return context.getResources().getColor(i);
	}

	/**
	 * Indexes 0..3 use the same color resource for the background, image and thumbnail. Indexes
	 * 4..8 use mipmap backgrounds and thumbnails with paper_back_img colors and are marked
	 * isImage.
	 */
	public SkinItem buildSkin(int index, Context context) {
		SkinItem skinInfo = new SkinItem();
		int iBackId = context.getResources().getColor(R.color.paper_back_1);
		int iBackImgId = context.getResources().getColor(R.color.paper_back_1);
		int iThumbResId = context.getResources().getColor(R.color.paper_back_1);

		switch (index) {
		case 0:
			iBackId = R.color.paper_back_1;
			iBackImgId = R.color.paper_back_1;
			iThumbResId = R.color.paper_back_1;
			break;

		case 1:
			iBackId = R.color.paper_back_2;
			iBackImgId = R.color.paper_back_2;
			iThumbResId = R.color.paper_back_2;
			break;
		case 2:
			iBackId = R.color.paper_back_3;
			iBackImgId = R.color.paper_back_3;
			iThumbResId = R.color.paper_back_3;
			break;
		case 3:
			iBackId = R.color.paper_back_4;
			iBackImgId = R.color.paper_back_4;
			iThumbResId = R.color.paper_back_4;
			break;
		case 4:
			iBackId = R.mipmap.read_skin_1;
			iBackImgId = R.color.paper_back_img1;
			iThumbResId = R.mipmap.read_skin_1;
			break;
		case 5:
			iBackId = R.mipmap.read_skin_2;
			iBackImgId = R.color.paper_back_img2;
			iThumbResId = R.mipmap.icon_readbg_thumb1;
			break;
		case 6:
			iBackId = R.mipmap.read_skin_3;
			iBackImgId = R.color.paper_back_img3;
			iThumbResId = R.mipmap.icon_readbg_thumb2;
			break;
		case 7:
			iBackId = R.mipmap.read_skin_4;
			iBackImgId = R.color.paper_back_img4;
			iThumbResId = R.mipmap.icon_readbg_thumb3;
			break;
		case 8:
			iBackId = R.mipmap.read_skin_5;
			iBackImgId = R.color.paper_back_img5;
			iThumbResId = R.mipmap.icon_readbg_thumb4;
			break;

		default:
			break;
		}

		skinInfo.background = iBackId;
		skinInfo.backgroundImage = iBackImgId;
		skinInfo.thumb = iThumbResId;

		getPaperColor(index, context);
		getPaperColor(index, context);
		int fontColor;
		// Dark text for every index below 7 except 3; white for 3, 7 and 8. For example, index 5
		// gets color333333.
		if (index < 7 && index != 3) {
			
			fontColor = context.getResources().getColor(R.color.color333333);
		} else {
			fontColor = context.getResources().getColor(R.color.white);
		}
		skinInfo.fontColor = fontColor;
		skinInfo.index = index;
		skinInfo.isImage = index > 3;

		// Indexes into the resource string arrays, so an index beyond their length throws.
		skinInfo.name = BaseApplication.instance.getResources().getStringArray(R.array.paper_skin_name)[index];
		skinInfo.content = BaseApplication.instance.getResources().getStringArray(R.array.paper_skin_content)[index];
		return skinInfo;
	}

	/**
	 * Updates the field and the stored preference together, so a new instance reads the same value
	 * back.
	 */
	public void setLineSpacing(float spacing) {
		this.lineSpacing = spacing;
		AppPrefs.getInstance().putFloat("TEXT_SPACING_LINE", spacing);
	}
  
	/**
	 * Writes the key read by isFollowSystem; commit writes it synchronously.
	 */
	public void setFollowSystem(boolean isFollow) {
	
		AppPrefs appPrefs = AppPrefs.getInstance();
		appPrefs.editor.putBoolean("FOLLOWSYS", isFollow);
		appPrefs.editor.commit();

	}

	/**
	 * Writes the key that getBrightness prefers over the system value.
	 */
	public void setBrightness(int brightness) {
		AppPrefs appPrefs = AppPrefs.getInstance();
		appPrefs.editor.putInt("LIGHTLEVEL", brightness);
		appPrefs.editor.commit();
	}

	/**
	 * Refreshes only the scroll-bar flag and font color; background and backgroundColor keep the
	 * previous skin's values until reloadPage runs.
	 */
	public void setSkinIndex(int skinIndex) {
		this.skinIndex = skinIndex;
		AppPrefs appPrefs = AppPrefs.getInstance();
		appPrefs.editor.putInt("INDEXOFIMAGE", skinIndex );
		appPrefs.editor.commit();
		applySkinColors();
	}

	/**
	 * The null check is repeated inside the class lock, so two first callers that both see null do
	 * not both construct an instance.
	 */
	public static ReadStyle getInstance() {
		if (instance == null) {
			synchronized (ReadStyle.class) {
				if (instance == null) {
					instance = new ReadStyle();
				}
			}
		}

		return instance;
	}


	/**
	 * Overwrites useSolidBackground. backC is a color resource id, and the image branch wraps the
	 * current background bitmap, which may be null.
	 */
	public Drawable getBackgroundDrawable(Context context,boolean useBImage,int backC){
		useSolidBackground=!useBImage;
		if (useSolidBackground)	{
			backgroundColor=context.getResources().getColor(backC);
			return new ColorDrawable(backgroundColor);
		}
		return new BitmapDrawable(context.getResources(), background);
	}


}
