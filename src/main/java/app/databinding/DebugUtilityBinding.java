/*
 * Binds a developer-settings screen to FormSpinnerBinding. The screen has a title, an environment
 * spinner, log buttons, a developer-mode checkbox, a priority spinner, a token button and four
 * interval inputs. The only variable is a DeveloperSettingsViewModel, which setViewModel stores in
 * the inherited field without marking anything dirty or requesting a rebind. Because
 * executeBindings writes no views, binding a view model changes nothing on screen here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.viewModel.DeveloperSettingsViewModel;
import com.valsaro.kids.R;

public class DebugUtilityBinding extends FormSpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 15 in this map, plus the root in slot 0, give the 16 slots that mapBindings
        // is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debug_utility_screen_title_txt, 1);
        sViewsWithIds.put(R.id.environment_title_txt, 2);
        sViewsWithIds.put(R.id.environment_slctr, 3);
        sViewsWithIds.put(R.id.logger_buttons, 4);
        sViewsWithIds.put(R.id.network_logs_btn, 5);
        sViewsWithIds.put(R.id.app_logs_btn, 6);
        sViewsWithIds.put(R.id.checkbox_enable_developer_mode, 7);
        sViewsWithIds.put(R.id.priority_title_txt, 8);
        sViewsWithIds.put(R.id.priority_selector, 9);
        sViewsWithIds.put(R.id.log_app_token_button, 10);
        sViewsWithIds.put(R.id.intervals_title_txt, 11);
        sViewsWithIds.put(R.id.walking_input_text, 12);
        sViewsWithIds.put(R.id.running_input_text, 13);
        sViewsWithIds.put(R.id.cycling_input_text, 14);
        sViewsWithIds.put(R.id.vehicle_input_text, 15);
    }

    private long mDirtyFlags;

    public DebugUtilityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DebugUtilityBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The slot order and the superclass order differ. For example, slot 6 (app_logs_btn) is
        // the first view argument and slot 14 (cycling input) is the third, while the root
        // ConstraintLayout from slot 0 arrives as the inherited container field.
        super(bindingComponent, root, 0
                , (Button) bindings[6], (CheckBox) bindings[7], (TextInputLayout) bindings[14],
                (TextView) bindings[1], (Spinner) bindings[3], (TextView) bindings[2],
                (TextView) bindings[11], (Button) bindings[10], (LinearLayout) bindings[4],
                (Button) bindings[5], (Spinner) bindings[9], (TextView) bindings[8],
                (ConstraintLayout) bindings[0], (TextInputLayout) bindings[13],
                (TextInputLayout) bindings[15], (TextInputLayout) bindings[12]
        );
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1. Nothing in this class reads the bit, since
            // executeBindings only clears the flags.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public void setViewModel(DeveloperSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Chooses by the value's type, not by variableId. Any DeveloperSettingsViewModel is taken
        // whatever the id, and any other value, including null, returns false.
        if (variable instanceof DeveloperSettingsViewModel) {
            setViewModel((DeveloperSettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
