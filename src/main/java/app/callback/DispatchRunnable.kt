/*
 * Packs a kind code and two untyped arguments into one Runnable, covering 29 numbered actions plus
 * a default. When run, the code casts first and second back to the types the chosen branch
 * expects, so a wrong pairing of kind and arguments fails with ClassCastException only when run
 * executes. Most branches pass both values straight to a single static method. The longer branches
 * do several jobs: they update a loading media period from a new data callback, hand video size
 * and playback counters to player listeners, run a task and then signal its completion, and set up
 * an ad slot in the speed test and split tunnel fragments. Those ad branches read and overwrite
 * shared static state on SpeedTestNativeAd, SplitTunnelNativeAd and YandexBannerAd.
 */
package app.callback

import ads.NativeAdHandler
import ads.NativeAdListener
import ads.SplitTunnelNativeAd
import ads.SpeedTestNativeAd
import ads.YandexBannerAd
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.databinding.FragmentSpeedTestBinding
import app.databinding.SplitTunnelBinding
import app.databinding.ShimmerLayoutBinding
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.inmobi.media.Cj
import com.inmobi.media.I2_2
import com.inmobi.media.gk
import com.inmobi.media.l1_2
import com.inmobi.media.lj
import com.inmobi.media.xc
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.state.AppState
import kotlinx.coroutines.channels.ProducerScope
import events.EventDispatch
import extractor.DataCallback
import extractor.UnseekableDataCallback
import media.VideoSize
import app.model.ServerModel
import navigation.BackDispatcher
import navigation.BaseComponentActivity
import platform.Util
import player.PlaybackCounters
import player.SizeChangedEvent
import render.PlayerEventBridge
import source.LoadingMediaPeriod
import source.MediaPeriodId
import speedtest.SpeedTestAdResultCallback
import splittunnel.SplitTunnelAdCallback
import ui.servers.ServerListAction
import ui.servers.ServerListFragment
import ui.servers.ServerSearchAction
import ui.servers.ServerSearchFragment
import app.utils.ViewUtils
import work.CompletionSignal

/** Runs one of several deferred actions, chosen by [kind], on the two stored arguments. */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    /**
     * Dispatch depends on kind alone; no branch checks the argument types before casting.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 2 pass both fields, cast to their expected types, unchanged to a static
            // method.
            0 -> {
                l1_2.a(first as l1_2, second as gk)
            }
            1 -> {
                lj.a(first as Cj, second as Bitmap)
            }
            2 -> {
                xc.a(first as I2_2, second as xc)
            }
            3 -> {
                // Updates the period from the data callback in second, then either reports the
                // change to the listener or finishes preparation.
                val outer = first as LoadingMediaPeriod
                val headers = outer.headers
                val data = second as DataCallback
                // Without stream headers the reported seek behaviour is used, otherwise seeking is disabled.
                outer.dataCallback = if (headers == null) data else UnseekableDataCallback(-9223372036854775807L)
                outer.durationUs = data.getDurationUs()
                // Example: lengthKnown false and getDurationUs() equal to the constant given to
                // UnseekableDataCallback gives live true and dataType 7. A known length, or any
                // other duration, gives live false and dataType 1.
                val searchUnsupported = !outer.lengthKnown &&
                    data.getDurationUs() == -9223372036854775807L
                outer.live = searchUnsupported
                outer.dataType = if (searchUnsupported) 7 else 1
                // A period that is already prepared only notifies its listener with the new
                // duration, the seek flag from data and the live flag. Otherwise finishPrepare is
                // called instead.
                if (outer.prepared) {
                    outer.listener.onSourceInfoChanged(
                        outer.durationUs,
                        data.isSeekable(),
                        outer.live
                    )
                } else {
                    outer.finishPrepare()
                }
            }
            // Kinds 4, 6 and 9 pass both fields, cast, straight to static SDK methods.
            4 -> {
                InMobiSdk.b(first as SdkInitializationListener, second as String)
            }
            5 -> {
                val runner = first as Runnable
                val latch = second as CompletionSignal
                // The signal sits in finally, so a thread waiting on the CompletionSignal is
                // released even when the runnable throws. The exception still propagates out of
                // run.
                try {
                    runner.run()
                } finally {
                    latch.signal()
                }
            }
            6 -> {
                com.mbridge.msdk.config.component.common.util.c_2.c(first as String, second as String)
            }
            // Kinds 7 and 8 differ only in the fragment type. Each builds an action with the
            // fragment, the server and the code 2, then hands it with the fragment to
            // ViewUtils.runSafely.
            7 -> {
                val server = second as ServerModel
                val list = first as ServerListFragment
                ViewUtils.runSafely(list, ServerListAction(list, server, 2))
            }
            8 -> {
                val server = second as ServerModel
                val search = first as ServerSearchFragment
                ViewUtils.runSafely(search, ServerSearchAction(search, server, 2))
            }
            9 -> {
                com.mbridge.msdk.config.component.pipeline.a_2.c(
                    first as com.mbridge.msdk.config.component.pipeline.a_2,
                    second as com.mbridge.msdk.config.component.base.b_2
                )
            }

            10 -> {
                val bridge = first as PlayerEventBridge
                val sequence = Util.SDK_INT
                val playPriorityChanger = bridge.player.core
                val size = second as VideoSize
                // The size is stored on the player core before event 25 is queued, so the core
                // already holds the new size when the event is queued.
                playPriorityChanger.sizeInfo = size
                val np2 = SizeChangedEvent(size)
                playPriorityChanger.listeners.queueEvent(25, np2)
            }
            11 -> {
                val bridge = first as PlayerEventBridge
                val counters = second as PlaybackCounters
                // The empty synchronized block only acquires and releases the counters' monitor.
                // It therefore waits until no other thread holds that lock, and by the Java memory
                // model it makes writes done under that lock visible to the reads that follow.
                synchronized(counters) {}
                val wrapper = bridge.player
                val sequence = Util.SDK_INT
                val collector = wrapper.core.eventCollector
                // The cast fails with an exception if the tracker has no current period id.
                val eventTime = collector.eventTimeFor(collector.periodTracker.currentPeriodId as MediaPeriodId)
                collector.dispatchEvent(eventTime, 1020, EventDispatch(eventTime, counters, 9))
            }

            12 -> {
                val fragment = first as SpeedTestFragment
                // Returns without any effect when the fragment is detached or its binding is
                // already null, for example when the run happens after the view was destroyed.
                if (!fragment.isAdded || fragment.binding == null) return

                // These static callbacks are overwritten on every run, so they always point at the
                // latest fragment. They are set before the activity check, so a null activity
                // returns with the callbacks already replaced.
                SpeedTestNativeAd.onResult = SpeedTestAdResultCallback(fragment, 2)
                YandexBannerAd.onResult = SpeedTestAdResultCallback(fragment, 0)

                val ownerActivity = fragment.activity ?: return
                val mrecCard = (fragment.binding as FragmentSpeedTestBinding).adFrame
                ViewUtils.show(mrecCard)
                val mrecContainer: ViewGroup =
                    (fragment.binding as FragmentSpeedTestBinding).adFrame
                ViewUtils.show(mrecContainer)

                val hostActivity = second as FragmentActivity
                // A shimmer placeholder, inflated with the inflater of the activity passed as
                // second, replaces whatever the ad frame held.
                val cardBinding = ShimmerLayoutBinding.inflateVariant(hostActivity.layoutInflater)
                mrecContainer.removeAllViews()
                mrecContainer.addView(cardBinding.shimmerLayout)

                val prefs = AppPreferences.prefs
                // A null AppPreferences.prefs makes isRussian null, which takes the else branch the
                // same way false does.
                val isRussian = prefs?.getBoolean("isRussian", false)

                // The Yandex path skips the premium check and the native ad id. It loads the speed
                // test banner string into yandexBanner, which is passed for both view parameters.
                if (isRussian == true) {
                    val mrecView =
                        (fragment.binding as FragmentSpeedTestBinding).yandexBanner
                    val yandexMrecView =
                        (fragment.binding as FragmentSpeedTestBinding).yandexBanner
                    val string = hostActivity.getString(R.string.yandex_banner_speed_test)
                    YandexBannerAd.load(ownerActivity, mrecView, yandexMrecView, string)
                } else {
                    val adId = AppState.speedTestNativeAdId
                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)
                    // Checks run in this order: premium gives false even if an ad is cached, then
                    // a cached ad gives true, then an empty id or a false canLoadAds gives false.
                    // Example: premium false, loadedAd null and an empty adId give
                    // onResult(false), and no request is made.
                    if (isPremium == true) {
                        SpeedTestNativeAd.onResult?.invoke(false)
                    } else if (SpeedTestNativeAd.loadedAd != null) {
                        val onLoaded = SpeedTestNativeAd.onResult
                        onLoaded?.invoke(true)
                    } else if (adId == "" || !ViewUtils.canLoadAds(ownerActivity)) {
                        SpeedTestNativeAd.onResult?.invoke(false)
                    } else if (!SpeedTestNativeAd.isLoading) {
                        // The flag is set before the request starts, so another run while the load
                        // is pending skips loading. When a load is already pending, this run calls
                        // no callback at all.
                        SpeedTestNativeAd.isLoading = true
                        AdLoader.Builder(ownerActivity, adId).forNativeAd(NativeAdHandler(4))
                            .withNativeAdOptions(NativeAdOptions.Builder().build())
                            .withAdListener(NativeAdListener(5)).build().loadAd(AdRequest.Builder().build())
                    }
                }
            }

            13 -> {
                // Follows the same flow as kind 12, but uses SplitTunnelFragment,
                // SplitTunnelNativeAd, the split tunnel banner string, handler code 5 and listener
                // code 6.
                val fragment = first as SplitTunnelFragment
                if (!fragment.isAdded || fragment.binding == null) return

                SplitTunnelNativeAd.onResult = SplitTunnelAdCallback(fragment, 2)
                YandexBannerAd.onResult = SplitTunnelAdCallback(fragment, 0)

                val ownerActivity = fragment.activity ?: return
                val mrecCard = (fragment.binding as SplitTunnelBinding).adFrame
                ViewUtils.show(mrecCard)
                val mrecContainer: ViewGroup =
                    (fragment.binding as SplitTunnelBinding).adFrame
                ViewUtils.show(mrecContainer)

                val hostActivity = second as FragmentActivity
                val cardBinding = ShimmerLayoutBinding.inflateVariant(hostActivity.layoutInflater)
                mrecContainer.removeAllViews()
                mrecContainer.addView(cardBinding.shimmerLayout)

                val prefs = AppPreferences.prefs
                val isRussian = prefs?.getBoolean("isRussian", false)

                if (isRussian == true) {
                    val mrecView =
                        (fragment.binding as SplitTunnelBinding).yandexBanner
                    val yandexMrecView =
                        (fragment.binding as SplitTunnelBinding).yandexBanner
                    val string = hostActivity.getString(R.string.yandex_banner_split_tunnel)
                    YandexBannerAd.load(ownerActivity, mrecView, yandexMrecView, string)
                } else {
                    val adId = AppState.splitTunnelingNativeAdId
                    // A null AppPreferences.prefs makes isPremium null, which is handled like
                    // false.
                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)
                    if (isPremium == true) {
                        SplitTunnelNativeAd.onResult?.invoke(false)
                    } else if (SplitTunnelNativeAd.loadedAd != null) {
                        val onLoaded = SplitTunnelNativeAd.onResult
                        onLoaded?.invoke(true)
                    } else if (adId == "" || !ViewUtils.canLoadAds(ownerActivity)) {
                        SplitTunnelNativeAd.onResult?.invoke(false)
                    } else if (!SplitTunnelNativeAd.isLoading) {
                        SplitTunnelNativeAd.isLoading = true
                        AdLoader.Builder(ownerActivity, adId).forNativeAd(NativeAdHandler(5))
                            .withNativeAdOptions(NativeAdOptions.Builder().build())
                            .withAdListener(NativeAdListener(6)).build().loadAd(AdRequest.Builder().build())
                    }
                }
            }

            14 -> {
                val queue = first as androidx.lifecycle.j
                val runnable = second as Runnable
                // When offer returns false the code throws and a() is not reached, so a() runs
                // only after the runnable is accepted.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                } else {
                    queue.a()
                    return
                }
            }
            15 -> {
                // Kinds 15 to 26 each pass both fields, cast, to one static method. Kinds 17 and
                // 18 differ in whether the activity is cast to FragmentActivity or to plain
                // Activity.
                BaseComponentActivity.`_access$addObserverForBackInvoker`(
                    first as BaseComponentActivity,
                    second as BackDispatcher
                )
            }

            16 -> {
                UserMetadata.b(first as UserMetadata, second as List<*>)
            }
            17 -> {
                ActivityScope.a(
                    first as FragmentActivity,
                    second as Runnable
                )
            }
            18 -> {
                ActivityScope.b(
                    first as Activity,
                    second as Runnable
                )
            }
            19 -> {
                FirestoreClient.o(
                    first as FirestoreClient,
                    second as TaskCompletionSource<*>
                )
            }
            20 -> {
                FirestoreClient.v(
                    first as FirestoreClient,
                    second as User
                )
            }
            21 -> {
                val firestoreClient = first as FirestoreClient
                // Kind 21 passes its arguments in reverse: the list from second comes first and
                // the client second.
                FirestoreClient.s(
                    second as List<*>,
                    firestoreClient
                )
            }
            22 -> {
                `RemoteConfigKt$configUpdates$1$registration$1`.a(
                    first as ProducerScope<ConfigUpdate>,
                    second as ConfigUpdate
                )
            }

            23 -> {
                com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(
                    first as com.mbridge.msdk.config.component.info.provider.subprovider.a_2,
                    second as com.mbridge.msdk.config.component.info.provider.listener.a_2
                )
            }
            24 -> {
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b(
                    first as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                    second as com.mbridge.msdk.config.component.info.provider.listener.a_2
                )
            }
            25 -> {
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a(
                    first as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                    second as Context
                )
            }
            26 -> {
                WeiCpt.g(first as WeiCpt, second as com.mbridge.msdk.config.component.wei.model.a_2)
            }

            27 -> {
                // first must be an Array of Bitmap, not a List, or the cast fails.
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b(
                    first as Array<Bitmap>,
                    second as ImageView
                )
            }

            28 -> {
                // Kind 28 takes the ImageView from first, the opposite of kind 27, where the
                // ImageView is second.
                val shape = second as com.mbridge.msdk.video.dynview.shape.a_2
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i(
                    first as ImageView,
                    shape
                )
            }

            else -> {
                // Every kind not matched above, including negative values and values over 28,
                // passes first and second to UnityAdsImplementation.c.
                UnityAdsImplementation.c(first as IUnityAdsLoadListener, second as String)
            }
        }
    }
}
