/*
 * Binds a layout with a toolbar, a bottom buttons layout, a Lottie view and two texts, and routes
 * three taps to ProgressCallbacks: the bottom clickable text, the bottom primary button and the
 * toolbar back button. The constructor maps nine slots, hands them to BottomToolbarBinding,
 * creates three PositionClickListener instances and requests a full rebind. executeBindings
 * attaches all three listeners only when the full-rebind bit 4 is set. setCallbacks just records
 * bit 1, since each tap reads mFragment when it happens. The ConfirmWatchViewModel is stored
 * without scheduling a rebind, as no view reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ProgressCallbacks;
import com.valsaro.kids.viewModel.ConfirmWatchViewModel;

public class WatchTipBinding extends BottomToolbarBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 3 to 8. Slot 0 is the root, slot 1 the toolbar and slot 2 the
        // bottom buttons, and none of them has an id entry.
        sViewsWithIds.put(R.id.guideline_left, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.constraintLayout_watch_tip_texts_container, 5);
        sViewsWithIds.put(R.id.imageView_watch, 6);
        sViewsWithIds.put(R.id.textView_confirm_watch_header, 7);
        sViewsWithIds.put(R.id.textView_confirm_watch_guideline, 8);
    }

    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback1;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with bit 4 alone.
     */
    private long mDirtyFlags = -1L;

    public WatchTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    private WatchTipBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (BottomButtonsLayout) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[4]
            , (LottieAnimationView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (CustomToolbar) bindings[1]);
        this.mBottomButtons.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        // Each id, with 3 above, picks an onItemClick case: 3 is the clickable text (onProgress),
        // 2 the primary button (onStopped), 1 the toolbar back (onStarted).
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit that makes executeBindings touch views.
            mDirtyFlags = 4;
        }
        requestRebind();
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
    public void setCallbacks(ProgressCallbacks Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the next rebind clears it; no listener is
            // reattached for a new callbacks object.
            mDirtyFlags |= 1;
        }
        // Id 20 is the one that setVariable routes to setCallbacks.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ConfirmWatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every call returns false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Each case reads mFragment at tap time and does nothing when it is null; ids other than
        // 1, 2 and 3 match no case.
        switch (sourceId) {
            case 3: {
                // fragment
                ProgressCallbacks fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onProgress();
                }
                break;
            }
            case 2: {
                // fragment
                ProgressCallbacks fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStopped();
                }
                break;
            }
            case 1: {
                // fragment
                ProgressCallbacks fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStarted();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction the flags are 4, so all three listeners are
        // attached. After a later setCallbacks they are 1, and 1 & 4 is 0, so the listeners stay
        // as they were.
        if ((dirtyFlags & 4) != 0) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.mBottomButtons, mCallback2);
            ViewHelpersKt.setBottomClickableTextClickListener(this.mBottomButtons, mCallback3);
            ViewHelpersKt.setToolbarBackClickListener(this.mToolbar, mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 20 is cast to ProgressCallbacks, so another type throws ClassCastException. For other
        // ids, any ConfirmWatchViewModel instance is accepted, and null or other types return
        // false.
        if (variableId == 20) {
            setCallbacks((ProgressCallbacks) variable);
        } else if (variable instanceof ConfirmWatchViewModel) {
            setViewModel((ConfirmWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
