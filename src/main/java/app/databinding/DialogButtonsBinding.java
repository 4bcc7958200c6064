/*
 * Declares the view fields and two bindable variables for a dialog layout with buttons, text
 * views, labels and an icon. A concrete subclass supplies the inflated views through the
 * constructor and implements both setters. Only some of the views passed in are kept as fields:
 * the content layout, both guidelines, the background image and the two message views are accepted
 * and then dropped. The getters return whatever the subclass setters have written into the
 * protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.ProgressActions;
import com.valsaro.kids.viewModel.PairingWatchViewModel;

/**
 * The superclass receives the local field count, which sets how many observable registrations a
 * subclass may use.
 */
public abstract class DialogButtonsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button firstButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final Button buttonSimulatePairingUnsuccessful;
    @NonNull
    public final Button buttonSimulateSuccess;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ConstraintLayout buttonLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    // variables
    @Bindable
    protected ProgressActions fragment;
    @Bindable
    protected PairingWatchViewModel viewModel;

    /**
     * The two extra buttons, thirdButton and fourthButton, are stored under the names
     * buttonSimulatePairingUnsuccessful and buttonSimulateSuccess. A subclass must pass them in
     * that order.
     */
    protected DialogButtonsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull Button firstButton
            , @NonNull TextView firstText
            , @NonNull Button secondButton
            , @NonNull TextView secondText
            , @NonNull Button thirdButton
            , @NonNull Button fourthButton
            , @NonNull TextView thirdText
            , @NonNull ConstraintLayout contentLayout
            , @NonNull ConstraintLayout buttonLayout
            , @NonNull Guideline topGuideline
            , @NonNull Guideline bottomGuideline
            , @NonNull ImageView backgroundImage
            , @NonNull ImageView iconImage
            , @NonNull TextView firstLabel
            , @NonNull TextView secondLabel
            , @NonNull TextView message3
            , @NonNull TextView message2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.firstText = firstText;
        this.secondButton = secondButton;
        this.secondText = secondText;
        this.buttonSimulatePairingUnsuccessful = thirdButton;
        this.buttonSimulateSuccess = fourthButton;
        this.thirdText = thirdText;
        this.buttonLayout = buttonLayout;
        this.iconImage = iconImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setProgressActions(@Nullable ProgressActions progressActions);

    public ProgressActions getProgressActions() {
        return fragment;
    }

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable PairingWatchViewModel viewModel);

    /**
     * Returns null until a subclass setter has stored a view model.
     */
    public PairingWatchViewModel getViewModel() {
        return viewModel;
    }
}
