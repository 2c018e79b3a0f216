package com.braverex.phone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.braverex.phone.R

/**
 * Offered when the free calls run out: rate the app (R.id.pariseBtn) or watch a video
 * (R.id.lookVideoBtn) for more calls. A click closes the dialog and hands the button to the listener.
 */
class PicSaveTipsDialogFragment : DialogFragment() {
    private var listener: View.OnClickListener? = null

    companion object {
        @JvmStatic
        fun newInstance() = PicSaveTipsDialogFragment()
    }

    fun setOnClickListener(l: View.OnClickListener) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_pic_save_tips, container, false)
        val click = View.OnClickListener {
            dismissAllowingStateLoss()
            listener?.onClick(it)
        }
        view.findViewById<View>(R.id.pariseBtn).setOnClickListener(click)
        view.findViewById<View>(R.id.lookVideoBtn).setOnClickListener(click)
        return view
    }
}
