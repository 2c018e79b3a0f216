package com.software.network

import okhttp3.OkHttpClient

/**
 * The network client, set up by App.initNetwork.
 */
object ApiSource {
    lateinit var baseUrl: String
    val builder = OkHttpClient.Builder()
    lateinit var callAdapterInstance: CallAdapterApiService
}
