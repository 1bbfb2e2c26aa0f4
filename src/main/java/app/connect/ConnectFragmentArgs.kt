package app.connect

import android.os.Bundle
import androidx.navigation.NavArgs

/** The home screen's arguments: [isFirst] when the app starts straight into home. */
data class ConnectFragmentArgs(val isFirst: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConnectFragmentArgs(bundle.getBoolean("isFirst"))
    }
}
