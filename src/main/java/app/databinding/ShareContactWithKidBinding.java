/*
 * Drives a screen for sharing contacts with a child. It holds a toolbar, a message text, a loading
 * spinner, a contact list and a bottom button bar, all switched by three observable values of
 * ShareContactWithKidViewModel. The sync-contacts flag, the loading flag and the header text are
 * registered in slots 0, 1 and 2 and raise bits 0x1, 0x2 and 0x4, while a new fragment sets 0x8, a
 * new view model 0x10 and invalidateAll 0x20. executeBindings reads only the values whose bits are
 * set, then writes each group of views under its own mask. The three click listeners go through
 * onItemClick, which calls the StepListener fragment held at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;
import com.valsaro.core.fragments.StepListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.ShareContactWithKidViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class ShareContactWithKidBinding extends ShareContactBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The spinner and the contact list have ids but no expressions, so mapBindings puts them
        // at indices 4 and 5.
        sViewsWithIds.put(R.id.loading_spinner, 4);
        sViewsWithIds.put(R.id.recyclerView_contactList, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener linkClickListener;
    @NonNull
    private final View.OnClickListener backClickListener;
    @NonNull
    private final View.OnClickListener retryClickListener;
    private long dirtyFlags = -1;

    public ShareContactWithKidBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views: the root at index 0 and the toolbar, message, bottom buttons, spinner and
        // list at indices 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShareContactWithKidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots used by the sync flag, the loading flag and the header
        // text.
        super(bindingComponent, root, 3
                , (BottomButtonsLayout) bindings[3]
                , (View) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[2]
                , (CustomToolbar) bindings[1]
        );
        this.bottomButtons.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        linkClickListener = new PositionClickListener(this, 3);
        backClickListener = new PositionClickListener(this, 1);
        retryClickListener = new PositionClickListener(this, 2);
        invalidateAll();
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
            // 0x20 is the full-rebind bit, and it is also the only bit that attaches the click
            // listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLinkVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeListVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLinkVisible(ObservableBoolean object, int fieldId) {
        // fieldId 0 is reported when the observable's whole value changes; other ids are ignored
        // and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable StepListener fragmentCore) {
        this.fragment = fragmentCore;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // 28 is the id setVariable routes to setFragment. The fragment bit 0x8 lies outside every
        // view mask below, so a new fragment rebinds no view and only changes what clicks call.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ShareContactWithKidViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShareContactWithKidViewModel viewModel = this.viewModel;
        String viewModelTitleTextGet;
        int toolbarVisibility;
        int viewModelLinkVisibleViewVISIBLEViewGONE;
        int viewModelListVisibleViewVISIBLEViewGONE;

        // 0x37 is every bit except the fragment bit; with only 0x8 dirty, the defaults in the else
        // branch are used and no view is written.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 joins the sync-flag, view-model and full-rebind bits, the same mask that guards
            // the toolbar and link writes.
            long toolbarDirtyFlags = dirtyFlags & 0x31L;
            if (toolbarDirtyFlags != 0) {
                ObservableBoolean viewModelLinkVisible;
                if (viewModel != null) {
                    viewModelLinkVisible = viewModel.getSyncContactsFlow();
                } else {
                    viewModelLinkVisible = null;
                }
                // Registering against the current field drops the listener on any earlier one;
                // with a null view model slot 0 is left unobserved and the flag reads false.
                updateRegistration(0, viewModelLinkVisible);
                boolean toolbarVisible;
                if (viewModelLinkVisible != null) {
                    toolbarVisible = viewModelLinkVisible.get();
                } else {
                    toolbarVisible = false;
                }
                if (toolbarDirtyFlags != 0) {
                    if (toolbarVisible) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                // the link and the toolbar are shown alternately
                viewModelLinkVisibleViewVISIBLEViewGONE = toolbarVisible ? View.GONE : View.VISIBLE;
                // Example: a true sync flag hides the link and shows the toolbar, while false or a
                // null view model shows the link and hides the toolbar.
                toolbarVisibility = toolbarVisible ? View.VISIBLE : View.GONE;
            } else {
                viewModelLinkVisibleViewVISIBLEViewGONE = View.VISIBLE;
                toolbarVisibility = View.VISIBLE;
            }

            // 0x32 joins the loading, view-model and full-rebind bits.
            long loadingDirtyFlags = dirtyFlags & 0x32L;
            if (loadingDirtyFlags != 0) {
                ObservableBoolean viewModelListVisible;
                if (viewModel != null) {
                    viewModelListVisible = viewModel.getLoading();
                } else {
                    viewModelListVisible = null;
                }
                updateRegistration(1, viewModelListVisible);
                boolean loading;
                if (viewModelListVisible != null) {
                    loading = viewModelListVisible.get();
                } else {
                    loading = false;
                }
                if (loadingDirtyFlags != 0) {
                    dirtyFlags |= loading ? 0x80L : 0x40L;
                }
                // The spinner is shown while loading is true and hidden otherwise, including when
                // there is no view model.
                viewModelListVisibleViewVISIBLEViewGONE = !loading ? View.GONE : View.VISIBLE;
            } else {
                viewModelListVisibleViewVISIBLEViewGONE = View.VISIBLE;
            }

            // 0x34 joins the header-text, view-model and full-rebind bits; a null view model or a
            // null field sets a null message.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> viewModelTitleText;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.getHeaderText();
                } else {
                    viewModelTitleText = null;
                }
                updateRegistration(2, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                } else {
                    viewModelTitleTextGet = null;
                }
            } else {
                viewModelTitleTextGet = null;
            }
        } else {
            // Reached only when the fragment bit alone is set; these values are never written
            // because every write guard below misses.
            toolbarVisibility = View.VISIBLE;
            viewModelListVisibleViewVISIBLEViewGONE = View.VISIBLE;
            viewModelTitleTextGet = null;
            viewModelLinkVisibleViewVISIBLEViewGONE = View.VISIBLE;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            this.bottomButtons.setLinkTextViewVisibility(viewModelLinkVisibleViewVISIBLEViewGONE);
            this.toolbar.setVisibility(toolbarVisibility);
        }
        // Each listener was built from this binding and a position, and onItemClick reads the
        // fragment at click time, so a new fragment needs no new listener.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.retryClickListener);
            ViewHelpersKt.setBottomClickableTextClickListener(this.bottomButtons, this.linkClickListener);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.backClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.loadingSpinner.setVisibility(viewModelListVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelTitleTextGet);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // With no fragment set, every click does nothing.
        StepListener fragment = this.fragment;
        switch (position) {
            case 1: {
                if (fragment != null) {
                    // Position 1 comes from the toolbar back button.
                    fragment.onSkip();
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    // Position 2 comes from the bottom primary button.
                    fragment.onUndo();
                }
                break;
            }
            case 3: {
                if (fragment != null) {
                    // Position 3 comes from the clickable link text.
                    fragment.onNext();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the view model id, and any other id returns false.
        if (variableId == 28) {
            setFragment((StepListener) variable);
        } else if (variableId == 58) {
            setViewModel((ShareContactWithKidViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
