/*
 * OkHttp interceptor that sends a request to another server, chosen by its "domain" header. A
 * value of "PI" selects the alternate base URL, and any other value selects the default one. Only
 * the scheme, host and port are swapped, so the path and query survive unchanged.
 */
package com.braverex.phone

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class ChangeBaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val url =  originalRequest.url()
        val builder = originalRequest.newBuilder()
        originalRequest.headers(DOMAIN)?.let {
            if (it.isEmpty())return@let
            // The routing header is dropped here so it is not sent on to the server.
            builder.removeHeader(DOMAIN)
            val headValue = it[0]
            Timber.d("headValue: $headValue")
            val baseUrl = when(headValue){
                NOW_DOMAIN -> HttpUrl.parse(NOW_BASE_URL)
                else -> HttpUrl.parse(BASE_URL)
            }
            baseUrl?.let { base->
                val newUrl = url.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build()
                val newRequest = builder.url(newUrl).build()
                return chain.proceed(newRequest)
            }
        }

        return chain.proceed(originalRequest)
    }

    companion object {
        private const val NOW_DOMAIN = "PI"
        private const val NOW_BASE_URL = "https://www.service-alt.example/"
        private const val DOMAIN = "domain"
        private const val BASE_URL = "https://api.service.example/"
    }
}
