/*
 * Permission gate for SplashActivity's jmpAct, asking for both external-storage permissions under
 * request code 0. jmpActWithPermissionCheck calls jmpAct directly when both are held. Otherwise it
 * requests them, first showing the rationale when Android asks for it. onRequestPermissionsResult
 * then routes the user's answer.
 */
@file:JvmName("SplashActivityPermissionsDispatcher")

package com.braverex.phone

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_JMPACT = 0

internal val PERMISSION_JMPACT = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun SplashActivity.jmpActWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_JMPACT)) {
        this.jmpAct()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
            this.showRationaleForPermissions(SplashActivityJmpActPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_JMPACT, REQUEST_JMPACT)
        }
    }
}

fun SplashActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_JMPACT -> {
            // Every grant must succeed. If any was refused and Android no longer wants a
            // rationale, the user chose never ask again; otherwise the result counts as a plain
            // denial.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.jmpAct()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
                    this.onPermissionsNeverAskAgain()
                } else {
                    this.onPermissionsDenied()
                }
            }
        }
    }
}
