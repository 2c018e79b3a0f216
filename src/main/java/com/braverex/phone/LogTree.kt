/*
 * Timber tree that would write each message at info level under its own class name. Because
 * isLoggable returns false for every priority, DebugTree never reaches log.
 */
package com.braverex.phone

import android.util.Log
import timber.log.Timber

class LogTree : Timber.DebugTree(){

    companion object {
        private val TAG = LogTree::class.simpleName
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.i(TAG, "priority: $priority tag: $tag message: $message exception: ${t?.message}")
    }

    override fun isLoggable(priority: Int): Boolean = false
}
