/*
 * Bundles many unrelated zero-argument actions into one function object: the action code chosen at
 * construction decides what invoke does with target. The target must have the type that code casts
 * it to, or invoke throws ClassCastException. Pure side effects return Unit. Codes 3, 4, 5, 10 and
 * 11 return whatever the delegated call or new object yields, code 9 returns null, and unknown
 * codes return target unchanged.
 */
package app.settings

import actions.Callback
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.CountDownTimer
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.lifecycle.h0_2
import androidx.lifecycle.x0_2
import app.databinding.SettingsBinding
import callbacks.ConnectCallback
import com.bumptech.glide.AppPreferences
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.pipeline.DocumentsSource
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.VPNDatabase_Impl
import kotlinx.coroutines.Job
import app.data.ServersDatabase_Impl
import java.io.File
import org.amnezia.awg.backend.GoBackend
import org.strongswan.android.logic.CharonVpnService
import registry.RegistryObserver
import androidx.savedstate.SavedStateRegistryOwner
import sqlite.DatabaseOpenHelper
import sqlite.SQLiteHelperSpec
import app.state.AppState
import app.utils.ViewUtils

class ActionRunner(@JvmField val target: Any?, @JvmField val action: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        val target = this.target
        when (this.action) {
            0 -> {
                // Sets AppState.launchingExternal before starting the chooser, so the flag is
                // already raised when the app leaves the foreground. Any failure to build or start
                // the share intent ends in a toast instead of a crash.
                val context = (target as SettingsBinding).btnShare.context
                AppState.launchingExternal = true
                val appPackageName: String = context.packageName
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    val appName: String = context.resources.getString(context.applicationInfo.labelRes)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$appPackageName")
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                } catch (e: Exception) {
                    ViewUtils.showToast(context, "No App found to share")
                }
                return Unit
            }
            1 -> {
                val view: View = target as MaterialButton
                // Dims the button and turns off both enabled and clickable, so it neither looks
                // active nor reacts to taps.
                view.alpha = 0.3f
                view.isEnabled = false
                view.isClickable = false
                return Unit
            }
            2 -> {
                val lifecycleOwner = target as SavedStateRegistryOwner
                // Attaches a RegistryObserver for the same owner to its lifecycle, so the observer
                // follows that owner's lifecycle events from now on.
                lifecycleOwner.lifecycle.addObserver(RegistryObserver(lifecycleOwner))
                return Unit
            }
            3 -> return h0_2.f(target as x0_2)
            4 -> return DocumentsSource.a(target as DocumentsSource)
            5 -> {
                val spec = target as SQLiteHelperSpec
                val name: String? = spec.name
                val migrationContainer = spec.callback
                val context = spec.context
                val androidSQLiteOpenHelperFactory: SQLiteOpenHelper
                // A named database goes under noBackupFilesDir only when the spec asks for it;
                // otherwise the name is passed as given, and a null name gives Android's in-memory
                // SQLite database.
                if (name != null && spec.useNoBackupDirectory) {
                    val noBackupFilesDir: File = context.noBackupFilesDir
                    val databaseFile: String = File(noBackupFilesDir, name).absolutePath
                    val connectCallback = ConnectCallback(28)
                    androidSQLiteOpenHelperFactory =
                        DatabaseOpenHelper(context, databaseFile, connectCallback, migrationContainer)
                } else {
                    val connectCallback = ConnectCallback(28)
                    androidSQLiteOpenHelperFactory =
                        DatabaseOpenHelper(context, name, connectCallback, migrationContainer)
                }
                // Applies the spec's write-ahead-logging choice before the helper is returned,
                // that is, before any caller can open a connection.
                androidSQLiteOpenHelperFactory.setWriteAheadLoggingEnabled(spec.writeAheadLoggingEnabled)
                return androidSQLiteOpenHelperFactory
            }
            6 -> {
                (target as Callback).invoke()
                return Unit
            }
            7 -> {
                (target as Job).cancel(null)
                return Unit
            }
            8 -> {
                // Accepts a null timer, so cancelling is harmless when no countdown was ever
                // started.
                val timer = target as CountDownTimer?
                if (timer != null) {
                    timer.cancel()
                }
                return Unit
            }
            9 -> {
                val vpnService = target as GoBackend.VpnService
                // Stores the stop time in milliseconds and sets connection_report to 1, so both
                // values are in preferences before the notification is shown. Both writes need
                // AppPreferences.prefs to be set, or the !! throws.
                val elapsedTime: Long = System.currentTimeMillis()
                val prefs = AppPreferences.prefs!!
                val editor = prefs.edit()
                editor.putLong("connection_stop_time", elapsedTime)
                editor.apply()
                editor.apply()
                val prefs2 = AppPreferences.prefs!!
                val editor2 = prefs2.edit()
                editor2.putInt("connection_report", 1)
                editor2.apply()
                val builder = NotificationCompat.Builder(vpnService, "timer_FINISHED")
                builder.setSmallIcon(2131231150)
                builder.setContentTitle(vpnService.getString(2132019045))
                builder.setContentText(vpnService.getString(2132018813))
                builder.setPriority(-2)
                builder.setAutoCancel(true)
                builder.setContentIntent(vpnService.b())
                builder.addAction(2131231150, vpnService.getString(2132018559), vpnService.b())
                val notificationManager: NotificationManager =
                    vpnService.getSystemService("notification") as NotificationManager
                // Cancels notification 1215, then creates the timer_FINISHED channel before
                // posting on it; re-creating a channel that already exists does not add a second
                // one.
                notificationManager.cancel(1215)
                val channel = NotificationChannel("timer_FINISHED", "VPN Notifications", 2)
                channel.description = "Notification when VPN is disconnected"
                notificationManager.createNotificationChannel(channel)
                notificationManager.notify(1211, builder.build())
                // Returns null after vpnService.g(), unlike the Unit returned by the other
                // side-effect actions.
                vpnService.g()
                return null
            }
            10 -> return CharonVpnService.c(target as CharonVpnService)
            11 -> return ServersDatabase_Impl(target as VPNDatabase_Impl)
            else -> return target
        }
    }
}
