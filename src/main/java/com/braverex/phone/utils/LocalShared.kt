package com.braverex.phone.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's stored state: the ad switches that the server last sent, the first-login flag and the
 * count of free calls.
 */
object LocalShared {
    private lateinit var sp: SharedPreferences

    fun initShared(context: Context) {
        sp = context.getSharedPreferences("local_shared", Context.MODE_PRIVATE)
    }

    @JvmStatic
    var splashAdSwitch by BooleanPref("splashAdSwitch", false)

    @JvmStatic
    var bannerAdSwitch by BooleanPref("bannerAdSwitch", false)

    @JvmStatic
    var praiseAdSwitch by BooleanPref("praiseAdSwitch", false)

    @JvmStatic
    var hpSwitch by BooleanPref("hpSwitch", false)

    /** True until the privacy dialog is agreed to. */
    @JvmStatic
    var firstLogin by BooleanPref("firstLogin", true)

    @JvmStatic
    var freeNum: Int
        get() = sp.getInt("freeNum", 0)
        set(value) = sp.edit().putInt("freeNum", value).apply()

    private class BooleanPref(private val key: String, private val default: Boolean) : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = sp.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    }
}
