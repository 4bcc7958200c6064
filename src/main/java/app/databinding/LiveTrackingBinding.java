/*
 * Binds the live-tracking layout's views and routes three of its click targets to a RetryListener.
 * The constructor maps views into a 20-slot array, hands them to the superclass, builds three
 * PositionClickListener instances and marks everything dirty. The next executeBindings pass then
 * attaches those listeners and the bottom padding. Clicks reach onItemClick with a source id,
 * which reads the current mRetryListener at click time, so a listener set later still takes effect
 * without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

/**
 * Implements PositionClickCallback so each PositionClickListener created below reports back
 * through onItemClick with its own source id.
 */
public class LiveTrackingBinding extends ConsentCheckBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 3 are absent here
        // because those views are found by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_grab_bar, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_liveTracking_title, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_live_tracking_info, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_locationUpdates_container, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_locationUpdates, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_locationUpdates, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_trackUpToFifteenMinutes_container, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_trackUpToFifteenMinutes, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_trackUpToFifteenMinutes, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_batteryWarning_container, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_batteryWarning, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_batteryWarning, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_does_it_impact_battery_life_info, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.checkBox_live_tracking, 19);
    }
    // views
    private final androidx.core.widget.NestedScrollView scrollView;
    /**
     * Each callback is a PositionClickListener whose position (3, 1 or 2) becomes the sourceId
     * switched on in onItemClick.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The mapped array has 20 slots, indexes 0 to 19, matching the highest index 19 put in
     * sViewsWithIds.
     */
    public LiveTrackingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LiveTrackingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags used to locate the tagged views (slots 0 to 3) once they have been
        // mapped.
        this.layoutDoNotShow.setTag(null);
        this.bottomButtons.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.clickableText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new app.listeners.PositionClickListener(this, 3);
        mCallback1 = new app.listeners.PositionClickListener(this, 1);
        mCallback2 = new app.listeners.PositionClickListener(this, 2);
        // Sets only the 0x4 bit, so the first executeBindings pass runs the branch that attaches
        // listeners and padding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
                synchronized(this) {
                    // Assigns rather than ORs, so any pending 0x1 bit is dropped; the 0x4 branch
                    // is the only one executeBindings acts on.
                    mDirtyFlags = 0x4L;
                }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, 0x1 or 0x4, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.valsaro.kids.viewModel.DemoModeViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
        }
    @Override
    public void setListener(com.valsaro.kids.fragments.RetryListener RetryListener) {
        // onItemClick reads this field on every click, so the new listener is used at once even
        // though no view is rebound for the 0x1 bit.
        this.mRetryListener = RetryListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 28, that setVariable routes here.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
   * @return true if the data has been updated, false if the corresponding data was not updated.
   */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are tracked, so no field change ever marks the binding dirty.
            return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change made while binding runs sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll; a setListener call alone sets 0x1, skips this block and
        // leaves the already attached callbacks in place.
        if ((dirtyFlags & 0x4L) != 0) {
                this.layoutDoNotShow.setOnClickListener(this.mCallback1);
                com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback3);
                // Passes the _20dp dimension in the first and third padding arguments and 0 in the
                // second and fourth.
                com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryPadding(this.bottomButtons, this.bottomButtons.getResources().getDimension(com.valsaro.kids.R.dimen._20dp), 0.0F, this.bottomButtons.getResources().getDimension(com.valsaro.kids.R.dimen._20dp), 0.0F);
                this.clickableText.setOnClickListener(this.mCallback2);
            }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // localize variables for thread safety
        // retryListener
        com.valsaro.kids.fragments.RetryListener retryListener = mRetryListener;
        // retryListener != null
        boolean retryListenerJavaLangObjectNull = false;

        // An unknown sourceId matches no case and the click is ignored; with a null listener every
        // case does nothing.
        switch(sourceId) {
            // Source 3 is the bottom buttons' primary click, set in executeBindings, and is the
            // only one that dismisses.
            case 3: {
                // retryListener != null
                retryListenerJavaLangObjectNull = (retryListener) != (null);
                if (retryListenerJavaLangObjectNull) {
                    retryListener.onDismiss();
                }
                break;
            }
            // Source 1 is layoutDoNotShow.
            case 1: {
                // retryListener != null
                retryListenerJavaLangObjectNull = (retryListener) != (null);
                if (retryListenerJavaLangObjectNull) {
                    retryListener.onRetry();
                }
                break;
            }
            // Source 2 is clickableText; it triggers the same onRetry as source 1.
            case 2: {
                // retryListener != null
                retryListenerJavaLangObjectNull = (retryListener) != (null);
                if (retryListenerJavaLangObjectNull) {
                    retryListener.onRetry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryListener
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 goes to setListener; any other id carrying a DemoModeViewModel still sets the view
        // model, for example setVariable(5, model) returns true. A null value under any other id
        // returns false because instanceof fails.
        if (variableId == 28) {
            setListener((com.valsaro.kids.fragments.RetryListener) variable);
        } else if (variable instanceof com.valsaro.kids.viewModel.DemoModeViewModel) {
            setViewModel((com.valsaro.kids.viewModel.DemoModeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
