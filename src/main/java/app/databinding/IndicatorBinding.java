/*
 * Binds a layout with the close ImageButton, two Lottie animation views, a text view and four
 * guidelines, and routes taps on close to RefreshListener.onRefresh. The constructor maps nine
 * slots, hands them to LottieButtonsBinding, builds one PositionClickListener with id 1 and
 * requests a full rebind. The only view work, attaching that listener, happens in executeBindings
 * under the full-rebind bit. Setting the fragment flags bit 1 and schedules a rebind, but the
 * listener reads mFragment at tap time, so a new fragment takes effect without reattaching
 * anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.RefreshListener;
import com.valsaro.kids.viewModel.HighlightsFootstepsViewModel;

public class IndicatorBinding extends LottieButtonsBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 to 8. Slot 0 is the root layout and slot 1 the close button, and
        // neither has an entry here.
        sViewsWithIds.put(R.id.lottieAnimationView, 2);
        sViewsWithIds.put(R.id.guideline_left_indicator, 3);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 4);
        sViewsWithIds.put(R.id.guideline_top_indicator, 5);
        sViewsWithIds.put(R.id.guideline_right_indicator, 6);
        sViewsWithIds.put(R.id.lottieAnimationViewStepFade, 7);
        sViewsWithIds.put(R.id.textview_total_steps, 8);
    }

    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public IndicatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private IndicatorBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (Guideline) bindings[4]
            , (Guideline) bindings[3]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (LottieAnimationView) bindings[2]
            , (LottieAnimationView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]);
        this.close.setTag(null);
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind, the only state in which executeBindings attaches the
            // click listener.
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
    public void setFragment(RefreshListener Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 1 records the fragment change; executeBindings clears it without touching any
            // view.
            mDirtyFlags |= 1;
        }
        // Id 28 is the same id that setVariable maps to setFragment.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(HighlightsFootstepsViewModel ViewModel) {
        // Stored without setting a dirty bit or scheduling a rebind, since executeBindings reads
        // no view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every call returns false and never
        // triggers a rebind.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // fragment
        RefreshListener fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // sourceId is not checked, so any click reaching here calls onRefresh; with no fragment
        // set, the tap is dropped.
        if (fragmentJavaLangObjectNull) {
            fragment.onRefresh();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 4) != 0) {
            this.close.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is cast to RefreshListener, so a value of another type fails with
        // ClassCastException. For other ids, any HighlightsFootstepsViewModel instance is
        // accepted, and null or other types return false.
        if (variableId == 28) {
            setFragment((RefreshListener) variable);
        } else if (variable instanceof HighlightsFootstepsViewModel) {
            setViewModel((HighlightsFootstepsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
