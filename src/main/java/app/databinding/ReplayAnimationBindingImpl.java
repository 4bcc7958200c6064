/*
 * Holds the views of a replay-animation screen, with no bound variables: an image button, a
 * container, an animation view and two text views inside a root ScrollView. The views are located
 * by id and the root is untagged. executeBindings has nothing to apply beyond clearing the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ReplayAnimationBindingImpl extends LoadingBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.instabug.all.R.id.container, 1);
        sViewsWithIds.put(com.valsaro.kids.R.id.lottie_view_animation, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_replay, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_title, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_description, 5);
    }
    private final android.widget.ScrollView scrollView;

    public ReplayAnimationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root ScrollView and 1 to 5 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReplayAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.CustomImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                // Sets a single bit so hasPendingBindings reports true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id without storing the value; this class holds no
        // variable.
        return true;
    }
}
