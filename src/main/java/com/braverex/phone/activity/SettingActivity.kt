/*
 * Builds the settings screen: a title, a back button, the app version label, two entries that open
 * the text viewer, a check-for-updates action, an entry to the feedback screen and a footer
 * carrying a chat group number. The update check follows the same pattern as feedback. It shows a
 * progress dialog, waits one second on the IO dispatcher inside the activity's MainScope, then
 * shows a toast on the main thread. onDestroy cancels the scope, so that wait stops with the
 * activity.
 */
package com.braverex.phone.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braverex.phone.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置界面
 */
class SettingActivity : FragmentActivity(), CoroutineScope by MainScope() {
    companion object {
        //反馈QQ群
        private const val QQ_CHAT = "123456789"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    private fun initData() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "设置"

        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            onBackPressed()
        }

//        设置版本号
        val version = AppUtils.getAppVersionName()
        // The version name gets a v prefix, so a version name of 1.2.0 shows as v1.2.0.
        findViewById<TextView>(R.id.size1).text = "v$version"

        findViewById<TextView>(R.id.tv2).setOnClickListener {
            // Flag 1 makes ShowTxtActivity show the service-terms title and page, while flag 0 on
            // tv3 selects the privacy policy.
            ShowTxtActivity.jumpShowTxtActivity(this, 1)
        }

        findViewById<TextView>(R.id.tv3).setOnClickListener {
            ShowTxtActivity.jumpShowTxtActivity(this, 0)
        }

        //检查更新
        findViewById<TextView>(R.id.tv5).setOnClickListener {
            val progressDialog = ProgressDialog.show(this, "提示", "版本更新中...")

            launch(Dispatchers.IO) {
                delay(1000)

                withContext(Dispatchers.Main) {
                    if (isFinishing) {
                        return@withContext
                    }
                    progressDialog.dismiss()
                    ToastUtils.showShort("当前已是最新版本")
                }
            }
        }

        findViewById<TextView>(R.id.feedbackTv).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        val footer = "<font color=#7D8898>产品使用过程中遇到问题，请加入QQ群</font><font color=#357FFF>%s</font><font color=#7D8898>进行反馈，我们将竭诚为你服务</font>"
        // The number fills the single %s slot, so it renders in the blue colour between the two
        // grey text runs. fromHtml turns the font tags into styled spans.
        val content = Html.fromHtml(String.format(footer, QQ_CHAT))
        findViewById<TextView>(R.id.footerTv).text = content

        findViewById<TextView>(R.id.footerTv).setOnClickListener {
            // Tapping anywhere on the footer copies only the group number, not the surrounding
            // text.
            ClipboardUtils.copyText(QQ_CHAT)
            ToastUtils.showShort("已复制到剪切板")
        }
    }
}
