/*
 * Turns rewarded-video callbacks into IntHolder events on the default EventBus: value 0 when a
 * reward is granted, 1 when the ad fails, errors or closes without a reward, and 2 after a close
 * without reward. AdManager's shared rewardGranted flag ties the callbacks together: onAdLoaded
 * clears it, onAdReward sets it, and the failure and close paths post only while it is false.
 */
package app.ads;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;

import app.model.misc.IntHolder;
import org.greenrobot.eventbus.EventBus;

public class RewardVideoListener implements RewardAdListener {

    /**
     * The manager whose rewardGranted flag is read and written here, and which reloads the ad.
     */
    public final AdManager adManager;
    public final Activity activity;

    public RewardVideoListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(TPAdInfo adInfo) {
        // Each new load starts with no reward, so the result of the previous ad doesn't carry
        // over.
        adManager.rewardGranted = false;
    }

    @Override
    public void onAdFailed(TPAdError tpError) {
        new StringBuilder("loadVideoReward onAdFailed: isRewarded ").append(adManager.rewardGranted).toString();
        if (!adManager.rewardGranted) {
            IntHolder event = new IntHolder();
            event.value = 1;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onAdImpression(TPAdInfo adInfo) {
        new StringBuilder("loadVideoReward onAdImpression: 广告").append(adInfo.adSourceName).append("展示")
                .toString();
    }

    @Override
    public void onAdClicked(TPAdInfo adInfo) {
        // Clicks restart the shared interstitial interval through AdManager.
        AdManager.getInstance().recordAdTime();
    }

    @Override
    public void onAdVideoError(TPAdInfo adInfo, TPAdError tpError) {
        new StringBuilder("loadVideoReward onAdVideoError: 广告").append(adInfo.adSourceName)
                .append("被关闭 isRewarded ").append(adManager.rewardGranted).toString();
        if (!adManager.rewardGranted) {
            IntHolder event = new IntHolder();
            event.value = 1;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onAdReward(TPAdInfo adInfo) {
        new StringBuilder("loadVideoReward onAdReward: 广告").append(adInfo.adSourceName).toString();
        // Set before posting, so when the reward arrives ahead of onAdClosed the close posts
        // nothing.
        adManager.rewardGranted = true;
        IntHolder event = new IntHolder();
        event.value = 0;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAdClosed(TPAdInfo adInfo) {
        if (!adManager.rewardGranted) {
            IntHolder event = new IntHolder();
            event.value = 1;
            EventBus.getDefault().post(event);

            IntHolder showRateEvent = new IntHolder();
            showRateEvent.value = 2;
            EventBus.getDefault().post(showRateEvent);

            // Only an unrewarded close reloads here; after a reward this listener starts no new
            // load.
            adManager.loadRewardVideo(activity);
        }
        new StringBuilder("loadVideoReward onAdClosed: 广告").append(adInfo.adSourceName)
                .append("被关闭 isRewarded ").append(adManager.rewardGranted).toString();
    }

    @Override
    public void onAdPlayAgainReward(TPAdInfo adInfo) {
        new StringBuilder("loadVideoReward onAdPlayAgainReward: 广告").append(adInfo.adSourceName)
                .append("被关闭 isRewarded ").append(adManager.rewardGranted).toString();
    }
}
