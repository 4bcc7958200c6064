/*
 * Binds a slider screen with a button, a ViewPager2 and a tab indicator to a ValuePropsViewModel.
 * The button's click listener is created once in the constructor and attached only during the
 * initial bind. The listener calls back into onItemClick, which reads the current view model at
 * click time. For that reason, changing the view model needs no view updates and only raises a
 * property change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.ValuePropsViewModel;
import com.valsaro.core.views.CustomTabLayout;
import com.valsaro.kids.R;

public class SliderIndicatorBinding extends ValuePropsActivityBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button and the root layout get slots 1 and 0 from the layout's binding tags, not
        // from this table.
        sViewsWithIds.put(R.id.view_slider, 2);
        sViewsWithIds.put(R.id.view_sliding_indicator, 3);
    }

    @NonNull
    private final View.OnClickListener clickListener;
    /**
     * Bit 0 means the view model changed and bit 1 means the initial bind.
     */
    private long mDirtyFlags = -1L;

    public SliderIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SliderIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ViewPager2) bindings[2]
                , (CustomTabLayout) bindings[3]
        );
        this.button.setTag(null);
        this.constraintLayoutRootView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ValuePropsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets bit 0, but executeBindings reacts only to bit 1, so a new view model leaves the
            // button untouched.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // viewModel
        ValuePropsViewModel viewModel = this.viewModel;
        // Clicks before any view model is set, or after it has been set to null, do nothing.
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // For example, invalidateAll sets 0x2 and the listener is attached. A later setViewModel
        // sets only 0x1, so 0x1 & 0x2 is 0 and this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            // Id 58 matches the id passed to notifyPropertyChanged in setViewModel. Any other id
            // returns false.
            setViewModel((ValuePropsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
