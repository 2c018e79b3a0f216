/*
 * Sets up process-wide services when the application starts: utility helpers, the LocalShared
 * preference store, a Timber logging tree and the shared Retrofit service held in ApiSource.
 * attachBaseContext runs before onCreate and installs MultiDex, so classes in secondary dex files
 * can load.
 */
package com.braverex.phone

import android.content.Context
import androidx.multidex.MultiDex
import com.braverex.phone.utils.LocalShared
import com.blankj.utilcode.util.Utils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.software.network.ApiSource
import com.software.network.CallAdapterApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class App : com.briberel.android.comm.App() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        LocalShared.initShared(this)
        Timber.plant(LogTree())
        initNetwork()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun initNetwork() {
        ApiSource.run {
            baseUrl = System.getProperty("api.base.url", "https://api.service.example/")
            // The interceptor must be added before builder.build() is called below. Otherwise the
            // built client would not include it, and the per-request domain header would have no
            // effect.
            builder.addInterceptor(ChangeBaseUrlInterceptor())
            callAdapterInstance = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CallAdapterApiService::class.java)
        }
    }
}
