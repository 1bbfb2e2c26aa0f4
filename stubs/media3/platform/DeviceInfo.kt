// Stand-in for Media3's Util.SDK_INT (R8 renamed it platform.DeviceInfo.sdkLevel).
package platform

import android.os.Build

object DeviceInfo {
    @JvmField val sdkLevel: Int = Build.VERSION.SDK_INT
}
