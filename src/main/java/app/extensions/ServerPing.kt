package app.extensions

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Colours a server row's ping icon: the success colour while the server answers, the error colour
 * at 800, the score of a server that did not answer.
 */
fun ImageView.setPing(ping: Double) =
    setColorFilter(ContextCompat.getColor(context, if (ping < 800.0) R.color.success else R.color.error))
