package com.braverex.phone

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Wraps permission calls in an object to remove references to the hosting activity when they are
 * enqueued in a [PermissionRequest].
 */
internal class SplashActivityJmpActPermissionRequest(target: SplashActivity) : PermissionRequest {
    /**
     * If the activity has already been collected, proceed and cancel return without doing
     * anything.
     */
    private val weakTarget: WeakReference<SplashActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_JMPACT, REQUEST_JMPACT)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        // Cancelling takes the denied path, which still continues to jmpAct.
        target.onPermissionsDenied()
    }
}
