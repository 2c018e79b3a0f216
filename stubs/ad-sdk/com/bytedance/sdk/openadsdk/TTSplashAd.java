// Stand-in for the ad SDK's splash ad: a plain "AD" placeholder view that times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {

    private static final int INTERACTION_TYPE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView splashView;
    private final int timeout;

    TTSplashAd(Context context, int timeout) {
        this.timeout = timeout;
        splashView = new TextView(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setBackgroundColor(0xFF3F51B5);
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.WHITE);
        splashView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        splashView.setText("AD");
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Always 2 in this stub; the real SDK reports each ad's own type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Unlike the real SDK, setting the listener itself posts onAdShow and, after timeout ms,
     * onAdTimeOver; clicks and skips never arrive.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onAdShow(splashView, INTERACTION_TYPE));
        handler.postDelayed(listener::onAdTimeOver, timeout);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // Nothing is ever downloaded, so the listener is never called.
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
