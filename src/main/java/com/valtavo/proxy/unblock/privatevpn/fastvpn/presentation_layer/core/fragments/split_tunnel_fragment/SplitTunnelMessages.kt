package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment

import android.util.Log
import androidx.fragment.app.Fragment
import app.extensions.showToast

/** Debug line of the split tunnel screen. */
internal fun showLog(message: String) {
    Log.d("SplitTunnel", message)
}

internal fun Fragment.showShortToast(message: String) {
    context?.showToast(message)
}
