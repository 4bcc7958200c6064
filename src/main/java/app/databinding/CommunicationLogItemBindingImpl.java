/*
 * Binds one communication-log entry to a row whose day header and event views come from the
 * layout, with an included panel binding held as itemBinding. setLog stores the entry and requests
 * a rebind. executeBindings then copies the contact name, time and extra info into text views,
 * colors the name by the missed-call flag and hides the detail views when there is no extra info.
 * It always lets the included binding execute at the end. mDirtyFlags uses 0x1 for a change
 * reported by the included binding, 0x2 for a new log and 0x4 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CommunicationLogItemBindingImpl extends CommunicationLogItemBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root layout, slot 0, includes the end-of-notifications layout, whose binding lands
        // in slot 5 and is passed on as the included panel.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"layout_end_of_notifications"},
            new int[] {5},
            new int[] {com.valsaro.kids.R.layout.layout_end_of_notifications});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_dayHeader, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_day, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_dayHeaderDivider, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_communicationEvent, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_communicationType, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CommunicationLogItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the root, 1 to 4 are the bound text views, 5 is the included layout
        // and 6 to 10 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CommunicationLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for watching the included binding; see
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (app.databinding.TextPanelBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        // Marks the included binding as contained by this one, so the library routes its rebind
        // requests through this binding.
        setContainedBinding(this.itemBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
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
        // Pending work in the included panel also counts, so a caller waiting on this row does not
        // miss it.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
                // Invalidating the child too makes a full rebind of the row refresh the included
                // panel.
                itemBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeIncludedLayout(app.databinding.TextPanelBinding IncludedLayout, int fieldId) {
        // A change with field id 0 reported by the panel sets bit 0x1. That bit alone redraws none
        // of this row's own views; only the executeBindingsOn call at the end does work for it.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((app.databinding.TextPanelBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes the same lifecycle.
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLog(com.valsaro.kids.model.CommunicationLogs Log) {
        this.log = Log;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String logDetails = null;
        java.lang.String logTitle = null;
        java.lang.String logSubtitle = null;
        int fifthTextColor = 0;
        int logDetailsVisibility = 0;
        com.valsaro.kids.model.CommunicationLogs log = this.log;

        // Mask 0x6 covers a new log and a full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean logHighlighted = false;

                if (log != null) {
                    // With a null log every value stays null or false: no text, the primary dark
                    // color and hidden detail views.
                    logHighlighted = log.getMissedCall();
                    logDetails = log.getAdditionalInfo();
                    logTitle = log.getContactName();
                    logSubtitle = log.getFormattedTime();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(logHighlighted) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: a missed call picks the orange color resource and any other call the
                // primary dark text color, resolved through fifthText's context.
                fifthTextColor = ViewDataBinding.getColorFromResource(this.fifthText,
                        logHighlighted ? com.valsaro.kids.R.color.orange : com.valsaro.kids.R.color.textColorPrimaryDark);

            boolean logDetailsIsNull = (logDetails) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(logDetailsIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // the details lines are hidden when there are no details
            if (logDetailsIsNull) {
                // Otherwise the value stays 0, which is View.VISIBLE.
                logDetailsVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.firstText.setVisibility(logDetailsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, logDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, logSubtitle);
            this.fourthText.setVisibility(logDetailsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthText, logTitle);
            this.fifthText.setTextColor(fifthTextColor);
        }
        // Runs on every pass regardless of the flags, so the included panel binds even when only
        // its own data changed.
        ViewDataBinding.executeBindingsOn(itemBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 19) {
            setLog((com.valsaro.kids.model.CommunicationLogs) variable);
        } else {
            return false;
        }
        return true;
    }
}
