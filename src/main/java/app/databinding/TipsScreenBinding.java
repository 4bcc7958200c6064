/*
 * Concrete data binding for the informational screen declared by ImageButtonScreenBinding. The
 * public constructor has mapBindings collect the layout's views into an array, which the private
 * constructor casts into the superclass fields; it then creates two click listeners and calls
 * invalidateAll so the first executeBindings pass attaches them. A dirty-flag word, guarded by
 * synchronizing on this binding, records what must be rebound. The listeners are given this
 * binding as their PositionClickCallback, whose onItemClick forwards to the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.ThingTripsViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.R;
import app.listeners.PositionClickListener;

public class TipsScreenBinding extends ImageButtonScreenBinding implements PositionClickListener.PositionClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts noBindingMap = null;
    /**
     * Maps view ids to slots in the array mapBindings fills, matching the indexes the private
     * constructor casts, e.g. R.id.privacy_bullet1 to slot 12, passed on as privacy_bullet1. Slots
     * 0 to 2 are absent because those views are found by their binding tags.
     */
    @NonNull
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout contentLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        viewIdMap.put(R.id.label_header, 3);
        viewIdMap.put(R.id.label_header_times, 4);
        viewIdMap.put(R.id.times_bullet1, 5);
        viewIdMap.put(R.id.label_header_times_description_first, 6);
        viewIdMap.put(R.id.times_bullet2, 7);
        viewIdMap.put(R.id.label_header_times_description_second, 8);
        viewIdMap.put(R.id.times_bullet3, 9);
        viewIdMap.put(R.id.label_header_times_description_third, 10);
        viewIdMap.put(R.id.label_header_privacy, 11);
        viewIdMap.put(R.id.privacy_bullet1, 12);
        viewIdMap.put(R.id.label_header_privacy_description_first, 13);
        viewIdMap.put(R.id.privacy_bullet2, 14);
        viewIdMap.put(R.id.label_header_privacy_description_second, 15);
        viewIdMap.put(R.id.label_header_trips, 16);
        viewIdMap.put(R.id.trips_bullet1, 17);
        viewIdMap.put(R.id.label_header_trips_description_first, 18);
        viewIdMap.put(R.id.trips_bullet2, 19);
        viewIdMap.put(R.id.label_header_trips_description_second, 20);
        viewIdMap.put(R.id.view_footer_section, 21);
    }

    // bit 1: view model changed, bit 2: click listeners still to be bound
    private long dirtyFlags = -1;

    public TipsScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, one more than the highest index 21 used in viewIdMap and the
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, noBindingMap, viewIdMap));
    }

    private TipsScreenBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (CustomImage) bindings[1], (CustomButton) bindings[2]
                , (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[18],
                (AppCompatTextView) bindings[20], (TextView) bindings[12], (TextView) bindings[14],
                (TextView) bindings[5]
                , (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[17], (TextView) bindings[19]
                , (ConstraintLayout) bindings[21]);
        // Clears the lookup tags on the image, button and root layout, then setRootTag attaches
        // this binding to the root view.
        this.image.setTag(null);
        this.button.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // The ints 2 and 1 are the ids onItemClick switches on; the button's listener gets id 2
        // and the image's listener id 1.
        firstClickListener = new PositionClickListener(this, 2);
        secondClickListener = new PositionClickListener(this, 1);
        // Runs last so that every field above is assigned before the listener bit is set and the
        // first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ThingTripsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers with id 58, the same id setVariable maps to this setter, then
        // schedules a rebind.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        boolean viewModelJavaLangObjectNull = false;
        // Reads the view model at click time, so one set after the listeners were attached is
        // still used; a click before any is set does nothing.
        ThingTripsViewModel viewModel = this.viewModel;

        // Ids 1 (image) and 2 (button) both call onSettingsClicked; any other id leads to no
        // action.
        switch (id) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSettingsClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSettingsClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setViewModel arriving mid-pass sets a
        // fresh bit and leads to another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 2, set by invalidateAll, attaches listeners; a view model change alone (flags
        // 1) binds nothing. E.g. after construction the flags are 2, so the first pass attaches
        // both listeners and leaves 0.
        if ((dirtyFlags & 2) != 0) {

            this.image.setOnClickListener(this.secondClickListener);
            this.button.setOnClickListener(this.firstClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero local fields, so no observable fields are
        // registered and none can change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller knows this layout has no such variable; a value
        // of the wrong type for id 58 throws ClassCastException at the cast.
        if (variableId == 58) {
            setViewModel((ThingTripsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
