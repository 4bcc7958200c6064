/*
 * Shows a push sign-in confirmation screen: a map marker at the location sent with the
 * notification, plus confirm and deny buttons. onViewCreated reads the activity's intent extras,
 * parses the location, binds the view model, logs the notification click and starts login with the
 * notification URL. Observers then send status, location and error updates to handlers. Every
 * outcome ends in finishWithResult, which puts the result into the intent's extras and swaps this
 * screen for BioPushAuthFragment. The map arrives later through getMapAsync, so onMapReady posts
 * the stored location again.
 */
package com.valsaro.pushhandlersdk.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dat2.BaseLocationBinding
import app.dat2.DatViewModel
import app.dat2.PinViewModelFactory
import app.dat2.PushService
import tracking.InstabugScreen
import com.valsaro.kids.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.LocaleUpdater
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.model.Location
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PushBioConfirmationFragment : Fragment(), OnMapReadyCallback, InstabugScreen {

    /**
     * The factory lambda runs only when the view model is first created, so any locale change from
     * the extras happens then.
     */
    @Suppress("unchecked_cast")
    private val viewModel by viewModels<DatViewModel> {
        var additionalData = hashMapOf<String, Any?>()

        requireActivity().intent.extras?.let {
            it.getSerializable("oauthParam")?.let { data ->
                additionalData = (data as HashMap<String, Any?>)
            }

            //set language from notification data
            if (additionalData.containsKey("language")) {
                // Any language value other than "en" selects Spanish, so "fr" and "es" both give
                // AppLocale.SPANISH.
                val appLocale = if ("en" == additionalData["language"]) {
                    AppLocale.ENGLISH
                } else {
                    AppLocale.SPANISH
                }
                RunTimeVariables.getInstance().language = appLocale.id
            }

            // This runs whenever extras exist, even without a language key, and then reapplies the
            // language already held in RunTimeVariables.
            LocaleUpdater().updateLocale(requireContext(), AppLocale.getLanguage(RunTimeVariables.getInstance().language))
        }
        // additionalData stays an empty map when there are no extras or no oauthParam entry.
        PinViewModelFactory(requireContext(), PushService(activity), additionalData as MutableMap<String, String>)
    }

    private lateinit var pushBioConfirmationBinding: BaseLocationBinding
    /**
     * Stays null until onMapReady, and while it is null onLocationChanged draws nothing.
     */
    private var googleMap: GoogleMap? = null

    companion object {

    }

    private fun onDenyClick(view: View?) {
        TmoAnalytics.cardClickEvent("page", "BioPushConfirmSignIn")
            .cardId("Nope_not_me")
            .cardRenderUuid("not_me_uuid")
            .variantId("Nope_not_me_v1")
            .build()
        // Deny does not go through the view model; it goes straight to the result screen.
        finishWithResult("denied", "cancelled")
    }

    private fun onLocationChanged(location: Location?) {
            // A location that arrives before the map is ready is skipped here and handled again
            // once onMapReady posts it.
            if (location != null && googleMap != null) {
                val startPos = LatLng(location.latitude.toDouble(), location.longitude.toDouble())

                // Marker hue taken from the brand color
                val hsv = FloatArray(3)
                // Only the hue (hsv[0], in degrees 0 to 360) is used, because defaultMarker only
                // takes a hue; saturation and value are dropped.
                Color.colorToHSV(Color.parseColor("#E20074"), hsv)

                //Add marker at startPos
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(startPos)
                        .icon(
                            BitmapDescriptorFactory.defaultMarker(
                                hsv[0]
                            )
                        )
                )

                //Move camera to startPos with a zoom level of 10.5
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(startPos, 10.5f))
            }
    }

    private fun onErrorChanged(message: String) {
        // Every error message leads to the same fixed pair, whatever its text.
        finishWithResult("cancelled", "failure")
    }

    private fun onResultChanged(status: Pair<String, String>) {
        // The first value becomes is_push_valid and the second becomes push_status.
        finishWithResult(status.first, status.second)
    }

    private fun onConfirmClick(view: View?) {
        val currentResponse = viewModel.response.value

        TmoAnalytics.cardClickEvent("page", "BioPushConfirmSignIn")
            .componentId(DatViewModel::class.java.name)
            .cardId("Yes_its_me")
            .cardRenderUuid("yes_its_me_uuid")
            .variantId("Yes_its_me_v1")
            .build()

        val response = currentResponse!!

        // Date.after compares instants, so the GMT zone only sets up the calendar and does not
        // change the comparison.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.timeInMillis = NetworkTime.getInstance().getSystemOrCachedTime()
        val currentDateTime = calendar.time

        val isRequestValid =
            response.expiresIn?.let {
                // Expects text such as day name, day, month name, year, time and zone; if the
                // parsed expiry is 30 seconds after the current time, after returns true and the
                // request counts as valid.
                val format: SimpleDateFormat =
                    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.setTimeZone(TimeZone.getTimeZone("GMT"))
                val expiresDateTime = format.parse(it)
                return@let expiresDateTime.after(currentDateTime)
            } ?: run {
                return@run true
            }

        if (isRequestValid) {
            // Approval passes the server's status along, while an expired request sends the
            // literal "status".
            viewModel.deniedStatus.value = Pair("approved", response.status)
        } else {
            viewModel.deniedStatus.value = Pair("expired", "status")
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        this.googleMap?.uiSettings?.isZoomControlsEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false

        // Setting the value again sends it to observers of location once more, so a location
        // stored before the map was ready gets another pass now that googleMap is set.
        viewModel.location.value = viewModel.location.value
    }

    private fun finishWithResult(valid: String, status: String) {

        val activity = requireActivity()
        // No navigation happens if the activity has no intent or is finishing or destroyed.
        val intent  = activity.getIntent() ?: return
        if (activity.isDestroyed || activity.isFinishing)
            return

        // Intent.getExtras returns a new Bundle, so the next fragment's arguments carry every
        // original extra plus the two result keys.
        val extra = intent.extras!!
        extra.putString("is_push_valid", valid)
        extra.putString("push_status", status)

        // The hosting activity must be a BioActivity for this cast to succeed.
        val fragmentManager = (activity as BioActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val devicePickerFragment = BioPushAuthFragment()
        devicePickerFragment.arguments = extra
        transaction
            .replace(R.id.container, devicePickerFragment)
            .commit()
    }

    private fun observeViewModel() {
        viewModel.let {
            // The observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed.
            it.deniedStatuses.observe(viewLifecycleOwner) { status ->
                onResultChanged(status)
            }
            it.locations.observe(viewLifecycleOwner) { location ->
                onLocationChanged(location)
            }
            it.errorMessages.observe(viewLifecycleOwner) { message ->
                onErrorChanged(message)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_push_bio_confirmation, container, false)
        pushBioConfirmationBinding = BaseLocationBinding.bind(view)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Closes the page view that onResume opens, so each resume and pause pair makes one timed
        // view.
        TmoAnalytics.pageViewStop("True Native", "BioPushConfirmSignIn")
            .componentId(PushBioConfirmationFragment::class.java.name).build()
    }

    override fun onResume() {
        super.onResume()
        TmoAnalytics.pageViewStart("True Native", "BioPushConfirmSignIn")
            .componentId(PushBioConfirmationFragment::class.java.name).build()
        TmoAnalytics.pageViewAdobe("True Native", "BioPushConfirmSignIn")
            .componentId(PushBioConfirmationFragment::class.java.name).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().intent.extras?.let {

            val actionUrl = it.getString("notification_url")
            val authentication = it.getStringArray("notification_authentication_order")

            // If the location JSON fails to parse, the error is logged and no marker is drawn.
            if (it.containsKey("location")) {
                it.getString("location")?.let { data ->
                    try {
                        viewModel.location.value = Gson().fromJson(data, Location::class.java)
                    } catch (e: Exception) {
                        AsdkLog.e(e)
                    }
                }
            }

            // The binding gets the view model only when the intent has extras.
            pushBioConfirmationBinding.viewModel = viewModel
            pushBioConfirmationBinding.lifecycleOwner = viewLifecycleOwner
            pushBioConfirmationBinding.executePendingBindings()

            // A missing title or body becomes an empty string, and the destination is the first
            // authentication-order entry or empty.
            TmoAnalytics.notificationClickEvent(it.getString("notification_title") ?: "").notificationBody(it.getString("notification_body") ?: "")
                .notificationDestination(authentication?.get(0) ?: "")
                .build()

            viewModel.startLogin(actionUrl)
        }

        // These observers are added after startLogin, but LiveData still delivers the latest value
        // once the view lifecycle is started.
        observeViewModel()

        // The buttons use function references, so each click passes the clicked View to the
        // handler.
        pushBioConfirmationBinding.backButton.setOnClickListener(::onDenyClick)
        pushBioConfirmationBinding.actionButton.setOnClickListener(::onConfirmClick)
    }

    override fun getInstabugName(): String {
        // Returns a fixed name equal to this class's fully qualified name.
        return "com.valsaro.pushhandlersdk.view.PushBioConfirmationFragment"
    }
}
