/*
 * Connects a two-button footer layout to a NavigationViewModel. The constructor maps the views,
 * builds one PositionClickListener per button and calls invalidateAll, which sets bit 0x2 and
 * schedules executeBindings, and that pass attaches the listeners. A tap goes through
 * PositionClickListener into onItemClick, which reads the view model at that moment. That is why
 * setViewModel only marks bit 0x1 and no view is rebound for it. dirtyFlags is shared between the
 * setters and executeBindings, and both read and write it under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.core.viewModel.NavigationViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

public class ButtonFooterBinding extends TwoButtonBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have an id but no binding expression are listed here so mapBindings places
        // them at these indices of the bindings array, where the constructor picks up the header,
        // description and footer section.
        sViewsWithIds.put(R.id.label_header, 3);
        sViewsWithIds.put(R.id.label_description, 4);
        sViewsWithIds.put(R.id.view_footer_section, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener primaryClickListener;
    @NonNull
    private final View.OnClickListener secondaryClickListener;
    private long dirtyFlags = -1;

    public ButtonFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the total number of mapped views: the root at index 0 plus indices 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ButtonFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up is the number of observable fields this binding listens to; nothing here
        // is observed.
        super(bindingComponent, root, 0
                , (CustomButton) bindings[1]
                , (CustomButton) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (ConstraintLayout) bindings[5]
        );
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        primaryClickListener = new PositionClickListener(this, 1);
        secondaryClickListener = new PositionClickListener(this, 2);
        // Called last so both listener fields are assigned before the first executeBindings can
        // attach them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full rebind replaces any pending bits; 0x2 is the only
            // bit executeBindings checks.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable NavigationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 58 is the same variable id that setVariable routes to setViewModel.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.positiveButton.setOnClickListener(this.primaryClickListener);
            this.negativeButton.setOnClickListener(this.secondaryClickListener);
        }
    }

    /**
     * Position 1 (positive button) calls onPrimaryAction and 2 (negative button) calls
     * onSecondaryAction. With no view model, the click is ignored.
     */
    @Override
    public final void onItemClick(int position, View v) {
        NavigationViewModel viewModel = this.viewModel;
        switch (position) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onPrimaryAction();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onSecondaryAction();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setViewModel((NavigationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
