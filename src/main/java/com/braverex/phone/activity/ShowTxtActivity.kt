/*
 * Shows either the privacy policy or the service terms in a WebView. The choice comes from the
 * integer flag that jumpShowTxtActivity passes in the intent and that initData reads back.
 */
package com.braverex.phone.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braverex.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 *  通过web加载服务协议文本页面
 */
class ShowTxtActivity : FragmentActivity(), CoroutineScope by MainScope() {
    companion object {
        const val FLAG_AGREEMENT_NAME = "user_agreement.txt" //服务协议
        const val FLAG_PRIVACY_NAME = "privacy_policy.txt" // 隐私协议

        fun jumpShowTxtActivity(context: Context, flag: Int) {
            val intent = Intent(context, ShowTxtActivity::class.java)
            // KEY_TYPE is the same key initData reads. SettingActivity passes 1 for the service
            // terms and 0 for the privacy policy.
            intent.putExtra("KEY_TYPE", flag)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_txt)
        initData()
    }

    private fun initData() {
        val type = intent.getIntExtra("KEY_TYPE", 0)
        // A missing extra defaults to 0, so the privacy title is the fallback. Any value other
        // than 0 gives the service-terms title.
        val title = if (type == 0) {
            getString(R.string.privacy_policy)
        } else {
            getString(R.string.service_term)
        }
        findViewById<TextView>(R.id.titleTv).text = title

        findViewById<ImageView>(R.id.backIv).setOnClickListener { onBackPressed() }

        val url=when(type){
            0->"http://www.docs.example/privacy.html"
            1->"http://www.docs.example/agreement.html"
            else->null
        }

        // A flag other than 0 or 1 maps to null, so the screen keeps its title but loads no page.
        url?.let {
            findViewById<WebView>(R.id.webView).loadUrl(it)
        }
    }
}
