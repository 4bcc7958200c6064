package com.valsaro.core.util

import android.content.Context
import android.view.LayoutInflater
import app.databinding.SosConfirmationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.kids.R

// DialogUtil.createSOSDialog, kept aside (build-excludes.txt) until DashboardMapFragment compiles; it then moves back into DialogUtil.
/**
 * The returned sheet is not tracked in currentDialog, so the caller must show it. Neither
 * button runs onYesClicked and then dismisses; the sheet stays open while it runs.
 */
fun DialogUtil.createSOSDialog(context: Context, dashboardMapFragment: DashboardMapFragment, onYesClicked: () -> Unit): BottomSheetDialog {
    val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
    val sosConfirmationBottomSheetBinding = SosConfirmationBottomSheetBinding.inflate(LayoutInflater.from(context))
    bottomSheetDialog.setContentView(sosConfirmationBottomSheetBinding.root)

    sosConfirmationBottomSheetBinding.apply {
        positiveButton.setOnClickListener { _ ->
            dashboardMapFragment.logButtonClickEvent(dashboardMapFragment.getString(R.string.label_sos_screen), R.id.button_no)
            bottomSheetDialog.dismiss()
        }
        negativeButton.setOnClickListener { _ ->
            dashboardMapFragment.logButtonClickEvent(dashboardMapFragment.getString(R.string.label_sos_screen), R.id.button_yes)
            onYesClicked.invoke()
        }
    }

    return bottomSheetDialog
}
