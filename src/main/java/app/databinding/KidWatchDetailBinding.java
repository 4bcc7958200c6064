/*
 * Concrete binding for a kid watch-detail layout that nests an included circle-image-with-progress
 * binding. mapBindings gathers 25 slots, the private constructor passes them to
 * TutorialChildItemBinding, and the nested binding is registered as a contained child. Setting the
 * watch detail marks a dirty bit, notifies observers and requests a rebind; executeBindings then
 * forwards the detail to the nested binding and runs that binding's pending work. The lifecycle
 * owner, invalidation and pending-binding checks are all passed on to the nested binding, which
 * keeps the two in step.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.kids.R;
import com.valsaro.kids.model.KidsWatchDetail;

public class KidWatchDetailBinding extends TutorialChildItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 25 slots are: slot 0 the RelativeLayout root, slot 1 the info layout, slot 2 the
        // included binding, and slots 3 through 24 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Slot 1 holds one include, inflated from item_circle_image_with_progress, and its binding
        // is placed in slot 2.
        sIncludes.setIncludes(1, new String[]{"item_circle_image_with_progress"}, new int[]{2}, new int[]{R.layout.item_circle_image_with_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_kidName, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.ll_loadingLocation, 5);
        sViewsWithIds.put(R.id.progressBar_loadingLocation, 6);
        sViewsWithIds.put(R.id.textView_loadingLocation, 7);
        sViewsWithIds.put(R.id.ll_unableToSetUpProfile, 8);
        sViewsWithIds.put(R.id.textView_unableToSetupProfile, 9);
        sViewsWithIds.put(R.id.button_unpair_watch, 10);
        sViewsWithIds.put(R.id.textView_kidLocation, 11);
        sViewsWithIds.put(R.id.textView_lastUpdated, 12);
        sViewsWithIds.put(R.id.button_pair_watch, 13);
        sViewsWithIds.put(R.id.imageView_batteryIcon, 14);
        sViewsWithIds.put(R.id.textView_batteryPercentage, 15);
        sViewsWithIds.put(R.id.imageView_taskListIcon, 16);
        sViewsWithIds.put(R.id.textView_completedTasks, 17);
        sViewsWithIds.put(R.id.imageView_stepsIcon, 18);
        sViewsWithIds.put(R.id.textView_stepsCount, 19);
        sViewsWithIds.put(R.id.imageView_silentModeIcon, 20);
        sViewsWithIds.put(R.id.textView_silentModeStatus, 21);
        sViewsWithIds.put(R.id.guideline_after_battery, 22);
        sViewsWithIds.put(R.id.guideline_after_steps, 23);
        sViewsWithIds.put(R.id.guideline_after_task, 24);
    }

    /**
     * The bits are: 1 when the included binding reports a change, 2 when the watch detail is set,
     * 4 for a full invalidation. The value starts at -1, with every bit set, and the constructor's
     * invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1;

    public KidWatchDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private KidWatchDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow superclass parameter order. Slot 0 is the RelativeLayout root, slot 1
        // the ConstraintLayout infoLayout, and slot 2 the included CircleImageWithProgressBinding. There is
        // one observed field.
        super(bindingComponent, view, 1, (Button) bindings[13], (Button) bindings[10], (ConstraintLayout) bindings[1], (Guideline) bindings[22], (Guideline) bindings[23], (Guideline) bindings[24], (Guideline) bindings[4], (ImageView) bindings[14], (ImageView) bindings[20], (ImageView) bindings[18], (ImageView) bindings[16], (LinearLayout) bindings[5], (LinearLayout) bindings[8], (ProgressBar) bindings[6], (RelativeLayout) bindings[0], (CircleImageWithProgressBinding) bindings[2], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[21], (TextView) bindings[19], (TextView) bindings[9]);

        // Clears the layout tags that mapBindings used on the root and the info layout.
        rootLayout.setTag(null);
        infoLayout.setTag(null);
        // Registers the nested binding as a child so that its bindings run together with this one.
        setContainedBinding(headerLayout);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0, the id Data Binding uses for all properties, is handled. It sets bit 1 and
     * returns true, which makes the framework request a rebind; any other id returns false and is
     * ignored.
     */
    private boolean onChangeIncludedProgress(CircleImageWithProgressBinding circleImageWithProgressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the single observed field declared in the super call; any other local
        // id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedProgress((CircleImageWithProgressBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down so that the nested binding observes with the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setWatchDetail(@Nullable KidsWatchDetail kidsWatchDetail) {
        // The value is stored before the flag changes so that the next executeBindings reads the
        // new detail.
        this.kidsWatchDetail = kidsWatchDetail;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Notifies observers of id 34, the same id that setVariable accepts.
        notifyPropertyChanged(34);
        // Schedules executeBindings; several calls made before it runs are handled in a single
        // pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        KidsWatchDetail kidsWatchDetail = this.kidsWatchDetail;
        // pass the watch detail on to the included layout when it or the whole binding was invalidated
        if ((dirtyFlags & 6) != 0) {
            // Example: after setWatchDetail the flags are 2, and 2 & 6 = 2, so the detail is
            // forwarded. After only a nested change the flags are 1, and 1 & 6 = 0, so forwarding
            // is skipped.
            headerLayout.setWatchDetail(kidsWatchDetail);
        }
        // Runs the nested binding's pending work on every pass, even when the detail was not
        // forwarded.
        executeBindingsOn(headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has nothing pending, the result depends on the nested binding.
        if (!headerLayout.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 4 marks a full invalidation. On the next pass 4 & 6 = 4, so the current
            // detail is forwarded again.
            mDirtyFlags = 4;
        }
        // Invalidating the child as well makes it rebind all of its own views.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. Under id 34, a value of another type throws
        // ClassCastException at the cast, while null passes through to setWatchDetail.
        if (variableId == 34) {
            setWatchDetail((KidsWatchDetail) variable);
        } else {
            return false;
        }
        return true;
    }
}
