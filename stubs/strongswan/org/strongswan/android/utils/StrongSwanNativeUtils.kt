// Stand-in for strongSwan's native library loader (no registry here serves it): there is no native
// charon library here, so nothing is loaded.
package org.strongswan.android.utils

object StrongSwanNativeUtils {
    @JvmStatic
    fun loadLibrary() {}
}
