package app.image.key

import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class UriCacheKeyFactory : Keyer<Uri> {

    override fun key(data: Uri, imageLoaderContext: Options): String {
        // Callers must pass a Uri; any other type throws ClassCastException here.
        val uri = data as Uri
        return if (uri.scheme == "android.resource") {
            // Resource URIs can resolve differently in night mode, so the night bits are part of the key
            val nightState = imageLoaderContext.context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK
            "$uri-$nightState"
        } else {
            // Other schemes are keyed on the URI string alone.
            uri.toString()
        }
    }
}
