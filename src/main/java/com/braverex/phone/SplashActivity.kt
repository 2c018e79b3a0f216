/*
 * Launch screen that decides where the app goes first. onCreate asks FeedBackViewModel for remote
 * ad switches; when its LiveData emits, the switches are stored in LocalShared and load runs. A
 * first launch shows the privacy dialog, whose click leads through the storage-permission check to
 * jmpAct; later launches skip both steps. Each exit path ends in loadSplashAd, which shows an ad
 * in the splash container, or in check, which opens MainActivity and finishes this activity.
 */
package com.braverex.phone

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syviria.babyphone.MainActivity
import com.braverex.phone.fragment.PrivacypolicyDialogFragment
import com.braverex.phone.utils.LocalShared
import com.braverex.phone.utils.TTAdManagerHolder
import com.braverex.phone.viewmodel.FeedBackViewModel
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.software.network.pojo.QryAdSwitchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import permissions.dispatcher.PermissionRequest
import timber.log.Timber
import androidx.fragment.app.FragmentActivity

@SuppressLint("Registered")
class SplashActivity: FragmentActivity(), CoroutineScope by MainScope() {
    private lateinit var mTTAdNative: TTAdNative
    private lateinit var mSplashContainer: FrameLayout

    /**
     * Reached after the permission step whatever its outcome. It branches on the stored splash
     * switch in the same way as the non-first-launch path in load.
     */
    fun jmpAct(){

        if (LocalShared.splashAdSwitch)loadSplashAd()
        else{
            val mainIntent = Intent()
            mainIntent.setClass(this@SplashActivity, MainActivity::class.java)
            startActivity(mainIntent)
            this@SplashActivity.finish()
        }
    }

    companion object{
        private const val AD_TIME_OUT = 3000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The brought-to-front flag means the launch reused an existing task instead of starting a
        // new one. This screen closes at once and skips the rest of onCreate.
        val isEmptyTask = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        if (isEmptyTask) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        // mTTAdNative and mSplashContainer are lateinit and assigned only here, so loadSplashAd
        // must not run before this point.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this)
        mSplashContainer = findViewById(R.id.splash_container)
        val viewModel = ViewModelProvider(this).get(FeedBackViewModel::class.java)
        viewModel.qryAdSwitchLiveData.observe(this, object : Observer<QryAdSwitchResult?>{
            override fun onChanged(result: QryAdSwitchResult?) {
                result?.apply {
                    data?.apply {
                        // Each switch is true only when its field is exactly 1; null or any other
                        // number gives false. If result or data is null, the stored switches keep
                        // their earlier values, and load still runs on every emission.
                        LocalShared.hpSwitch = haoping != null && haoping == 1
                        LocalShared.bannerAdSwitch = banner != null && banner == 1
                        LocalShared.praiseAdSwitch = jili != null && jili == 1
                        LocalShared.splashAdSwitch = qidongye != null && qidongye == 1
                    }
                }
                load()
            }

        })
        // Starts the query with this app's package name and version code. The answer arrives
        // through the observer above.
        viewModel.qryAdSwitch(AppUtils.getAppPackageName(), AppUtils.getAppVersionCode())

    }

    private fun load(){
        if (LocalShared.firstLogin) {
            LocalShared.freeNum = 3
            PrivacypolicyDialogFragment().apply {
                supportFragmentManager.beginTransaction()
                    .add(this, PrivacypolicyDialogFragment::class.simpleName)
                    .commitAllowingStateLoss()
                setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // firstLogin is cleared only when the dialog is clicked, so the dialog
                        // appears again on the next launch if the app closes before that tap.
                        LocalShared.firstLogin = false
                        requestPermissions()
                    }

                })
            }
        } else {
            if (LocalShared.splashAdSwitch) loadSplashAd()
            else{
                check()
            }
        }
    }
    /**
     * Finishing after startActivity removes the splash from the back stack, so Back from
     * MainActivity does not return here.
     */
    fun check() {
        val mainIntent = Intent()
        mainIntent.setClass(this@SplashActivity, MainActivity::class.java)
        startActivity(mainIntent)
        this@SplashActivity.finish()
    }

    private fun requestPermissions() {
        jmpActWithPermissionCheck()
    }

    /**
     * Denial and never-ask-again both continue to jmpAct, so startup proceeds without the storage
     * permissions.
     */
    fun onPermissionsDenied() {
        jmpAct()
    }

    fun showRationaleForPermissions(request: PermissionRequest) {
        // Proceeding at once, with no explanation UI, means a rationale case simply asks for the
        // permissions again.
        request.proceed()
    }

    fun onPermissionsNeverAskAgain() {
        //拒绝不再询问
        jmpAct()
    }

    /**
     * Forwards the result to the two-argument extension, which matches REQUEST_JMPACT and routes
     * to jmpAct or to the denial handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplashAd() {
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()

        // AD_TIME_OUT (3000) is passed as the load timeout. onError and onTimeout both fall back
        // to check, so a failed or slow ad load moves on to MainActivity.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                Timber.d("onError msg: $message code: $code")
                check()
            }

            @MainThread
            override fun onTimeout() {
                Timber.d("onTimeout")
                check()
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Timber.d("onSplashAdLoad")
                if (ad == null) {
                    return
                }
                //获取SplashView
                val splashView = ad.splashView
                // The ad view is attached only while the activity is not finishing. With no view,
                // or a finishing activity, check moves on instead.
                if (splashView != null && !isFinishing) {
                    mSplashContainer.removeAllViews()
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(splashView)
                } else {
                    check()
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        Timber.d("onAdClicked")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        Timber.d("onAdShow")
                    }

                    // Skip and time-over both end the splash through check; clicks and impressions
                    // are only logged.
                    override fun onAdSkip() {
                        Timber.d("onAdSkip")
                        check()
                    }

                    override fun onAdTimeOver() {
                        Timber.d("onAdTimeOver")
                        check()
                    }
                })
                // download-type ad
                if (ad.interactionType == 4) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // hasShow limits the onDownloadActive log to the first progress callback.
                        var hasShow = false
                        override fun onIdle() {

                        }

                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            if (!hasShow) {
                                Timber.d("onDownloadActive")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            Timber.d("onDownloadPaused")
                        }

                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            Timber.d("onDownloadFailed")
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                            Timber.d("onDownloadFinished")
                        }

                        override fun onInstalled(fileName: String?, appName: String?) {
                            Timber.d("onInstalled")
                        }
                    })
                }
            }
        }, AD_TIME_OUT)
    }
}
