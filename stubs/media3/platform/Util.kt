// Stand-in for Media3's Util.SDK_INT (R8 moved Util into package platform).
package platform

import android.os.Build

object Util {
    @JvmField val SDK_INT: Int = Build.VERSION.SDK_INT
}
