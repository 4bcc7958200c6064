/*
 * Binds a top-sheet layout. It wires ten clickable views to a ScreenActions handler and shows or
 * hides a call button and a spacer from the view model. Each click listener is a
 * PositionClickListener that holds this binding and a fixed id. A click returns to onItemClick,
 * which chooses the ScreenActions method for that id and calls it on the current fragment, or does
 * nothing while no fragment is set. setFragment and setViewModel, or setVariable with ids 28 and
 * 41, store their value, set dirty bit 0 or 1 and request a rebind. executeBindings attaches the
 * listeners only on a full rebind and recomputes the button visibility when the view model
 * changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.fragments.ScreenActions;
import com.valsaro.kids.viewModel.KidsMapViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public class TopSheetBinding extends ProfileDetailBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.constraintLayout_childInfoCard, 12);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_left, 13);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_right, 14);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_top, 15);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.background_top_sheet, 16);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.circleImageView_small_kidAvatar, 17);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_small_kidInitials, 18);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.progressBar_refresh, 19);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.linearLayout_kid_info, 20);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.circleImageView_kidAvatar_layout, 21);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.circleImageView_kidAvatar, 22);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_kidInitials, 23);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_kidName, 24);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_kidLocation, 25);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_lastUpdated, 26);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.imageView_batteryIcon, 27);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_batteryPercentage, 28);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.imageView_muteIcon, 29);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.imageView_batteryIcon_offline_layout, 30);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.imageView_batteryIcon_offline, 31);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_device_offline_status, 32);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.linearLayout_button_row_top_sheet, 33);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.button_find_my_watch_top_sheet, 34);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.shadowView, 35);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final Space spacer;
    // listeners, each carrying the id that is passed to onItemClick
    private final android.view.View.OnClickListener callbackListener5;
    private final android.view.View.OnClickListener callbackListener1;
    private final android.view.View.OnClickListener callbackListener8;
    private final android.view.View.OnClickListener callbackListener2;
    private final android.view.View.OnClickListener callbackListener9;
    private final android.view.View.OnClickListener callbackListener3;
    private final android.view.View.OnClickListener callbackListener10;
    private final android.view.View.OnClickListener callbackListener6;
    private final android.view.View.OnClickListener callbackListener4;
    private final android.view.View.OnClickListener callbackListener7;
    // bit 0: fragment, bit 1: view model, bit 2: everything
    private long dirtyFlags = -1L;

    public TopSheetBinding(DataBindingComponent parent, View root) {
        // The array has 36 slots. Slots 0 to 11 are views found by tag, and slots 12 to 35 come
        // from VIEW_ID_MAP.
        this(parent, root, ViewDataBinding.mapBindings(parent, root, 36, INCLUDES, VIEW_ID_MAP));
    }

    private TopSheetBinding(DataBindingComponent parent, View root, Object[] bindings) {
        // The local field count of 0 means no observable field is tracked. A change inside the
        // fragment or view model therefore never triggers a rebind by itself.
        super(parent, root, 0
                , (View) bindings[16]
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[34]
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[11]
                , (CircleImageView) bindings[22]
                , (RelativeLayout) bindings[21]
                , (CircleImageView) bindings[17]
                , (ConstraintLayout) bindings[12]
                , (Guideline) bindings[13]
                , (Guideline) bindings[14]
                , (Guideline) bindings[15]
                , (ImageView) bindings[27]
                , (ImageView) bindings[31]
                , (LinearLayout) bindings[30]
                , (ImageView) bindings[29]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[33]
                , (ConstraintLayout) bindings[20]
                , (ProgressBar) bindings[19]
                , (View) bindings[35]
                , (AppCompatTextView) bindings[28]
                , (TextView) bindings[32]
                , (TextView) bindings[23]
                , (AppCompatTextView) bindings[25]
                , (AppCompatTextView) bindings[24]
                , (AppCompatTextView) bindings[26]
                , (TextView) bindings[18]
        );
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.button10.setTag(null);
        this.image4.setTag(null);
        // The root and the spacer are kept in this class. The spacer's visibility is tied to
        // button10 in executeBindings.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer = (Space) bindings[10];
        this.spacer.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackListener5 = new PositionClickListener(this, 5);
        this.callbackListener1 = new PositionClickListener(this, 1);
        this.callbackListener8 = new PositionClickListener(this, 8);
        this.callbackListener2 = new PositionClickListener(this, 2);
        this.callbackListener9 = new PositionClickListener(this, 9);
        this.callbackListener3 = new PositionClickListener(this, 3);
        this.callbackListener10 = new PositionClickListener(this, 10);
        this.callbackListener6 = new PositionClickListener(this, 6);
        this.callbackListener4 = new PositionClickListener(this, 4);
        this.callbackListener7 = new PositionClickListener(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone, which satisfies both the 0x4 and 0x6 masks. The first pass therefore
            // attaches the listeners and sets the visibility.
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public void setFragment(ScreenActions Fragment) {
        // Only the flag update is synchronized. onItemClick reads this field at click time, so a
        // new fragment takes effect on the next click without any view change.
        this.mFragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 28 is the fragment variable id that setVariable also accepts.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(KidsMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 41 is the view-model variable id that setVariable also accepts.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean fragmentIsNotNull = false;
        // The ids follow the listener each view received. For example, button2 carries listener 8,
        // so tapping it arrives here as 8 and calls onStartClicked, and image4 arrives as 4 and
        // calls onHelpClicked. An id not listed does nothing.
        switch (sourceId) {
            case 1: {
                // mFragment is read once into a local, so the null check and the call use the same
                // reference even if setFragment runs in between.
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onSkipClicked();
                }
                break;
            }
            case 2: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onResetClicked();
                }
                break;
            }
            case 3: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onNextClicked();
                }
                break;
            }
            case 4: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onHelpClicked();
                }
                break;
            }
            case 5: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onShareClicked();
                }
                break;
            }
            case 6: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onBackClicked();
                }
                break;
            }
            case 7: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onRetryClicked();
                }
                break;
            }
            case 8: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onStartClicked();
                }
                break;
            }
            case 9: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onRefresh();
                }
                break;
            }
            case 10: {
                ScreenActions fragment = this.mFragment;
                fragmentIsNotNull = fragment != null;
                if (fragmentIsNotNull) {
                    fragment.onDismissed();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock. Any setter that runs during
            // the pass sets new bits and schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final KidsMapViewModel viewModel = mViewModel;
        int lteButtonVis = 0;
        boolean isLiveTracking = false;
        // Runs for a new view model or a full rebind. With a null view model, video calling counts
        // as unsupported, so button10 (the call button) and the spacer are GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // Read once per pass. A later change in what the view model reports reaches the
                // views only through a new setViewModel call or invalidateAll, because nothing
                // here observes it.
                isLiveTracking = viewModel.isVideoCallingSupported();
            }
            // 0x8 and 0x10 only record which branch was taken. They are not read again in this
            // method.
            if ((dirtyFlags & 0x6L) != 0) {
                if (isLiveTracking) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: setViewModel sets 0x2, and 0x2 & 0x6 is non-zero, so a model that supports
            // video calling gives VISIBLE here.
            lteButtonVis = (isLiveTracking) ? View.VISIBLE : View.GONE;
        }
        // Only the full-rebind bit matches here. setFragment alone sets 0x1, which matches neither
        // 0x4 nor 0x6, so it changes no view.
        if ((dirtyFlags & 0x4L) != 0) {
            // listeners
            this.button1.setOnClickListener(this.callbackListener1);
            // button2 receives listener 8 and button4 receives listener 2. Swapping listeners
            // changes which ScreenActions method a view triggers.
            this.button2.setOnClickListener(this.callbackListener8);
            this.button4.setOnClickListener(this.callbackListener2);
            this.button5.setOnClickListener(this.callbackListener9);
            this.button6.setOnClickListener(this.callbackListener5);
            this.button7.setOnClickListener(this.callbackListener7);
            this.button8.setOnClickListener(this.callbackListener6);
            this.button9.setOnClickListener(this.callbackListener3);
            this.button10.setOnClickListener(this.callbackListener10);
            this.image4.setOnClickListener(this.callbackListener4);
            // Set only on full rebinds and only when getBuildSdkInt reports API level 4 or higher.
            // The text comes from a string resource.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.image4.setContentDescription(image4.getResources().getString(com.valsaro.kids.R.string.refresh_image_content_description));
            }
        }
        // button10 and the spacer always share one visibility, so the spacer's gap appears and
        // disappears with the button.
        if ((dirtyFlags & 0x6L) != 0) {
            this.button10.setVisibility(lteButtonVis);
            this.spacer.setVisibility(lteButtonVis);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 28 or 41 returns false, which tells the caller this binding has no
        // such variable.
        if (variableId == 28) {
            setFragment((ScreenActions) variable);
        } else if (variableId == 41) {
            setViewModel((KidsMapViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
