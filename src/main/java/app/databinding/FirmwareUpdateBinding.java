/*
 * Wires the dismiss button of a firmware update sheet. The constructor maps fourteen views, with
 * only the root and the button found by binding tag, and creates one click listener with this
 * binding as its callback and id 1. The first pass of executeBindings attaches that listener, and
 * onItemClick then reads the current DismissableSheet and calls dismissSheet on it. setListener
 * only stores the sheet and sets a dirty bit, because the sheet is read at click time rather than
 * bound into a view.
 */
package app.databinding;

import android.view.View;

import app.listeners.PositionClickListener;

public class FirmwareUpdateBinding extends ButtonBindingBase implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are slots 2 to 13 of the array that mapBindings fills; slot 0 is the root layout and
     * slot 1 the dismiss button.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.scrollView_Firmware, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_grab_bar, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_firmwareUpdate, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_firmwareUpdateInstructions, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet1, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet1Text, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet2, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet2Text, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet3, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_bullet3Text, 13);
    }
    private final android.view.View.OnClickListener mCallback;
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    public FirmwareUpdateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FirmwareUpdateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        this.dismissButton.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // The one listener instance is kept in a final field and reused on every rebind.
        this.mCallback = new PositionClickListener(this, 1);
        // The field initializer set every bit before this body ran, so this call narrows the mask
        // to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings acts on. Bit 0x1, set by setListener, marks
                // a pending pass that changes nothing on screen.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The super call passes 0 observables, so field changes never dirty this binding.
        return false;
    }

    @Override
    public void setListener(com.valsaro.kids.fragments.DismissableSheet Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 28 is the id that setVariable routes to setListener.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // fragment
        com.valsaro.kids.fragments.DismissableSheet fragment = this.fragment;

        boolean fragmentJavaLangObjectNull = false;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // The field is read once into a local, so the check and the call use the same reference.
        // With no sheet set, a click does nothing. sourceId is not checked because only one
        // listener exists.
        if (fragmentJavaLangObjectNull) {



            fragment.dismissSheet();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate attaches the click listener. A later setListener needs no rebind,
        // because onItemClick reads the field when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dismissButton.setOnClickListener(mCallback);
        }
    }
    // pending rebinds, all set until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((com.valsaro.kids.fragments.DismissableSheet) variable);
        } else {
            // Any id other than 28 returns false. A value of the wrong type for 28 throws
            // ClassCastException from the cast.
            return false;
        }
        return true;
    }
}
