/*
 * Fetches one URL either into a file at savePath or into a parsed Gson JsonObject. Both paths get
 * their connection from getURLConnection, which returns a connection injected through
 * setURLConnection if there is one and otherwise opens a new one on each call. download avoids the
 * network when the local length already matches byteSize, and avoids the body when the
 * server-reported length matches. Failures are logged and end in a null result instead of a thrown
 * exception.
 */
package com.samsung.android.valnetor.serverconnector

import android.util.Log

import androidx.annotation.VisibleForTesting

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import com.google.gson.stream.JsonReader

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection


class FileDownloader(private val url: String, private val byteSize: Long, private val savePath: String?) {

    /**
     * Connect timeout in milliseconds. It is applied only when above 0, and only to connections
     * this class opens itself, not to one passed to setURLConnection.
     */
    var timeOut = 0
    private var urlConnection: URLConnection? = null

    private fun getURLConnection(url: String): URLConnection? {
        urlConnection?.let {
            return it
        }
        return try {
            val connection = URL(url).openConnection()
            if (timeOut > 0)  {
                connection.connectTimeout = timeOut
            }
            connection
        } catch (e: IOException) {
            Log.e(TAG, "url is invalid - $e")
            null
        }
    }

    fun download() : File? {
        val file = File(savePath)
        // A local length equal to byteSize returns the file with no network access, for example
        // 1024 bytes on disk with byteSize 1024.
        if (byteSize == file.length()) {
            Log.w(TAG, "$savePath is already exist")
            return file
        }

        val urlConnection = getURLConnection(url) ?: return null
        try {
            // contentLengthLong is -1 when the server sends no length, which never equals a file
            // length, so the download then goes ahead.
            val length : Long?= urlConnection.contentLengthLong
            Log.i(TAG, "get contents length > $length")
            if (length == file.length()) {
                Log.w(TAG, "$savePath is already exist")
                (urlConnection as? HttpURLConnection)?.disconnect()
                return file
            }
        } catch (e: NullPointerException) {
            Log.e(TAG, "connection was wrong - $e")
            return null
        }

        val inputStream = try {
            urlConnection.getInputStream()
        } catch (e: IOException) {
            Log.e(TAG, "download failed - ", e)
            return null
        }

        return try {
            // The file's output stream overwrites any earlier content, and both streams are closed
            // even when copyTo throws.
            inputStream.use { input->
                file.outputStream().use { output->
                    input!!.copyTo(output)
                }
            }
            Log.i(TAG, "download complete - ${file.length()} bytes")
            file
        } catch (e: IOException) {
            Log.e(TAG, "download failed - ", e)
            null
        }
    }

    fun downloadToJsonObject() : JsonObject? {
        var jsonObject: JsonObject? = null
        var inputStream : InputStream? = null

        val urlConnection = getURLConnection(url) ?: return jsonObject

        val length = urlConnection.contentLengthLong
        Log.i(TAG, "get contents length > $length")

        try {
            inputStream = urlConnection.inputStream
            // asJsonObject throws IllegalStateException when the root is an array or a primitive,
            // and that catch leaves the result null.
            jsonObject = JsonParser.parseReader(JsonReader(InputStreamReader(inputStream))).asJsonObject
        } catch (e: IOException) {
            Log.e(TAG, "download failed - not found inputStream need to closed ")
        } catch (e: NullPointerException) {
            Log.e(TAG, "download failed - error connection")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "invalid JsonObject, it couldn't parse.")
        } finally {
            // Runs after success and after every caught failure, so the body stream is closed on
            // each of those paths.
            inputStream?.close()
        }
        return jsonObject
    }

    @VisibleForTesting
    fun setURLConnection(connection: URLConnection) {
        urlConnection = connection
    }

    companion object {
        private val TAG = FileDownloader::class.simpleName
    }
}
