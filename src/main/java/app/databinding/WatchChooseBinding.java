/*
 * Binds a watch-choice screen to a callback object, wiring a toolbar back action and a bottom
 * primary action to it. The constructor maps the inflated views, creates two id-tagged click
 * listeners and forces a first pass through invalidateAll; that pass attaches the listeners.
 * Clicks reach onItemClick, which reads the current fragment at click time, so replacing the
 * fragment needs no new pass. The view model is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.ChooseWatchCallbacks;
import com.valsaro.kids.viewModel.ChooseYourWatchViewModel;

import app.listeners.PositionClickListener;

public class WatchChooseBinding extends ChildSettingsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_watch_tip_texts_container, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.radiogroup_watches, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.radiobutton_watch_new, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.radiobutton_watch_old, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_choose_watch_header, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_choose_watch_guideline, 10);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1;

    /**
     * @param bindingComponent Instance of Data binding component for Data binding library.
     * @param root             Root view which is been inflated.
     */
    public WatchChooseBinding(DataBindingComponent bindingComponent,
                              View root) {
        // 11 is the length of the mapped views array: the root at index 0 plus indexes 1 to 10,
        // the highest used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    /**
     * @param bindingComponent Instance of Data binding component for Data binding library.
     * @param root             Root view which is been inflated.
     * @param bindings         Views list.
     */
    private WatchChooseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are declared, which is why onFieldChange can return false for
        // every slot.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (com.valsaro.core.views.BottomButtonsLayout) bindings[2],
                (androidx.constraintlayout.widget.Guideline) bindings[3],
                (androidx.constraintlayout.widget.Guideline) bindings[4],
                (android.widget.RadioButton) bindings[7],
                (android.widget.RadioButton) bindings[8],
                (android.widget.RadioGroup) bindings[6],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[9],
                (com.valsaro.core.views.CustomToolbar) bindings[1]);
        this.bottomButtons.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Creates click listeners, one per callback id
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        // Marks all bindings dirty
        invalidateAll();
    }

    @Override
    public void setFragment(ChooseWatchCallbacks fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x2 marks the fragment. executeBindings tests only 0x4, so this bit changes no
            // view; it only keeps hasPendingBindings true until the next pass clears it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ChooseYourWatchViewModel viewModel) {
        // no view model changes for this binding
        this.mViewModel = viewModel;
    }

    //bindings
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
// Reset
            this.dirtyFlags = 0;
        }
        // Only a full invalidation (bit 0x4) attaches the listeners. They are final and dispatch
        // through onItemClick, so attaching them once is enough.
        if (((dirtyFlags & 0x4L)) != 0) {

            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, secondClickListener);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, firstClickListener);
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
            // Assigns rather than ORs, replacing the field's initial -1 with the single
            // full-invalidation bit the first pass relies on.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
// localize variables for thread safety
// fragment != null
        boolean fragmentJavaLangObjectNull = false;
// fragment
        ChooseWatchCallbacks fragment = this.fragment;
// fragment != null
        boolean fragmentJavaLangObjectNull1 = false;
// fragment
        ChooseWatchCallbacks fragment1 = this.fragment;
        fragmentJavaLangObjectNull = (fragment) != (null);
        fragmentJavaLangObjectNull1 = (fragment1) != (null);
        // Id 1 comes from the toolbar back listener and calls onViewShown; id 2 comes from the
        // bottom primary listener and calls onViewHidden. A null fragment makes either click do
        // nothing.
        switch (sourceId) {
            case 1: {
                if (fragmentJavaLangObjectNull1) {
                    fragment1.onViewShown();
                }
                break;
            }
            case 2: {
                if (fragmentJavaLangObjectNull) {
                    fragment.onViewHidden();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The fragment is matched by variable id 49, but the view model by type alone, so any
        // other id carrying a ChooseYourWatchViewModel is accepted. A null value under another id
        // fails the instanceof check and returns false.
        if (variableId == 49) {
            setFragment((ChooseWatchCallbacks) variable);
        } else if (variable instanceof ChooseYourWatchViewModel) {
            setViewModel((ChooseYourWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
