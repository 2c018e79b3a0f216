package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches.
 */
public class LocalShared {
  private static final String KEY_LAUNCH_COUNT = "launch_count";

  private final SharedPreferences mShared;

  public LocalShared(Context context) {
    mShared = context.getSharedPreferences("comm_local_shared", Context.MODE_PRIVATE);
  }

  /**
   * Records this launch.
   */
  public void resetLaunch(Context context) {
    mShared.edit().putInt(KEY_LAUNCH_COUNT, mShared.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
  }

  /**
   * True only on the install's first launch.
   */
  public boolean isFirstLaunch() {
    return mShared.getInt(KEY_LAUNCH_COUNT, 0) <= 1;
  }
}
