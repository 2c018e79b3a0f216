/*
 * Collects feedback text and a contact value, and rejects empty feedback. Otherwise it shows a
 * progress dialog, waits two seconds on the IO dispatcher, then switches to the main thread to
 * dismiss the dialog, show a success toast and close the screen. The activity is its own coroutine
 * scope through MainScope, so that wait runs as a child job of the scope that onDestroy cancels.
 */
package com.braverex.phone.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braverex.phone.R
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 意见反馈
 */
class FeedbackActivity : FragmentActivity(), CoroutineScope by MainScope() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this scope, so a pending wait never reaches its
        // main-thread block once the activity is destroyed.
        cancel()
    }

    private fun initData() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = getString(R.string.feed_back)

        findViewById<Button>(R.id.feedBackBtn).setOnClickListener {
            //意见反馈内容
            val content = findViewById<EditText>(R.id.contentEt).text.toString().trim()
            //联系方式
            val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
            // Content is trimmed first, so input made only of spaces counts as empty, and no
            // dialog is shown.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入反馈的内容")
                return@setOnClickListener
            }

            val progressDialog = ProgressDialog.show(this, "提示", "意见反馈中...")

            launch(Dispatchers.IO) {
                delay(2000)

                withContext(Dispatchers.Main) {
                    // When the activity is already finishing, the dialog, toast and finish call
                    // are all skipped.
                    if (isFinishing) {
                        return@withContext
                    }
                    progressDialog.dismiss()
                    ToastUtils.showShort("提交成功")
                    finish()
                }
            }
        }

        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            onBackPressed()
        }
    }
}
