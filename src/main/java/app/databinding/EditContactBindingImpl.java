/*
 * Binds an edit-contact screen to an EditContactViewModel, with an included checkable item binding
 * nested inside, and sends three clicks to a ThreeStepListener. Setters and observable callbacks
 * OR bits into dirtyFlags. executeBindings snapshots them, re-reads the kid-list, button and
 * loading values whose bits are set, updates visibilities, hands the ToggleController to the
 * included binding and then runs that binding's pending work in the same pass. Invalidation,
 * pending checks and the lifecycle owner are all passed on to the included binding, so both stay
 * in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.ThreeStepListener;
import com.valsaro.core.fragments.ToggleController;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.EditContactViewModel;
import com.valsaro.core.views.ContactFormView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class EditContactBindingImpl extends EditContactBinding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        // Twelve slots in total. The view in slot 2 (the container) includes
        // item_set_as_emergency_contact_field, whose binding lands in slot 6 and becomes
        // includedLayout.
        includedLayouts = new IncludedLayouts(12);
        includedLayouts.setIncludes(2, new String[] {"item_set_as_emergency_contact_field"}, new int[] {6}, new int[] {R.layout.item_set_as_emergency_contact_field});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loading_spinner, 5);
        viewsWithIds.put(R.id.scrollView2, 7);
        viewsWithIds.put(R.id.textView_editContactTitle, 8);
        viewsWithIds.put(R.id.contactFormView_editContact, 9);
        viewsWithIds.put(R.id.textView_assignContactToChild, 10);
        viewsWithIds.put(R.id.recyclerView_kidList, 11);
    }

    // Views
    private final ConstraintLayout container;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener saveClickListener;
    private final View.OnClickListener deleteClickListener;

    /**
     * Bit map: 0x1 is slot 0 (kid list visible), 0x2 slot 1 (included binding), 0x4 slot 2
     * (loading), 0x8 the ThreeStepListener, 0x10 the view model, 0x20 the ToggleController and
     * 0x40 full invalidation; 0x80–0x1000 are set inside executeBindings from flag values.
     */
    private long dirtyFlags = -1;

    public EditContactBindingImpl(DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 12, includedLayouts, viewsWithIds));
    }
    private EditContactBindingImpl(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching onFieldChange cases 0–2.
        super(DataBindingComponent, root, 3
            , (Button) bindings[4]
            , (ContactFormView) bindings[9]
            , (CheckableItemBinding) bindings[6]
            , (View) bindings[5]
            , (RecyclerView) bindings[11]
            , (ScrollView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (CustomToolbar) bindings[1]
        );

        this.button.setTag(null);
        setContainedBinding(this.includedLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (ConstraintLayout) bindings[2];
        this.container.setTag(null);
        this.kidList.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);

        // executeBindings wires position 3 to the bottom button (onProgress), 1 to the toolbar
        // back button (onComplete) and 2 to the toolbar action (onStart3).
        this.cancelClickListener = new PositionClickListener(this, 3);
        this.saveClickListener = new PositionClickListener(this, 1);
        this.deleteClickListener = new PositionClickListener(this, 2);

        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is in every mask, so the next pass recomputes everything and rewires the
            // listeners and toolbar text. The included binding is invalidated too, since none of
            // these bits covers its views.
            dirtyFlags = 0x40L;
        }
        includedLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The fragment is read at each click, so a null fragment makes the click do nothing, and
        // any position outside 1–3 is ignored.
        switch (position) {
            case 1: {
                // Listener's variable var.
                ThreeStepListener variable = this.fragment; // get Listener.
                // Listener var is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null); // check exist fragment

                // true: Listener var is exist
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onComplete();
                    }
                }
                break;
            }
            case 2: {
                ThreeStepListener variable = this.fragment;
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onStart3();
                    }
                }
                break;
            }
            case 3: {
                ThreeStepListener variable = this.fragment;
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onProgress();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 → 0x1, 1 → 0x2, 2 → 0x4. Each handler marks its bit only for field id 0
        // and returns false otherwise.
        switch (localFieldId) {
            case 0: {
                return onChangeFlagA((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeIncludedLayout((CheckableItemBinding) object, fieldId);
            }
            case 2: {
                return onChangeFlagB((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeFlagA(ObservableBoolean androidDatabindingObservableboolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedLayout(CheckableItemBinding includeLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFlagB(ObservableBoolean androidDatabindingObservableboolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed on so the included binding uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setFragmentTwo(ThreeStepListener Fragment) {
        // 0x8 is not tested in executeBindings; the new listener is used because onItemClick reads
        // this field on each click.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EditContactViewModel ViewModel) {
        // 0x10 is part of masks 0x51, 0x50 and 0x54, so the next pass re-reads every view-model
        // value.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setFragmentOne(ToggleController FragmentOne) {
        // 0x20 together with 0x40 forms mask 0x60, so only this setter or full invalidation hands
        // the controller to the included binding.
        this.listener = FragmentOne;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelButtonVisbility = false;
        int kidListVisibility = 0;
        int buttonVisibility = 0;
        int dividerVisibility = 0;
        androidx.databinding.ObservableBoolean loadingView;
        androidx.databinding.ObservableBoolean visibleView;
        synchronized(this) {
            // Snapshots and clears under the lock, so changes made during the pass schedule
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditContactViewModel viewModel = this.viewModel;
        ToggleController fragmentOne = this.listener;

        // 0x55 is the union of the three view-model masks below; 0x2, 0x8 or 0x20 on their own
        // skip the block.
        if ((dirtyFlags & 0x55L) != 0) {

            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    visibleView = viewModel.getKidListVisible();
                } else {
                    visibleView = null;
                }
                updateRegistration(0, visibleView);

                // A null model or observable reads as false, so the kid list is GONE by default.
                boolean visibleViewFlag = visibleView != null ? visibleView.get() : false;

                if((dirtyFlags & 0x51L) != 0) {
                    if(visibleViewFlag) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                kidListVisibility = visibleViewFlag ? View.VISIBLE : View.GONE;
            }

            // isButtonHidden is a plain boolean, not an observable, so it is re-read only when the
            // view model is set or everything is invalidated (0x50), never on an observable
            // change.
            if ((dirtyFlags & 0x50L) != 0) {
                if(viewModel != null) {
                    viewModelButtonVisbility = viewModel.isButtonHidden();
                } else {
                    viewModelButtonVisbility = false;
                }
                if((dirtyFlags & 0x50L) != 0) {
                    if(viewModelButtonVisbility) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The value is inverted: hidden true gives GONE, so a null model (false) leaves
                // the button VISIBLE.
                buttonVisibility = viewModelButtonVisbility ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    loadingView = viewModel.getLoading();
                } else {
                    loadingView = null;
                }
                // Registering in slot 2 routes loading changes to bit 0x4, which re-runs only this
                // block and the divider update.
                updateRegistration(2, loadingView);

                boolean loadingViewFlag = loadingView != null ? loadingView.get() : false;
                if((dirtyFlags & 0x54L) != 0) {
                    if(loadingViewFlag) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                dividerVisibility = loadingViewFlag ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            this.button.setOnClickListener(cancelClickListener);
            ViewHelpersKt.setToolbarBackClickListener(toolbar, saveClickListener);
            ViewHelpersKt.setToolbarActionClickListener(toolbar, deleteClickListener);
            // The action text is looked up from resources only on full invalidation, so later
            // setters do not refresh it.
            ViewHelpersKt.setToolbarActionText(toolbar, toolbar.getResources().getString(com.valsaro.kids.R.string.save));
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.button.setVisibility(buttonVisibility);
        }

        if ((dirtyFlags & 0x60L) != 0) {
            this.includedLayout.setFragment(fragmentOne);
        }

        if ((dirtyFlags & 0x54L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }

        if ((dirtyFlags & 0x51L) != 0) {
            this.kidList.setVisibility(kidListVisibility);
        }
        // Runs the included binding's pending work now, after setFragment above, so it sees the
        // new controller in this same pass.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 23, 24 and 27, as notified by the three setters. A value of another type
        // throws ClassCastException at the cast, and other ids return false.
        if (variableId == 23) {
            setFragmentTwo((ThreeStepListener) variable);
        } else if (variableId == 24) {
            setViewModel((EditContactViewModel) variable);
        } else if (variableId == 27) {
            setFragmentOne((ToggleController) variable);
        } else {
            return false;
        }
        return true;
    }
}
