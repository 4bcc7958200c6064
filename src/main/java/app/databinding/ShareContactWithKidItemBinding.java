/*
 * Exposes the views of a form row that combines avatars, a checkbox, email and password inputs,
 * icons, labels and two included image-card bindings. It declares no layout variables, so its only
 * job is to hand view references to calling code. Several field names differ from the constructor
 * parameters that fill them, so match each field by its assignment rather than by its name.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ShareContactWithKidItemBinding extends ViewDataBinding {

    @Nullable
    public final CheckBox rememberCheckBox;
    @Nullable
    public final CircleImageView circleImageViewContactAvatar;
    @Nullable
    public final CircleImageView circleImageViewKidAvatar;
    @Nullable
    public final CircleImageView avatarThree;
    /**
     * Filled from the formLayout argument, not from the root view passed to ViewDataBinding.
     */
    @Nullable
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ConstraintLayout buttonLayout;
    @Nullable
    public final ImageView iconOne;
    @Nullable
    public final ImageView iconTwo;
    /**
     * These are bindings of included layouts, and their child views are reached through these
     * objects.
     */
    public final ImageCardBinding includedItemOne;
    public final ImageCardBinding includedItemTwo;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;
    @Nullable
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @Nullable
    public final TextView textViewContactSharedOrFailed;
    @Nullable
    public final TextView labelFour;
    @Nullable
    public final TextView textViewKidInitials;
    @Nullable
    public final TextView labelSix;
    @Nullable
    public final TextView labelSeven;


    /**
     * The layoutEleven, layoutThree and tosDivider arguments are accepted but not stored. Several
     * arguments are renamed when stored: rememberCheckbox becomes rememberCheckBox, avatarOne and
     * avatarTwo become the contact and kid avatar fields, formLayout becomes rootLayout,
     * labelThree becomes textViewContactSharedOrFailed, and labelFive becomes textViewKidInitials.
     */
    protected ShareContactWithKidItemBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox rememberCheckbox, CircleImageView avatarOne, CircleImageView avatarTwo,
            CircleImageView avatarThree, ConstraintLayout formLayout, ConstraintLayout buttonLayout,
            ConstraintLayout layoutEleven,
            ImageView iconOne, ImageView iconTwo, ImageCardBinding itemOne, ImageCardBinding itemTwo,
            TextInputEditText emailInput,
            TextInputEditText passwordInput, TextInputLayout passwordLayout,
            TextInputLayout layoutThree,
            TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
            TextView labelFive, TextView labelSix, TextView labelSeven,
            View tosDivider) {
        // Hands the binding component, root view and local field count to ViewDataBinding before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rememberCheckBox = rememberCheckbox;
        this.circleImageViewContactAvatar = avatarOne;
        this.circleImageViewKidAvatar = avatarTwo;
        this.avatarThree = avatarThree;
        this.rootLayout = formLayout;
        this.buttonLayout = buttonLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.includedItemOne = itemOne;
        this.includedItemTwo = itemTwo;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.textViewContactSharedOrFailed = labelThree;
        this.labelFour = labelFour;
        this.textViewKidInitials = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

}
