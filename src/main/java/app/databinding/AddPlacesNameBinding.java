/*
 * Exposes the views of a place-editing screen that has a map, radio choices, a list and a text
 * input, and carries two variables, an EditPlaceViewModel and an OptionsListener. Twenty views are
 * kept as public final fields, each set once in the constructor. Subclasses implement both
 * setters, and the getters only return the protected fields, which start as null in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.OptionsListener;
import com.valsaro.core.viewModel.EditPlaceViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomRadioButton;
import com.valsaro.core.views.CustomToolbar;

public abstract class AddPlacesNameBinding extends ViewDataBinding {
    public final CustomToolbar toolbar;
    public final CustomButton saveButton;
    public final BottomButtonsLayout bottomButtons;
    public final CustomMapOverlay mapOverlay;
    public final CustomConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView helperText;
    public final View divider;
    public final MapView mapView;
    public final TextView errorText;
    public final LinearLayout buttonContainer;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final TextInputLayout inputLayout;
    public final TextView labelText;
    public final TextView hintText;
    public final TextInputEditText inputField;
    public final View bottomDivider;
    /**
     * Only getViewModel reads this field, and this class never assigns it, so it stays null unless
     * a subclass's setViewModel stores the model here.
     */
    protected EditPlaceViewModel viewModel;
    protected OptionsListener fragment;
    /**
     * Arguments with a field are stored under the same name, so callers must pass views in exactly
     * this positional order. The three CustomRadioButton views, addIcon, buttonIcon, item,
     * buttonText, the four contact texts, linearLayout2, rootLayout1, shadow, scrollView and
     * shadow1 are accepted and dropped.
     */
    protected AddPlacesNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomToolbar toolbar, CustomButton saveButton
        , CustomRadioButton selectionButtonWithIcon, BottomButtonsLayout bottomButtons
        , CustomRadioButton selectionButton, CustomRadioButton selectionButton1
        , CustomMapOverlay mapOverlay, CustomConstraintLayout rootLayout
        , ImageView addIcon, ImageView avatarImage
        , ImageView buttonIcon, TextView titleText
        , TextView item, TextView buttonText
        , TextView contactAddress, TextView contactLabel
        , TextView contactName, TextView contactDetail
        , TextView subtitleText, TextView helperText
        , View divider
        , MapView mapView, LinearLayout linearLayout2
        , ConstraintLayout rootLayout1, View shadow
        , TextView errorText, LinearLayout buttonContainer
        , RadioGroup radioGroup, RecyclerView recyclerView
        , NestedScrollView scrollView, TextInputLayout inputLayout
        , TextView labelText, TextView hintText
        , TextInputEditText inputField, View bottomDivider
        , View shadow1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.saveButton = saveButton;
        this.bottomButtons = bottomButtons;
        this.mapOverlay = mapOverlay;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.helperText = helperText;
        this.divider = divider;
        this.mapView = mapView;
        this.errorText = errorText;
        this.buttonContainer = buttonContainer;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.inputLayout = inputLayout;
        this.labelText = labelText;
        this.hintText = hintText;
        this.inputField = inputField;
        this.bottomDivider = bottomDivider;
    }
    /**
     * Implemented by a subclass. getViewModel only reads the viewModel field, so an implementation
     * that does not assign it leaves the getter returning null.
     */
    public abstract void setViewModel(EditPlaceViewModel viewModel);

    public EditPlaceViewModel getViewModel() {
        return viewModel;
    }
    /**
     * Same contract as setViewModel: getFragment returns the fragment field, so an implementation
     * has to store the listener there for the getter to see it.
     */
    public abstract void setFragment(OptionsListener fragment);

    public OptionsListener getFragment() {
        return fragment;
    }
}
