/*
 * Binds the feature-tutorial screen so that its add button reports to a PairListener through
 * onPaired. The button's listener is attached on the full-invalidation bit. Each tap reads the
 * current fragment field, so a later setPairingCallback takes effect without rebinding. The
 * FeatureTutorialViewModel is only stored; no view reads it here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.R;

public class TutorialBinding extends RecyclerBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings gets null.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static
    {
        // Maps view ids to slots 2 to 7 of the 8-slot bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_close_button, 2);
        viewsWithIds.put(R.id.textview_tips, 3);
        viewsWithIds.put(R.id.recyclerview_tutorial, 4);
        viewsWithIds.put(R.id.tutorial_arrow, 5);
        viewsWithIds.put(R.id.textview_add_message, 6);
        viewsWithIds.put(R.id.button_add, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created with position 1; onItemClick ignores the position and always calls onPaired.
     */
    private final View.OnClickListener clickListener;
    // dirty flag
    private  long dirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private TutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.CustomFabButton) bindings[7]
            , (com.valsaro.core.views.CustomImage) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.valsaro.core.views.CustomImage) bindings[5]
            );
        this.buttonAdd.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);

        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
        /**
         * Sets bit 0x2 and requests a rebind, but executeBindings reacts only to 0x4; the new
         * callback is read when the next tap arrives.
         */
        @Override
        public void setPairingCallback(com.valsaro.kids.fragments.PairListener Fragment) {
            this.fragment = Fragment;
            synchronized(this) {
                dirtyFlags = dirtyFlags | (1 << 1);
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        /**
         * Only stores the model: it sets no dirty bit, sends no notification and schedules no
         * rebind.
         */
        @Override
        public void setViewModel(com.valsaro.kids.viewModel.FeatureTutorialViewModel ViewModel) {
        this.mViewModel = ViewModel;
        }
    /**
     * A null fragment makes the tap do nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        com.valsaro.kids.fragments.PairListener fragment = this.fragment;
        if (fragment != null) {
            fragment.onPaired();
        }
    }
    /**
     * Only bit 0x4 leads to work: attaching the add-button listener. Other bits are cleared
     * without any view update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
                this.buttonAdd.setOnClickListener(clickListener);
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
     * Replaces all bits with 0x4, so the next pass reattaches the add-button listener.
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
         * Id 28 selects the callback. Any other id is accepted if the value is a
         * FeatureTutorialViewModel. A null value with another id fails instanceof and returns
         * false.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setPairingCallback((com.valsaro.kids.fragments.PairListener) variable);
                } else if (variable instanceof com.valsaro.kids.viewModel.FeatureTutorialViewModel) {
                        setViewModel((com.valsaro.kids.viewModel.FeatureTutorialViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
