/*
 * Binds the completed-task screen so that its close button reports to a
 * CompletedTasksCloseListener; no other view value is bound. The close listener is attached once,
 * on the full-invalidation bit. Each tap reads the current fragment field, so replacing the
 * listener needs no rebind to take effect. The HighlightViewModel is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.R;

public class TaskCompletedBinding extends ContentBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings gets null.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_left_indicator, 2);
        viewsWithIds.put(R.id.guideline_bottom_indicator, 3);
        viewsWithIds.put(R.id.guideline_top_indicator, 4);
        viewsWithIds.put(R.id.guideline_right_indicator, 5);
        viewsWithIds.put(R.id.completed_task_layout, 6);
        viewsWithIds.put(R.id.completed_task_image, 7);
        viewsWithIds.put(R.id.completed_task_text, 8);
        viewsWithIds.put(R.id.great_job_text, 9);
    }
    /**
     * Created with position 1, but onItemClick ignores the position, so any click on it calls
     * onClose.
     */
    private final View.OnClickListener clickListener;
    // dirty flag
    private  long dirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TaskCompletedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private TaskCompletedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to route and returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.close.setTag(null);
        this.completedTaskLayout.setTag(null);
            setRootTag(root);

        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
        /**
         * Sets bit 0x1 and requests a rebind, but executeBindings only checks 0x4; the new
         * listener is picked up at the next tap through onItemClick.
         */
        @Override
        public void setListener(com.valsaro.kids.fragments.CompletedTasksCloseListener Fragment) {
            this.fragment = Fragment;
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x1L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        /**
         * Only stores the model: it sets no dirty bit, sends no notification and schedules no
         * rebind.
         */
        @Override
        public void setViewModel(com.valsaro.kids.viewModel.HighlightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        }
    /**
     * A null fragment makes the tap do nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        com.valsaro.kids.fragments.CompletedTasksCloseListener fragment = this.fragment;
        if (fragment != null) {
            fragment.onClose();
        }
    }
    /**
     * Bit 0x4, set only by invalidateAll, attaches the close listener; other bits are cleared
     * without touching a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
                this.close.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all bits with 0x4, so the next pass reattaches the close listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

        /**
         * Id 28 is checked first. Any other id is then accepted if the value is a
         * HighlightViewModel. Examples: (5, model) sets the view model and returns true; (5, null)
         * returns false because instanceof fails on null; (28, null) clears the listener and
         * returns true.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setListener((com.valsaro.kids.fragments.CompletedTasksCloseListener) variable);
                } else if (variable instanceof com.valsaro.kids.viewModel.HighlightViewModel) {
                        setViewModel((com.valsaro.kids.viewModel.HighlightViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
