/*
 * Binds the child-dashboard tutorial overlay: a hero image whose click closes the tutorial,
 * guideline, arrow and caption views, and an included avatar header that shows the watch detail.
 * Variables arrive through setVariable by id: 28 for the close listener, 34 for the detail and 58
 * for the view model. The listener and detail setters set bits in mDirtyFlags and request a
 * rebind. executeBindings hands the detail to the header and then runs the header's own bindings.
 * invalidateAll and hasPendingBindings also reach into the header, so both bindings refresh
 * together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.TutorialCloseListener;
import com.valsaro.kids.model.KidsWatchDetail;
import com.valsaro.kids.viewModel.WatchDetailViewModel;

public class TutorialChildDashboardBindingImpl extends TutorialChildDashboardBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    static {
        // 22 slots in total. The include places the item_circle_image_tutorial layout at slot 4
        // under the root at slot 0. The constructor casts that slot to WatchAvatarBinding.
        IncludedLayouts iIncludes = new IncludedLayouts(22);
        iIncludes.setIncludes(0, new String[]{"item_circle_image_tutorial"}, new int[]{4}, new int[]{com.valsaro.kids.R.layout.item_circle_image_tutorial});
        sIncludes = iIncludes;
        SparseIntArray iViewsWithIds = new SparseIntArray();
        iViewsWithIds.put(com.valsaro.kids.R.id.layout_action_buttons, 2);
        iViewsWithIds.put(com.valsaro.kids.R.id.layout_bottom_sheet_tabs, 3);
        iViewsWithIds.put(com.valsaro.kids.R.id.guideline_topSheet, 5);
        iViewsWithIds.put(com.valsaro.kids.R.id.guideline_bottomsheet, 6);
        iViewsWithIds.put(com.valsaro.kids.R.id.guideline_topSheeMid, 7);
        iViewsWithIds.put(com.valsaro.kids.R.id.guideline_topSheetEnd, 8);
        iViewsWithIds.put(com.valsaro.kids.R.id.layout_refresh_container, 9);
        iViewsWithIds.put(com.valsaro.kids.R.id.imageview_arrow_up_refresh, 10);
        iViewsWithIds.put(com.valsaro.kids.R.id.textview_refresh, 11);
        iViewsWithIds.put(com.valsaro.kids.R.id.button_settings, 12);
        iViewsWithIds.put(com.valsaro.kids.R.id.button_refresh, 13);
        iViewsWithIds.put(com.valsaro.kids.R.id.textview_title, 14);
        iViewsWithIds.put(com.valsaro.kids.R.id.imageview_arrow_up_title, 15);
        iViewsWithIds.put(com.valsaro.kids.R.id.linearlayout_action_text, 16);
        iViewsWithIds.put(com.valsaro.kids.R.id.image_arrow_right_up, 17);
        iViewsWithIds.put(com.valsaro.kids.R.id.textview_action_buttons, 18);
        iViewsWithIds.put(com.valsaro.kids.R.id.textview_child_image, 19);
        iViewsWithIds.put(com.valsaro.kids.R.id.image_arrow_left_up, 20);
        iViewsWithIds.put(com.valsaro.kids.R.id.textview_bottom_tab_bar, 21);
        sViewsWithIds = iViewsWithIds;
    }

    public TutorialChildDashboardBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 22, sIncludes, sViewsWithIds));
    }

    private TutorialChildDashboardBindingImpl(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        // A local field count of 1 reserves field 0 for the included header, whose changes arrive
        // in onFieldChange.
        super(component, view, 1, (CustomImage) objects[1], (ImageButton) objects[13], (ImageButton) objects[12], (Guideline) objects[6], (Guideline) objects[7], (Guideline) objects[5], (Guideline) objects[8], (ImageView) objects[20], (ImageView) objects[17], (ImageView) objects[10], (ImageView) objects[15], (View) objects[2], (View) objects[3], (LinearLayout) objects[9], (LinearLayout) objects[16], (WatchAvatarBinding) objects[4], (TextView) objects[18], (TextView) objects[21], (TextView) objects[19], (TextView) objects[11], (TextView) objects[14]);
        this.heroImage.setTag(null);
        this.layoutRoot = (ConstraintLayout) objects[0];
        this.layoutRoot.setTag(null);
        // Registers this binding as the header's container, so a rebind requested by the header is
        // forwarded here.
        setContainedBinding(this.headerBinding);
        setRootTag(view);
        // One listener for the hero image. Its position 1 is ignored by onItemClick.
        this.mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable TutorialCloseListener closeListener) {
        this.closeListener = closeListener;
        synchronized (this) {
            // The listener is read at click time in onItemClick, so bit 2 causes no view work in
            // executeBindings.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setDetail(@Nullable KidsWatchDetail detail) {
        this.watchDetail = detail;
        synchronized (this) {
            // Bit 8 makes the next pass hand the detail to headerBinding.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, @Nullable View view) {
        boolean z;
        // The field is read into a local once, so the null check and the call use the same
        // reference even if setListener runs between them.
        TutorialCloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            closeListener.onClose();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        KidsWatchDetail detail = this.watchDetail;
        // The value 24 covers bits 8 and 16: a new detail or a full refresh. Example: after
        // construction the mask is 16, so the click listener is set and a null detail is passed to
        // the header.
        long j = 24 & dirtyFlags;
        // Bit 16 comes only from invalidateAll, so the click listener is attached once per full
        // refresh.
        if ((dirtyFlags & 16) != 0) {
            this.heroImage.setOnClickListener(this.mCallback);
        }
        if (j != 0) {
            this.headerBinding.setWatchDetail(detail);
        }
        // Runs the header's pending bindings in this same pass, including the full refresh that
        // invalidateAll requested on it.
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The header is checked outside this lock because its state is guarded by its own
        // instance.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // Invalidates the header as well, so a full refresh here also refreshes the avatar.
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WatchDetailViewModel viewModel) {
        // Stored without a dirty bit or a rebind request, so setting the view model changes no
        // view.
        this.mViewModel = viewModel;
    }

    private boolean onChangeIncludedAvatar(WatchAvatarBinding instance, int fieldId) {
        // Only fieldId 0 marks this binding dirty, using bit 1. Any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only local field, given the count passed to the parent, so any other id
        // returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeIncludedAvatar((WatchAvatarBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the header uses the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false. For a known id, a value of the wrong type throws
        // ClassCastException, while null is accepted and clears that variable.
        if (28 == variableId) {
            setListener((TutorialCloseListener) variable);
        } else if (58 == variableId) {
            setViewModel((WatchDetailViewModel) variable);
        } else if (34 != variableId) {
            return false;
        } else {
            setDetail((KidsWatchDetail) variable);
        }
        return true;
    }
}
