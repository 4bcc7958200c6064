/*
 * Binds a call-summary layout whose only dynamic behaviour is a close button: a click on close
 * calls the current CloseListener's onClosed. The constructor maps eleven views, creates the
 * listener with id 1 and invalidates, and the first executeBindings attaches it. Later setter
 * calls only mark the binding dirty, since the close listener is read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.CloseListener;
import com.valsaro.kids.viewModel.HighlightsCallDetailsViewModel;

public class CallSummaryBinding extends ImageButtonBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 4 is the full invalidation set by invalidateAll, and it is the only bit executeBindings
     * acts on; bit 1 records a new close listener.
     */
    private long mDirtyFlags = -1;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final View.OnClickListener mClickListener;

    public CallSummaryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void setViewModel(HighlightsCallDetailsViewModel highlightsViewModel2) {
        // The view model is only stored: no flag is set and no rebind is requested, because no
        // binding expression reads it.
        this.mViewModel = highlightsViewModel2;
    }

    @Override
    public void setCloseListener(CloseListener closeListener2) {
        this.closeListener = closeListener2;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The listener reads closeListener when clicked, so it is attached once and later listener
        // changes need no rebind.
        if ((dirtyFlags & 4) != 0) {
            this.close.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        CloseListener closeListener2 = this.closeListener;
        // A null listener makes the click a no-op; sourceId is not checked, since this binding
        // creates only one listener.
        if (closeListener2 != null) {
            closeListener2.onClosed();
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views that only have ids get slots 2 to 10; slot 1 is the close button and slot 0 the
        // root.
        sparseIntArray.put(R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 3);
        sViewsWithIds.put(R.id.guideline_top_indicator, 4);
        sViewsWithIds.put(R.id.guideline_right_indicator, 5);
        sViewsWithIds.put(R.id.guideline_middle_indicator, 6);
        sViewsWithIds.put(R.id.textview_totalcalls, 7);
        sViewsWithIds.put(R.id.textview_total_incoming, 8);
        sViewsWithIds.put(R.id.textview_total_outgoing, 9);
        sViewsWithIds.put(R.id.imageview_watch, 10);
    }

    private CallSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[1], (Guideline) bindings[3], (Guideline) bindings[2], (Guideline) bindings[6], (Guideline) bindings[5], (Guideline) bindings[4], (ImageView) bindings[10], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[7]);
        this.close.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        this.mClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setCloseListener((CloseListener) variable);
        } else if (variable instanceof HighlightsCallDetailsViewModel) {
            setViewModel((HighlightsCallDetailsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
