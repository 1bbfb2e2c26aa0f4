// Stand-in for Media3's DataSourceInputStream (R8 moved it into package player.datasource).
package player.datasource

import java.io.InputStream

open class DataSourceInputStream(private val source: InputStream) : InputStream() {
    override fun read(): Int = source.read()
}
