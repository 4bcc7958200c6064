/*
 * Holds the views of a two-button dialog layout so code that inflates it can reach them, and
 * carries a BirthdayViewModel. A subclass implements setCallback, and getCallback reads back the
 * viewModel field. The constructor keeps four of its views and drops the rest.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.BirthdayViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ActionDialogBinding extends ViewDataBinding {
    public final CustomButton confirmButton;
    public final CustomButton cancelButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    protected BirthdayViewModel viewModel;
    /**
     * Arguments are kept by position: buttonYes becomes confirmButton, buttonNo becomes
     * cancelButton, and title and message become the two texts. The three layouts and the
     * remaining texts are accepted but not stored.
     */
    protected ActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomButton buttonNo, CustomButton buttonYes
        , AppCompatTextView notConfident, AppCompatTextView notConfidentTitle
        , AppCompatTextView other, AppCompatTextView title
        , AppCompatTextView message, AppCompatTextView confident
        , ConstraintLayout layoutDialog, ConstraintLayout layoutImages
        , ConstraintLayout layoutTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = buttonYes;
        this.cancelButton = buttonNo;
        this.titleText = title;
        this.subtitleText = message;
    }
    public abstract void setCallback(BirthdayViewModel callback);

    public BirthdayViewModel getCallback() {
        return viewModel;
    }
}
