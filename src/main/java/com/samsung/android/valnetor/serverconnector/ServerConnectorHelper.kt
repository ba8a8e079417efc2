/*
 * Sends the allow-list version query to the vision server through Retrofit. getBaseUri chooses one
 * of four endpoint constants from the UT flag and the device country. getVisionServerService
 * builds a new OkHttp client and Retrofit service on that base each time it is called.
 * requestAllowListInfoVersion builds the search body and device headers, then enqueues the call,
 * so the caller's callback receives the outcome asynchronously.
 */
package com.samsung.android.valnetor.serverconnector

import android.content.Context
import android.os.Build
import android.os.SemSystemProperties
import android.util.Log

import com.samsung.android.valnetor.serverconnector.auth.ServerTypeV2
import com.samsung.android.valnetor.serverconnector.interfaces.Constants
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature
import com.samsung.android.valnetor.serverconnector.rest.ResponseAllowListVersion
import com.samsung.android.valnetor.serverconnector.rest.UserAgentInterceptor
import com.samsung.android.valnetor.serverconnector.rest.VisionServerApi
import com.samsung.android.valnetor.serverconnector.util.urlDecUtil

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerConnectorHelper(var mContext: Context) {
    companion object {
        /**
         * These are mutable and shared by every instance, and requestAllowListInfoVersion puts
         * them, not its appId argument, into the post body.
         */
        var AppIdV2 = ServerTypeV2.VSET_APP_INFO.appId
        var ModuleV2 = ServerTypeV2.VSET_APP_INFO.module
    }

    private fun getBaseUri(): String? {
        // The UT flag selects the staging pair and a country ISO of exactly "CN" selects the CN
        // entry of the pair; for example, flag off with "CN" gives URL_PRD_CN.
        return if (VSETFeature.enabledVsetForUt()) {
            if ("CN" == SemSystemProperties.getCountryIso()) {
                urlDecUtil.getUrl(Constants.URL_STG_CN)
            } else {
                urlDecUtil.getUrl(Constants.URL_STG)
            }
        } else {
            if ("CN" == SemSystemProperties.getCountryIso()) {
                urlDecUtil.getUrl(Constants.URL_PRD_CN)
            } else {
                urlDecUtil.getUrl(Constants.URL_PRD)
            }
        }
    }

    private fun getVisionServerService() : VisionServerApi {
        // OkHttpClient
        val builder = OkHttpClient.Builder()
        // Every request sent by the built client passes through UserAgentInterceptor before it
        // goes out.
        val interceptor = UserAgentInterceptor()
        builder.addInterceptor(interceptor)
        val client = builder.build()

        return Retrofit.Builder()
            .baseUrl(getBaseUri())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(VisionServerApi::class.java)
    }

    fun requestAllowListInfoVersion(appId : String, version : String,
                                    osVersion: String,
                                    callback: Callback<ResponseAllowListVersion>) {
        // Two search terms: os paired with the given osVersion and version paired with the given
        // version, each asking for the latest match.
        val search = ArrayList<VisionServerApi.SearchData>()
        search.add(
            VisionServerApi.SearchData(
                "os",
                "subversion-latest",
                osVersion
            )
        )
        search.add(VisionServerApi.SearchData("version", "latest", version))
        val postBody = VisionServerApi.AllowListVersionBody(AppIdV2, ModuleV2, search)

        try {
            // Arguments must follow the parameter order of VisionServerApi.getAllowListVersion;
            // appId fills two positions, and a null app versionName is sent as an empty string.
            val response: Call<ResponseAllowListVersion> =
                getVisionServerService().getAllowListVersion(
                    Build.BOOTLOADER, Build.VERSION.RELEASE,
                    SemSystemProperties.getSalesCode(),
                    mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName ?: "",
                    appId, Build.MODEL,
                    "application/json", appId, postBody
                )

            if (VSETFeature.enabledVsetForLog()) {
                Log.d("VSET/VisionServer", "requestAllowListInfoVersion: $postBody")
            }
            // enqueue returns at once, and the response or the failure reaches callback later.
            response.enqueue(callback)
        }
        catch (e : Exception) {
        }
    }

}
