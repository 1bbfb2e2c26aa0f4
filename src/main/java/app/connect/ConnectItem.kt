package app.connect

import android.os.Bundle
import androidx.navigation.NavArgs

/** The home screen's arguments: [isFirst] when the app starts straight into home. */
data class ConnectItem(val isFirst: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConnectItem(bundle.getBoolean("isFirst"))
    }
}
