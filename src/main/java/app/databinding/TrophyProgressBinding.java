/*
 * Wires the close button of a trophy progress layout to a HighlightsCloseListener and binds no
 * observable data. setListener stores the listener and marks a rebind. executeBindings attaches
 * one PositionClickListener to the close button, but only on a full refresh. After that, each
 * click goes to whatever listener is set at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.HighlightsCloseListener;
import com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModel;

public class TrophyProgressBinding extends ToolbarLayoutBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 listener set, 0x4 full refresh; only 0x4 causes view work. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View.OnClickListener clickCallback;

    public TrophyProgressBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots: views listed in sViewsWithIds land in 2 to 8, while slots 0 and 1 hold the
        // root layout and the close button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, TrophyProgressBinding.sIncludes, TrophyProgressBinding.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full refresh attaches the listener; a new listener later needs no re-attach
        // because onItemClick reads the field.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.close.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setListener(@Nullable final HighlightsCloseListener fragment) {
        // Bit 0x1 meets no mask in executeBindings, so this only keeps hasPendingBindings true
        // until the next pass clears it.
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final HighlightsGoalAchievementDayViewModel highlightViewModel) {
    }

    private TrophyProgressBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // Zero observable slots are tracked, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, view, 0, (ImageButton) array[1], (Guideline) array[3], (Guideline) array[2], (Guideline) array[5], (Guideline) array[4], (ImageView) array[7], (ConstraintLayout) array[0], (TextView) array[8], (TextView) array[6]);
        this.close.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.clickCallback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(final int i, @NonNull final View view) {
        final HighlightsCloseListener fragment = this.fragment;
        if (fragment != null) {
            fragment.onCloseClicked();
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.guideline_left_indicator, 2);
        TrophyProgressBinding.sViewsWithIds.put(R.id.guideline_bottom_indicator, 3);
        TrophyProgressBinding.sViewsWithIds.put(R.id.guideline_top_indicator, 4);
        TrophyProgressBinding.sViewsWithIds.put(R.id.guideline_right_indicator, 5);
        TrophyProgressBinding.sViewsWithIds.put(R.id.textview_steps_completion, 6);
        TrophyProgressBinding.sViewsWithIds.put(R.id.imageview_trophy, 7);
        TrophyProgressBinding.sViewsWithIds.put(R.id.textview_all_star_year, 8);
        sIncludes = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((HighlightsCloseListener) variable);
        } else if (variable instanceof HighlightsGoalAchievementDayViewModel) {
            setViewModel((HighlightsGoalAchievementDayViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
