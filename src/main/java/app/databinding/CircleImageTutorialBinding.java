/*
 * Binds an avatar layout that loads a watch detail's image URL into the circular avatar view.
 * setWatchDetail, or setVariable with id 34, stores the detail, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2 instead. executeBindings copies and clears the flags under
 * the lock, then reloads the image when either bit is set. No observables are registered, so
 * onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;
import com.valsaro.kids.model.KidsWatchDetail;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImageTutorialBinding extends WatchAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 and 3 hold the progress bar and initials text, found by id and passed to the
        // superclass. Slot 0 is the root and slot 1 is the avatar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar_circle, 2);
        sViewsWithIds.put(R.id.textView_childInitials, 3);
    }

    private final RelativeLayout mRootLayout;
    private long mDirtyFlags;

    public CircleImageTutorialBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array (indices 0 to 3), which the private constructor casts
        // into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CircleImageTutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        // The invalidateAll call at the end of the constructor replaces this with 0x2, so the
        // first executeBindings still loads the image.
        mDirtyFlags = -1L;
        avatarImage.setTag(null);
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setWatchDetail(KidsWatchDetail watchDetail) {
        this.watchDetail = watchDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KidsWatchDetail watchDetail = this.watchDetail;
        String watchDetailAvatarUrl = null;
        // Mask 0x3 covers the detail bit 0x1 and the full-rebind bit 0x2. With a null detail the
        // URL stays null and is still passed to the image helper.
        if ((dirtyFlags & 0x3L) != 0) {
            if (watchDetail != null) {
                watchDetailAvatarUrl = watchDetail.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewHelpersKt.loadIconUrlIntoImageView(this.avatarImage, watchDetailAvatarUrl);
        }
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
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setWatchDetail((KidsWatchDetail) variable);
        } else {
            return false;
        }
        return true;
    }
}
