// Stand-in for Room 2.7 connection-manager internals that R8 renamed into package T1; the served
// Room 2.6.1 has none of them.
package T1

enum class A_2 { AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING }

/** Database configuration; [g] is the journal mode. */
class a_2(@JvmField val g: A_2)

/** Open callbacks; [d] runs after a connection is configured. */
class J_2 {
    fun d(connection: b2.a_2) = Unit
}

/** The connection manager: [c] is set while initialising, [b] when configuring directly. */
class x_2(@JvmField val b: Boolean, @JvmField val d: a_2, @JvmField val e: J_2) {
    @JvmField var c = false

    companion object {
        /** Applies the connection-wide pragmas. */
        @JvmStatic
        fun f(connection: b2.a_2) = rb.d_2.o(connection, "PRAGMA busy_timeout = 3000")

        /** Runs the full initialisation on [connection]. */
        @JvmStatic
        fun a(manager: x_2, connection: b2.a_2) {
            f(connection)
            manager.e.d(connection)
        }
    }
}
