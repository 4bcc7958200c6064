/*
 * Binds the kid profile layout, which contains an included images-container binding, to an
 * OnFinishListener so that the close button calls onFinish. Its only view work of its own is
 * attaching the close button's click listener on a full invalidation. Every pass then runs the
 * included binding's pending work. The view model passed in is stored, but no binding in this
 * class reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.OnFinishListener;
import com.valsaro.kids.viewModel.HighlightsJoiningDateViewModel;

public class KidProfileBindingImpl extends WatchSettingsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The included images layout takes slot 2 of the 12-entry bindings array. Slots 3 to 11
        // are views found by id with no binding expressions.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"layout_kid_profile_images_container"}, new int[]{2}, new int[]{R.layout.layout_kid_profile_images_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left_indicator, 3);
        sViewsWithIds.put(R.id.guideline_top_for_cross_button__indicator, 4);
        sViewsWithIds.put(R.id.guideline_top_indicator, 5);
        sViewsWithIds.put(R.id.guideline_below_profile_indicator, 6);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 7);
        sViewsWithIds.put(R.id.guideline_right_indicator, 8);
        sViewsWithIds.put(R.id.imageview_kids_doodle, 9);
        sViewsWithIds.put(R.id.textview_joineddate, 10);
        sViewsWithIds.put(R.id.textview_number_of_days, 11);
    }

    private final ConstraintLayout mContainer;
    private final android.view.View.OnClickListener mCallback;
    /**
     * Bits: 0x1 included binding changed, 0x2 listener set, 0x8 full invalidation. Starting at -1
     * sets them all for the first pass.
     */
    private long mDirtyFlags = -1L;

    public KidProfileBindingImpl(@NonNull
                                 DataBindingComponent bindingComponent, @NonNull
                                 View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12,
                sIncludes, sViewsWithIds));
    }

    private KidProfileBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.widget.ImageButton) bindings[1],
                (androidx.constraintlayout.widget.Guideline) bindings[6],
                (androidx.constraintlayout.widget.Guideline) bindings[7],
                (androidx.constraintlayout.widget.Guideline) bindings[3],
                (androidx.constraintlayout.widget.Guideline) bindings[8],
                (androidx.constraintlayout.widget.Guideline) bindings[4],
                (androidx.constraintlayout.widget.Guideline) bindings[5],
                (android.widget.ImageView) bindings[9],
                (app.databinding.GridCardsBinding) bindings[2],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[11]);
        this.close.setTag(null);
        setContainedBinding(this.layoutKidProfile);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included images binding also counts as pending here.
        if (layoutKidProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 wires the close button, so this assignment is what attaches its
            // listener. The include is invalidated too because it keeps its own flags.
            mDirtyFlags = 8L;
        }
        layoutKidProfile.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeKidProfileImages((app.databinding.GridCardsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKidProfileImages(app.databinding.GridCardsBinding KidProfileImages, int fieldId) {
        // Bit 0x1 is not tested in executeBindings, so an include change only schedules a pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable
                                  LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutKidProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable
                             HighlightsJoiningDateViewModel viewModel) {
        // Only stores the view model. No dirty bit, no property notification and no rebind follow.
        this.mViewModel = viewModel;

    }

    @Override
    public void setListener(@Nullable
                                    OnFinishListener onFinishListener) {
        // The listener is read at click time, so setting it needs no view update, and bit 0x2 only
        // schedules a pass.
        this.onFinishListener = onFinishListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // onFinishListener != null
        boolean onFinishListenerJavaLangObjectNull = false;
        // onFinishListener
        com.valsaro.kids.fragments.OnFinishListener onFinishListener = this.onFinishListener;


        // The local copy stops a concurrent setListener from nulling the listener between the
        // check and the call. With no listener set, clicking close does nothing.
        onFinishListenerJavaLangObjectNull = (onFinishListener) != (null);
        if (onFinishListenerJavaLangObjectNull) {


            onFinishListener.onFinish();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.close.setOnClickListener(mCallback);
        }
        // Runs on every pass, after the close button has been wired.
        executeBindingsOn(layoutKidProfile);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((OnFinishListener) variable);
        } else if (variable instanceof HighlightsJoiningDateViewModel) {
            setViewModel((HighlightsJoiningDateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
