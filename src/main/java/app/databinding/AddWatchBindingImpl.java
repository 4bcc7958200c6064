/*
 * Binds an add-watch screen's views to an AddWatchViewModel and sends two clicks to a
 * MessageActions object. Setters and observable callbacks only OR bits into dirtyFlags and request
 * a rebind. executeBindings later snapshots and clears those bits, re-reads only the view-model
 * values whose bits are set, re-registers their observables in slots 0–5 and pushes the results
 * into the views. Click listeners are attached only on a full rebind and call back into
 * onItemClick, which reads the fragment field at click time. The constructor ends with
 * invalidateAll, whose 0x100 bit is in every mask, so the first pass fills every view and attaches
 * the listeners.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.AddWatchViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.MessageActions;

public class AddWatchBindingImpl extends AddWatchBinding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includes = null;

    /**
     * Gives views found by resource id their slots 8–12 in the array built by mapBindings; slots
     * 0–7 are filled by mapBindings from the layout's binding tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.loading_spinner, 8);
        viewsWithIds.put(R.id.guideline_left, 9);
        viewsWithIds.put(R.id.guideline_right, 10);
        viewsWithIds.put(R.id.ll_lottieImageViews, 11);
        viewsWithIds.put(R.id.textView_add_watch_guideline_two, 12);
    }

    // views
    private final ConstraintLayout rootLayout2;

    // Listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x100 before any
     * pass runs. Bit map: 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 are observable slots 0–5, 0x40 is the
     * fragment, 0x80 the view model and 0x100 full invalidation; higher bits are set inside
     * executeBindings from flag values.
     */
    private long dirtyFlags = -1;

    public AddWatchBindingImpl(DataBindingComponent DataBindingComponent, View root) {
        // mapBindings walks the root and returns a 13-entry array indexed by slot, which the
        // private constructor unpacks.
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 13, includes, viewsWithIds));
    }

    private AddWatchBindingImpl(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Passes 6 as the count of observable slots, matching onFieldChange cases 0–5, then the
        // views in the order the base class takes them; a view of another type at an index throws
        // ClassCastException here.
        super(DataBindingComponent, root, 6, (ConstraintLayout) bindings[2]
                , (BottomButtonsLayout) bindings[7], (Guideline) bindings[9], (Guideline) bindings[10]
                , (ImageView) bindings[4], (LinearLayout) bindings[11]
                , (View) bindings[8], (LottieAnimationView) bindings[3], (TextView) bindings[6]
                , (TextView) bindings[12], (TextView) bindings[5], (CustomToolbar) bindings[1]);
        // Clears the tag on each bound view that mapBindings located; setRootTag then ties the
        // root to this binding.
        this.rootLayout.setTag(null);
        this.customButtonsLayout.setTag(null);
        this.imageIcon.setTag(null);
        this.firmwareLabel.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.toolbarCustom.setTag(null);
        setRootTag(root);

        // executeBindings wires position 1 to the toolbar back button and position 2 to the bottom
        // primary button; onItemClick maps 1 to onSend and 2 to onReceive.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);

        invalidateAll();
    }

    // Click Listener
    @Override
    public final void onItemClick(int position, View view) {
        // The fragment is read when the click happens, not bound, so a fragment set later is used
        // without a rebind. A null fragment or any position other than 1 or 2 makes the click do
        // nothing.
        switch (position) {
            case 1: {
                MessageActions variable = this.fragment;
                // fragment var is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onSend();
                    }
                }
                break;
            }
            case 2: {
                MessageActions variable = this.fragment;
                // fragment var is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onReceive();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits; every mask in executeBindings includes 0x100 anyway, so
            // the next pass recomputes every view and reattaches both listeners.
            this.dirtyFlags = 256;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or observable change until the executeBindings pass that clears
            // the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 and 2 both hold getScanning, 1
        // subtitle, 3 title, 4 icon and 5 getNoBleAccess. Each case delegates to a handler that
        // sets bit 1 << slot, for example slot 5 → 0x20.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSubtitleField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTitleField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeIconField((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5:
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitleField(ObservableField<String> androidDatabindingObservablefield, int fieldId) {
        // Only a change reported with field id 0 marks the bit and returns true. Any other id
        // leaves the flags alone and returns false; the other handlers below follow the same rule.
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
    private boolean onChangeTitleField(ObservableField<String> androidDatabindingObservablefield, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean visible, int fieldId) {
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
    private boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean enabled, int fieldId) {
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
    private boolean onChangeIconField(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> androidDatabindingObservablefield, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AddWatchViewModel ViewModel) {
        // Sets 0x80, which is in every view-model mask, so the next pass re-reads and re-registers
        // all observables from the new model. Id 8 is the same id that setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setFragment(MessageActions Fragment) {
        // Sets 0x40, which no mask in executeBindings tests; the new fragment takes effect because
        // onItemClick reads the field on each click.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int enabledViewVisibility1 = 0;
        String subtitleFieldString = null;
        ObservableField<String> subtitleField;
        ObservableField<String> titleField;
        String titleFieldString = null;
        ObservableField<Drawable> iconField;
        Drawable iconFieldDrawable = null;
        boolean enabledViewFlag1 = false;
        ObservableBoolean enabledView;
        boolean viewModelIsScanAllowed = false;
        ObservableBoolean loadingView;
        int firmwareLabelVisibility = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so changes that arrive during this pass set
            // fresh bits and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddWatchViewModel viewModel = this.viewModel;

        // 0x1bf is the union of slot bits 0x1–0x20, 0x80 and 0x100, so only the fragment bit 0x40
        // on its own skips the whole block.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // 0x181 covers full invalidation, a new view model or a change in slot 0
            // (getScanning), which drives the divider.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    loadingView = viewModel.getScanning();
                } else {
                    loadingView = null;
                }
                updateRegistration(0, loadingView);

                // A null model or observable reads as false, so the divider stays GONE until
                // scanning reports true.
                viewModelIsScanAllowed = loadingView != null ? loadingView.get() : false;
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelIsScanAllowed) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                enabledViewVisibility1 = viewModelIsScanAllowed ? View.VISIBLE : View.GONE;
            }

            // Like the blocks that follow, this re-reads one field only when its own slot bit, the
            // model bit or full invalidation is dirty; here that is 0x182 for the subtitle in slot
            // 1.
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    subtitleField = viewModel.getSubtitle();
                } else {
                    subtitleField = null;
                }
                updateRegistration(1, subtitleField);

                if (subtitleField != null) {
                    subtitleFieldString = subtitleField.get();
                }
            }

            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    titleField = viewModel.getTitle();
                } else {
                    titleField = null;
                }
                updateRegistration(3, titleField);

                if (titleField != null) {
                    titleFieldString = titleField.get();
                }
            }

            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    iconField = viewModel.getIcon();
                } else {
                    iconField = null;
                }
                updateRegistration(4, iconField);

                if (iconField != null) {
                    iconFieldDrawable = iconField.get();
                }
            }

            // 0x1a4 adds slot 5 (getNoBleAccess, 0x20) and slot 2 (0x4) to the base bits; the same
            // mask also decides the icon's visibility below.
            if ((dirtyFlags & 0x1a4L) != 0) {

                if (viewModel != null) {
                    enabledView = viewModel.getNoBleAccess();
                } else {
                    enabledView = null;
                }
                updateRegistration(5, enabledView);

                enabledViewFlag1 = enabledView != null ? enabledView.get() : false;
                if((dirtyFlags & 0x1a4L) != 0) {
                    // 0x2000 records that the no-access flag is false, which is the only case in
                    // which scanning is read again below.
                    if(enabledViewFlag1) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // 0x1a0 leaves out slot 2, so a scanning change alone does not touch the firmware
                // label. The label is VISIBLE only while the no-access flag is false.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(!enabledViewFlag1) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    firmwareLabelVisibility = !enabledViewFlag1 ? View.VISIBLE : View.GONE;
                }
            }
        }

        // the loading flag is read again only when the enabled flag is false
        boolean loadingViewFlag2 = false;
        // Registering getScanning again in slot 2 means a scanning change alone (bit 0x4) re-runs
        // the icon-visibility step.
        if ((dirtyFlags & 0x2000L) != 0) {
            ObservableBoolean loadingView2;
            if (viewModel != null) {
                loadingView2 = viewModel.getScanning();
            } else {
                loadingView2 = null;
            }
            updateRegistration(2, loadingView2);
            loadingViewFlag2 = loadingView2 != null ? loadingView2.get() : false;
        }

        // the icon is shown while enabled or loading
        int visibleViewVisibility = 0;
        // Icon visibility is no-access OR scanning. Example: no access false and scanning true
        // sets 0x2000, the flag reads true, so VISIBLE. No access true skips the re-read and
        // forces the flag true, so VISIBLE. Both false gives GONE.
        if ((dirtyFlags & 0x1a4L) != 0) {
            if (enabledViewFlag1) {
                loadingViewFlag2 = true;
            }
            if((dirtyFlags & 0x1a4L) != 0) {
                if(loadingViewFlag2) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            visibleViewVisibility = loadingViewFlag2 ? View.VISIBLE : View.GONE;
        }

        // The listener objects are final, so attaching them only on full invalidation, which the
        // constructor triggers, is enough.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewHelpersKt.setBottomPrimaryClickListener(customButtonsLayout, secondClickListener);
            ViewHelpersKt.setToolbarBackClickListener(toolbarCustom, firstClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            ViewHelpersKt.setImageViewDrawable(imageIcon, iconFieldDrawable);
        }
        if ((dirtyFlags & 0x1a4L) != 0) {
            this.imageIcon.setVisibility(visibleViewVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.divider.setVisibility(enabledViewVisibility1);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.firmwareLabel.setVisibility(firmwareLabelVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, subtitleFieldString);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSecond, titleFieldString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only ids 8 and 28, matching the ids the setters notify. A value of another type
        // throws ClassCastException at the cast, and any other id returns false.
        if (variableId == 8) {
            setViewModel((AddWatchViewModel) variable);
        } else if (variableId == 28) {
            setFragment((MessageActions) variable);
        } else {
            return false;
        }
        return true;
    }
}
