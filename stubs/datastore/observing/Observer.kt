// Stand-in for the file-change observer of a multi-process store (R8 renamed it observing.Observer).
package observing

fun interface Observer {
    fun onChanged(path: String?)
}
