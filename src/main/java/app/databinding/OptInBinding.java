/*
 * Binds one check-box row to a FilterByKidGroup view model. The box's checked state comes from
 * isSelected() and the description text comes from getKidName(). setViewModel or invalidateAll
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings later takes and clears
 * those bits under the lock and pushes the values to the views. Nothing here observes the view
 * model, so a later change to its selection or name reaches the views only after setViewModel or
 * invalidateAll is called again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OptInBinding extends CheckBoxBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id rather than by binding tag get fixed slots in the bindings array: 3
        // and 4, after the tagged root, description and check box in slots 0 to 2.
        sViewsWithIds.put(com.valsaro.kids.R.id.guideLine_middle, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.text_header, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OptInBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, cover every view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OptInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.valsaro.core.views.CustomTextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views show the view model's values, or the empty defaults,
        // before any setViewModel call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, since 0x2 alone already selects
                // every update in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.family.FilterByKidGroup ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 29 is the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        app.family.FilterByKidGroup viewModel = this.viewModel;
        boolean viewModelIsSelected = false;
        java.lang.String viewModelKidName = null;

        // The 0x3 mask covers both a new view model (0x1) and a full invalidate (0x2). With a null
        // view model the box ends up unchecked and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.isSelected();
                // read viewModel.kidName
                viewModelKidName = viewModel.getKidName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelKidName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 29) {
            setViewModel((app.family.FilterByKidGroup) variable);
        } else {
            return false;
        }
        return true;
    }
}
