/*
 * Declares the typed view references shared by a form-like screen: a toolbar, title and subtitle,
 * icons, text inputs, two included image-card bindings and a bottom button bar. Concrete
 * subclasses cast the mapped views, pass them to this constructor and implement setFragment and
 * setViewModel. The getters read back the protected mFragment and mViewModel fields. A
 * StepsTabListener fragment and a DeviceViewModel are the two variables a screen supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.viewModel.DeviceViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.StepsTabListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The two setters are abstract here, so anything a set does beyond storing the value depends on
 * the subclass.
 */
public abstract class ContentBaseBinding extends ViewDataBinding {

    @NonNull
    public final BottomButtonsLayout bottomButtons;
    @NonNull
    public final CircleImageView circleImageViewKidAvatar;
    @NonNull
    public final CustomConstraintLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final TextInputEditText firstInputField;
    @NonNull
    public final ImageView firstIcon;
    /**
     * Nested binding for an included card layout. It is exposed so callers can reach that layout's
     * own views and variables.
     */
    @NonNull
    public final ImageCardBinding firstIncludedItem;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText plainInputField;
    @NonNull
    public final CustomButton bottomPrimaryButton;
    /**
     * Null until a subclass's setFragment stores a value, so getFragment can return null.
     */
    @Nullable
    protected StepsTabListener mFragment;
    @Nullable
    protected DeviceViewModel mViewModel;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageCardBinding secondIncludedItem;
    @NonNull
    public final TextInputEditText secondInputField;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final TextView titleView;

    /**
     * Called once by a subclass with views already cast to their types. Several parameters share a
     * type (for example the TextViews and ImageViews), so the argument order must match this list
     * exactly. Swapping two such arguments would still compile but would wire the wrong view to
     * the field.
     */
    protected ContentBaseBinding(Object bindingComponent, View view, int localFieldCount, CustomButton primaryButton, CircleImageView avatarImage, CustomConstraintLayout contentLayout, BottomButtonsLayout bottomButtons, TextInputEditText firstInputField, EditText plainInputField, TextInputEditText secondInputField, ImageView titleIcon, ImageView firstIcon, ImageView secondIcon, ImageCardBinding firstIncludedItem, ImageCardBinding secondIncludedItem, View dividerView, TextInputLayout extraLayout, TextInputLayout inputLayout, TextView titleView, TextView subtitleView, TextView labelView, TextView extraText1, TextView extraText2, TextView footerView, CustomToolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        // The primary button is kept as bottomPrimaryButton, separate from the bottomButtons
        // layout stored below.
        this.bottomPrimaryButton = primaryButton;
        this.circleImageViewKidAvatar = avatarImage;
        this.contentLayout = contentLayout;
        this.bottomButtons = bottomButtons;
        this.firstInputField = firstInputField;
        this.plainInputField = plainInputField;
        this.secondInputField = secondInputField;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstIncludedItem = firstIncludedItem;
        this.secondIncludedItem = secondIncludedItem;
        this.dividerView = dividerView;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }

    public abstract void setFragment(@Nullable StepsTabListener stepsTabListener);

    public StepsTabListener getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable DeviceViewModel childProfileViewModel);

    /**
     * Returns the value a subclass stored in mViewModel, or null before any view model has been
     * set.
     */
    public DeviceViewModel getViewModel() {
        return mViewModel;
    }
}
