/*
 * Binds a KidsWatchDetail to a circular image inside a relative layout. setWatchDetail stores the
 * detail and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings passes the detail's
 * name to loadIconUrlIntoImageView whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CircleImageWithProgressBindingImpl extends CircleImageWithProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.progressBar_circle, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_childInitials, 3);
    }

    // views
    private final android.widget.RelativeLayout mRoot;

    public CircleImageWithProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the image at 1 by its tag, and the progress bar and initials
        // text at 2 and 3 by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CircleImageWithProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.image.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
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
    public void setWatchDetail(com.valsaro.kids.model.KidsWatchDetail WatchDetail) {
        this.watchDetail = WatchDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the id that setVariable routes to this method.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value, so the next pass sees exactly bit 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String watchDetailGetName = null;
        // watchDetail
        com.valsaro.kids.model.KidsWatchDetail watchDetail = this.watchDetail;

        // Mask 0x3 covers both a new watch detail and full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {


            if (watchDetail != null) {
                // read watchDetail.getName()
                watchDetailGetName = watchDetail.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no watch detail the name stays null, and null is passed on as the URL argument.
            com.valsaro.core.util.ViewHelpersKt.loadIconUrlIntoImageView(this.image, watchDetailGetName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): watchDetail
        flag 1 (0x2L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is accepted, with an unchecked cast. Any other id returns false.
        if (variableId == 34) {
            setWatchDetail((com.valsaro.kids.model.KidsWatchDetail) variable);
        } else {
            return false;
        }
        return true;
    }
}
