/*
 * Binds the tutorial screen's layout to a TutorialViewModel and a TaskScreenCallbacks handler by
 * tracking what changed as bits in mDirtyFlags. setViewModel, setHandler, invalidateAll and the
 * onChange methods each set a bit and request a rebind. executeBindings takes and clears the mask,
 * then re-reads only the seven ObservableBoolean fields whose bits are set. It re-registers those
 * fields for change tracking and pushes their values onto the buttons and the top sheet. Each
 * click on a bound view goes through a PositionClickListener into onItemClick, which reads the
 * current handler at click time and does nothing while none is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.PositionClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.KidDashboardTopSheet;
import com.valsaro.kids.BR;
import com.valsaro.kids.fragments.TaskScreenCallbacks;
import com.valsaro.kids.viewModel.TutorialViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1 panelVisible, 0x2 overlayVisible, 0x4 silentModeEnabled, 0x8
 * hintVisible, 0x10 scrollHintVisible, 0x20 promoVisible and 0x40 doneVisible match local field
 * ids 0 to 6 used by updateRegistration. The remaining bits are 0x80 for the handler, 0x100 for
 * the view model and 0x200 for a full rebind.
 */
public class ChildTutorialBinding extends DashboardBindingBase implements PositionClickListener.PositionClickCallback  {

    /**
     * No included layouts are mapped, so mapBindings resolves only views that belong to this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by binding tag get fixed slots in the bindings array: the two
     * guidelines take 6 and 7, the pager 8 and the tab layout 9.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.valsaro.kids.R.id.guideline_topSheet, 6);
        viewIdMap.put(com.valsaro.kids.R.id.guideline_bottomsheet, 7);
        viewIdMap.put(com.valsaro.kids.R.id.viewPager_tourPage, 8);
        viewIdMap.put(com.valsaro.kids.R.id.tabLayout, 9);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback7;
    /**
     * The listener fields are created once in the constructor and attached to views only on a full
     * rebind (bit 0x200). The number each is built with selects its case in onItemClick.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback0;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback6;

    /**
     * mapBindings walks the inflated view tree into a 10-slot array, one slot per tagged or
     * id-mapped view, which the private constructor casts into typed fields.
     */
    public ChildTutorialBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private ChildTutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, matching the registration ids 0 to 6
        // used in executeBindings.
        super(bindingComponent, root, 7
            , (ImageButton) bindings[2]
            , (TextView) bindings[5]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (Guideline) bindings[7]
            , (Guideline) bindings[6]
            , (TabLayout) bindings[9]
            , (KidDashboardTopSheet) bindings[1]
            , (ViewPager2) bindings[8]
            );
        // Clears the tags that mapBindings used to locate these views; from here on the views are
        // reached through fields.
        this.backButton.setTag(null);
        this.titleView.setTag(null);
        this.settingsButton.setTag(null);
        this.addButton.setTag(null);
        // Slot 0 is the layout root, which has no field in the base class and is therefore kept
        // here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topSheetChildDashboard.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 8);
        mCallback4 = new PositionClickListener(this, 6);
        mCallback1 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 7);
        mCallback8 = new PositionClickListener(this, 9);
        mCallback0 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 3);
        // Replaces the all-ones initial flags with only the full-rebind bit, so the first
        // executeBindings reads every observable and wires the listeners once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because every mask tested in executeBindings contains
                // 0x200, so other pending bits would change nothing in that pass.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment any setter or observable sets a bit until executeBindings
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, which executeBindings registers to viewModel.panelVisible whatever
     * this method's name says. It sets bit 0x1 so the next pass re-reads that field and updates
     * addButton. Any property id other than BR._all returns false and leaves the flags unchanged.
     */
    private boolean onChangeIsFirst(ObservableBoolean IsFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 1L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, registered to viewModel.overlayVisible; bit 0x2 drives
     * settingsButton's visibility.
     */
    private boolean onChangeHasPrevious(ObservableBoolean HasPrevious, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 2L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, registered to viewModel.silentModeEnabled; bit 0x4 drives the top
     * sheet's silent mode.
     */
    private boolean onChangeIsLast(ObservableBoolean IsLast, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 4L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 3, registered to viewModel.hintVisible; bit 0x8 drives titleView's
     * visibility.
     */
    private boolean onChangeHasNext(ObservableBoolean HasNext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 8L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 4, registered to viewModel.scrollHintVisible; bit 0x10 drives the top
     * sheet's scroll hint.
     */
    private boolean onChangeIsComplete(ObservableBoolean IsComplete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 0x10L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 5, registered to viewModel.promoVisible; bit 0x20 drives the top sheet's
     * promo.
     */
    private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 0x20L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 6, registered to viewModel.doneVisible; bit 0x40 drives the top sheet's
     * done marker.
     */
    private boolean onChangeIsSkippable(ObservableBoolean IsSkippable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 0x40L);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from the observable registered under localFieldId to its handler. A true
        // result makes the base class schedule a rebind, while an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsFirst((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeHasPrevious((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsLast((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeHasNext((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsComplete((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIsSkippable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setHandler(TaskScreenCallbacks Fragment) {
            // Bit 0x80 appears in no mask in executeBindings because the handler is never pushed
            // onto views. onItemClick reads it at click time, so a new handler takes effect on the
            // next click.
            this.fragment = Fragment;
        synchronized(this) {
                mDirtyFlags = (long) (mDirtyFlags | 0x80L);
        }
        // 28 is the same id that setVariable routes to this setter, so property observers of this
        // binding hear about the new handler.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TutorialViewModel ViewModel) {
            // Bit 0x100 is part of every field mask, so the next pass re-reads all seven
            // observables from the new model and moves their registrations to it.
            this.viewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags = (long) (mDirtyFlags | 0x100L);
        }
        // 58 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a whole pass works with one model even if setViewModel runs
        // meanwhile. With a null model every observable below is null and every flag stays false,
        // so the bound buttons become GONE and the top-sheet states are switched off.
        TutorialViewModel viewModel = this.viewModel;
        boolean viewModelPanelVisibleGet = false;
        int viewModelPanelVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelOverlayVisibleGet = false;
        int viewModelOverlayVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelSilentModeEnabledGet = false;
        boolean viewModelIsHintGet = false;
        int viewModelHintVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelScrollHintVisibleGet = false;
        boolean viewModelPromoVisibleGet = false;
        boolean viewModelDoneVisibleGet = false;
        ObservableBoolean viewModelPanelVisible = null;
        ObservableBoolean viewModelOverlayVisible = null;
        ObservableBoolean viewModelSilentModeEnabled = null;
        ObservableBoolean viewModelHintVisible = null;
        ObservableBoolean viewModelScrollHintVisible = null;
        ObservableBoolean viewModelPromoVisible = null;
        ObservableBoolean viewModelDoneVisible = null;

        // 0x37f is the union of the seven field bits with 0x100 and 0x200, so a handler-only
        // change (0x80) skips every read. Example: after hintVisible changes, only 0x8 is set, so
        // only the 0x308 block runs and only titleView's visibility is rewritten.
        if ((dirtyFlags & 0x37fL) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {
                    // read viewModel.panelVisible
                    viewModelPanelVisible = (viewModel != null) ? viewModel.getPanelVisible() : null;
                    // Moves local field 0's listener to the current observable, or drops it when
                    // the observable is null, so later set() calls on it reach onChangeIsFirst.
                    updateRegistration(0, viewModelPanelVisible);

                if (viewModelPanelVisible != null) {
                    // read viewModel.panelVisible.get
                    viewModelPanelVisibleGet = viewModelPanelVisible.get();
                }

                if ((dirtyFlags & 0x301L) != 0) {
                    if(viewModelPanelVisibleGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.panelVisible.get ? View.VISIBLE : View.GONE
                    viewModelPanelVisibleGetViewVISIBLEViewGONE = ((viewModelPanelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Uses the same read-and-register pattern for overlayVisible under local field 1,
            // producing settingsButton's visibility.
            if ((dirtyFlags & 0x302L) != 0) {
                    // read viewModel.overlayVisible
                    viewModelOverlayVisible = (viewModel != null) ? viewModel.getOverlayVisible() : null;
                    updateRegistration(1, viewModelOverlayVisible);

                if (viewModelOverlayVisible != null) {
                    // read viewModel.overlayVisible.get
                    viewModelOverlayVisibleGet = viewModelOverlayVisible.get();
                }

                if ((dirtyFlags & 0x302L) != 0) {
                    if(viewModelOverlayVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.overlayVisible.get ? View.VISIBLE : View.GONE
                    viewModelOverlayVisibleGetViewVISIBLEViewGONE = ((viewModelOverlayVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // silentModeEnabled is passed through as a plain boolean with no visibility mapping.
            if ((dirtyFlags & 0x304L) != 0) {
                    // read viewModel.silentModeEnabled
                    viewModelSilentModeEnabled = (viewModel != null) ? viewModel.getSilentModeEnabled() : null;
                    updateRegistration(2, viewModelSilentModeEnabled);

                if (viewModelSilentModeEnabled != null) {
                    // read viewModel.silentModeEnabled.get
                    viewModelSilentModeEnabledGet = viewModelSilentModeEnabled.get();
                }
            }
            // hintVisible is read into viewModelIsHintGet, which feeds titleView's visibility.
            if ((dirtyFlags & 0x308L) != 0) {
                    // read viewModel.hintVisible
                    viewModelHintVisible = (viewModel != null) ? viewModel.getHintVisible() : null;
                    updateRegistration(3, viewModelHintVisible);

                if (viewModelHintVisible != null) {
                    // read viewModel.hintVisible.get
                    viewModelIsHintGet = viewModelHintVisible.get();
                }

                if ((dirtyFlags & 0x308L) != 0) {
                    if(viewModelIsHintGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.hintVisible.get ? View.VISIBLE : View.GONE
                    viewModelHintVisibleGetViewVISIBLEViewGONE = ((viewModelIsHintGet) ? (View.VISIBLE) : (View.GONE));
            }
            // scrollHintVisible, promoVisible and doneVisible are likewise passed to the top sheet
            // as raw booleans.
            if ((dirtyFlags & 0x310L) != 0) {
                    // read viewModel.scrollHintVisible
                    viewModelScrollHintVisible = (viewModel != null) ? viewModel.getScrollHintVisible() : null;
                    updateRegistration(4, viewModelScrollHintVisible);

                if (viewModelScrollHintVisible != null) {
                    // read viewModel.scrollHintVisible.get
                    viewModelScrollHintVisibleGet = viewModelScrollHintVisible.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    // read viewModel.promoVisible
                    viewModelPromoVisible = (viewModel != null) ? viewModel.getPromoVisible() : null;
                    updateRegistration(5, viewModelPromoVisible);

                if (viewModelPromoVisible != null) {
                    // read viewModel.promoVisible.get
                    viewModelPromoVisibleGet = viewModelPromoVisible.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    // read viewModel.doneVisible
                    viewModelDoneVisible = (viewModel != null) ? viewModel.getDoneVisible() : null;
                    updateRegistration(6, viewModelDoneVisible);

                if (viewModelDoneVisible != null) {
                    // read viewModel.doneVisible.get
                    viewModelDoneVisibleGet = viewModelDoneVisible.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
                // Click listeners and the fixed top-sheet styling never depend on model data, so
                // they are set only on a full rebind. The top sheet's slots get source ids 2
                // (primary), 4 (secondary), 5 (tertiary), 3 (quaternary) and 1 (fifth).
                this.backButton.setOnClickListener(this.mCallback4);
                this.titleView.setOnClickListener(this.mCallback8);
                this.settingsButton.setOnClickListener(this.mCallback2);
                this.addButton.setOnClickListener(this.mCallback7);
                ViewHelpersKt.setTopSheetFifthClickListener(this.topSheetChildDashboard, this.mCallback3);
                ViewHelpersKt.setTopSheetPrimaryClickListener(this.topSheetChildDashboard, this.mCallback5);
                ViewHelpersKt.setTopSheetQuaternaryClickListener(this.topSheetChildDashboard, this.mCallback6);
                ViewHelpersKt.setTopSheetSecondaryClickListener(this.topSheetChildDashboard, this.mCallback1);
                ViewHelpersKt.setTopSheetTertiaryClickListener(this.topSheetChildDashboard, this.mCallback0);
                // Badge, footer, icon and label are hidden and the circle background is turned on;
                // nothing else in this binding changes them afterwards.
                ViewHelpersKt.setTopSheetBadgeVisible(this.topSheetChildDashboard, false);
                ViewHelpersKt.setTopSheetFooterVisible(this.topSheetChildDashboard, false);
                ViewHelpersKt.setTopSheetIconVisible(this.topSheetChildDashboard, false);
                ViewHelpersKt.setTopSheetLabelVisible(this.topSheetChildDashboard, false);
                ViewHelpersKt.setTopSheetCircleBackground(this.topSheetChildDashboard, true);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // titleView follows hintVisible, settingsButton follows overlayVisible and addButton
            // follows panelVisible.
            this.titleView.setVisibility(viewModelHintVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.settingsButton.setVisibility(viewModelOverlayVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.addButton.setVisibility(viewModelPanelVisibleGetViewVISIBLEViewGONE);
        }
        // Each top-sheet setter below runs only when its own field bit, the model bit or the
        // full-rebind bit is set.
        if ((dirtyFlags & 0x304L) != 0) {
            ViewHelpersKt.setTopSheetSilentModeEnabled(this.topSheetChildDashboard, viewModelSilentModeEnabledGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ViewHelpersKt.setTopSheetScrollHintVisible(this.topSheetChildDashboard, viewModelScrollHintVisibleGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ViewHelpersKt.setTopSheetDoneVisible(this.topSheetChildDashboard, viewModelDoneVisibleGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewHelpersKt.setTopSheetPromoVisible(this.topSheetChildDashboard, viewModelPromoVisibleGet);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // Every branch reads this.fragment into its own local and null-checks it, so the instance
        // called is the one just checked even if setHandler runs meanwhile.
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment = this.fragment;
        boolean fragmentNull = (fragment != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment3 = this.fragment;
        boolean fragmentNull3 = (fragment3 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment1 = this.fragment;
        boolean fragmentNull1 = (fragment1 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment6 = this.fragment;
        boolean fragmentNull6 = (fragment6 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment5 = this.fragment;
        boolean fragmentNull5 = (fragment5 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment2 = this.fragment;
        boolean fragmentNull2 = (fragment2 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment7 = this.fragment;
        boolean fragmentNull7 = (fragment7 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment4 = this.fragment;
        boolean fragmentNull4 = (fragment4 != null);
        com.valsaro.kids.fragments.TaskScreenCallbacks fragment8 = this.fragment;
        boolean fragmentNull8 = (fragment8 != null);

        // A click with no handler set is ignored, and an id outside 1 to 9 has no effect. Example:
        // a tap on titleView arrives as 9 and calls onDoneClick.
        switch(sourceId) {
            // Ids 1 to 5 come from the top sheet: 1 from the fifth slot, 2 from primary, 3 from
            // quaternary, 4 from secondary and 5 from tertiary.
            case 1: {
                if (fragmentNull) {
                    fragment.onPage3Click();
                }
                break;
            }
            case 2: {
                if (fragmentNull3) {
                    fragment3.onPage1Click();
                }
                break;
            }
            case 3: {
                if (fragmentNull1) {
                    fragment1.onPage4Click();
                }
                break;
            }
            case 4: {
                if (fragmentNull6) {
                    fragment6.onPage2Click();
                }
                break;
            }
            case 5: {
                if (fragmentNull5) {
                    fragment5.onPage5Click();
                }
                break;
            }
            case 6: {
                if (fragmentNull2) {
                    // sourceId 6 comes from backButton.
                    fragment2.onClose();
                }
                break;
            }
            // 7 comes from settingsButton.
            case 7: {
                if (fragmentNull7) {
                    fragment7.onPreviousClick();
                }
                break;
            }
            // 8 comes from addButton.
            case 8: {
                if (fragmentNull4) {
                    fragment4.onNextClick();
                }
                break;
            }
            // 9 comes from titleView.
            case 9: {
                if (fragmentNull8) {
                    fragment8.onDoneClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic setter: 28 routes to setHandler and 58 to setViewModel, and a value of the wrong
        // type fails the cast. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (variableId == 28) {
            setHandler((TaskScreenCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((TutorialViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
