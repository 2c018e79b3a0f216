/*
 * Application object that sets up shared app state at startup and serves it to the rest of the app
 * through the static instance. onCreate parses the app config, initializes the id helper and local
 * preferences, and starts analytics and the ad manager only when this is not a first launch. It
 * then starts a background handler thread that shows toasts, and creates a main-looper handler.
 * The ad switch result is one object shared by every caller, which setAdStatusResult updates in
 * place. getInstance returns null until onCreate has run.
 */
package com.briberel.android.comm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.braverex.phone.AppLifecycle;
import com.briberel.android.comm.ad.AppAdManager;
import com.briberel.android.comm.ad.AppIdHelper;
import com.briberel.android.comm.ad.IAdListener;
import com.briberel.android.comm.pojo.AdSwitchResult;
import com.briberel.android.comm.pojo.AppInfo;
import com.briberel.android.comm.utils.AppConfigUtils;
import com.briberel.android.comm.utils.LocalShared;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;

public class App extends MultiDexApplication {
  private static App mApp;

  private AppInfo mAppInfo;
  /**
   * Begins as an empty result so getAdStatusResult never returns null, even before any result has
   * been stored.
   */
  private AdSwitchResult mAdStatusResult = new AdSwitchResult();

  //UI线程
  private Handler mUiHandler;
  //异步线程
  private Handler mHandler;
  /**
   * Started in onCreate, and its looper backs mHandler, so every toast is shown from this thread
   * rather than the UI thread.
   */
  private HandlerThread mHandlerThread = new HandlerThread("BaseApplication");

  private LocalShared mLocalShared;

  private ToastAction mToast;

  private IAdListener mAdListener;

  public void onCreate() {
    super.onCreate();
    mApp = this;
    //解析AppInfo
    mAppInfo = AppConfigUtils.parseConfig(this);

    // Replaces a missing page list with an empty one, so later reads of adPage get an empty list
    // instead of null.
    if(mAppInfo.adPage == null){
      mAppInfo.adPage = Collections.emptyList();
    }

    AppIdHelper.getInstance().init(this);

    mLocalShared = new LocalShared(this);
    // resetLaunch runs before isFirstLaunch is read. On a first launch, analytics and the ad
    // manager are skipped for this whole process run.
    mLocalShared.resetLaunch(this);

    if (!mLocalShared.isFirstLaunch()) {
      initUmeng();
      AppAdManager.init(this);
    }

    // mHandler and mToast exist only after these lines, so showToast must not be called before
    // onCreate reaches this point.
    mHandlerThread.start();
    mHandler = new Handler(mHandlerThread.getLooper());
    mToast = new ToastAction(this, mHandler);
    mUiHandler = new Handler(Looper.getMainLooper());

    registerActivityLifecycleCallbacks(new AppLifecycle());
  }

  public static App getInstance() {
    return mApp;
  }

  public LocalShared getLocalShared() {
    return mLocalShared;
  }

  public AdSwitchResult getAdStatusResult() {
      return mAdStatusResult;
  }

  /**
   * Copies each field into the existing object instead of replacing it, so references handed out
   * earlier see the new values. result must be non-null.
   */
  public void setAdStatusResult(AdSwitchResult result) {
    this.mAdStatusResult.banner = result.banner;
    this.mAdStatusResult.haoping = result.haoping;
    this.mAdStatusResult.jili = result.jili;
    this.mAdStatusResult.qidongye = result.qidongye;
    this.mAdStatusResult.dialogStyle = result.dialogStyle;
    this.mAdStatusResult.adsPlatform = result.adsPlatform;
    this.mAdStatusResult.fromSpecialCity = result.fromSpecialCity;
  }

  public Handler getAsyncHandler() {
    return mHandler;
  }

  public Handler getUiHandler() {
    return mUiHandler;
  }

  public void setAdListener(IAdListener l) {
    mAdListener = l;
  }

  public IAdListener getAdListener() {
    return mAdListener;
  }

  public AppInfo getAppInfo() {
    return mAppInfo;
  }

  public void showToast(int resId) {
    showToast(getResources().getString(resId), Toast.LENGTH_SHORT);
  }

  public void showToast(CharSequence msg) {
    showToast(msg, Toast.LENGTH_SHORT);
  }

  public void showToastLong(CharSequence msg) {
    showToast(msg, Toast.LENGTH_LONG);
  }

  /**
   * ToastAction is one shared runnable. Removing its pending post before updating the text means
   * rapid calls collapse: if "A" and then "B" arrive before the handler runs, only "B" is shown.
   */
  public void showToast(CharSequence msg, int showSec) {
    mHandler.removeCallbacks(mToast);
    mToast.updateText(msg, showSec);
    mHandler.post(mToast);
  }

  public void initUmeng() {
    UMConfigure.init(this, AppIdHelper.getInstance().getUmId(), AppIdHelper.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    UMConfigure.setLogEnabled(false);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

  /**
   * updateText writes the fields on the caller's thread, and run reads them later on the handler
   * thread.
   */
  private static class ToastAction implements Runnable {
    private CharSequence mContentMsg;
    private int mDuration = Toast.LENGTH_SHORT;
    private Toast mToast;
    private Context context;
    private Handler handler;

    ToastAction(Context c, Handler h) {
      context = c;
      handler = h;
    }

    public void updateText(CharSequence text, int duration) {

      mContentMsg = text;
      mDuration = duration;
    }

    @Override
    public void run() {
      // A null message shows nothing.
      if (mContentMsg != null) {
        mToast = Toast.makeText(context, mContentMsg, mDuration);
        mToast.show();
      }
    }
  }
}
