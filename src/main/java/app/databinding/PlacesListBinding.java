/*
 * Binds the places list screen: a toolbar, a divider and two included layouts, one for the empty
 * state and one for available places. Three ObservableBooleans from PlacesViewModel control
 * visibility: placesVisible in slot 0 (bit 0x1), emptyStateVisible in slot 1 (0x2) and the loading
 * flag in slot 3 (0x8). Bit 0x20 marks a new model and 0x40 a full invalidate. executeBindings
 * rereads only what the masks select, writes the views, passes the model on to both included
 * bindings, and then runs their bindings. Invalidation and the pending check also cascade into the
 * included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.PlacesViewModel;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class PlacesListBinding extends ToolbarTabsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in total. Slot 1, the LinearLayout, includes the empty layout into slot 4 and
        // the available layout into slot 5, matched by the tag names given here.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                1,
                new String[]{"places_list_empty", "places_list_available"},
                new int[]{4, 5},
                new int[]{R.layout.places_list_empty, R.layout.places_list_available});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 3);
    }

    private final ConstraintLayout rootLayout;
    private final LinearLayout contentLayout;

    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public PlacesListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PlacesListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 5 is the observable slot count, matching onFieldChange cases 0 to 4; slot 5 becomes
        // the footer binding and slot 4 the header.
        super(bindingComponent, view, 5, (CustomToolbar) bindings[2], (View) bindings[3], (ViewModelListBinding) bindings[5], (ButtonsTextBinding) bindings[4]);

        toolbar.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);

        // Registers the included bindings as children of this one, and the later executeBindingsOn
        // calls rely on that relation.
        setContainedBinding(tabsHeader);
        setContainedBinding(tabsFooter);
        setRootTag(view);

        clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    private boolean onChangeIsVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(ButtonsTextBinding buttonsTextBinding, int fieldId) {
        // Cases 2 and 4 set bits 0x4 and 0x10, which lie outside every mask in executeBindings, so
        // they only schedule a pass whose last step runs the included bindings.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEmpty(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(ViewModelListBinding viewModelListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelStatus((ButtonsTextBinding)object, fieldId);
            case 3:
                return onChangeIsEmpty((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelState((ViewModelListBinding)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings so that their observers share this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.tabsFooter.setLifecycleOwner(lifecycleOwner);
        this.tabsHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PlacesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is in masks 0x61, 0x62, 0x68 and 0x60, so a new model rereads all three
            // booleans and is passed on to the included bindings.
            this.dirtyFlags |= 0x20L;
        }
        // binding id of the viewModel property
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // The model is read at click time, and a null model makes the back click do nothing.
        PlacesViewModel placesViewModel = this.mViewModel;
        boolean z = placesViewModel != null ? true : false;
        if (z) {
            placesViewModel.navigateToPlaceList();
        }
    }

    @Override
    protected void executeBindings() {
        long oldFlags;
        synchronized (this) {
            oldFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        int placesVisibility = 0;
        String title = null;
        int visibility1 = 0;
        int loadingVisibility = 0;

        PlacesViewModel placesViewModel = this.mViewModel;
        // 0x6b is the union of the model-dependent bits 0x1, 0x2, 0x8, 0x20 and 0x40. For example,
        // only 0x8 from a loading change selects the 0x68 block and skips the other two.
        if ((0x6bL & oldFlags) != 0L) {

            if ((oldFlags & 0x61L) != 0) {
                ObservableBoolean placesVisible = null;
                if (placesViewModel != null) {
                    placesVisible = placesViewModel.getPlacesVisible();
                }
                // Registering slot 0 on the current model's observable routes its later changes to
                // onFieldChange case 0; a null model leaves the footer GONE.
                updateRegistration(0, placesVisible);
                boolean isVisible = false;
                if (placesVisible != null) {
                    isVisible = placesVisible.get();
                }
                if ((oldFlags & 0x61L) != 0L) {
                    if (isVisible) {
                        oldFlags |= 0x1000L;
                    } else {
                        oldFlags |= 0x800L;
                    }
                }

                placesVisibility = View.VISIBLE;
                if (isVisible) {
                    placesVisibility = View.VISIBLE;
                } else {
                    placesVisibility = View.GONE;
                }
            }

            if ((oldFlags & 0x62L) != 0) {
                ObservableBoolean emptyStateVisible = null;
                if (placesViewModel != null) {
                    emptyStateVisible = placesViewModel.getEmptyStateVisible();
                }
                updateRegistration(1, emptyStateVisible);
                boolean isVisible = false;
                if (emptyStateVisible != null) {
                    isVisible = emptyStateVisible.get();
                }

                if ((oldFlags & 0x62L) != 0L) {
                    if (isVisible) {
                        oldFlags |= 0x100L;
                        oldFlags |= 0x4000L;
                    } else {
                        oldFlags |= 0x80L;
                        oldFlags |= 0x2000L;
                    }
                }
                // Empty state true shows the header root and sets the toolbar title to
                // placesList_title; false hides the header and sets the title to "".
                boolean isHidden = !isVisible;
                if (isVisible) {
                    visibility1 = View.VISIBLE;
                } else {
                    visibility1 = View.GONE;
                }
                if (isHidden) {
                    title = "";
                } else {
                    title = toolbar.getResources().getString(R.string.placesList_title);
                }
            }

            if ((oldFlags & 0x68L) != 0) {
                ObservableBoolean isLoading = null;
                if (placesViewModel != null) {
                    isLoading = placesViewModel.getLoading8();
                }
                // Slot 3 is used for loading, which is why bit 0x8 and not 0x4 marks its changes.
                updateRegistration(3, isLoading);
                boolean isVisible = false;
                if (isLoading != null) {
                    isVisible = isLoading.get();
                }

                if ((oldFlags & 0x68L) != 0L) {
                    if (isVisible) {
                        oldFlags |= 0x400L;
                    } else {
                        oldFlags |= 0x200L;
                    }
                }

                if (isVisible) {
                    loadingVisibility = View.VISIBLE;
                } else {
                    loadingVisibility = View.GONE;
                }
            }
        }

        // Only invalidateAll sets 0x40, so the back click listener is attached once per full
        // invalidation.
        if ((oldFlags & 0x40L) != 0) {
            ViewHelpersKt.setToolbarBackClickListener(toolbar, clickListener);
        }

        if ((oldFlags & 0x61L) != 0) {
            tabsFooter.getRoot().setVisibility(placesVisibility);
        }

        if ((oldFlags & 0x62L) != 0) {
            toolbar.setTitle(title);
            tabsHeader.getRoot().setVisibility(visibility1);
        }

        if ((oldFlags & 0x68L) != 0) {
            divider.setVisibility(loadingVisibility);
        }

        // The model is passed down on a model change or a full invalidate, before the included
        // bindings run below.
        if ((0x60L & oldFlags) != 0) {
            this.tabsHeader.setViewModel(placesViewModel);
            this.tabsFooter.setViewModel(placesViewModel);
        }

        // These run on every pass, whatever bits are set, so the included layouts apply the model
        // they were just given.
        ViewDataBinding.executeBindingsOn(tabsFooter);
        ViewDataBinding.executeBindingsOn(tabsHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // Also pending while either included binding has work left, so a parent that looks idle
        // never hides a stale child.
        if (tabsFooter.hasPendingBindings()) {
            return true;
        }

        if (tabsHeader.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        // The children are invalidated first, and then one rebind is requested on this binding.
        tabsFooter.invalidateAll();
        tabsHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the same id that setViewModel passes to notifyPropertyChanged; a value of the
        // wrong type throws ClassCastException.
        if (variableId == 58) {
            setViewModel((PlacesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
