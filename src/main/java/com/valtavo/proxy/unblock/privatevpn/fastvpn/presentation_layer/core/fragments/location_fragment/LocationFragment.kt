/*
 * Shows where the selected server is: country, city, flag, a description and a map marker, all
 * drawn by render from a LocationUiState. The map is set up by a coroutine started in
 * onViewCreated, and render draws the marker and moves the camera only once googleMap is non-null.
 * The connect action requests an interstitial, marks the server as selected on the activity-scoped
 * ConnectViewModel and navigates to the loading screen. The status bar colour is switched on
 * resume and pause, and banners are set up for non-premium users and released when the view is
 * destroyed.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment

import app.ui.fragment.BaseFragment
import app.state.AppState
import ads.YandexAdListener
import app.ads.BannerAds
import ads.InterstitialAdHolder
import adloading.ScreenChangeInterstitial
import app.analytics.AnalyticsHolder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.BackPressRegistrar
import app.ui.fragment.BaseViewModel
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import app.connect.ConnectViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LocationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.BackPressCallback
import app.location.BannerRefreshTask
import app.location.ClickHandler
import app.location.LocationUiState
import app.location.LocationViewModel
import app.location.setupMap
import app.location.TextColorSetter
import app.dialogs.showRetryDialogDefault
import report.BannerReleaseTask
import app.extensions.hide
import app.extensions.isOnline
import app.extensions.loadFlag
import app.extensions.runSafely

@AndroidEntryPoint
class LocationFragment : BaseFragment<LocationBinding, LocationUiState, LocationViewModel>() {

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LocationBinding =
        LocationBinding::inflate

    /**
     * Scoped to this fragment and handed to the base class through getViewModel.
     */
    internal val locationViewModel: LocationViewModel by viewModels()
    override fun getViewModel(): BaseViewModel = locationViewModel

    /**
     * Activity-scoped, so any fragment in the same activity that asks for it by activityViewModels
     * gets this instance, as ServersFragment does.
     */
    private val serversViewModel: ConnectViewModel by activityViewModels()

    //Location Fragment variables
    var googleMap: GoogleMap? = null

    override fun handleBackPress() {
        BackPressRegistrar.register(requireActivity(), BackPressCallback(this, 0))
    }

    override fun logScreenEvent() {
        try {
            val bundle = Bundle()
            bundle.putString("location_screen", "location_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("location_screen", bundle)
        } catch (e: Exception) {
        }
    }

    override fun render(state: LocationUiState) {
        with(binding!!) {
            progressBar.hide()
            txtCountry.text = state.countryName
            // For example, city "Berlin" and code "DE" give "Berlin, DE".
            txtLocation.text = "${state.city}, ${state.countryCode}"
            txtRecommended.text = state.description
            // The flag is looked up by the lowercased code, so "DE" becomes "de".
            loadFlag(state.countryCode.lowercase(), imgFlag)

            // When connected, the connect button, divider and VPN description are hidden and the
            // label shows the disconnect text.
            if (VpnStateHelper.isConnected()) {
                txtChoose.text = getString(R.string.txt_disconnect)
                runSafely(this@LocationFragment, TextColorSetter(txtChoose, this@LocationFragment, 0))
                div.hide()
                txtVPNDEs.hide()
                btnConnect.hide()
            } else {
                txtChoose.text = getString(R.string.txt_premium_gift)
                runSafely(this@LocationFragment, TextColorSetter(txtChoose, this@LocationFragment, 1))
            }
        }
        if (googleMap != null) {
            val position = LatLng(state.latitude, state.longitude)
            googleMap?.let { map ->
                val markerOptions = MarkerOptions().position(position)
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker)
                // Render the marker drawable into a bitmap, or fall back to the default marker
                val descriptor: BitmapDescriptor = if (drawable != null) {
                    // The bounds must be set before draw, or the drawable paints into an empty
                    // rectangle; the bitmap uses the same intrinsic size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    drawable.draw(Canvas(bitmap))
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                } else {
                    BitmapDescriptorFactory.defaultMarker()
                }
                // The marker of an earlier state is removed, so only the current one shows.
                map.clear()
                map.addMarker(markerOptions.icon(descriptor))
            }
            // Runs after the marker is added, so the camera animates to zoom level 10 centred on
            // the new marker.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 10f))
        }
    }


    override fun setupListeners() {
        ViewExtensions.setOnClick(binding!!.backButton, ClickHandler(this, 0))
        ViewExtensions.setOnClick(binding!!.btnConnect, ClickHandler(this, 2))
    }

    fun hideAds() {
        // Returns when the fragment is detached or its view is gone, because binding!! would throw
        // then.
        if (!isAdded || _binding == null) return
        with(binding!!) {
            adaptiveBannerLayout.hide()
            yandexBanner.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted to the main looper, so the release runs as a later message after onDestroyView
        // returns.
        Handler(Looper.getMainLooper()).post(BannerReleaseTask(13))
        try {
            if (isAdded && _binding != null) {
                binding!!.adaptiveBannerLayout.removeAllViews()
            }
        } catch (e: Exception) {
        }
        // A static field outlives this view, so it is nulled here.
        BannerAds.bannerAdView = null
    }

    /**
     * Restores the other colour when leaving; onResume sets neonBlue again when the screen
     * returns.
     */
    override fun onPause() {
        super.onPause()
        activity?.let { act ->
            act.window.statusBarColor = ContextCompat.getColor(act, R.color.DREAM_050)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { act ->
            act.window.statusBarColor = ContextCompat.getColor(act, R.color.neonBlue)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the main dispatcher because the map APIs must be called on the main thread.
        lifecycleScope.launch(Dispatchers.Main) { setupMap(this@LocationFragment) }

        // Banners are set up only for non-premium users, after the first layout pass.
        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false) == true
        if (!isPremium) {
            // Posting to the view delays the banner work until the view has been attached and laid
            // out.
            view.post(BannerRefreshTask(this, 1))
        }
    }

    fun showInterstitialOrConnect() {
        activity?.let { act ->
            if (act.isOnline()) {
                // The "isRussian" preference selects the Yandex loader; everyone else goes through
                // ScreenChangeInterstitial with the shared ad unit id.
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    val adUnitId = act.getString(R.string.ya_interstitial_ad_id)
                    // The flag is cleared before a new loader replaces the old one.
                    if (InterstitialAdHolder.isAdLoaded) {
                        InterstitialAdHolder.isAdLoaded = false
                    }
                    val loader = InterstitialAdLoader(act)
                    loader.setAdLoadListener(YandexAdListener(0))
                    // Kept in a static holder, so the loader stays reachable after this fragment
                    // is gone.
                    InterstitialAdHolder.interstitialAdLoader = loader
                    val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                    InterstitialAdHolder.interstitialAdLoader?.loadAd(configuration)
                } else {
                    ScreenChangeInterstitial.showAd(act, AppState.allOtherScreenIntAdId)
                }
                // Runs right after the ad request, without waiting for the ad to load or close, so
                // navigation is never held back by the ad.
                serversViewModel.onServerSelected()
                ViewExtensions.navigatePoppingUpTo(
                    this,
                    R.id.locationFragment,
                    R.id.action_locationFragment_to_vpnLoadingFragment,
                    null
                )
            } else {
                // When offline nothing is selected or navigated; the retry dialog's callback calls
                // ClickHandler with code 3.
                act.showRetryDialogDefault { ClickHandler(this, 3)() }
            }
        }
    }

}
