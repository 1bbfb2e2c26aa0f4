// Stand-in for Media3's Loader.Loadable and ParsingLoadable.Parser (R8 renamed them into package
// player.upstream).
package player.upstream

import android.net.Uri
import player.datasource.DataSourceInputStream

interface ExoPlayerLoader {
    fun load()
    fun cancelLoad()
}

interface ExoPlayerListener {
    fun parse(uri: Uri, input: DataSourceInputStream): Any?
}
