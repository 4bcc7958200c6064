/*
 * Binds an alarm list row. The constructor uses mapBindings to find the root and four id-mapped
 * child views, passes them to the parent binding and requests a first rebind. An Alarm can be
 * stored through setAlarm or setVariable, but executeBindings writes nothing to the views and only
 * resets the dirty mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm;
import com.valsaro.core.views.CustomSwitchMaterial;

public class AlarmItemBinding extends AlarmBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll replaces
     * the value with 2 and executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each child view id to its slot in the array that mapBindings builds. No entry uses
        // slot 0, which holds the root ConstraintLayout.
        SparseIntArray iViewsWithIds = new SparseIntArray();
        iViewsWithIds.put(com.valsaro.kids.R.id.textView_alarmTime, 1);
        iViewsWithIds.put(com.valsaro.kids.R.id.toggle_pause_alarm, 2);
        iViewsWithIds.put(com.valsaro.kids.R.id.textView_alarmDays, 3);
        iViewsWithIds.put(com.valsaro.kids.R.id.start_time_separator, 4);
        sViewsWithIds = iViewsWithIds;
    }

    public AlarmItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The size 5 covers the root in slot 0 and the four id-mapped views in slots 1 to 4.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private AlarmItemBinding(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        // A local field count of 0 means no observable object is tracked, which is why
        // onFieldChange always returns false.
        super(component, view, 0, (ConstraintLayout) objects[0], (View) objects[4], (TextView) objects[3], (TextView) objects[1], (CustomSwitchMaterial) objects[2]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAlarm(@Nullable Alarm alarm) {
        this.mAlarm = alarm;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is not checked. Any value that is an Alarm is stored and true is
        // returned, while null or any other type returns false.
        if (variable instanceof Alarm) {
            setAlarm((Alarm) variable);
        } else {
            return false;
        }
        return true;
    }
}
