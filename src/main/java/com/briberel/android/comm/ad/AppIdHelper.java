package com.briberel.android.comm.ad;

import android.content.Context;

import com.briberel.android.comm.App;
import com.briberel.android.comm.pojo.AppInfo;

/**
 * The Umeng key and the channel from the app's config.
 */
public class AppIdHelper {
  private static final AppIdHelper INSTANCE = new AppIdHelper();

  private String mUmId;
  private String mChannel;

  public static AppIdHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Takes the key and the channel from the config that the App has already parsed.
   */
  public void init(Context context) {
    AppInfo info = ((App) context).getAppInfo();
    mUmId = info.umId;
    mChannel = info.channel;
  }

  public String getUmId() {
    return mUmId;
  }

  public String getChannel() {
    return mChannel;
  }
}
