/*
 * Abstract binding for the SOS confirmation bottom sheet layout that exposes its two buttons and
 * inflates the layout through the default data binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public abstract class SosConfirmationBottomSheetBinding extends ViewDataBinding {
    public final Button negativeButton;

    public final Button positiveButton;

    /**
     * Takes both text views but keeps neither. The first button becomes positiveButton and the
     * second negativeButton.
     */
    protected SosConfirmationBottomSheetBinding(Object component, View view, int localFieldCount, Button firstButton, Button secondButton, TextView firstTextView, TextView secondTextView) {
        super(component, view, localFieldCount);
        this.positiveButton = firstButton;
        this.negativeButton = secondButton;
    }

    public static SosConfirmationBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SosConfirmationBottomSheetBinding inflateWithComponent(LayoutInflater layoutInflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (SosConfirmationBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sos_confirmation_bottom_sheet, null, false, component);
    }
}
