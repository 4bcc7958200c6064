/*
 * Binds a profile header layout that embeds an included grid-cards layout. Its own work is small:
 * one PositionClickListener on the back button forwards clicks to the current CompletionNotifier.
 * Each invalidation, lifecycle owner and rebinding pass is also handed to the included binding, so
 * both layouts stay in step. The dirty flags track the included binding (0x1), the listener (0x2)
 * and a full invalidation (0x8), but only 0x8 changes this layout's own views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;
import com.valsaro.kids.fragments.CompletionNotifier;
import com.valsaro.kids.viewModel.HighlightsDaysViewModel;

public class KidProfileHeaderBinding extends ToolbarBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 11 is the view count. The include is bound at index 2 from
        // layout_kid_profile_images_container, as a child of root view 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[]{"layout_kid_profile_images_container"}
                , new int[]{2}
                , new int[]{com.valsaro.kids.R.layout.layout_kid_profile_images_container});
        // The guidelines, the doodle and the day-count view have ids only, and take indices 3 to
        // 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_top_cross_button_indicator, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left_indicator, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_top_indicator, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_bottom_indicator, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right_indicator, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_below_profile_indicator, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_kids_doodle, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_number_of_days, 10);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * A single listener with id 1; onItemClick does not look at the id.
     */
    private final View.OnClickListener clickListener;

    /**
     * Every bit is set until invalidateAll resets the value to 0x8.
     */
    private long dirtyFlags = -1L;

    public KidProfileHeaderBinding(final androidx.databinding.DataBindingComponent root, final View view) {
        this(root, view, mapBindings(root, view, 11, sIncludes, sViewsWithIds));
    }

    private KidProfileHeaderBinding(final androidx.databinding.DataBindingComponent root, final View view, final Object[] bindings) {
        // 1 local field, which onFieldChange treats as the included GridCardsBinding.
        super(root, view, 1
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (GridCardsBinding) bindings[2]
                , (android.widget.TextView) bindings[10]
        );
        this.backButton.setTag(null);
        // Marks headerInclude as contained in this binding, so its rebind requests are forwarded
        // here.
        setContainedBinding(this.headerInclude);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);

        this.clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, since executeBindings here runs that
        // layout's bindings too.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Invalidates the include as well, so the rebind requested next covers both layouts.
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only id 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBinding((GridCardsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedBinding(final GridCardsBinding object, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 is recorded, though executeBindings tests only 0x8 for this layout's
                    // views and runs the include on every pass regardless.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // Not bound by this layout.
    @Override
    public void setViewModel(HighlightsDaysViewModel viewModel) {
        // No dirty bit, notification or rebind follows, so assigning a view model changes nothing
        // on screen.
        this.mViewModel = viewModel;
    }

    @Override
    public void setListener(CompletionNotifier completionNotifier) {
        this.fragment = completionNotifier;
        synchronized (this) {
            // 0x2 is not tested in executeBindings; the listener is read at click time, so it
            // needs no view update.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner in order to observe any LiveData it binds.
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The back button listener is set only on a full invalidation; it is the same object for
        // the whole life of the binding.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(this.clickListener);
        }
        // Runs the include's pending bindings on every pass, whatever this layout's bits were.
        executeBindingsOn(headerInclude);
    }

    @Override
    public final void onItemClick(final int index, final android.view.View item) {
        com.valsaro.kids.fragments.CompletionNotifier fragment = this.fragment;
        // With no listener set, a tap on the back button does nothing.
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onCompleted();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 sets the listener, and any HighlightsDaysViewModel is accepted whatever its id;
        // everything else returns false.
        if (variableId == 28) {
            setListener((CompletionNotifier) variable);
        } else if (variable instanceof HighlightsDaysViewModel) {
            setViewModel((HighlightsDaysViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
