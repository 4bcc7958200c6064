/*
 * Binds a pairing-failed screen whose only dynamic behavior is sending the bottom primary button's
 * click to an ActionListener's onAction. setListener stores the listener and sets bit 0x1;
 * invalidateAll sets 0x2. executeBindings attaches the single callback when 0x2 is set. No
 * observables are registered, so onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ActionListener;

import app.listeners.PositionClickListener;

public class PairingFailedBinding extends BottomActionBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 8 are guidelines, image and texts reached only by id; slot 1 is the bottom
        // buttons view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_verticalLeft, 2);
        sViewsWithIds.put(R.id.textView_pairingUnsuccessful, 3);
        sViewsWithIds.put(R.id.imageView_watchPairingUnsuccessful, 4);
        sViewsWithIds.put(R.id.guideline_verticalRight, 5);
        sViewsWithIds.put(R.id.textView_unsuccessfulPairingTip, 6);
        sViewsWithIds.put(R.id.textView_report_problem_link, 7);
        sViewsWithIds.put(R.id.textView_customer_care_link, 8);
    }

    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags;

    public PairingFailedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PairingFailedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local observable fields match onFieldChange always returning false.
        super(bindingComponent, root, 0, (BottomButtonsLayout) bindings[1], (Guideline) bindings[2], (Guideline) bindings[5], (ImageView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[6]);
        mDirtyFlags = -1L;
        bottomButtons.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // Only one callback exists, and onItemClick ignores its position.
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(ActionListener fragment) {
        // onItemClick reads the field at click time, so the already-attached callback picks up a
        // new listener without rebinding.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View v) {
        ActionListener fragment = this.fragment;
        boolean fragmentNotNull = (fragment != null ? true : false);
        if (fragmentNotNull) {
            fragment.onAction();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor calls invalidateAll, the flags become 0x2, and the callback is
        // attached. A later setListener gives 0x1, and 0x1 & 0x2 is 0, so nothing is reattached;
        // none of it needs to be.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback);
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
            // Assignment, not OR, replaces the constructor's -1 with the full-rebind bit.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 28, the listener, is accepted; every other id returns false.
        if (variableId == 28) {
            setListener((ActionListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
