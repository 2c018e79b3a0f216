package com.software.network

import com.software.network.pojo.QryAdSwitchResult
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface CallAdapterApiService {
    /** Which ad switches are on for this app's package and version. */
    @GET("qryAdSwitch")
    fun qryAdSwitch(@Query("packageName") packageName: String, @Query("versionCode") versionCode: Int): Deferred<QryAdSwitchResult>
}
