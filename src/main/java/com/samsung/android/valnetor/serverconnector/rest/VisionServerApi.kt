/*
 * Declares a Retrofit service with one POST call that sends client-identifying headers, an appid
 * query parameter and a Gson-serialized body, and returns a deferred Call that yields a
 * ResponseAllowListVersion.
 */
package com.samsung.android.valnetor.serverconnector.rest

import com.google.gson.annotations.SerializedName

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface VisionServerApi {

    /**
     * The path resolves against the Retrofit instance's base URL, and every header, including
     * Content-Type, is supplied by the caller on each call.
     */
    @POST("visioncloud/v3/asset")
    fun getAllowListVersion(
        @Header("x-client-build") clientBuildInfo: String,
        @Header("x-client-os") clientOsVersion: String,
        @Header("x-client-csc") clientCsc: String,
        @Header("x-client-app-version") clientAppVersion: String,
        @Header("x-client-app-id") clientAppId: String,
        @Header("x-client-model") clientModel: String,
        @Header("Content-Type") contentType: String,
        @Query("appid") appid: String,
        @Body allowListVersionBody: AllowListVersionBody,
    ): Call<ResponseAllowListVersion>

    /**
     * Gson writes these fields under their SerializedName keys, and search carries the list of
     * filter conditions.
     */
    data class AllowListVersionBody(
        @SerializedName("service")
        var service: String,
        @SerializedName("module")
        var module: String,
        @SerializedName("search")
        var search:List<SearchData>
    )
    /**
     * One filter condition; field, operator and value pass through unchecked.
     */
    data class SearchData (
        @SerializedName("field")
        var field: String,
        @SerializedName("operator")
        var operator: String,
        @SerializedName("value")
        val value: String
    )
}
