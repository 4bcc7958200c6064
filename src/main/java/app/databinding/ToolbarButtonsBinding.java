/*
 * Abstract binding for a permissions screen with a toolbar, a divider and five buttons exposed
 * under numbered names, holding a permissions view model through an abstract setter and a getter
 * over the protected viewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.PhoneLocationPermissionsViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomToolbar;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {

    public final CustomButton firstButton;

    public final CustomButton secondButton;

    public final CustomButton thirdButton;

    public final CustomButton fourthButton;

    public final CustomButton fifthButton;

    public final View divider;

    public final CustomToolbar toolbar;
    /**
     * Null until a subclass assigns it; getViewModel returns it unchanged.
     */
    protected PhoneLocationPermissionsViewModel viewModel;

    protected ToolbarButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton button_permission_eight, CustomButton button_permission_six, CustomButton button_permission_two, CustomButton permission_button_last, AppCompatImageView permission_image, AppCompatTextView permission_label_eight, AppCompatTextView permission_label_six, AppCompatTextView permission_label_two, AppCompatTextView permission_summary_label, AppCompatTextView permission_switch_label_eight, AppCompatTextView permission_switch_label_six, CustomButton permission_switch_two, View line_divider, CustomToolbar toolbar, ConstraintLayout layout_permission_eight, ConstraintLayout layout_permission_six, ConstraintLayout layout_permission_two, ConstraintLayout permissions_two_item_container) {
        super(_bindingComponent, _root, _localFieldCount);
        // The numbering follows constructor order, not layout names: firstButton is
        // button_permission_eight, secondButton button_permission_six, thirdButton
        // button_permission_two and fourthButton permission_button_last.
        this.firstButton = button_permission_eight;
        this.secondButton = button_permission_six;
        this.thirdButton = button_permission_two;
        this.fourthButton = permission_button_last;
        // fifthButton is permission_switch_two, a CustomButton despite its switch name; the image,
        // the labels and the row layouts get no fields.
        this.fifthButton = permission_switch_two;
        this.divider = line_divider;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable PhoneLocationPermissionsViewModel viewModel);

    public PhoneLocationPermissionsViewModel getViewModel() {
        return viewModel;
    }
}
