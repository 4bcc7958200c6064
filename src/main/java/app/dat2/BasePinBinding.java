/*
 * Abstract data-binding base for the PIN entry layout. It holds the cancel and submit buttons, the
 * logo, close and help images, the title, subtitle and message texts, the input layout, the
 * container and the PinEditText, plus the AuthViewModel they reflect. PinBinding fills these from
 * its mapped bindings array and implements setViewModel.
 */
package app.dat2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.pushhandlersdk.view.PinEditText;

public abstract class BasePinBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextInputLayout pinInputLayout;
    public final RelativeLayout pinContainer;
    public final TextView messageText;
    public final TextView subtitleText;
    public final ImageView closeImage;
    public final ImageView helpImage;
    public final PinEditText pinEditText;
    public final Button submitButton;
    /**
     * Set through setViewModel, which flags the change and requests a rebind; a direct write does
     * not update the progress bars.
     */
    public AuthViewModel viewModel;

    public abstract void setViewModel(AuthViewModel viewModel);

    /**
     * Keep the arguments in this order, since PinBinding passes them by bindings-array slot.
     */
    public BasePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          Button cancelButton, ImageView logoImage, TextView titleText, TextInputLayout pinInputLayout,
                          RelativeLayout pinContainer, TextView messageText, TextView subtitleText,
                          ImageView closeImage, ImageView helpImage, PinEditText pinEditText,
                          Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.pinInputLayout = pinInputLayout;
        this.pinContainer = pinContainer;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.closeImage = closeImage;
        this.helpImage = helpImage;
        this.pinEditText = pinEditText;
        this.submitButton = submitButton;
    }

}
