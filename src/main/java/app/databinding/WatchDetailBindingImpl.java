/*
 * Binds a KidsWatchDetail to a watch-detail screen whose header is an included layout with its own
 * binding. setWatchDetail sets bit 0x2 and requests a rebind. executeBindings then pushes the
 * detail into the header when that bit or a full rebind is set, and on every pass runs the
 * header's pending bindings, so both layouts settle together. Invalidation, pending-state checks
 * and the lifecycle owner span both bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.kids.R;
import com.valsaro.kids.model.KidsWatchDetail;

/**
 * Outer watch-detail layout. It owns an included CircleImageWithProgressBinding and forwards watchDetail,
 * lifecycle and rebinds to it.
 */
public class WatchDetailBindingImpl extends WatchDetailBinding {
    /**
     * Describes the single include: the layout at slot 1 hosts item_circle_image_with_progress,
     * whose binding occupies slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Dirty flag bits: 0x1 included binding, 0x2 watch detail, 0x4 full rebind
    private long mDirtyFlags = -1;

    public WatchDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 29 slots: 0 is the RelativeLayout root, 1 and 2 are the include host and its binding,
        // and 3 to 28 are the views listed in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, sIncludes, sViewsWithIds));
    }
    private WatchDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (Button) bindings[15], (Button) bindings[10], (ConstraintLayout) bindings[1], (Guideline) bindings[25], (Guideline) bindings[26], (Guideline) bindings[27], (Guideline) bindings[4], (ImageView) bindings[16], (ImageView) bindings[28], (ImageView) bindings[14], (ImageView) bindings[22], (ImageView) bindings[20], (ImageView) bindings[18], (LinearLayout) bindings[5], (LinearLayout) bindings[8], (ProgressBar) bindings[6], (ProgressBar) bindings[13], (RelativeLayout) bindings[0], (CircleImageWithProgressBinding) bindings[2], (TextView) bindings[17], (TextView) bindings[19], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[23], (TextView) bindings[21], (TextView) bindings[9], (TextView) bindings[24]);
        this.avatarContainer.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the header as a contained binding of this one, so its rebinds are driven from
        // this binding.
        setContainedBinding(this.includedHeader);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the header uses the same lifecycle owner as the outer layout.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34, the id setWatchDetail announces, is accepted; any other id returns false.
        if (34 != variableId) {
            return false;
        }
        setWatchDetail((KidsWatchDetail) variable);
        return true;
    }

    public void setWatchDetail(KidsWatchDetail kidsWatchDetail) {
        this.watchDetail = kidsWatchDetail;
        synchronized (this) {
            // Example: flags 0x2 & 6 = 2, which is non-zero, so the next pass calls setWatchDetail
            // on the header with this value.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The header is invalidated as well, so a full rebind here also refreshes everything
        // inside it.
        this.includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, because executeBindings always runs
        // it.
        if (this.includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeWatchInfoBinding((CircleImageWithProgressBinding) object, fieldId);
    }

    private boolean onChangeWatchInfoBinding(CircleImageWithProgressBinding circleImageWithProgressBinding, int fieldId) {
        // A header notice with fieldId 0 sets bit 0x1. Mask 6 leaves that bit out, but the header
        // still gets its own executeBindingsOn call on every pass.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        KidsWatchDetail kidsWatchDetail;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock lets a setter that runs mid-bind keep its bit
            // for the next pass.
            this.mDirtyFlags = 0;
        }
        KidsWatchDetail currentWatchDetail = this.watchDetail;
        // 6 is 0x2 | 0x4, so the detail is forwarded on a new watchDetail or a full rebind. After
        // a header-only change (0x1), the header keeps its current detail.
        long watchDetailDirty = dirtyFlags & 6;
        if (watchDetailDirty != 0) {
            kidsWatchDetail = currentWatchDetail;
        } else {
            kidsWatchDetail = null;
        }
        if (watchDetailDirty != 0) {
            this.includedHeader.setWatchDetail(kidsWatchDetail);
        }
        // Runs on every pass, whatever bits were set, so the header's own changes are applied.
        ViewDataBinding.executeBindingsOn(this.includedHeader);
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(29);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"item_circle_image_with_progress"}, new int[]{2}, new int[]{R.layout.item_circle_image_with_progress});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textView_kidName, 3);
        sparseIntArray.put(R.id.guideline_right, 4);
        sparseIntArray.put(R.id.ll_loadingLocation, 5);
        sparseIntArray.put(R.id.progressBar_loadingLocation, 6);
        sparseIntArray.put(R.id.textView_loadingLocation, 7);
        sparseIntArray.put(R.id.ll_unableToSetUpProfile, 8);
        sparseIntArray.put(R.id.textView_unableToSetupProfile, 9);
        sparseIntArray.put(R.id.button_unpair_watch, 10);
        sparseIntArray.put(R.id.textView_kidLocation, 11);
        sparseIntArray.put(R.id.textView_lastUpdated, 12);
        sparseIntArray.put(R.id.progressBar_refresh, 13);
        sparseIntArray.put(R.id.imageView_muteIcon, 14);
        sparseIntArray.put(R.id.button_pair_watch, 15);
        sparseIntArray.put(R.id.imageView_batteryIcon, 16);
        sparseIntArray.put(R.id.textView_batteryPercentage, 17);
        sparseIntArray.put(R.id.imageView_taskListIcon, 18);
        sparseIntArray.put(R.id.textView_completedTasks, 19);
        sparseIntArray.put(R.id.imageView_stepsIcon, 20);
        sparseIntArray.put(R.id.textView_stepsCount, 21);
        sparseIntArray.put(R.id.imageView_silentModeIcon, 22);
        sparseIntArray.put(R.id.textView_silentModeStatus, 23);
        sparseIntArray.put(R.id.textView_watch_status, 24);
        sparseIntArray.put(R.id.guideline_after_battery, 25);
        sparseIntArray.put(R.id.guideline_after_steps, 26);
        sparseIntArray.put(R.id.guideline_after_task, 27);
        sparseIntArray.put(R.id.imageView_deviceStatusIcon, 28);
    }
}
