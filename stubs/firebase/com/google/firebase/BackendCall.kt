// Stand-in helper for the Firebase stand-ins: reads a JSON object from this machine's backend
// stand-in (system property backend.url) on a background thread and completes a Play Task with it.
package com.google.firebase

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

internal object BackendCall {
    private val executor = Executors.newCachedThreadPool { Thread(it, "firebase-standin").apply { isDaemon = true } }

    /** GETs [path] from the backend; the task fails when the backend is unset, down or answers an error. */
    fun <T> get(path: String, map: (JsonObject) -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                val base = System.getProperty("backend.url") ?: throw IllegalStateException("backend.url is not set")
                val connection = URL(base + path).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode} for $path")
                    val json = connection.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
                    source.setResult(map(json))
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}
