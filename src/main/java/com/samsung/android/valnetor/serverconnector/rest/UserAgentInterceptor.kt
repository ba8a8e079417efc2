/*
 * An OkHttp interceptor that sets each outgoing request's User-Agent header to the JVM
 * "http.agent" system property. It logs the value sent, then passes the rewritten request on down
 * the chain.
 */
package com.samsung.android.valnetor.serverconnector.rest

import android.util.Log
import com.samsung.android.valnetor.serverconnector.interfaces.Constants.Companion.TAG_PRE_FIX
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    companion object {
        private val TAG = "$TAG_PRE_FIX${UserAgentInterceptor::class.simpleName}"
        private const val KEY_SYSTEM_PROPERTY_USER_AGENT = "http.agent"
        private const val USER_AGENT = "User-Agent"
    }

    private fun getDefaultUserAgent(): String {
        return System.getProperty(KEY_SYSTEM_PROPERTY_USER_AGENT)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val defaultUserAgent = getDefaultUserAgent()

        // header() replaces any User-Agent the caller already set instead of adding a second one.
        requestBuilder.header(USER_AGENT, defaultUserAgent)

        val request = requestBuilder.build()
        // Reads the header back from the built request, so the log shows exactly what is sent.
        Log.i(TAG, "intercept: ${request.header(USER_AGENT)}")

        return chain.proceed(request)
    }
}
