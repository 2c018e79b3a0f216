/*
 * Installs on the App an ad listener that loads a rewarded video for the given activity and plays
 * it once it has loaded. The caller's callback runs when the video closes or when the load errors,
 * so the caller goes on in either case.
 */
package com.briberel.android.comm.ad;

import android.app.Activity;

import com.braverex.phone.utils.TTAdManagerHolder;
import com.briberel.android.comm.App;
import com.briberel.android.comm.utils.IAdFinishCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Sets the app's ad listener, which shows rewarded videos through the ad SDK.
 */
public class AppAdManager {
  private static final String REWARD_CODE_ID = "YOUR_AD_CODE_ID";

  public static void init(App app) {
    app.setAdListener(new IAdListener() {
      @Override
      public void showRewardVideo(final Activity activity, final IAdFinishCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(REWARD_CODE_ID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();
        // A new ad loader is created from the activity for each request, so each showRewardVideo
        // call sends its own load.
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
          @Override
          public void onError(int code, String message) {
            // A failed load still completes the callback, so the caller is not left waiting for a
            // video that never comes.
            callback.onCallback();
          }

          @Override
          public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
              @Override
              public void onAdShow() {
              }

              @Override
              public void onAdClose() {
                callback.onCallback();
              }
            });
            ad.showRewardVideoAd(activity);
          }
        });
      }
    });
  }
}
