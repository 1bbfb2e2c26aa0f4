// Stand-in for Media3's DataSourceInputStream (R8 renamed it player.datasource.DataSourceInput).
package player.datasource

import java.io.InputStream

open class DataSourceInput(private val source: InputStream) : InputStream() {
    override fun read(): Int = source.read()
}
