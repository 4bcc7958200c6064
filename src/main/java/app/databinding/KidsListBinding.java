/*
 * Wires a consent screen's two buttons and its image to a ConsentListener. There is no view model
 * and no observable, so the only work executeBindings does is attach the three click listeners on
 * a full rebind. Setting the listener marks bit 0x1 but changes no view: each click goes through
 * onItemClick, which reads mFragment at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.ConsentListener;

import app.listeners.PositionClickListener;

/**
 * Dirty bits: 0x1 marks a new listener, 0x2 a full rebind.
 */
public class KidsListBinding extends FrameButtonsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the RecyclerView is id-only, at index 4; the tagged views fill 0 to 3, so mapBindings
     * sizes the array at 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_kidsList, 4);
    }
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public KidsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KidsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; nothing here calls updateRegistration.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            );
        this.mLayout.setTag(null);
        this.mFirstButton.setTag(null);
        this.mSecondButton.setTag(null);
        this.mImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 1);
        mCallback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with 0x2, the only bit that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * With no observables registered, no field change can need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 is tested nowhere in executeBindings; it only keeps hasPendingBindings true until
     * the next pass clears it.
     */
    @Override
    public void setListener(ConsentListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Copies mFragment once per click and skips the call while it is null; ids other than 1 to 3
     * do nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            case 1: {
                ConsentListener fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSkipStep();
                }
                break;
            }
            case 2: {
                ConsentListener fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onDecline();
                }
                break;
            }
            case 3: {
                ConsentListener fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onAgree();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // The listeners are attached once, on the full-rebind bit set by invalidateAll.
            if ((dirtyFlags & 0x2L) != 0) {
                this.mFirstButton.setOnClickListener(mCallback1);
                this.mSecondButton.setOnClickListener(mCallback3);
                this.mImage.setOnClickListener(mCallback2);
            }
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
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((ConsentListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
