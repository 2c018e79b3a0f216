/*
 * Activity lifecycle callback that resets each activity's Resources configuration to the defaults
 * as that activity is created. Every other lifecycle event does nothing.
 */
package com.braverex.phone

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle

class AppLifecycle : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        getResources(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun getResources(activity: Activity): Resources {
        val resources = activity.resources
        // After setToDefaults, a fresh Configuration has, for example, fontScale 1.0. A larger
        // system font size is therefore replaced for this activity's resources.
        val config = Configuration()
        config.setToDefaults()
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }
}
