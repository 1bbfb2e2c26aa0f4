// Stand-in for androidx.profileinstaller's DiagnosticsCallback (R8 moved it into package q);
// profileinstaller is not on this build's class path.
package q

import java.io.Serializable

interface DiagnosticsCallback {
    fun onResult(code: Int, data: Serializable?)
    fun logCompressedProfile()
}
