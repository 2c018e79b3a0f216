package com.briberel.android.comm.ad;

import android.app.Activity;

import com.briberel.android.comm.utils.IAdFinishCallback;

public interface IAdListener {
  /**
   * Shows a rewarded video; callback runs when it closes or fails to load.
   */
  void showRewardVideo(Activity activity, IAdFinishCallback callback);
}
