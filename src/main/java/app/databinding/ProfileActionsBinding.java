/*
 * Base binding for a dialog with three buttons, a title, a subtitle and an icon. The constructor
 * keeps the buttons and texts under their argument names and puts the divider argument into
 * loadingSpinner. A KidsContactViewModel and a DialogActionListener live in protected fields that
 * only the subclass's abstract setters write and that the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.DialogActionListener;
import com.valsaro.core.viewModel.KidsContactViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ProfileActionsBinding extends ViewDataBinding {
    /**
     * The three CustomButton arguments are stored in order as primary, secondary and tertiary. A
     * swapped call would still compile.
     */
    public final CustomButton primaryButton;

    public final CustomButton secondaryButton;

    public final CustomButton tertiaryButton;

    /**
     * A plain View taken from the divider argument.
     */
    public final View loadingSpinner;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Null until an implementation of setViewModel assigns it.
     */
    protected KidsContactViewModel viewModel;

    /**
     * Named fragment, but setListener fills it and getListener reads it.
     */
    protected DialogActionListener fragment;

    protected ProfileActionsBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, CustomButton primaryButton, 
                                    CustomButton secondaryButton, 
                                    CustomButton tertiaryButton, 
                                    Guideline bottomGuideline, 
                                    Guideline startGuideline, 
                                    ImageView actionPrimaryIcon, 
                                    View divider, 
                                    TextView titleText, 
                                    TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.loadingSpinner = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(KidsContactViewModel viewModel);

    public KidsContactViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setListener(DialogActionListener listener);

    public DialogActionListener getListener() {
        return fragment;
    }
}
