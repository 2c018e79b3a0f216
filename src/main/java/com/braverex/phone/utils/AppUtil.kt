/*
 * Sends the user to the app store's listing for the running package.
 */
package com.braverex.phone.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import timber.log.Timber

object AppUtil {
    /**
     * Opens this app's page in the app store.
     */
    @JvmStatic
    fun jumpMarkDetail(activity: Activity) {
        try {
            // The market scheme opens the store page for this package; if no app handles it, the
            // call throws and the error is only logged.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Timber.d("no app store: ${e.message}")
        }
    }
}
