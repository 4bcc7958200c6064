/*
 * Wires a toolbar and six text views to a WatchEventListener handler held in fragment. The
 * constructor collects the layout's views into an array, passes them to the parent binding by
 * index, and builds seven PositionClickListener instances, each tied to an id from 1 to 7.
 * executeBindings attaches those listeners to the views when the 0x2 dirty bit is set. A click
 * then goes through onItemClick, which picks a handler method by id and skips the call while no
 * handler is set. setVariable accepts only variable id 1, which it forwards to setHandler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.WatchEventListener;

public class ToolbarFragmentBinding extends ToolbarTextBinding implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array. The two
     * guidelines land in slots 8 and 9, which the constructor casts back to Guideline.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 9);
    }

    // views
    private final ConstraintLayout rootLayout;
    // listeners, each forwarding its own id to onItemClick
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener menuClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener helpClickListener;
    private final View.OnClickListener settingsClickListener;
    private final View.OnClickListener profileClickListener;
    private final View.OnClickListener closeClickListener;

    /**
     * A set of pending-work bits: bit 0x1 marks a handler change and bit 0x2 marks the listeners
     * to attach. Starting at -1 sets every bit, so hasPendingBindings stays true until the first
     * executeBindings clears it. All reads and writes happen under the instance lock.
     */
    private long dirtyFlags = -1;

    public ToolbarFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 10 views, slots 0 to 9, from the tree under root, then hands
        // that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }

    private ToolbarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 9 feed the parent's fields in its parameter order, while slot 0, the root
        // ConstraintLayout, is kept in this class.
        super(bindingComponent, root, 0,
                (Guideline) bindings[8],
                (Guideline) bindings[9],
                (CustomTextView) bindings[4],
                (CustomTextView) bindings[7],
                (CustomTextView) bindings[5],
                (CustomTextView) bindings[6],
                (CustomTextView) bindings[3],
                (CustomTextView) bindings[2],
                (CustomToolbar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views. setRootTag
        // then links the root view back to this binding.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new PositionClickListener(this, 2);
        menuClickListener = new PositionClickListener(this, 1);
        shareClickListener = new PositionClickListener(this, 7);
        helpClickListener = new PositionClickListener(this, 5);
        settingsClickListener = new PositionClickListener(this, 6);
        profileClickListener = new PositionClickListener(this, 3);
        closeClickListener = new PositionClickListener(this, 4);
        // Sets the 0x2 bit and schedules a rebind, so the listeners are attached on the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void setHandler(@Nullable WatchEventListener fragment) {
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        switch(index) {
            case 1: {
                WatchEventListener fragmentLocalFragmentNull1 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull = fragmentLocalFragmentNull1 != null;
                if (fragmentLocalFragmentJavaLangObjectNull) {
                    fragmentLocalFragmentNull1.onWatchDisconnected();
                }
                break;
            }
            case 2: {
                WatchEventListener fragmentLocalFragmentNull2 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull_ = fragmentLocalFragmentNull2 != null;
                if (fragmentLocalFragmentJavaLangObjectNull_) {
                    fragmentLocalFragmentNull2.onWatchConnected();
                }
                break;
            }
            case 3: {
                WatchEventListener fragmentLocalFragmentNull3 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull___ = fragmentLocalFragmentNull3 != null;
                if (fragmentLocalFragmentJavaLangObjectNull___) {
                    fragmentLocalFragmentNull3.onSyncStarted();
                }
                break;
            }
            case 4: {
                WatchEventListener fragmentLocalFragmentNull4 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull____ = fragmentLocalFragmentNull4 != null;
                if (fragmentLocalFragmentJavaLangObjectNull____) {
                    fragmentLocalFragmentNull4.onBatteryLow();
                }
                break;
            }
            case 5: {
                WatchEventListener fragmentLocalFragmentNull5 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull_____ = fragmentLocalFragmentNull5 != null;
                if (fragmentLocalFragmentJavaLangObjectNull_____) {
                    fragmentLocalFragmentNull5.onWatchError();
                }
                break;
            }
            case 6: {
                WatchEventListener fragmentLocalFragmentNull6 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull______ = fragmentLocalFragmentNull6 != null;
                if (fragmentLocalFragmentJavaLangObjectNull______) {
                    fragmentLocalFragmentNull6.onLocationUpdated();
                }
                break;
            }
            case 7: {
                WatchEventListener fragmentLocalFragmentNull7 = fragment;
                boolean fragmentLocalFragmentJavaLangObjectNull_______ = fragmentLocalFragmentNull7 != null;
                if (fragmentLocalFragmentJavaLangObjectNull_______) {
                    fragmentLocalFragmentNull7.onSyncFinished();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleText.setOnClickListener(this.closeClickListener);
            this.subtitleText.setOnClickListener(this.shareClickListener);
            this.firstText.setOnClickListener(this.helpClickListener);
            this.secondText.setOnClickListener(this.settingsClickListener);
            this.thirdText.setOnClickListener(this.profileClickListener);
            this.fourthText.setOnClickListener(this.backClickListener);
            // The toolbar's back action is set through a helper function rather than
            // setOnClickListener, and it receives menuClickListener, which carries id 1.
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.menuClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setHandler((WatchEventListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
