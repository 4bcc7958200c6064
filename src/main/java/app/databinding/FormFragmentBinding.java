/*
 * Abstract data-binding base for a form screen with a toolbar, text input, radio group, switch,
 * map overlay and bottom buttons. The constructor copies selected views into public final fields
 * so callers reach them directly. The RadioSelectionListener and GeofenceViewModel sit in
 * protected fields that this class never assigns: the abstract setters belong to a subclass, and
 * the getters only read the fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.RadioSelectionListener;
import com.valsaro.kids.viewModel.GeofenceViewModel;

public abstract class FormFragmentBinding extends ViewDataBinding {

    public final CustomButton actionButton;

    public final BottomButtonsLayout bottomButtons;

    public final View bottomDivider;

    public final CustomMapOverlay mapOverlay;

    /**
     * Read back by getListener; it stays null until a subclass stores a listener here.
     */
    protected RadioSelectionListener mFragment;

    protected GeofenceViewModel mViewModel;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final FrameLayout frame;

    public final ImageView iconImage;

    public final ImageCardBinding included;

    public final TextInputEditText inputText;

    public final TextInputLayout inputLayout;

    public final CustomToolbar toolbar;

    public final RadioGroup radioGroup;

    public final CustomSwitchMaterial switchView;

    public final TextView footerText;

    public final TextView hintText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Views map to fields by argument position, not by type. For example, textView becomes
     * titleText, textView7 becomes hintText and textView9 becomes footerText, so reordering the
     * arguments silently moves views between fields.
     */
    protected FormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton customButton, ConstraintLayout constraintLayout, BottomButtonsLayout bottomButtonsLayout, CustomMapOverlay customMapOverlay, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, ImageCardBinding imageCardBinding, View view2, MapView mapView, RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup, NestedScrollView nestedScrollView, View view3, CustomSwitchMaterial customSwitchMaterial, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, FrameLayout frameLayout, CustomToolbar customToolbar, View view4, View view5, View view6, View view7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = customButton;
        this.bottomButtons = bottomButtonsLayout;
        this.mapOverlay = customMapOverlay;
        this.iconImage = imageView2;
        this.contentLayout = constraintLayout2;
        this.included = imageCardBinding;
        this.divider = view2;
        this.radioGroup = radioGroup;
        this.switchView = customSwitchMaterial;
        this.inputText = textInputEditText;
        this.inputLayout = textInputLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.hintText = textView7;
        this.footerText = textView9;
        this.frame = frameLayout;
        this.toolbar = customToolbar;
        this.bottomDivider = view4;
    }

    /**
     * Abstract, so how the listener is stored and bound is up to the concrete binding; getListener
     * returns whatever is in mFragment.
     */
    public abstract void setListener(RadioSelectionListener listener);

    public RadioSelectionListener getListener() {
        return mFragment;
    }

    /**
     * Same arrangement for the view model: the setter belongs to the subclass, and getViewModel
     * reads mViewModel directly.
     */
    public abstract void setViewModel(GeofenceViewModel geofenceViewModel);

    public GeofenceViewModel getViewModel() {
        return mViewModel;
    }
}
