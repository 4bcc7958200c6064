/*
 * Binds a bottom sheet layout rooted in a NestedScrollView so that a click on its preview image
 * calls onSubscribeClick on the SubscriptionViewModel set through setViewModel or setVariable with
 * id 58. The setter, invalidateAll and executeBindings share one long of dirty bits, which is
 * changed only under the object's lock. Bit 1 marks a new view model and bit 2 a full
 * invalidation. executeBindings acts only on bit 2, where it attaches the single click listener.
 * Because the view model is read at click time, a later setViewModel takes effect at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.SubscriptionViewModel;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class PermissionBottomSheetBinding extends RecipientListBinding implements PositionClickListener.PositionClickCallback {
    private final View.OnClickListener mCallback;
    /**
     * All bits set until the constructor's invalidateAll narrows the value to 2.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_top, 2);
        sViewsWithIds.put(R.id.guideline_left, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.bottomsheet_title_textview, 5);
        sViewsWithIds.put(R.id.permission_items_recycler_view, 6);
    }

    public PermissionBottomSheetBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots. Slot 0 is the root, slot 1 the preview image, and slots 2 to 6 the ids
        // registered above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(SubscriptionViewModel subscriptionViewModel) {
        this.mViewModel = subscriptionViewModel;
        synchronized (this) {
            // No step in executeBindings depends on bit 1. The bit only makes hasPendingBindings
            // report work until the next pass clears it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once into a local so the null check and the call see the same object. A null view
        // model makes the click do nothing.
        SubscriptionViewModel subscriptionViewModel = this.mViewModel;
        if (subscriptionViewModel != null) {
            subscriptionViewModel.onSubscribeClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the bits under one lock means a setter that runs afterwards
            // marks a new pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        // bit 2 is only set by invalidateAll, so the listener is attached once
        if ((dirtyFlags & 2) != 0) {
            this.previewImage.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 and discards bit 1, which drives nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist because the super call passes a count of 0, so every change
        // is ignored.
        return false;
    }

    private PermissionBottomSheetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (CustomTextView) bindings[5], (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[2], (CustomImage) bindings[1], (RecyclerView) bindings[6]);
        this.previewImage.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Passes id 1 back to onItemClick, which does not distinguish ids because this is the only
        // listener.
        this.mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setViewModel((SubscriptionViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
