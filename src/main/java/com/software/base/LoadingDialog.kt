/*
 * Shows the loading layout in a dialog that back presses and outside taps do not close; setMessage
 * replaces its text.
 */
package com.software.base

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.braverex.phone.R

/**
 * A spinner with a message.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.messageTv).text = message
    }
}
