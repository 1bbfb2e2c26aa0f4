/*
 * Runs one follow-up step on ConnectionSuccessFragment, chosen by an integer id and a connected
 * flag fixed at construction. Ids 0 to 3 queue ConnectionSuccessActions type 3 or type 5 through
 * ViewUtils.runWhenAttached; for ids 1 to 3 a connected flag instead posts a
 * ConnectionSuccessRunnable onto the fragment's view. Any other id shows a rewarded ad when
 * connected, or calls runWhenViewReady when not. Each invoke repeats the step, and the class keeps
 * no state beyond its constructor values.
 */
package app.connectionsuccess

import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

class FragmentActionLambda(
    private val fragment: ConnectionSuccessFragment,
    private val isConnected: Boolean,
    private val id: Int,
) : Function0<Unit> {
    /**
     * Takes the flag before the fragment and delegates unchanged to the primary constructor.
     */
    constructor(
        isConnected: Boolean,
        fragment: ConnectionSuccessFragment,
        id: Int,
    ) : this(fragment, isConnected, id)

    override fun invoke() {
        when (id) {
            0 -> {
                if (isConnected) {
                    ViewUtils.runWhenAttached(
                        fragment,
                        ConnectionSuccessActions(
                            fragment = fragment,
                            type = 3,
                        ),
                    )
                } else {
                    ViewUtils.runWhenAttached(
                        fragment,
                        ConnectionSuccessActions(
                            fragment = fragment,
                            type = 5,
                        ),
                    )
                }
            }

            in 1..3 -> {
                // Ids 1 to 3 do nothing while the fragment has no host activity.
                if (fragment.activity != null) {
                    // runCatching discards any exception from posting or queuing, and view?.post
                    // is skipped when the fragment has no view.
                    runCatching {
                        if (isConnected) {
                            fragment.view?.post(
                                ConnectionSuccessRunnable(
                                    fragment = fragment,
                                    kind = 3,
                                ),
                            )
                        } else {
                            ViewUtils.runWhenAttached(
                                fragment,
                                ConnectionSuccessActions(
                                    fragment = fragment,
                                    type = 5,
                                ),
                            )
                        }
                    }
                }
            }

            else -> {
                // Id 6 from delayedActivityShow lands here, as does any id outside 0 to 3,
                // including negatives.
                if (isConnected) {
                    // A null AppPreferences.prefs gives null here, so only a stored true selects
                    // showYandexRewardedAd.
                    val ysAppPreference =
                        AppPreferences.prefs?.getBoolean("isRussian", false)
                    if (ysAppPreference == true) {
                        fragment.showYandexRewardedAd()
                    } else {
                        fragment.showRewardedAd()
                    }
                } else {
                    // When not connected, no rewarded ad is shown.
                    fragment.runWhenViewReady()
                }
            }
        }
    }
}
