/*
 * Runs one deferred action picked by an integer kind, casting the untyped target and parameter to
 * whatever types that branch needs. A few branches hold real logic: one marks a VPN connection as
 * established and starts a session timer, one loads saved VPN profiles from files, one applies a
 * batched playback-info update to a player, one delivers a player message, and one decides whether
 * to show a gift box. The other branches only forward the pair to a method elsewhere. State shared
 * with other code lives in AppPreferences.prefs and in static fields on OpenVPNService and
 * VpnListStore.
 */
package app.background.task

import adpayload.BannerPayload
import adpayload.TrackingPayload
import analytics.EventRunnable
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import audio.EventHandlerHolder
import audio.PlaybackEvent
import audio.PlayerHost
import audio.PostEventAction
import callback.SessionCountdownListener
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAudio
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.D1_2
import com.inmobi.media.Dk
import com.inmobi.media.J5_2
import com.inmobi.media.Jj
import com.inmobi.media.S2_2
import com.inmobi.media.V1_2
import com.inmobi.media.W1_2
import com.inmobi.media.ci
import com.inmobi.media.eh
import com.inmobi.media.fh
import com.inmobi.media.gk
import com.inmobi.media.i3_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import counter.CountConsumer
import counter.Counter
import player.Checks
import app.databinding.ConnectFragmentBinding
import de.blinkt.openvpn.core.OpenVPNService
import app.ui.handler.CoroutineDispatcherType
import events.EventSink
import text.TypefaceView
import giftbox.GiftBoxHelper
import holder.CountDownHolder
import player.PlaybackInfoUpdate
import io.appmetrica.analytics.billing.impl.j
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import java.io.IOException
import java.io.ObjectInputStream
import java.util.Arrays
import player.ArrayTimeline
import player.DecoderStats
import player.PendingPlayerMessage
import player.PlaybackPosition
import player.PlayerException
import player.PlayerImpl
import player.PlaylistItem
import de.blinkt.openvpn.VpnProfile
import recorder.Recorder
import runnable.ReconnectRunnable
import session.ReconnectTimer
import source.MediaPeriodId
import de.blinkt.openvpn.core.ConnectionLevel
import de.blinkt.openvpn.core.VpnStatus
import timeline.MediaTimeline
import app.timer.CountDownTimerImpl
import token.TokenSource
import app.utils.ViewUtils
import vpncore.TickListener
import vpncore.VpnListStore

/**
 * kind chooses the branch, and any value without its own case, negative ones included, falls to
 * the else branch. A non-null target or parameter of the wrong type throws ClassCastException when
 * run executes, not when the object is built.
 */
class TaskRunnable(val kind: Int, val target: Any?, val parameter: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Reads the counter's value once and hands that value to the consumer, so the consumer
            // never sees a later count.
            0 -> {
                val count = (target as Counter).count()
                (parameter as CountConsumer).accept(count)
            }
            1 -> {
                Recorder.deliver(target as Recorder?, parameter as HashMap<*, *>?)
            }
            2 -> {
                // The status is set to CONNECTED before any timer work. Any callbacks still queued
                // on the service's pending handler are cancelled and the field is cleared, so
                // stale posts cannot fire after the connection is reported.
                val service = target as OpenVPNService
                VpnStatus.status = ConnectionLevel.CONNECTED
                val pendingHandler = service.b
                if (pendingHandler != null) {
                    pendingHandler.removeCallbacksAndMessages(null)
                    service.b = null
                }
                // The current wall-clock time is stored under "connection_stop_time", and
                // "connection_report" is then set to 1, both through asynchronous apply().
                val currentTimeMillis = System.currentTimeMillis()
                // The !! calls require AppPreferences.prefs to be set, otherwise this branch throws
                // NullPointerException.
                val stopPrefs = AppPreferences.prefs!!
                val editor = stopPrefs.edit()
                editor.putLong("connection_stop_time", currentTimeMillis)
                editor.apply()
                editor.apply()
                val reportPrefs = AppPreferences.prefs!!
                val reportEditor = reportPrefs.edit()
                reportEditor.putInt("connection_report", 1)
                reportEditor.apply()
                val premium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!premium) {
                    // Free users get a limited session driven by a countdown
                    val holder = OpenVPNService.M
                    if (holder != null) {
                        // An earlier countdown is cancelled and the static holder cleared before a
                        // new one is built, so two countdowns never tick for the same session.
                        val runningTimer: CountDownTimer? = holder.countDownTimer as CountDownTimerImpl?
                        runningTimer?.cancel()
                        OpenVPNService.M = null
                    }
                    // When the key is absent the default is 3600000 ms, one hour. A stored value
                    // of zero or less skips the countdown entirely, so no timer is started.
                    val startValue = AppPreferences.prefs?.getLong("count_down_start_val", 3600000L)!!
                    if (startValue > 0L) {
                        val storePrefs = AppPreferences.prefs!!
                        val storeEditor = storePrefs.edit()
                        storeEditor.putBoolean("is_store_type_logged", true)
                        storeEditor.apply()
                        val countDownHolder = CountDownHolder()
                        countDownHolder.countDownTimer = null
                        countDownHolder.listener = null
                        // With 1000 ms ticks, a one-hour start value gives roughly 3600 ticks
                        // before the timer finishes.
                        countDownHolder.interval = 1000
                        val timer: CountDownTimer = CountDownTimerImpl(countDownHolder, startValue, 1000)
                        countDownHolder.countDownTimer = timer
                        OpenVPNService.M = countDownHolder
                        // The listener is attached before start(), so the first tick already
                        // reaches it.
                        countDownHolder.listener = SessionCountdownListener(service)
                        timer.start()
                    }
                } else {
                    // Premium users get an open-ended session timer
                    val oldTimer = service.e
                    if (oldTimer != null) {
                        val oldHandler = oldTimer.handler
                        if (oldHandler != null) {
                            oldHandler.removeCallbacksAndMessages(null)
                            oldTimer.handler = null
                        }
                        oldTimer.running = false
                    }
                    val sessionTimer = ReconnectTimer()
                    service.e = sessionTimer
                    sessionTimer.tickListener = TickListener(0)
                    val staleHandler = sessionTimer.handler
                    if (staleHandler != null) {
                        staleHandler.removeCallbacksAndMessages(null)
                        sessionTimer.handler = null
                    }
                    sessionTimer.running = true
                    // startTime is taken just before the first post, so elapsed time is measured
                    // from this moment.
                    sessionTimer.startTime = System.currentTimeMillis()
                    val handler = Handler(Looper.getMainLooper())
                    sessionTimer.handler = handler
                    // The first ReconnectRunnable is posted with zero delay on the main looper, so
                    // it runs on the main thread once the current message finishes.
                    handler.postDelayed(ReconnectRunnable(sessionTimer, 3), 0L)
                }
                // setPackage limits the broadcast to receivers in the service's own package. The
                // broadcast is sent only after all preference and timer work has finished.
                val intent = parameter as Intent
                intent.setPackage(service.packageName)
                service.sendBroadcast(intent)
            }
            // The !! throws NullPointerException if the ShortcutManager service is not available.
            3 -> {
                (target as OpenVPNService).getSystemService(ShortcutManager::class.java)!!
                    .reportShortcutUsed((parameter as VpnProfile).getUuidString())
            }
            4 -> {
                // A fresh map replaces any profiles loaded earlier, so a reload never keeps stale
                // entries.
                val store = target as VpnListStore
                store.profiles = HashMap()
                val context = parameter as Context
                // Loads the saved profiles; the temporary profile is kept apart from the list
                val profileNames: MutableSet<String> =
                    context.getSharedPreferences("VPNList", 4).getStringSet("vpnlist", null) ?: HashSet()
                // The temporary name is added so its file is tried as well. Each profile is read
                // from the file named after it with ".vp" appended.
                profileNames.add("temporary-vpn-profile")
                for (name in profileNames) {
                    var stream: ObjectInputStream? = null
                    try {
                        stream = ObjectInputStream(context.openFileInput("$name.vp"))
                        val profile = stream.readObject() as VpnProfile?
                        if (profile != null && profile.profileName != null && profile.uuid != null) {
                            profile.upgradeProfile()
                            if (name == "temporary-vpn-profile") {
                                VpnListStore.tempProfile = profile
                            } else {
                                // Profiles are keyed by uuid string, so if two files hold the same
                                // uuid, the one read last wins.
                                store.profiles.put(profile.uuid.toString(), profile)
                            }
                        }
                    } catch (e: IOException) {
                        // A missing or unreadable temporary-profile file is not logged. Failures
                        // for any other name are logged.
                        if (name != "temporary-vpn-profile") {
                            VpnStatus.logError("Loading VPN List", e)
                        }
                    } catch (e: ClassNotFoundException) {
                        if (name != "temporary-vpn-profile") {
                            VpnStatus.logError("Loading VPN List", e)
                        }
                    } finally {
                        // The stream is closed in finally even when readObject fails, and a
                        // failure while closing is only printed.
                        if (stream != null) {
                            try {
                                stream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            5 -> {
                (target as EventSink).send(parameter as CoroutineDispatcherType?)
            }
            6 -> {
                TokenSource.onToken(target as TokenSource?, parameter as String?)
            }
            7 -> {
                j.a(target as j?, parameter as ProductInfo?)
            }
            8 -> {
                val player = target as PlayerImpl
                val update = parameter as PlaybackInfoUpdate
                // The update's ack count is subtracted from the pending count, and the update is
                // applied only when that count reaches zero. For example, with 2 pending acks an
                // update carrying 1 leaves 1, so only its discontinuity flag is recorded.
                player.pendingOperationAcks -= update.operationAcks
                val remaining = player.pendingOperationAcks
                // The discontinuity is remembered even when this update is not applied, so the
                // later update that brings the count to zero reports it.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val info = update.playbackInfo as PlaybackPosition
                    val newTimeline = info.timeline
                    // When the timeline goes from non-empty to empty, the masking window index
                    // resets to -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines: List<MediaTimeline> =
                            Arrays.asList(*(newTimeline as ArrayTimeline).timelines)
                        // The number of child timelines must equal the number of media source
                        // holders. Each holder then gets the timeline at its own index.
                        Checks.checkState(timelines.size == player.mediaSourceHolders.size)
                        for (i in timelines.indices) {
                            (player.mediaSourceHolders[i] as PlaylistItem).timeline = timelines[i]
                        }
                    }
                    var positionChanged = true
                    // Unset position
                    var contentPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // The position counts as unchanged when the period id is the same and the
                        // requested position equals the current one.
                        if (info.periodId == player.playbackInfo.periodId &&
                            info.requestedPositionUs == player.playbackInfo.positionUs
                        ) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            // For content in a non-empty timeline, the period is looked up and its
                            // offset in the window is added. For example, a requested 5000000 us
                            // with positionInWindowUs 1000000 gives 6000000. Ads and empty
                            // timelines use the requested position unchanged.
                            contentPositionUs = if (!newTimeline.isEmpty() && !info.periodId.isAd()) {
                                val period = player.period
                                newTimeline.getPeriodByUid(info.periodId.periodUid, period)
                                info.requestedPositionUs + period.positionInWindowUs
                            } else {
                                info.requestedPositionUs
                            }
                        }
                    } else {
                        positionChanged = false
                    }
                    // The flag is cleared before the update is passed on, so the next batch starts
                    // without a pending discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        info,
                        1,
                        positionChanged,
                        player.pendingDiscontinuityReason,
                        contentPositionUs,
                        -1
                    )
                }
            }
            9 -> {
                val message = parameter as PendingPlayerMessage
                try {
                    // Waits for any thread still holding the message lock
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.messageType, message.payload)
                    } finally {
                        // The message is marked processed in finally, so it is marked even when
                        // handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The PlayerException is logged and then rethrown unchecked, so it propagates
                    // out of run on the calling thread.
                    throw RuntimeException(e)
                }
            }
            10 -> {
                n_2.a(target as n_2?, parameter as RequestConfig?)
            }
            11 -> {
                (target as TypefaceView).applyTypeface(parameter as Typeface?)
            }
            12 -> {
                val eventHandlerHolder = target as EventHandlerHolder
                val stats = parameter as DecoderStats
                // Waits for any thread still holding the stats lock
                synchronized(stats) {}
                val componentListener = eventHandlerHolder.listener
                val analytics = componentListener.player.analytics
                analytics.sendEvent(
                    analytics.createEventTime(analytics.periodQueue.readingPeriodId as MediaPeriodId),
                    1013,
                    EventRunnable(7)
                )
            }
            13 -> {
                val event = parameter as PlaybackEvent
                val eventHandlerHolder = (target as PlayerHost).eventDispatcher
                val handler = eventHandlerHolder.handler
                // When the dispatcher has no handler, the event is dropped rather than delivered
                // on the current thread.
                if (handler != null) {
                    handler.post(PostEventAction(eventHandlerHolder, event, 2))
                }
            }
            14 -> {
                val fragment = target as ConnectFragment
                // Nothing runs unless the fragment is attached and its binding is non-null, so
                // views are never touched after detachment.
                if (fragment.isAdded && fragment.binding != null) {
                    val firstSession = AppPreferences.prefs?.getInt("first_session", 0)!!
                    // Early sessions only show the gift box when it was enabled explicitly
                    if (firstSession < 2) {
                        if (AppPreferences.prefs?.getBoolean("show_gift_box", false) != true) {
                            return
                        }
                    }
                    val premium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                    // Nothing is shown for premium users or when VpnStateHelper.isConnected()
                    // returns true.
                    if (!premium && !VpnStateHelper.isConnected()) {
                        // A new GiftBoxHelper is created every time the checks pass, replacing any
                        // earlier one on the fragment.
                        fragment.giftBoxManager = GiftBoxHelper(fragment.requireContext())
                        if (!fragment.hideGiftBox) {
                            fragment.showGiftBox()
                        } else {
                            // The parameter is read only on this path and must be the fragment's
                            // binding. Both the gift box layout and the subscription image are
                            // hidden.
                            val binding = parameter as ConnectFragmentBinding
                            ViewUtils.hide(binding.giftBoxLayout)
                            ViewUtils.hide(binding.imgSubscription)
                        }
                    }
                }
            }
            15 -> {
                // This branch and the ones after it pass target and parameter through unchanged.
                // For the repeated Dk.a calls, Kotlin picks the overload from the static type each
                // cast produces, so the cast alone decides which overload runs.
                InMobiBanner.a(target as InMobiBanner?, parameter as BannerPayload?)
            }
            16 -> {
                D1_2.a(target as Context?, parameter as D1_2?)
            }
            17 -> {
                Dk.a(target as Dk?, parameter as gk?)
            }
            18 -> {
                Dk.a(target as Dk?, parameter as String?)
            }
            19 -> {
                Dk.a(target as Dk?, parameter as InMobiAdRequestStatus?)
            }
            20 -> {
                Dk.a(target as Dk?, parameter as V1_2?)
            }
            21 -> {
                Dk.a(target as Dk?, parameter as AdMetaInfo?)
            }
            22 -> {
                val context = parameter as Context?
                J5_2.a(target as LinkedHashMap<*, *>?, context)
            }
            23 -> {
                J5_2.a(target as Int?, parameter as Context?)
            }
            24 -> {
                J5_2.b(target as WindowInsets?, parameter as Context?)
            }
            25 -> {
                Jj.a(target as Intent?, parameter as Context?)
            }
            26 -> {
                W1_2.a(target as W1_2?, parameter as InMobiAudio?)
            }
            27 -> {
                ci.d(target as ci?, parameter as String?)
            }
            28 -> {
                fh.a(target as TrackingPayload?, parameter as eh?)
            }
            else -> {
                // Every kind above 28 or below 0 reaches this call, so an unexpected kind fails
                // here with a ClassCastException if a non-null argument has the wrong type.
                i3_2.a(target as S2_2?, parameter as i3_2?)
            }
        }
    }
}
