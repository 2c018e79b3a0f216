/*
 * Asks the server for the ad switches on a main-thread coroutine scope and publishes the result
 * through LiveData. The result is null when the call throws, and the scope is cancelled when the
 * ViewModel is cleared.
 */
package com.braverex.phone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.software.network.ApiSource
import com.software.network.pojo.QryAdSwitchResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class FeedBackViewModel : ViewModel() {
    private val scope = MainScope()

    /** The server's ad switches, or null when the call failed. */
    val qryAdSwitchLiveData = MutableLiveData<QryAdSwitchResult?>()

    fun qryAdSwitch(packageName: String, versionCode: Int) {
        scope.launch {
            val result = try {
                ApiSource.callAdapterInstance.qryAdSwitch(packageName, versionCode).await()
            } catch (e: Exception) {
                Timber.d("qryAdSwitch failed: ${e.message}")
                null
            }
            // The value is posted after both success and failure, so an observer hears back once
            // for each call that completes.
            qryAdSwitchLiveData.postValue(result)
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
