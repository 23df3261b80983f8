/*
 * Holds one process-wide set of TradPlus ad objects and decides when each may appear. Interstitial
 * display runs through loadInterstitial and the two show methods, which share the interstitial
 * field, the loading flag and one last-ad timestamp kept in AdTimer. That timestamp is set when an
 * interstitial is shown or any ad is clicked, and the show paths hold back a new interstitial
 * until AdTimer's interval in minutes has passed. Closing an interstitial drops it and starts
 * loading the next one. Native ads are loaded into caller-supplied containers and laid out by the
 * renderer from createNativeAdRender, and rewarded-video results are passed on by
 * RewardVideoListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnonor.voicebook.BaseApplication;
import com.leestudio.penguin.R;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mobileads.util.SegmentUtils;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;

import app.store.AdTimer;
import app.store.AppPrefs;

public class AdManager {
    /**
     * Created lazily by getInstance; the ad objects and flags below live on this one instance.
     */
    public static AdManager instance;
    /**
     * Placement IDs are read from string resources when the class is initialised, so
     * BaseApplication must be able to resolve strings before AdManager is first used.
     */
    public static final String rewardPlacement = BaseApplication.getStringById(R.string.penguin_ads_reward);
    public static final String singerNativePlacement = BaseApplication.getStringById(R.string.penguin_ads_singer_native);

    public static final String middleNativePlacement = BaseApplication.getStringById(R.string.penguin_ads_middle_native);
    public static final String interstitialPlacement = BaseApplication.getStringById(R.string.penguin_ads_intertial);

    public TPReward reward;
    public TPInterstitial interstitial;
    public TPNative singerNative;
    public TPNative middleNative;
    /**
     * Set true by RewardVideoListener when a reward is granted and reset to false when a new
     * rewarded ad loads; a close or failure while it is false is reported as no reward.
     */
    public boolean rewardGranted;
    /**
     * Read in the interstitial's onAdLoaded, where true makes the ad show as soon as loading
     * finishes; loadInterstitial sets it from its showImmediately argument.
     */
    public boolean showInterstitialAfterLoad;
    /**
     * True from the start of a load until onAdLoaded or onAdFailed; while it is set,
     * loadInterstitial returns at once, so only one interstitial load runs at a time.
     */
    public boolean interstitialLoading;
    public static boolean initFlag = false;
    /** Set while the app is in the background; the next start may show the splash ad. */
    public static boolean showed;
    /** Whether the main screen showed its interstitial since the app came to the foreground. */
    public boolean mainShowed;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores now as the last-ad time, which restarts the interval that canShowInterstitial and
     * both show methods wait out; every ad click handler in this code calls it.
     */
    public void recordAdTime() {
        AdTimer.setCurrentInterDate(System.currentTimeMillis());
    }

    /**
     * 判断插屏广告是否可以展示；尚未创建插屏时顺便开始加载。
     */
    public boolean canShowInterstitial(Activity activity) {
        // Example: an interval setting of 3 gives a 180000 ms limit; an ad shown 100000 ms ago
        // gives false, and one shown 200000 ms ago gives true if the interstitial has loaded.
        long lastAdTime = AdTimer.getCurrentInterDate();
        int intervalCount = AdTimer.getInterInterval();
        long interval = System.currentTimeMillis() - lastAdTime;
        // A negative gap means the clock now reads earlier than the stored time; the stored time
        // is reset to now, but this call still uses the negative gap and so returns false.
        if (interval < 0) {
            AdTimer.setCurrentInterDate(System.currentTimeMillis());
        }
        boolean canShow = false;
        // Starts a background load without showing, so a later check can find a ready ad.
        if (interstitial == null && !interstitialLoading) {
            loadInterstitial(activity, false, "");
        }
        if (interval >= intervalCount * 60 * 1000) {
            if (interstitial != null && interstitial.isReady()) {
                canShow = true;
            }
        }
        return canShow;
    }

    public void loadRewardVideo(Activity activity) {
        // The first call creates the object, sets targeting and attaches the listener; every
        // call then loads an ad.
        if (reward == null) {
            reward = new TPReward(activity, rewardPlacement, false);
            reward.entryAdScenario(rewardPlacement);
            HashMap<String, String> customMap = new HashMap<>();
            // Gender targeting is set only when the object is created. A later change to
            // AdTimer.isBoy() is not applied here.
            customMap.put("user_gender", AdTimer.isBoy() ? "male" : "female");
            SegmentUtils.initPlacementCustomMap(rewardPlacement, customMap);
            reward.setAdListener(new RewardVideoListener(this, activity));
        }
        reward.loadAd();
    }

    public void loadInterstitial(Activity activity, boolean showImmediately, String hintTxt) {
        // A call made during a load is dropped, including any request to show.
        if (interstitialLoading) {
            return;
        }
        // An existing ad object is reused rather than reloaded; it is shown through
        // showMainInterstitial only when the caller asked for it.
        if (interstitial != null) {
            if (showImmediately) {
                showMainInterstitial(activity, hintTxt);
            }
            return;
        }
        showInterstitialAfterLoad = showImmediately;
        interstitialLoading = true;
        interstitial = new TPInterstitial(activity, interstitialPlacement, false);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo adInfo) {
                interstitialLoading = false;
                // Show-after-load goes through showMainInterstitial, so its MAIN_INTER_SHOW
                // setting and interval check apply even when the load began from
                // showOtherInterstitial.
                if (showInterstitialAfterLoad) {
                    showMainInterstitial(activity, "");
                }
            }

            @Override
            public void onAdImpression(TPAdInfo adInfo) {
            }

            @Override
            public void onAdFailed(TPAdError tpError) {
                interstitialLoading = false;
                // Clearing the field lets the next canShowInterstitial or show call start a fresh
                // load.
                interstitial = null;
            }

            @Override
            public void onAdVideoError(TPAdInfo adInfo, TPAdError tpError) {
            }

            @Override
            public void onAdClicked(TPAdInfo adInfo) {
                // A click counts as ad time and restarts the interval before the next
                // interstitial.
                recordAdTime();
            }

            @Override
            public void onAdClosed(TPAdInfo adInfo) {
                // The closed ad is dropped and the next one is loaded with showImmediately false,
                // so it waits ready for the next show call.
                interstitial = null;
                preloadInterstitial(activity);
            }
        });
        interstitial.loadAd();
    }

    /**
     * 在 TPInterstitial 上实现预加载，当插屏广告关闭后，立即加载下一次弹出的广告
     *
     * @param activity Activity 上下文
     */
    public void preloadInterstitial(Activity activity) {
        loadInterstitial(activity, false, "");
    }

    public void showMainInterstitial(Activity activity, String hintTxt) {
        AppPrefs prefs = AppPrefs.getInstance();
        // The main-screen interstitial is on unless the MAIN_INTER_SHOW preference is stored as
        // false.
        if (!prefs.prefs.getBoolean("MAIN_INTER_SHOW", true)) return;
        int intervalCount = AdTimer.getInterInterval();
        long lastAdTime = AdTimer.getCurrentInterDate();
        long interval = System.currentTimeMillis() - lastAdTime;
        // Returns while still inside the interval; the check is skipped when no ad time is stored
        // yet (lastAdTime 0) or the gap is zero or negative, so those cases go on to show.
        if (interval < intervalCount * 60 * 1000 && lastAdTime > 0 && interval > 0) {
            return;
        }
        // The clock reads earlier than the stored time, so the stored time is moved back to now.
        if (interval < 0) {
            AdTimer.setCurrentInterDate(System.currentTimeMillis());
        }
        if (interstitial != null) {
            // The timestamp is stored before showAd, so the interval counts from the show request.
            AdTimer.setCurrentInterDate(System.currentTimeMillis());
            showInterstitialAfterLoad = true;
            interstitial.showAd(activity, interstitialPlacement);
        } else {
            // With no ad object yet, a load starts with showImmediately true so the ad appears
            // once loaded.
            loadInterstitial(activity, true, hintTxt);
        }
    }

    /**
     * 控制其他中插广告的显示
     */
    public void showOtherInterstitial(Activity activity, String hintTxt) {
        AppPrefs prefs = AppPrefs.getInstance();
        // Same steps as showMainInterstitial but switched off by the CLASS_INTER_SHOW preference;
        // both paths share one interstitial object and one timestamp, so a show on either holds
        // back the other.
        if (!prefs.prefs.getBoolean("CLASS_INTER_SHOW", true)) return;
        int intervalCount = AdTimer.getInterInterval();
        long lastAdTime = AdTimer.getCurrentInterDate();
        long interval = System.currentTimeMillis() - lastAdTime;
        if (interval < intervalCount * 60 * 1000 && lastAdTime > 0 && interval > 0) {
            return;
        }
        if (interval < 0) {
            AdTimer.setCurrentInterDate(System.currentTimeMillis());
        }
        if (interstitial != null) {
            AdTimer.setCurrentInterDate(System.currentTimeMillis());
            showInterstitialAfterLoad = true;
            interstitial.showAd(activity, interstitialPlacement);
        } else {
            loadInterstitial(activity, true, hintTxt);
        }
    }

    public void showSingerNative(Activity activity, ViewGroup container, ImageView image) {
        AppPrefs prefs = AppPrefs.getInstance();
        if (!prefs.prefs.getBoolean("SINGER_NATIVE_SHOW", true)) return;
        // Each call makes a new native object and replaces the field.
        singerNative = new TPNative(activity, singerNativePlacement);
        // The callback shows the ad through this local copy, so it stays tied to the object that
        // loaded even if a later call replaces singerNative.
        TPNative nativeAd = singerNative;
        singerNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                super.onAdLoaded(tpAdInfo, tpBaseAd);
                try {
                    container.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the image but keeps its space in the layout; if showAd then
                    // throws, the exception is ignored and the container stays visible.
                    image.setVisibility(View.INVISIBLE);
                    nativeAd.showAd(container, createNativeAdRender(activity), "");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                super.onAdLoadFailed(tpAdError);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                super.onAdClicked(tpAdInfo);
                recordAdTime();
            }
        });
        singerNative.loadAd();
    }

    public void showMiddleNative(Activity activity, ViewGroup container) {
        AppPrefs prefs = AppPrefs.getInstance();
        if (!prefs.prefs.getBoolean("MAJOR_NATIVE_SHOW", true)) return;
        // The middle native loads at most once per AdManager. Later calls return while the field
        // is set; a failed load clears it.
        if (middleNative != null) return;
        middleNative = new TPNative(activity, middleNativePlacement);
        middleNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                super.onAdLoaded(tpAdInfo, tpBaseAd);
                try {
                    container.setVisibility(View.VISIBLE);
                    middleNative.showAd(container, createNativeAdRender(activity), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                super.onAdLoadFailed(tpAdError);
                // Clearing the field after a failure lets a later call try again.
                middleNative = null;
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                super.onAdClicked(tpAdInfo);
                recordAdTime();
            }
        });
        middleNative.loadAd();
    }

    /**
     * Returns a renderer that inflates native_ads_layout and fills it from the loaded ad; both
     * native methods pass a fresh one to showAd.
     */
    public final TPNativeAdRender createNativeAdRender(Activity activity) {
        TPNativeAdRender tpAdRender = new TPNativeAdRender() {
            @Override
            public ViewGroup createAdLayoutView() {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so each call returns a new unattached view tree.
                ViewGroup adLayout = (ViewGroup) inflater.inflate(R.layout.native_ads_layout, null);
                return adLayout;
            }

            @Override
            public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                // renderAdView builds its own layout by calling createAdLayoutView.
                ViewGroup adLayout = createAdLayoutView();
                ImageView mainImage = adLayout.findViewById(R.id.tp_mopub_native_main_image);
                if (mainImage != null) {
                    // A media view takes priority and replaces the placeholder image in the same
                    // parent with the image's layout params; otherwise a drawable, then an image
                    // URL, is put into the ImageView.
                    if (tpNativeAdView.getMediaView() != null) {
                        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
                        ViewParent parent = mainImage.getParent();
                        // A placeholder that has no parent stays in place and the media view is
                        // not added.
                        if (parent != null) {
                            ViewGroup parentView = (ViewGroup) parent;
                            parentView.removeView(mainImage);
                            parentView.addView(tpNativeAdView.getMediaView(), layoutParams);
                        }
                    } else if (tpNativeAdView.getMainImage() != null) {
                        mainImage.setImageDrawable(tpNativeAdView.getMainImage());
                    } else if (tpNativeAdView.getMainImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(mainImage, tpNativeAdView.getMainImageUrl());
                    }
                }

                ImageView icon = adLayout.findViewById(R.id.tp_native_icon_image);
                if (icon != null) {
                    // The icon likewise prefers a ready drawable over loading from a URL.
                    if (tpNativeAdView.getIconImage() != null) {
                        icon.setImageDrawable(tpNativeAdView.getIconImage());
                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(icon, tpNativeAdView.getIconImageUrl());
                    }
                }

                TextView title = adLayout.findViewById(R.id.tp_native_title);
                // Text is set only when the layout has the view and the ad supplies a value;
                // otherwise the layout's own text stays.
                if (title != null && tpNativeAdView.getTitle() != null) {
                    title.setText(tpNativeAdView.getTitle());
                }

                TextView subTitle = adLayout.findViewById(R.id.tp_native_text);
                if (subTitle != null && tpNativeAdView.getSubTitle() != null) {
                    subTitle.setText(tpNativeAdView.getSubTitle());
                }

                Button ctaButton = adLayout.findViewById(R.id.tp_native_cta_btn);
                if (ctaButton != null && tpNativeAdView.getCallToAction() != null) {
                    ctaButton.setText(tpNativeAdView.getCallToAction());
                }

                // The ad-choices container is not filled here, only registered below.
                FrameLayout adChoicesContainer = adLayout.findViewById(R.id.tp_ad_choices_container);

                TextView adSource = adLayout.findViewById(R.id.tp_native_ad_sponsored_label);
                if (adSource != null && tpNativeAdView.getAdSource() != null) {
                    adSource.setText(tpNativeAdView.getAdSource());
                }

                // Registers each view with the renderer; every view gets true except the
                // ad-choices container, which gets false.
                setImageView(mainImage, true);
                setIconView(icon, true);
                setTitleView(title, true);
                setSubTitleView(subTitle, true);
                setCallToActionView(ctaButton, true);
                setAdChoicesContainer(adChoicesContainer, false);
                return adLayout;
            }
        };
        return tpAdRender;
    }
}
