/*
 * Wraps the server's switch payload; data is null when the response carries none.
 */
package com.software.network.pojo

import com.briberel.android.comm.pojo.AdSwitchResult

data class QryAdSwitchResult(val data: AdSwitchResult?)
