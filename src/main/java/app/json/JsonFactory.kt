package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The app's Moshi adapters for its Kotlin classes (the backend's JSON); Moshi's Kotlin
 * reflection adapters do the work.
 */
class JsonFactory(@Suppress("UNUSED_PARAMETER") kind: Int) : JsonAdapter.Factory {
    private val kotlinAdapters = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        kotlinAdapters.create(type, annotations, moshi)
}
