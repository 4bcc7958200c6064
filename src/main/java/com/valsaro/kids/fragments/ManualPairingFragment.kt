/*
 * Hosts a camera barcode scanner beside a manual text field for pairing a watch, and passes the
 * identifier from either source to WatchPairViewModel. Lifecycle callbacks drive the camera:
 * onStart builds the detector and camera source and attaches a surface callback, the surface
 * callback and onResume start the preview, onPause stops it, and onStop releases it. Detections
 * are posted to the UI thread and gated by the view model's processing flag, so a barcode is not
 * submitted again until that flag is cleared. The view model answers through two integer event
 * streams: one updates the field, button and image card, and the other navigates forward or pops
 * back.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.textfield.TextInputEditText
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.views.BottomButtonsLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.WatchPairViewModel
import app.databinding.ToolbarBindingBase as FragmentManualPairingBinding

/**
 * Request code sent with the camera permission request, and matched in onRequestPermissionsResult
 * to route the result to onCameraPermissionGranted.
 */
private const val CAMERA_REQUEST_CODE = 2

class ManualPairingFragment : BaseFragment() {

    private lateinit var viewModel: WatchPairViewModel
    /**
     * Built anew on each startBarcodeScanning call, and its processor hands detections to the view
     * model.
     */
    private var barcodeDetector: com.google.android.gms.vision.barcode.BarcodeDetector? = null
    private var cameraSource: com.google.android.gms.vision.CameraSource? = null
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to restart the preview
     * only when the surface already exists, because otherwise surfaceCreated starts it.
     */
    private var surfaceReady = false
    /**
     * Kept so a later startBarcodeScanning call can remove the previous callback before adding a
     * new one, so the same surface does not trigger several preview starts.
     */
    private var surfaceCallback: SurfaceHolder.Callback? = null
    private lateinit var binding: FragmentManualPairingBinding

    /**
     * Clears the view model's scanInProgress flag each time the view is created.
     */
    private fun resetFlags() {
        viewModel.scanInProgress.set(false)
    }

    private fun startBarcodeScanning() {
        // Without camera permission the request is sent and setup stops here.
        // onRequestPermissionsResult later calls onCameraPermissionGranted, which runs this method
        // again and starts the preview.
        if (!PermissionsUtil.fragmentHasPermission(this, Manifest.permission.CAMERA)) {
            PermissionsUtil.requestFragmentPermission(
                this, Manifest.permission.CAMERA,
                CAMERA_REQUEST_CODE
            )
            return
        }

        barcodeDetector = com.google.android.gms.vision.barcode.BarcodeDetector.Builder(context).setBarcodeFormats(256).build()
        // The detector is passed in so every camera frame flows to the processor registered below,
        // with a requested 1080 by 1080 preview and autofocus.
        cameraSource = com.google.android.gms.vision.CameraSource.Builder(context, barcodeDetector).setRequestedPreviewSize(1080, 1080).setAutoFocusEnabled(true).build()
        var surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView_preview)
        // Drops the callback from any earlier call before the new one is added.
        surfaceCallback?.let { surfaceView.holder.removeCallback(it) }
        val callback = object : SurfaceHolder.Callback {

            // The preview starts as soon as the surface exists, but startCameraPreview skips the
            // start while the view model reports a pending scan.
            override fun surfaceCreated(holder: SurfaceHolder) {
                startCameraPreview()
                surfaceReady = true
            }


            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) = Unit


            // Stops the camera so it does not keep drawing to a surface that is gone.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource?.stop()
                surfaceReady = false
            }
        }
        surfaceCallback = callback
        surfaceView.holder.addCallback(callback)

        barcodeDetector?.setProcessor(object : com.google.android.gms.vision.Detector.Processor<Barcode> {
            override fun release() {
            }

            // Runs off the UI thread for each processed frame, and an empty result set is ignored.
            override fun receiveDetections(detections: com.google.android.gms.vision.Detector.Detections<Barcode>) {
                val barcodes = detections.getDetectedItems()
                if (barcodes.size() != 0) {
                    surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView_preview)
                    // Posting to the view runs the check and set of processing on the UI thread.
                    // The first caller stops the camera and passes on only the first barcode's
                    // displayValue, and later detections are dropped while the flag stays set.
                    surfaceView.post(Runnable {
                        if (!viewModel.processing.get()) {
                            viewModel.processing.set(true)
                            cameraSource?.stop()
                            val barcodeValue = barcodes.valueAt(0).displayValue
                            viewModel.onBarcodeScanned(barcodeValue)
                        }
                    })
                }
            }

        })
    }

    /**
     * Runs once permission is granted, when the permission check in startBarcodeScanning now
     * passes. The preview start right after it returns early if no camera source exists.
     */
    private fun onCameraPermissionGranted() {
        startBarcodeScanning()
        startCameraPreview()
    }

    private fun setUpTextWatcher() {
        // Each keystroke sends the whole current text to onImeEntered, so the view model sees
        // every intermediate value, including an empty one after clearing.
        requireView().findViewById<TextInputEditText>(binding.etIme.id).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onImeEntered(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showInvalidImeiDialog() {
        context?.let {
            // Marks a scan as pending before showing the dialog, which makes startCameraPreview do
            // nothing until the view model clears it. The buttons reset or cancel pairing and log
            // the click, and dismissing the dialog reports onPairingDismissed.
            viewModel.setScanPending(true)
            DialogUtil.showAlertDialog(it,
                getString(R.string.invalid_imei_title),
                getString(R.string.activation_failed_imei),
                getString(R.string.try_again_),
                DialogUtil.createClickListener {
                    viewModel.onPairingReset()
                    logButtonClick(
                        getString(R.string.invalid_imei_dialog),
                        getString(R.string.try_again_)
                    )
                },
                getString(R.string.cancel),
                DialogUtil.createClickListener {
                    viewModel.onPairingCancelled()
                    logButtonClick(
                        getString(R.string.invalid_imei_dialog),
                        getString(R.string.cancel)
                    )
                },
                null,
                null,
                DialogUtil.createCancelListener { viewModel.onPairingDismissed() }, false)
        }
    }

    private fun startCameraPreview() {
        // Does nothing while a scan is pending or before startBarcodeScanning has built the camera
        // source. If the view is gone, the holder passed to start is null.
        if (!viewModel.getScanPending()) {
            val cameraSource = this.cameraSource ?: return
            val surfaceView = view?.findViewById<SurfaceView>(R.id.surfaceView_preview)
            cameraSource.start(surfaceView?.holder)
        }
    }


    private fun observeUiState() {
        viewModel.getImeEvents().observe(viewLifecycleOwner) { event ->
            handleUiState(event)
        }
    }

    /**
     * Event codes from getImeEvents: 14 and 15 turn the primary button on and off, and 13
     * deactivates the field and hides the image card. 12 and 11 clear processing so a new barcode
     * can be taken, and 11 also shows the invalid IMEI dialog. 16 retries the preview, 17 logs the
     * button click with the scanned value, and any other value, null included, is ignored.
     */
    private fun handleUiState(event: Int?) {
        when (event) {
            14 -> {
                requireView().findViewById<BottomButtonsLayout>(binding.button.id).setPrimaryButtonActivated(true)
            }

            15 -> {
                requireView().findViewById<BottomButtonsLayout>(binding.button.id).setPrimaryButtonActivated(false)
            }

            13 -> {
                requireView().findViewById<TextInputEditText>(binding.etIme.id).isActivated = false
                binding.imageCard.contentLayout.visibility = View.GONE
            }

            12 -> {
                // Clearing processing lets the next detected barcode be handled again.
                viewModel.processing.set(false)
                requireView().findViewById<TextInputEditText>(binding.etIme.id).isActivated = true
                binding.imageCard.contentLayout.visibility = View.VISIBLE
            }

            11 -> {
                viewModel.processing.set(false)
                requireView().findViewById<TextInputEditText>(binding.etIme.id).isActivated = true
                showInvalidImeiDialog()
            }

            16 -> {
                startCameraPreview()
            }

            17 -> {
                logButtonClick(pageName.toString(), binding.button.getPrimaryButtonText(), viewModel.getBarcodeValue().toString())
            }


        }
    }

    private fun observeNavigation() {
        viewModel.getScanEvents().observe(viewLifecycleOwner) { event ->
            handleNavigation(event)
        }
    }

    /**
     * Event 1 opens the pairing screen, passing the scanned value as a string, the manual-entry
     * flag and the pair-after-removal mode. Event 2 logs a back click and pops the stack, and
     * other values do nothing.
     */
    private fun handleNavigation(event: Int?) {
        when (event) {

            1 -> {
                findNavController().navigate(
                    R.id.action_ManualPairingFragment_to_PairingWatchFragment, bundleOf(
                        "KEY_IS_MANUAL_ENTRY_COMPLETED" to true,
                        "KEY_IS_DEVICE_IMEI" to viewModel.getBarcodeValue().toString(),
                        "ENTER_FROM" to "MANUAL_PAIRING",
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.pairModeAfterRemoval
                    )
                )
            }


            2 -> {
                logButtonClick(
                    pageName.toString(),
                    R.string.label_back_button_id_for_analytics
                )
                findNavController().popBackStack()
            }
        }
    }

    private fun handleArguments(){

        // Restores view model state from the fragment arguments only when arguments were supplied.
        arguments?.let {bundle->
            viewModel.restoreState(bundle)
        }
    }

    // ----------------- Lifecycle ----------------- //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_manual_pairing,
            container,
            false
        )

        // Scoped to this fragment, so the view model outlives configuration changes but not the
        // fragment itself.
        viewModel =
            ViewModelProvider(this, mViewModelFactory)[WatchPairViewModel::class.java]
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetFlags()
        setUpTextWatcher()
        handleArguments()
        // Both observers use viewLifecycleOwner, so they stop with the view and register again for
        // each new view.
        observeNavigation()
        observeUiState()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the detector and camera source on every start, which pairs with the release in
        // onStop.
        startBarcodeScanning()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the preview only when the surface already exists, because on a first start
        // surfaceCreated handles it.
        if (surfaceReady) {
            PermissionsUtil.requestCameraPermission(this) { startCameraPreview() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping keeps the camera source reusable for onResume, unlike the release in onStop.
        cameraSource?.stop()
    }

    override fun onStop() {
        super.onStop()
        // After release the source cannot be started again, so onStart builds a new one.
        cameraSource?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // Passes onCameraPermissionGranted to PermissionsUtil as the action to run when
                // the grant results allow the camera.
                PermissionsUtil.handleCameraResult(
                    this,
                    grantResults,
                    ::onCameraPermissionGranted
                )
            }
        }
    }

    override fun getInstabugName(): String = this::class.qualifiedName.toString()
}
