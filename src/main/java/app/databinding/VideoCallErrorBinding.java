/*
 * Binds an error screen whose bottom buttons and description text follow a
 * VideoCallErrorViewModel, and whose button clicks go to a FormCallbacks fragment. Two observable
 * strings from the view model are watched as local fields 0 and 1. onFieldChange turns their
 * changes into dirty bits, and executeBindings reads those bits to refresh only the texts whose
 * inputs changed. Click listeners are installed once, on the full pass that invalidateAll
 * triggers, and read the fragment only when a click arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;


import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.FormCallbacks;
import com.valsaro.kids.viewModel.VideoCallErrorViewModel;

public class VideoCallErrorBinding extends BottomButtonsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 3 to 6 are listed by id. Slots 0 to 2 (root, description text, buttons
        // layout) are found through their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_verticalLeft, 3);
        sViewsWithIds.put(R.id.textView_videoCallError, 4);
        sViewsWithIds.put(R.id.imageView_videoCallError, 5);
        sViewsWithIds.put(R.id.guideline_verticalRight, 6);
    }

    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // 0x1/0x2: observed fields 0 and 1, 0x4: fragment, 0x8: view model, 0x10: full rebind
    private long mDirtyFlags;

    public VideoCallErrorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VideoCallErrorBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 2,
                (BottomButtonsLayout) bindings[2], (Guideline) bindings[3], (Guideline) bindings[6],
                (ImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.buttonsLayout.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 are what onItemClick switches on: 1 leads to onSubmit and 2 to
        // onFormReset.
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the only bit that installs the click listeners. It also falls inside every
            // other mask, so a full pass refreshes all three texts too.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 holds the secondary button text, so this path sets bit 0x1 and refreshes
                // only that text.
                return this.onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return this.onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle,
            int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableField reports on set, marks the
        // bit. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(FormCallbacks fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x4 lies in none of executeBindings' masks, so the rebind requested here changes
            // no view. A new fragment still takes effect because onItemClick reads the field at
            // click time.
            this.mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners of this binding under id 28, the id setVariable maps to the
        // fragment.
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(VideoCallErrorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in every text mask, so the next pass re-reads all three texts and
            // re-registers both observables against the new view model.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        boolean fragmentJavaLangObjectNull = false;
        switch (i) {
            case 1: {
                FormCallbacks fragment = this.fragment;
                fragmentJavaLangObjectNull = (fragment != null) ? true : false;
                if (fragmentJavaLangObjectNull) {
                    fragment.onSubmit();
                }
                break;
            }
            case 2: {
                FormCallbacks fragment = this.fragment;
                fragmentJavaLangObjectNull = (fragment != null) ? true : false;
                if (fragmentJavaLangObjectNull) {
                    fragment.onFormReset();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        String viewModelGetErrorDescription = null;
        VideoCallErrorViewModel viewModel = this.viewModel;
        // 0x1b gathers 0x1, 0x2, 0x8 and 0x10, and any of them means some view-model value must be
        // read. Example: when the primary text changes, the flags are 0x2. Masks 0x19 and 0x18
        // miss and 0x1a hits, so only setBottomPrimaryText runs.
        boolean dirtyFlags11 = (dirtyFlags & 0x1bL) != 0L;
        if (dirtyFlags11) {
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> viewModelSubtitle = (viewModel != null)
                        ? viewModel.getSecondaryButtonText()
                        : null;
                // With a null view model this registers null, which drops any earlier listener on
                // field 0, and the secondary text becomes null.
                updateRegistration(0, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                if (viewModel != null) {
                    // The description is read once and not observed, so it refreshes only on a new
                    // view model or a full pass (mask 0x18).
                    viewModelGetErrorDescription = viewModel.getErrorDescription();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> viewModelTitle = (viewModel != null)
                        ? viewModel.getPrimaryButtonText()
                        : null;
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            ViewHelpersKt.setBottomPrimaryText(this.buttonsLayout, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewHelpersKt.setBottomSecondaryText(this.buttonsLayout, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.buttonsLayout, this.mCallback1);
            ViewHelpersKt.setBottomSecondaryClickListener(this.buttonsLayout, this.mCallback2);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label,
                    viewModelGetErrorDescription);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 58 match the ids the two setters notify. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (variableId == 28) {
            setFragment((FormCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((VideoCallErrorViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
