/*
 * Binds the avatar-type chooser layout. It maps six views from the inflated root, and on the first
 * binding pass it gives the toolbar's action button the cancel string and a click listener. That
 * listener routes clicks back through onItemClick to the current SimpleActionListener. setListener
 * or setVariable(14, ...) stores the listener and requests a rebind. The listener is only read
 * when a click arrives, so the toolbar wiring depends only on the full-pass bit that invalidateAll
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.SimpleActionListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomToolbar;

public class ChooseAvatarTypeFragmentBindingImpl extends ChooseAvatarTypeFragmentBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, the
     * only bit executeBindings tests; bit 0x1 marks a listener change.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    public ChooseAvatarTypeFragmentBindingImpl(DataBindingComponent bindingComponent,
            View view) {
        // mapBindings fills a six-slot array: slot 0 is the root and slot 1 the toolbar, both
        // found by their binding tags, and slots 2 to 5 come from the ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));

    }

    private ChooseAvatarTypeFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 0 declares no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, view, 0,
                (Guideline) os[3],
                (Guideline) os[2],
                (RecyclerView) os[5],
                (TextView) os[4],
                (CustomToolbar) os[1]
        );
        this.rootLayout = (ConstraintLayout) os[0];
        // The tags that located these views during mapping are cleared now that the views are held
        // in fields.
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // The callback id 1 comes back to onItemClick, which ignores it because this layout has
        // only one clickable action.
        this.clickListener = new PositionClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings wires the toolbar.
        invalidateAll();
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot index for each view that only needs a field reference and no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guidelineRight, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_choose_who_you_are, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_avatar_type, 5);
    }

    @Override
    public void setListener(SimpleActionListener fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 14 is the same variable id that setVariable accepts for the listener.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        SimpleActionListener SimpleActionListener = this.fragment;
        // With no listener set, the click does nothing.
        boolean b = SimpleActionListener != null ? true : false;
        if (b) {
            SimpleActionListener.onAction();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the 0x2 bit from invalidateAll leads here, so a later setListener, which sets 0x1,
        // does not reapply the toolbar listener or text.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.clickListener);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.cancel));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (variableId == 14) {
            setListener((SimpleActionListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
