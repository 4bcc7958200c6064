/*
 * Binds the empty state of the places screen to a PlacesViewModel. The group name fills the title,
 * the secondary button is visible only for group admins, and clicks on both buttons route through
 * onItemClick to the view model's navigation calls. Setters and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads and clears the mask under the lock
 * and writes only the views whose bits are set. Bit 1 means the view model changed and bit 2 means
 * a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;
import com.valsaro.core.viewModel.PlacesViewModel;
import com.valsaro.core.views.CustomButton;

/**
 * This binding is the callback for both click listeners, so one onItemClick tells the buttons
 * apart by position.
 */
public class PlacesEmptyBinding extends ButtonsTextBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout layoutRoot;
    /**
     * Built once in the constructor with position 1 and attached to the primary button. mCallback2
     * uses position 2 and goes on the secondary button.
     */
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray iViewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 9. Slots 1 to 3 hold the title and both buttons; they are not in
        // this map, and they are the views whose tags the constructor clears.
        iViewsWithIds.put(com.valsaro.kids.R.id.image_placeholder, 4);
        iViewsWithIds.put(com.valsaro.kids.R.id.label_header, 5);
        iViewsWithIds.put(com.valsaro.kids.R.id.label_description, 6);
        iViewsWithIds.put(com.valsaro.kids.R.id.placesList_empty_bottom_layout, 7);
        iViewsWithIds.put(com.valsaro.kids.R.id.image_info, 8);
        iViewsWithIds.put(com.valsaro.kids.R.id.label_info, 9);
        sViewsWithIds = iViewsWithIds;
    }

    public PlacesEmptyBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private PlacesEmptyBinding(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        super(component, view, 0, (CustomButton) objects[2], (CustomButton) objects[3], (ImageView) objects[8], (AppCompatImageView) objects[4], (AppCompatTextView) objects[6], (AppCompatTextView) objects[1], (AppCompatTextView) objects[5], (AppCompatTextView) objects[9], (RelativeLayout) objects[7]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.layoutRoot = (ConstraintLayout) objects[0];
        this.layoutRoot.setTag(null);
        setRootTag(view);
        // The listeners are created before invalidateAll, so the first executeBindings pass, which
        // sees bit 2, has them ready to attach.
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable PlacesViewModel viewModel) {
        // The field is written before the mask changes, so the rebind requested below reads the
        // new model. The id 58 is the one setVariable routes to this setter.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, @Nullable View view) {
        // Positions other than 1 and 2 do nothing. With a null view model neither navigation call
        // is made, so a click before setViewModel is ignored.
        boolean z = false;
        PlacesViewModel viewModel;
        if (position != 1) {
            if (position == 2) {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    z = true;
                }
                if (z) {
                    viewModel.navigateToPlaceList();
                }
            }
            return;
        }
        viewModel = this.viewModel;
        if (viewModel != null) {
            z = true;
        }
        if (z) {
            viewModel.navigateToAddPlaces();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and zeroed inside the lock. A setter that runs during this pass
            // therefore sets fresh bits and gets its own later pass, rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = null;
        PlacesViewModel viewModel = this.viewModel;
        // Nonzero for either a view model change or a full refresh. Example: right after
        // construction the mask is 2 and the view model is null, so groupAdmin stays false, the
        // title is null and the secondary button becomes GONE.
        long j = 3 & dirtyFlags;
        // 0 is View.VISIBLE, the value kept when the view model reports a group admin.
        int roleFlag4 = 0;
        boolean groupAdmin = false;
        if (j != 0) {
            if (viewModel != null) {
                groupAdmin = viewModel.isGroupAdmin();
                title = viewModel.getGroupName();
            }
            if (j != 0) {
                if (groupAdmin) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // The secondary button is shown only for group admins
            if (!groupAdmin) {
                roleFlag4 = View.GONE;
            }
        }
        // Only a full refresh reattaches the listeners. A later setViewModel sets just bit 1 and
        // leaves them in place.
        if ((2 & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(this.mCallback1);
            this.secondaryButton.setOnClickListener(this.mCallback2);
        }
        // Example: after setViewModel with an admin view model the mask is 1, so roleFlag4 stays
        // 0, the button is shown and the title takes getGroupName().
        if ((dirtyFlags & 3) != 0) {
            this.secondaryButton.setVisibility(roleFlag4);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For id 58, a value of another type fails the cast with ClassCastException. Null passes
        // the cast and clears the view model.
        if (variableId == 58) {
            setViewModel((PlacesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
