/*
 * Declares the view fields and two bindable variables for a form layout. The layout has a submit
 * button, a round avatar image, two text inputs with icons, labels, helper and error text, a
 * toolbar, bottom buttons and three included image-card layouts. A concrete subclass passes in 21
 * constructor arguments, and 17 of them are kept as public fields. The start guideline, the
 * subtitle, the background text and the background input layout are accepted but not stored. The
 * fragment and viewModel fields are written only by the subclass setters and read back by the
 * getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.AcceptListener;
import com.valsaro.core.viewModel.AdminInfoViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomButton submitButton;
    @NonNull
    public final CircleImageView circleImageViewProfileImage;
    @NonNull
    public final CustomConstraintLayout formLayout;
    @NonNull
    public final BottomButtonsLayout bottomButtons;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    /**
     * These three fields are nested bindings for included layouts, not plain views, so their own
     * views are reached through each ImageCardBinding.
     */
    @NonNull
    public final ImageCardBinding firstInclude;
    @NonNull
    public final ImageCardBinding secondInclude;
    @NonNull
    public final ImageCardBinding thirdInclude;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Bindable
    protected AcceptListener fragment;
    @Bindable
    protected AdminInfoViewModel viewModel;

    /**
     * The argument order is fixed: a subclass must pass views in exactly this sequence. Some
     * fields are renamed on storage: avatarImage becomes circleImageViewProfileImage and
     * firstInput becomes nameInput.
     */
    protected FormBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull CustomButton submitButton
            , @NonNull CircleImageView avatarImage
            , @NonNull CustomConstraintLayout formLayout
            , @NonNull BottomButtonsLayout bottomButtons
            , @NonNull TextInputEditText firstInput
            , @NonNull TextInputEditText secondInput
            , @NonNull Guideline startGuideline
            , @NonNull ImageView firstIcon
            , @NonNull ImageView secondIcon
            , @NonNull ImageCardBinding firstInclude
            , @NonNull ImageCardBinding secondInclude
            , @NonNull ImageCardBinding thirdInclude
            , @NonNull View divider
            , @NonNull TextView helperText
            , @NonNull TextInputLayout inputLayout
            , @NonNull TextView labelText
            , @NonNull TextView errorText
            , @NonNull TextView subtitle
            , @NonNull TextView backgroundText
            , @NonNull TextInputLayout inputBackground
            , @NonNull CustomToolbar toolbar
    ) {
        // localFieldCount is passed straight to the base binding and limits how many observables
        // the subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.circleImageViewProfileImage = avatarImage;
        this.formLayout = formLayout;
        this.bottomButtons = bottomButtons;
        this.nameInput = firstInput;
        this.secondInput = secondInput;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
        this.thirdInclude = thirdInclude;
        this.divider = divider;
        this.helperText = helperText;
        this.inputLayout = inputLayout;
        this.labelText = labelText;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setFragment(@Nullable AcceptListener fragment);

    public AcceptListener getFragment() {
        return fragment;
    }

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable AdminInfoViewModel viewModel);

    /**
     * Returns the value a subclass stored through setViewModel, or null if none was stored.
     */
    public AdminInfoViewModel getViewModel() {
        return viewModel;
    }
}
