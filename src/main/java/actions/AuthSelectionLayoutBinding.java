/*
 * Abstract binding for a selection screen that keeps six of the views it receives as public
 * fields, plus the AuthSelectionItem last bound. inflate loads LayoutIds.authSelectionLayout with
 * the default binding component, and the implementation supplies the views in constructor order
 * and renders the item.
 */
package actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.actions.LayoutIds;
import com.valsaro.actions.domain.model.AuthSelectionItem;

public abstract class AuthSelectionLayoutBinding extends ViewDataBinding {

    public final MaterialButton submitButton;

    public final CheckBox checkBox;

    public final TextView resendCodeButton;

    public final TextView titleText;

    public final TextView itemText;

    public final TextInputEditText textInputSixDigitCode;

    /**
     * Written by setItem in the implementation; executeBindings renders it into itemText.
     */
    protected AuthSelectionItem mItem;

    /**
     * Of the fifteen views passed, only six are stored. textView3, textView4 and textView5 become
     * resendCodeButton, titleText and itemText, so argument order must match the implementation.
     */
    public AuthSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, MaterialButton materialButton, TextInputLayout textInputLayout, TextView textView, TextView textView2, CheckBox checkBox, TextView textView3, TextView textView4, TextView textView5, TextInputEditText textInputEditText, TextView textView6, TextView textView7, TextView textView8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = materialButton;
        this.checkBox = checkBox;
        this.resendCodeButton = textView3;
        this.titleText = textView4;
        this.itemText = textView5;
        this.textInputSixDigitCode = textInputEditText;
    }

    public static AuthSelectionLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // inflateInternal returns the binding generated for this layout, and the cast assumes that
        // binding extends this class.
        return (AuthSelectionLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.authSelectionLayout, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the item and schedule a rebind instead of touching the views right
     * away.
     */
    public abstract void setItem(AuthSelectionItem authSelectionItem);

    public AuthSelectionItem getItem() {
        return mItem;
    }
}
