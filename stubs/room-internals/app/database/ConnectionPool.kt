// Stand-in for Room 2.7's connection pool (R8 renamed it app.database.ConnectionPool); the served
// Room 2.6.1 has none. [errorMode] 1 rethrows, 2 prints, anything else ignores.
package app.database

class ConnectionPool(@JvmField val writerPool: Pool, @JvmField val readerPool: Pool, @JvmField val errorMode: Int) {
    /** A pool of connections that can describe itself. */
    class Pool(@JvmField val capacity: Int) {
        @JvmField var acquired = 0

        fun dump(builder: StringBuilder) {
            builder.append("\t").append("capacity=").append(capacity).append(", acquired=").append(acquired).append('\n')
        }
    }
}
