// Stand-in for the ad SDK's ad loader: fetches nothing, hands out local placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Ignores the slot and timeout and never calls onError or onTimeout, unlike the real SDK,
     * which requests ads over the network.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        final TTSplashAd ad = new TTSplashAd(context, timeout);
        handler.post(() -> listener.onSplashAdLoad(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
