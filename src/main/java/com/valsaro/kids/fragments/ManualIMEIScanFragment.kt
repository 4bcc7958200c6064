/*
 * Runs a QR-scan step that switches among three views: a prompt with a scan button, a live camera
 * preview with a QR-only detector, and a camera-access-denied view. The view model flags
 * pairingInProgress, showCompleted and showError record which view is shown. The first QR value
 * detected is posted to the UI thread, the camera is stopped, and the value is passed to the view
 * model. Values from the view model's pairEvents and mainEvents LiveData then switch views or
 * navigate to the manual entry, ICCID or error screens. The camera and detector are rebuilt on
 * each scan start and released in onDestroyView.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.SplashVideoBinding
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.kids.R
import com.valsaro.kids.util.AppSettingsIntents
import com.valsaro.kids.viewModel.BarcodeScanViewModel

class ManualIMEIScanFragment : BaseFragment(), NavigationListener {
    private lateinit var binding: SplashVideoBinding
    private lateinit var viewModel: BarcodeScanViewModel

    private var barcodeDetector: BarcodeDetector? = null
    private var cameraSource: CameraSource? = null
    /**
     * True between surfaceCreated and surfaceDestroyed of the preview surface.
     */
    private var surfaceReady: Boolean = false
    /**
     * Kept so this exact callback can be removed before a rebuild and on teardown; otherwise each
     * rescan would add one more callback to the same holder.
     */
    private var surfaceCallback: SurfaceHolder.Callback? = null

    /**
     * On return from the app settings screen, the camera permission is checked again. If it is now
     * granted, the prompt view is shown rather than the live preview; if it is still denied,
     * nothing changes and the denied view stays.
     */
    private val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (PermissionsUtil.fragmentHasPermission(this, Manifest.permission.CAMERA)) {
                showScanView()
            }
        }

    /**
     * Resetting showBack also re-arms the one-shot gate in handleDetectedBarcodes. The incoming
     * boolean becomes showCompleted before the view is chosen again, so true with
     * pairingInProgress false leads to a permission request.
     */
    private fun observeScanButtonResult() {
        viewModel.showBack.set(false)
        setFragmentResultListener("IS_FROM_SCAN_BUTTON_TAPPED") { _, bundle ->
            viewModel.showCompleted.set(bundle.getBoolean("IS_FROM_SCAN_BUTTON_TAPPED"))
            updateCameraState()
        }
    }

    /**
     * Any previous source, detector and surface callback are released or removed first, so
     * repeated calls from showScanInstructions do not stack camera sessions.
     */
    private fun startBarcodeScanning() {
        cameraSource?.release()
        barcodeDetector?.release()
        surfaceCallback?.let { binding.surfaceView.holder.removeCallback(it) }
        barcodeDetector = BarcodeDetector.Builder(context)
            .setBarcodeFormats(
                Barcode.QR_CODE
            )
            .build()

        // The source feeds frames to the detector built just above; 1080x1080 is only a requested
        // preview size.
        cameraSource = CameraSource.Builder(context, barcodeDetector)
            .setRequestedPreviewSize(1080, 1080)
            .setAutoFocusEnabled(true)
            .build()

        // The camera needs a created surface before start(holder), so it is started from
        // surfaceCreated rather than directly here.
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                startCameraSource()
                surfaceReady = true
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource?.stop()
                surfaceReady = false
            }
        }
        surfaceCallback = callback
        binding.surfaceView.holder.addCallback(callback)

        // Handle barcodes found by the detector
        barcodeDetector?.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            // This runs off the UI thread, so any view or view model work is posted to the surface
            // view.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems

                if (barcodes.size() != 0) {
                    // Handle the result on the UI thread
                    binding.surfaceView.post {
                        handleDetectedBarcodes(barcodes)
                    }
                }
            }

            // showBack acts as a one-shot gate, because several frames can post detections before
            // the camera stops. For example, two posted batches call onBarcodeScanned only once:
            // the first sets showBack to true and the second is skipped. The gate reopens only
            // when showBack is set back to false.
            private fun handleDetectedBarcodes(barcodes: SparseArray<Barcode>) {
                println("viw--------" + viewModel.showBack.get())
                if (!viewModel.showBack.get()) {
                    println("viw-------1-" + viewModel.showBack.get())
                    viewModel.showBack.set(true)
                    cameraSource?.stop() // Stop scanning after one barcode is detected
                    // Safe to index 0 because receiveDetections posts only when size is non-zero.
                    val scannedBarcode = barcodes.valueAt(0).displayValue
                    viewModel.onBarcodeScanned(scannedBarcode)
                }
            }
        })
    }

    // Logs the back tap for analytics before going back
    private fun registerBackPressedCallback() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. It logs the same
        // way as onBack and then calls advance.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.showError.get()) {
                        logButtonClick(
                            getString(R.string.label_camera_access_denied_screen),
                            R.string.label_back_button_id_for_analytics
                        )

                    } else {
                        logButtonClick(
                            getString(R.string.label_manual_imei_scan_screen),
                            R.string.label_back_button_id_for_analytics
                        )
                    }

                    viewModel.advance()
                }
            })
    }

    /**
     * Order matters: with pairingInProgress and showCompleted both true, the instructions and live
     * preview are shown and the permission is not rechecked.
     */
    private fun updateCameraState() {
        when {
            viewModel.pairingInProgress.get() -> showScanInstructions()
            viewModel.showCompleted.get() -> requestCameraPermission()
            else -> showScanView()
        }
    }

    /**
     * The primary button text is set to update_settings here, and onSkip uses that text to open
     * app settings instead of starting a scan.
     */
    private fun showCameraAccessDenied() {
        sdkAnalytics.navigateEnter(getString(R.string.label_camera_access_denied_screen))
        viewModel.showError.set(true)
        viewModel.pairingInProgress.set(false)
        binding.imageView.visibility = View.GONE
        binding.animationView.visibility = View.GONE
        binding.surfaceView.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.text = getString(R.string.update_camera_settings)
        binding.buttonsLayout.setPrimaryButtonText(getString(R.string.update_settings))
    }

    /**
     * This stops the camera but keeps it, so a later showScanInstructions rebuilds it anyway. The
     * scan_qr_code text set below is the value onSkip compares against.
     */
    private fun showScanView() {
        viewModel.pairingInProgress.set(false)
        viewModel.showError.set(false)

        if (viewModel.isNewFirmwareFlow.get()) {
            binding.animationView.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
            binding.animationView.visibility = View.GONE
        }
        binding.buttonsLayout.setPrimaryButtonVisibility(View.VISIBLE)
        binding.surfaceView.visibility = View.GONE
        binding.titleText.visibility = View.GONE

        binding.subtitleText.text = if (viewModel.isNewFirmwareFlow.get()) {
            getString(R.string.scan_qr_new_firmware_description)
        } else {
            getString(R.string.scan_qr_description)
        }
        cameraSource?.stop()
        binding.buttonsLayout.setPrimaryButtonText(getString(R.string.scan_qr_code))
    }

    /**
     * The surface is made visible before the scanner is built; the camera itself starts only once
     * the surface callback reports creation.
     */
    private fun showScanInstructions() {
        viewModel.showError.set(false)
        viewModel.pairingInProgress.set(true)

        binding.imageView.visibility = View.GONE
        binding.animationView.visibility = View.GONE
        binding.buttonsLayout.setPrimaryButtonVisibility(View.GONE)

        binding.titleText.visibility = View.GONE
        binding.surfaceView.visibility = View.VISIBLE

        binding.subtitleText.text = getString(R.string.instruction_for_scanning_qr_code)

        startBarcodeScanning()
    }

    /**
     * Request code 2 must match the check in onRequestPermissionsResult, or a grant would be
     * handled as a denial.
     */
    private fun requestCameraPermission() {
        if (!PermissionsUtil.fragmentHasPermission(this, Manifest.permission.CAMERA)) {
            PermissionsUtil.requestFragmentPermission(
                this,
                Manifest.permission.CAMERA,
                2
            )
        } else {
            showScanInstructions()
        }
    }

    private fun startCameraSource() {
        cameraSource?.start(binding.surfaceView.holder)
    }

    /**
     * Integer codes from the view model: 1 requests the camera permission and, once it is granted,
     * clears showWatchRemoved and reports the step done; 2 starts live scanning; 3 returns to the
     * prompt view.
     */
    private fun observeEventCommands() {
        viewModel.pairEvents.observe(viewLifecycleOwner) {
            when (it) {
                1 ->
                    PermissionsUtil.requestCameraPermission(this)
                    {
                        viewModel.showWatchRemoved.set(false)
                        viewModel.onPairStepDone()
                    }

                2 ->
                    showScanInstructions()

                3 ->
                    showScanView()

                else -> Unit
            }
        }
    }

    private fun observeNavigationEvents() {
        viewModel.mainEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Sets a result under the back-button key before popping, so a listening fragment
                // can tell this exit apart.
                BarcodeScanViewModel.MAIN_EVENT_CONTINUE -> {
                    setFragmentResult(
                        "IS_FROM_BACK_BUTTON_TAPPED",
                        bundleOf("IS_FROM_BACK_BUTTON_TAPPED" to true)
                    )
                    navigateBack()
                }

                // Carries the mode and firmware flags forward so the manual entry screen keeps the
                // same flow.
                BarcodeScanViewModel.MAIN_EVENT_ADVANCE_TO_PAIR -> {
                    findNavController()
                        .navigate(
                            R.id.action_ManualIMEIScanFragment_to_ManualIMEIEntryFragment,
                            bundleOf(
                                Pair("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairWatchModeAfterWatchRemoved),
                                Pair("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get())
                            )
                        )
                }

                // The scanned value is passed as a string template, so a null scannedCode arrives
                // as the text null.
                BarcodeScanViewModel.MAIN_EVENT_SCANNED -> {
                    findNavController()
                        .navigate(
                            R.id.action_ManualIMEIScanFragment_to_ICCIDEntryFragment,
                            bundleOf(
                                Pair("KEY_IS_MANUAL_ENTRY_COMPLETED", true),
                                Pair("KEY_IS_DEVICE_IMEI", "${viewModel.scannedCode}"),
                                Pair("ENTER_FROM", "MANUAL_PAIRING"),
                                Pair("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairWatchModeAfterWatchRemoved),
                                Pair("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get()),
                                Pair("FROM_SCREEN", "MANUAL_PAIRING_SCAN")
                            )
                        )
                }

                BarcodeScanViewModel.MAIN_EVENT_NOT_A_BARCODE -> {
                    // Reopens the detection gate before leaving, so scanning works again if the
                    // user returns here.
                    viewModel.showBack.set(false)
                    navigateTo(
                        R.id.action_ManualIMEIScanFragment_to_PairingUnsuccessfulFragment,
                        bundleOf(
                            Pair("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "IMEI_INCORRECT_ERROR"),
                            Pair("ENTER_FROM", "MANUAL_PAIRING"),
                            Pair("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairWatchModeAfterWatchRemoved),
                            Pair("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get())
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Must run before updateCameraState in onCreateView, because the flags read there come from
     * these arguments.
     */
    private fun handleArguments() {
        arguments?.run {
            viewModel.restoreState(this)
        }
    }

    /**
     * The analytics screen label depends on whether the denied view is showing.
     */
    override fun onNext() {
        if (viewModel.showError.get()) {
            logButtonClick(
                getString(R.string.label_camera_access_denied_screen),
                R.string.label_enter_code_manually_button_id_for_analytics
            )
        } else {
            logButtonClick(
                getString(R.string.label_manual_imei_scan_screen),
                R.string.label_enter_code_manually_button_id_for_analytics
            )
        }
        viewModel.onScanStepDone()
    }

    override fun onBack() {
        if (viewModel.showError.get()) {
            logButtonClick(
                getString(R.string.label_camera_access_denied_screen),
                R.string.label_back_button_id_for_analytics
            )
        } else {
            logButtonClick(
                getString(R.string.label_manual_imei_scan_screen),
                R.string.label_back_button_id_for_analytics
            )
        }
        viewModel.advance()
    }

    override fun onSkip() {
        // The button text tells the two states apart. scan_qr_code means the prompt view, so
        // scanning starts; any other text means the denied view, so app settings open.
        if (binding.buttonsLayout.getPrimaryButtonText() == getString(R.string.scan_qr_code)) {
            logButtonClick(
                getString(R.string.label_manual_imei_scan_screen),
                R.string.label_start_pairing_button_id_for_analytics
            )
            viewModel.onPairStepStarted()
        } else {
            logButtonClick(
                getString(R.string.label_camera_access_denied_screen),
                R.string.label_update_settings_button_id_for_analytics
            )
            settingsLauncher.launch(AppSettingsIntents.getAppSettingsIntent(requireContext()))
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_manual_imei_scan,
            container,
            false
        )

        // Scoped to this fragment, so the flags live as long as the fragment, not only its view.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[BarcodeScanViewModel::class.java]

        // observeScanButtonResult runs first and resets showBack; handleArguments must precede
        // updateCameraState so the restored flags decide the first view.
        observeScanButtonResult()
        handleArguments()
        updateCameraState()
        observeEventCommands()
        observeNavigationEvents()
        registerBackPressedCallback()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.setFragment(this)
        return binding.root
    }

    // Request camera permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Stays null when there is no activity; null is not false, so the denied view then appears
        // only if showCompleted is true.
        var denied: Boolean? = null
        // Whether the system would show a rationale for the camera permission
        activity?.let {
            denied = ActivityCompat.shouldShowRequestPermissionRationale(
                it,
                Manifest.permission.CAMERA
            )
        }

        // A grant counts only for request code 2 with a non-empty result. For example, a grant
        // calls handleCameraResult, which ends in onPairStepDone. A denial with showCompleted
        // false and rationale true calls onWatchRemoved instead; a rationale of false shows the
        // denied view.
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionsUtil.handleCameraResult(this, grantResults) {
                viewModel.onPairStepDone()
            }
        } else {
            if (viewModel.showCompleted.get() || denied == false)
                showCameraAccessDenied()
            else
                viewModel.onWatchRemoved()
        }
    }

    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.ManualIMEIScanFragment"

    /**
     * The surface callback is removed before release so no surface event reaches a released
     * source. The fields are nulled so a later startBarcodeScanning starts fresh.
     */
    override fun onDestroyView() {
        surfaceCallback?.let { binding.surfaceView.holder.removeCallback(it) }
        surfaceCallback = null
        cameraSource?.release()
        cameraSource = null
        barcodeDetector?.release()
        barcodeDetector = null
        super.onDestroyView()
    }
}
