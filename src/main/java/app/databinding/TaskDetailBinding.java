/*
 * Binds a task row to a Task. The task title goes into subtitleText, the reminders flag shows or
 * hides trailingIcon and the silent-mode flag shows or hides iconView. An "ACTIVE" status hides
 * titleText and switches the colours of the subtitle and detail text. setTask sets dirty bit 1 and
 * invalidateAll sets bit 4; executeBindings does its work only when mask 5 matches and otherwise
 * touches no view. Bits 8 to 4096 are set only on the local copy, to note which branch each value
 * took.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task;
import com.valsaro.core.views.CustomSwitchMaterial;

public class TaskDetailBinding extends TaskInfoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 4.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 6 to 8 are the pause toggle, the message image and the separator, all found by id;
        // slots 0 to 5 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.toggle_pause_task, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_Message, 7);
        sViewsWithIds.put(com.instabug.all.R.id.separator, 8);
    }

    public TaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TaskDetailBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // No observable fields are tracked, so onFieldChange returns false and updates come only
        // from setTask or invalidateAll.
        super(bindingComponent, root, 0, (ConstraintLayout) objects[0], (ImageView) objects[7], (ImageView) objects[5], (ImageView) objects[4], (View) objects[8], (TextView) objects[2], (TextView) objects[1], (TextView) objects[3], (CustomSwitchMaterial) objects[6]);
        this.taskLayout.setTag(null);
        this.trailingIcon.setTag(null);
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTask(@Nullable Task task) {
        this.task = task;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 55 is the id that setVariable accepts for the task.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The task is read once, so a setTask call made during this pass takes effect on the next
        // one.
        Task currentTask = task;
        String str = null;
        int i2 = 0;
        int i;
        int i3;
        int i4;
        int i5;
        if ((5 & dirtyFlags) != 0) {
            boolean z;
            String title;
            boolean z2;
            // A null task leaves status and title null and both flags false. This hides both
            // icons, keeps titleText visible and uses the darkAsh colour.
            if (currentTask != null) {
                str = currentTask.getStatus();
                z = currentTask.getReminders();
                title = currentTask.getTitle();
                z2 = currentTask.getSilentMode();
            } else {
                title = null;
                z2 = false;
                z = false;
            }
            if ((5 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((5 & dirtyFlags) != 0) {
                if (z2) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            // The status match is exact and case-sensitive, and a null status counts as not
            // active.
            boolean equals = str != null ? str.equals("ACTIVE") : false;
            if ((5 & dirtyFlags) != 0) {
                if (equals) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                }
            }
            if (z) {
                i4 = View.VISIBLE;
            } else {
                i4 = View.GONE;
            }
            if (z2) {
                i5 = View.VISIBLE;
            } else {
                i5 = View.GONE;
            }
            // Colours are resolved through each view's own context: textColorDarkerGray when
            // active, darkAsh otherwise.
            TextView textView = this.detailText;
            if (equals) {
                i = ViewDataBinding.getColorFromResource(textView, com.valsaro.kids.R.color.textColorDarkerGray);
            } else {
                i = ViewDataBinding.getColorFromResource(textView, com.valsaro.kids.R.color.darkAsh);
            }
            if (equals) {
                i3 = ViewDataBinding.getColorFromResource(this.subtitleText, com.valsaro.kids.R.color.textColorDarkerGray);
            } else {
                i3 = ViewDataBinding.getColorFromResource(this.subtitleText, com.valsaro.kids.R.color.darkAsh);
            }
            // titleText stays visible unless the task is active.
            if (equals) {
                i2 = View.GONE;
            }
            // str is reused to carry the title to the subtitle view.
            str = title;
        } else {
            // These defaults are never applied, because the view updates below need the same mask.
            i4 = View.VISIBLE;
            i5 = View.VISIBLE;
            i3 = 0;
            i = 0;
        }
        if ((5 & dirtyFlags) != 0) {
            this.trailingIcon.setVisibility(i4);
            this.iconView.setVisibility(i5);
            this.titleText.setVisibility(i2);
            TextViewBindingAdapter.setText(this.subtitleText, str);
            this.subtitleText.setTextColor(i3);
            this.detailText.setTextColor(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 55) {
            setTask((Task) variable);
        } else {
            return false;
        }
        return true;
    }
}
