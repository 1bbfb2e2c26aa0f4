// Stand-in for the byte reader of Glide's DefaultImageHeaderParser, which Glide keeps
// package-private (R8 renamed it imageheader.ByteReader / EndOfDataException).
package imageheader

import java.io.IOException

class EndOfDataException : IOException("Unexpectedly reached end of a file")

interface ByteReader {
    @Throws(IOException::class)
    fun readUInt16(): Int

    @Throws(IOException::class)
    fun readUInt8(): Short

    @Throws(IOException::class)
    fun read(byteCount: Int, buffer: ByteArray): Int

    @Throws(IOException::class)
    fun skip(byteCount: Long): Long
}
