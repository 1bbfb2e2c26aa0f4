// Stand-in for androidx.profileinstaller's DiagnosticsCallback (R8 renamed it q.ResultCallback);
// profileinstaller is not on this build's class path.
package q

import java.io.Serializable

interface ResultCallback {
    fun onResult(code: Int, data: Serializable?)
    fun logCompressedProfile()
}
