/*
 * Binds a watch detail screen to an UnpairWatchViewModel and an ErrorListener. Setters and
 * observable callbacks OR bits into dirtyFlags and request a rebind: 0x1 loading, 0x2 watch icon,
 * 0x4 listener, 0x8 view model, and 0x10 a full invalidate. executeBindings takes a snapshot of
 * the bits and uses masks to reread and write only the affected views. Clicks reach onItemClick
 * through PositionClickListener instances that carry positions 1 to 3.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ErrorListener;
import com.valsaro.kids.model.KidsWatchDetail;
import com.valsaro.kids.viewModel.UnpairWatchViewModel;

public class KidsWatchDetailBinding extends HomeDashboardBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 9);
        sViewsWithIds.put(R.id.guideline_left, 10);
        sViewsWithIds.put(R.id.guideline_right, 11);
        sViewsWithIds.put(R.id.constraintLayout_watch_images_container, 12);
        sViewsWithIds.put(R.id.textView_syncUpKidsWatch, 13);
        sViewsWithIds.put(R.id.separator_mobileNumber, 14);
        sViewsWithIds.put(R.id.constraintLayout_imei_number_container, 15);
        sViewsWithIds.put(R.id.textView_imeiNumberLabel, 16);
        sViewsWithIds.put(R.id.separator_imeiNumber, 17);
        sViewsWithIds.put(R.id.constraintLayout_firmwareVersion_container, 18);
        sViewsWithIds.put(R.id.textView_firmwareVersionLabel, 19);
        sViewsWithIds.put(R.id.separator_firmwareVersion, 20);
        sViewsWithIds.put(R.id.constraintLayout_activationStatus_container, 21);
        sViewsWithIds.put(R.id.textView_activationStatus_Label, 22);
        sViewsWithIds.put(R.id.textView_activationStatus, 23);
        sViewsWithIds.put(R.id.separator_activationStatus, 24);
    }

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout firmwareContainer;

    private final View.OnClickListener clickListenerNext;
    private final View.OnClickListener clickListenerSync;
    private final View.OnClickListener clickListenerActivate;

    private long dirtyFlags = -1L;

    public KidsWatchDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private KidsWatchDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 passed up is the number of observable slots, and it matches updateRegistration
        // slots 0 and 1 and the two onFieldChange cases; the array indexes follow the id map plus
        // the tagged views at slots 1 to 8.
        super(bindingComponent, view, 2, (CustomButton) bindings[8], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[12], (Guideline) bindings[10], (Guideline) bindings[11], (CustomImage) bindings[6], (ImageView) bindings[3], (View) bindings[9], (View) bindings[24], (View) bindings[20], (View) bindings[17], (View) bindings[14], (TextView) bindings[23], (TextView) bindings[22], (TextView) bindings[7], (TextView) bindings[19], (TextView) bindings[5], (TextView) bindings[16], (TextView) bindings[13], (TextView) bindings[4], (CustomToolbar) bindings[1]
        );

        actionButton.setTag(null);

        cardImage.setTag(null);

        iconImage.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        firmwareContainer = (ConstraintLayout) bindings[2];
        firmwareContainer.setTag(null);

        label3.setTag(null);

        label5.setTag(null);

        label7.setTag(null);

        toolbar.setTag(null);
        setRootTag(view);

        // Position 3 calls fragment.onShowError, 1 calls onHideError and 2 calls the view model's
        // onNextClick; executeBindings attaches 3 to actionButton, 2 to cardImage and 1 to the
        // toolbar back control.
        clickListenerNext = new PositionClickListener(this, 3);
        clickListenerSync = new PositionClickListener(this, 1);
        clickListenerActivate = new PositionClickListener(this, 2);

        invalidateAll();
    }

    private boolean onChangeIsVisible(ObservableBoolean observableBoolean, int fieldId) {
        // Only field id 0, a change of the whole observable, marks the loading bit; returning true
        // tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImage(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is the
        // loading boolean and 1 is the icon field.
        switch (localFieldId) {
            case 0:
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeImage((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public void setListener(ErrorListener fragment) {
        mFragment = fragment;
        synchronized (this) {
            // Bit 0x4 lies outside every mask in executeBindings, because the listener is read
            // only when a click arrives.
            dirtyFlags |= 0x4L;
        }
        // binding id of the fragment property
        notifyPropertyChanged(28);
        // Schedules executeBindings rather than running it now, so several setter calls merge into
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setViewModel(UnpairWatchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // binding id of the viewModel property
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // i is the position a PositionClickListener was built with, and a null fragment or model
        // makes the click do nothing.
        UnpairWatchViewModel projectionViewModel;
        ErrorListener fragment;
        switch (i) {
            case 1:
                fragment = mFragment;
                boolean isFragment = fragment != null ? true : false;
                if (isFragment) {
                    fragment.onHideError();
                }
                break;
            case 2:
                projectionViewModel = mViewModel;
                boolean isViewModel = projectionViewModel != null ? true : false;
                if (isViewModel) {
                    projectionViewModel.onNextClick();
                }
                break;
            case 3:
                fragment = mFragment;
                isFragment = fragment != null ? true : false;
                if (isFragment) {
                    fragment.onShowError();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        int isVisible = 0;
        boolean loading = false;
        int visible = 0;
        String result2 = null;
        Drawable image = null;
        String result3 = null;
        String result7 = null;

        long oldFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            oldFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        UnpairWatchViewModel secureSponsorViewModel = mViewModel;

        // 0x1B combines every bit that needs model data. For example, if only the loading
        // observable fired, oldFlags is 0x1: 0x1 & 0x18 is 0, so the kid texts are skipped, and
        // 0x1 & 0x19 is nonzero, so only the loading value is reread and only separator visibility
        // is written.
        if ((0x1BL & oldFlags) != 0) {

            if ((oldFlags & 0x18L) != 0) {
                KidsWatchDetail kid = null;
                if (secureSponsorViewModel != null) {
                    // With a null model or kid, the three strings stay null and are written as
                    // null text, and sharing counts as disabled.
                    kid = secureSponsorViewModel.getKid();
                }

                boolean sharingEnabled = false;
                if (kid != null) {
                    result2 = kid.getVersion();
                    sharingEnabled = kid.getSharingEnabled();
                    result3 = kid.getNickname();
                    result7 = kid.getAddress();
                }

                if ((oldFlags & 0x18L) != 0L) {
                    if (sharingEnabled) {
                        oldFlags |= 0x40L;
                    } else {
                        oldFlags |= 0x20L;
                    }
                }

                // actionButton shows only when sharing is enabled; otherwise it is GONE, which
                // takes it out of the layout.
                visible = View.VISIBLE;
                if (sharingEnabled) {
                    visible = View.VISIBLE;
                } else {
                    visible = View.GONE;
                }
            }

            if ((oldFlags & 0x19L) != 0) {
                ObservableBoolean isLoadingVisible = null;
                if (secureSponsorViewModel != null) {
                    isLoadingVisible = secureSponsorViewModel.getLoading();
                }
                // Points slot 0 at the current model's loading observable so that its later
                // changes come back through onFieldChange case 0.
                updateRegistration(0, isLoadingVisible);
                loading = false;
                if (isLoadingVisible != null) {
                    loading = isLoadingVisible.get();
                }

                if ((oldFlags & 0x19L) != 0L) {
                    if (loading) {
                        oldFlags |= 0x100L;
                    } else {
                        oldFlags |= 0x80L;
                    }
                }

                isVisible = View.VISIBLE;
                // Loading true makes the separator VISIBLE and false makes it GONE; a missing
                // model or observable counts as false.
                if (loading) {
                    isVisible = View.VISIBLE;
                } else {
                    isVisible = View.GONE;
                }
            }

            if ((oldFlags & 0x1AL) != 0) {
                ObservableField<Drawable> observableImage = null;
                if (secureSponsorViewModel != null) {
                    observableImage = secureSponsorViewModel.getWatchIcon();
                }
                // Slot 1 follows the icon field in the same way, and with no model or field, image
                // stays null and null is passed to setImageViewDrawable.
                updateRegistration(1, observableImage);
                if (observableImage != null) {
                    image = observableImage.get();
                }
            }
        }

        // Only invalidateAll sets bit 0x10, so the click listeners are attached on full
        // invalidations and not on every data change.
        if ((0x10L & oldFlags) != 0) {
            actionButton.setOnClickListener(clickListenerNext);
            cardImage.setOnClickListener(clickListenerActivate);
            ViewHelpersKt.setToolbarBackClickListener(toolbar, clickListenerSync);
        }

        if ((0x1AL & oldFlags) != 0) {
            ViewHelpersKt.setImageViewDrawable(iconImage, image);
        }

        if ((oldFlags & 0x18L) != 0) {
            actionButton.setVisibility(visible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(label3, result3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(label5, result2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(label7, result7);
        }

        if ((0x19L & oldFlags) != 0) {
            separator.setVisibility(isVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so the next pass refreshes all views
            // and attaches the listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 and 58 are the same ids the setters pass to notifyPropertyChanged; a value of the
        // wrong type for either id throws ClassCastException.
        if (variableId == 28) {
            setListener((ErrorListener) variable);
        } else if (variableId == 58) {
            setViewModel((UnpairWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
