/*
 * Builds the privacy notice's view and passes a tap on the agree button to the listener the host
 * registered, after dismissing the dialog.
 */
package com.braverex.phone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.braverex.phone.R

/**
 * The privacy notice shown on the first launch; only the agree button closes it.
 */
class PrivacypolicyDialogFragment : DialogFragment() {
    private var listener: View.OnClickListener? = null

    fun setOnClickListener(l: View.OnClickListener) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps do not dismiss the dialog, so the listener runs only
        // through the agree button.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_privacy_policy, container, false)
        view.findViewById<View>(R.id.agreeBtn).setOnClickListener {
            // Dismissing with state loss allowed lets the tap close the dialog even after the host
            // has saved its state.
            dismissAllowingStateLoss()
            listener?.onClick(it)
        }
        return view
    }
}
