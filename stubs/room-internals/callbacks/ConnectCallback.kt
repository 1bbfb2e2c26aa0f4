// Stand-in for androidx.sqlite-framework's database reference holder as R8 merged it
// (callbacks.ConnectCallback(kind)).
package callbacks

class ConnectCallback(@JvmField val kind: Int) {
    @JvmField var database: Any? = null
}
