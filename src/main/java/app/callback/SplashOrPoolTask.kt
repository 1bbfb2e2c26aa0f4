package app.callback

import android.database.SQLException
import app.database.ConnectionPool
import databinding.FragmentSplashBinding
import app.errors.ErrorLogger
import app.splash.SplashThread
import app.utils.ViewUtils
import com.inmobi.media.Gh
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.bumptech.glide.VpnStateHelper

class SplashOrPoolTask(
    val kind: Int,
    val target: Any,
    val flag: Boolean
) : Function0<Any?> {
    // Kind 0 forwards to Gh, 1 reports a connection pool timeout, any other kind starts the splash worker thread.
    override fun invoke(): Any? = when (kind) {
        0 -> Gh.a(target as Gh, flag)
        1 -> {
            val pool = target as ConnectionPool
            // flag only chooses the pool named in the message; both pools are dumped either way.
            val poolType = if (flag) "reader" else "writer"
            // Collect diagnostic info
            val diagnostics = buildString {
                append("Timed out attempting to acquire a $poolType connection.")
                append("\n\nWriter pool:\n")
                pool.writerPool.dump(this)
                append("Reader pool:").append('\n')
                pool.readerPool.dump(this)
            }
            // The diagnostics are raised as an SQLException; the pool's error mode decides what happens to it.
            try {
                ErrorLogger.throwSqlException(5, diagnostics)
            } catch (e: SQLException) {
                when (pool.errorMode) {
                    1 -> throw e  // re-throw
                    2 -> e.printStackTrace()  // log to stderr
                    else -> {}  // ignore silently
                }
            }
            Unit
        }
        else -> {
            val fragment = target as SplashFragment
            // binding!! throws NullPointerException when the fragment's binding is null.
            val progressBar = (fragment.binding!! as FragmentSplashBinding).progressBar
            ViewUtils.show(progressBar)
            // The old thread reference is dropped before a new one is assigned, and the previous
            // thread is not stopped here.
            fragment.splashThread = null
            if (flag) {
                SplashThread(fragment, 1).also { fragment.splashThread = it }.start()
            } else {
                // Only the flag-false path calls VpnStateHelper.logStart with the class name, and
                // it does so before starting the thread in mode 0.
                VpnStateHelper.logStart(fragment.logTag)
                SplashThread(fragment, 0).also { fragment.splashThread = it }.start()
            }
            Unit
        }
    }
}
