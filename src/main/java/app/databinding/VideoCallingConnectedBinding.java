/*
 * Binds a video call screen's views to a VideoCallingConnectedViewModel and routes button clicks
 * to a SchoolModeCallbacks listener. The view model's observable fields (statusText, isBusy,
 * isConnected, isCallFailed) are registered in six local slots. A change sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then snapshots and clears those bits, reads only the
 * values they require, and updates visibility, text and analytics properties on the affected
 * views. Ten PositionClickListener instances report clicks through onItemClick, which dispatches
 * on the listener's number to the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.Space;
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
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.SchoolModeCallbacks;
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class VideoCallingConnectedBinding extends VideoCallingBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to fixed slots 20 through 32 of the bindings array that mapBindings fills; the
   * constructor reads each view back from its slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.circleImageView_kidAvatar, 20);
    sViewsWithIds.put(R.id.textView_kidInitials, 21);
    sViewsWithIds.put(R.id.textView_kidName, 22);
    sViewsWithIds.put(R.id.constraintLayout_remotePreviewFailedContainer, 23);
    sViewsWithIds.put(R.id.circleImageView_previewFailureKidAvatar, 24);
    sViewsWithIds.put(R.id.textView_previewFailureKidInitials, 25);
    sViewsWithIds.put(R.id.linearLayout_remoteVideoContainer, 26);
    sViewsWithIds.put(R.id.constraintLayout_localPreviewfailedContainer, 27);
    sViewsWithIds.put(R.id.circleImageView_localPreviewFailureKidAvatar, 28);
    sViewsWithIds.put(R.id.textView_localPreviewFailureKidInitials, 29);
    sViewsWithIds.put(R.id.linearLayout_localVideoContainer, 30);
    sViewsWithIds.put(R.id.guideline_top, 31);
    sViewsWithIds.put(R.id.guideline_bottom, 32);
  }

  /**
   * Pending-change bits: 0x1 statusText, 0x2 and 0x4 the two isBusy registrations, 0x8
   * isCallFailed, 0x10 and 0x20 the two isConnected registrations, 0x40 listener, 0x80 view model,
   * 0x100 full rebind. Starting at -1 keeps hasPendingBindings true until the constructor's
   * invalidateAll narrows it to 0x100. Bits above 0x100 are set only on the local copy in
   * executeBindings, where they record branch outcomes.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mBoundRootLayout;

  private final LinearLayout mBoundRemoteVideoContainer;

  private final Space mBoundSpace;

  /**
   * One listener per clickable view; each is built with this binding as callback and a number N
   * that matches case N in onItemClick.
   */
  private final View.OnClickListener mCallback7;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback8;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback9;

  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback10;

  private final View.OnClickListener mCallback6;

  private final View.OnClickListener mCallback2;

  public VideoCallingConnectedBinding(DataBindingComponent bindingComponent, View root) {
    // 33 is the size of the bindings array; slot 0 holds the root ConstraintLayout and slots 1 to
    // 32 hold the child views cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private VideoCallingConnectedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of local observable slots, matching localFieldId 0 to 5 in onFieldChange and
    // the updateRegistration calls; the casts must stay in the order the superclass constructor
    // takes its views.
    super(bindingComponent, root, 6
        , (CustomImageButton) bindings[4]
        , (CustomFabButton) bindings[14]
        , (CustomImageButton) bindings[9]
        , (CustomImageButton) bindings[7]
        , (CustomImageButton) bindings[8]
        , (CustomImageButton) bindings[13]
        , (CustomImageButton) bindings[12]
        , (CustomImageButton) bindings[6]
        , (Chronometer) bindings[11]
        , (CircleImageView) bindings[20]
        , (CircleImageView) bindings[28]
        , (CircleImageView) bindings[24]
        , (ConstraintLayout) bindings[27]
        , (ConstraintLayout) bindings[23]
        , (LottieAnimationView) bindings[3]
        , (CustomFabButton) bindings[16]
        , (CustomFabButton) bindings[18]
        , (Guideline) bindings[32]
        , (Guideline) bindings[31]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[30]
        , (LinearLayout) bindings[26]
        , (TextView) bindings[17]
        , (TextView) bindings[19]
        , (TextView) bindings[2]
        , (TextView) bindings[15]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[29]
        , (TextView) bindings[25]
        );
    // Clears the tag on each view taken from bindings; setRootTag then ties this binding to root.
    this.muteButton.setTag(null);
    this.endCallFab.setTag(null);
    this.speakerToggle.setTag(null);
    this.cameraButton.setTag(null);
    this.flipCameraButton.setTag(null);
    this.chatButton.setTag(null);
    this.addCallButton.setTag(null);
    this.keypadButton.setTag(null);
    this.callTimer.setTag(null);
    this.animationView.setTag(null);
    this.fabOne.setTag(null);
    this.fabTwo.setTag(null);
    this.rowOne.setTag(null);
    this.mBoundRootLayout = (ConstraintLayout) bindings[0];
    this.mBoundRootLayout.setTag(null);
    this.mBoundRemoteVideoContainer = (LinearLayout) bindings[1];
    this.mBoundRemoteVideoContainer.setTag(null);
    this.mBoundSpace = (Space) bindings[10];
    this.mBoundSpace.setTag(null);
    this.labelOne.setTag(null);
    this.labelTwo.setTag(null);
    this.labelThree.setTag(null);
    this.labelFour.setTag(null);
    setRootTag(root);
    // Listeners are created before invalidateAll, so the first executeBindings, which attaches
    // them under bit 0x100, sees no null field.
    this.mCallback7 = new PositionClickListener(this, 7);
    this.mCallback3 = new PositionClickListener(this, 3);
    this.mCallback8 = new PositionClickListener(this, 8);
    this.mCallback4 = new PositionClickListener(this, 4);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.mCallback9 = new PositionClickListener(this, 9);
    this.mCallback5 = new PositionClickListener(this, 5);
    this.mCallback10 = new PositionClickListener(this, 10);
    this.mCallback6 = new PositionClickListener(this, 6);
    this.mCallback2 = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is part of every mask that executeBindings tests against the low nine bits, so
        // this one bit makes the next pass read all values and attach the click listeners.
        mDirtyFlags = 256L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, including the -1 starting value.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Each onChangeViewModel handler sets only its own bit and only when fieldId is 0; any other id
   * returns false, so no rebind is requested.
   */
  private boolean onChangeViewModelStatusText(ObservableField<String> viewModelStatusText, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  /**
   * isConnected is registered twice, in slot 4 (0x10) and slot 5 (0x20), because executeBindings
   * reads it in two blocks; 0x10 drives the end-call and chat groups, 0x20 the mute button,
   * animation and remote container.
   */
  private boolean onChangeViewModelIsConnected(ObservableBoolean viewModelIsConnected, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsConnected1(ObservableBoolean viewModelIsConnected, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsCallFailed(ObservableBoolean viewModelIsCallFailed, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  /**
   * isBusy likewise sits in slot 1 (0x2), which is read only for the animation when not connected,
   * and in slot 2 (0x4).
   */
  private boolean onChangeViewModelIsBusy1(ObservableBoolean viewModelIsBusy, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsBusy(ObservableBoolean viewModelIsBusy, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration; these numbers must match those calls,
    // or a change would mark another field's views.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelIsBusy1((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelIsBusy((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelIsCallFailed((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelIsConnected((ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeViewModelIsConnected1((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  @Override
  public void setListener(SchoolModeCallbacks fragment) {
    this.mFragment = fragment;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setViewModel(VideoCallingConnectedViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg0) {
    // Each case copies mFragment into a local and calls it only when it is non-null, so clicks
    // before setListener, or after the listener is set to null, do nothing. Cases 1, 8 and 10 all
    // end the call, and cases 6 and 7 both switch the camera.
    switch(sourceId) {
      case 1: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onEndCallClicked();
        }
        break;
      }
      case 2: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onVideoToggleClicked();
        }
        break;
      }
      case 3: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onMicToggleClicked();
        }
        break;
      }
      case 4: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onSpeakerToggleClicked();
        }
        break;
      }
      case 5: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onSchoolModeStart();
        }
        break;
      }
      case 6: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onSwitchCameraClicked();
        }
        break;
      }
      case 7: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onSwitchCameraClicked();
        }
        break;
      }
      case 8: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onEndCallClicked();
        }
        break;
      }
      case 9: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onRedialClicked();
        }
        break;
      }
      case 10: {
        SchoolModeCallbacks fragment = mFragment;
        if (fragment != null) {
          fragment.onEndCallClicked();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // The flags are snapshotted and reset under the lock, so a change flagged while this pass runs
    // lands in the fresh mDirtyFlags and asks for another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    VideoCallingConnectedViewModel viewModel = mViewModel;
    String viewModelStatusTextGet = null;
    HashMap<String, String> viewModelCallParams = null;
    ObservableBoolean viewModelIsBusy = null;
    boolean viewModelIsBusyGet = false;
    boolean viewModelIsConnectedGet = false;
    int chatButtonVisibility = 0;
    boolean viewModelIsConnectedGet1 = false;
    int muteButtonVisibility = 0;

    // bits set on dirtyFlags below decide which further observables are read
    if ((dirtyFlags & 0x1bfL) != 0) {
        // Each mask combines a field's own bit with 0x80 and 0x100; for example, 0x181 runs when
        // statusText changes, the view model is replaced, or everything is invalidated.
        if ((dirtyFlags & 0x181L) != 0) {
            ObservableField<String> viewModelStatusText = null;
            if (viewModel != null) {
                // read viewModel.statusText
                viewModelStatusText = viewModel.getStatusText();
            }
            // Registration runs even when the field is null, so slot 0 follows the statusText of
            // the current view model, or none.
            updateRegistration(0, viewModelStatusText);
            if (viewModelStatusText != null) {
                // read viewModel.statusText.get()
                viewModelStatusTextGet = viewModelStatusText.get();
            }
        }
        // callParams is read without registration, so a change inside the map is applied only
        // after a new view model or invalidateAll.
        if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
            // read viewModel.callParams
            viewModelCallParams = viewModel.getCallParams();
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            if (viewModel != null) {
                // read viewModel.isBusy
                viewModelIsBusy = viewModel.isBusy();
            }
            updateRegistration(2, viewModelIsBusy);
            if (viewModelIsBusy != null) {
                // read viewModel.isBusy.get()
                viewModelIsBusyGet = viewModelIsBusy.get();
            }
            // 0x8000 (not busy) later causes isCallFailed to be read for busyOrCallFailed; 0x10000
            // records the busy case, where the failure flag is not needed.
            if (viewModelIsBusyGet) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }
        if ((dirtyFlags & 0x19cL) != 0) {
            ObservableBoolean viewModelIsConnected = null;
            if (viewModel != null) {
                // read viewModel.isConnected
                viewModelIsConnected = viewModel.isConnected();
            }
            updateRegistration(4, viewModelIsConnected);
            if (viewModelIsConnected != null) {
                // read viewModel.isConnected.get()
                viewModelIsConnectedGet = viewModelIsConnected.get();
            }
            // 0x200 and 0x400 record the outcome for the chat group; 0x800000 (not connected)
            // later causes isBusy to be read for connectedOrBusy, as a short-circuiting || would.
            if ((dirtyFlags & 0x190L) != 0) {
                dirtyFlags |= viewModelIsConnectedGet ? 0x400L : 0x200L;
            }
            dirtyFlags |= viewModelIsConnectedGet ? 0x1000000L : 0x800000L;
            // The chat button, timer and spacer hide while not connected; otherwise
            // chatButtonVisibility stays 0, which is VISIBLE.
            if ((dirtyFlags & 0x190L) != 0 && !viewModelIsConnectedGet) {
                chatButtonVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x1a6L) != 0) {
            ObservableBoolean viewModelIsConnected1 = null;
            if (viewModel != null) {
                // read viewModel.isConnected
                viewModelIsConnected1 = viewModel.isConnected();
            }
            updateRegistration(5, viewModelIsConnected1);
            if (viewModelIsConnected1 != null) {
                // read viewModel.isConnected.get()
                viewModelIsConnectedGet1 = viewModelIsConnected1.get();
            }
            // Same pattern for the slot 5 read: 0x2000000 and 0x8000000 mark "not connected" for
            // the remote container and the animation and trigger later isBusy reads, while 0x20000
            // and 0x40000 only record the mute outcome.
            if ((dirtyFlags & 0x1a0L) != 0) {
                dirtyFlags |= viewModelIsConnectedGet1 ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x1a4L) != 0) {
                dirtyFlags |= viewModelIsConnectedGet1 ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x1a2L) != 0) {
                if (viewModelIsConnectedGet1) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // The mute button hides while not connected.
            if ((dirtyFlags & 0x1a0L) != 0 && !viewModelIsConnectedGet1) {
                muteButtonVisibility = View.GONE;
            }
        }
    }
    boolean viewModelIsBusyGet1 = false;
    // Runs only for the animation when not connected: a connected call already decides the
    // animation, so isBusy is read through slot 1 only in the other case.
    if ((dirtyFlags & 0x8000000L) != 0) {
        ObservableBoolean viewModelIsBusy1 = null;
        if (viewModel != null) {
            // read viewModel.isBusy
            viewModelIsBusy1 = viewModel.isBusy();
        }
        updateRegistration(1, viewModelIsBusy1);
        if (viewModelIsBusy1 != null) {
            // read viewModel.isBusy.get()
            viewModelIsBusyGet1 = viewModelIsBusy1.get();
        }
    }
    // When only isConnected changed (bit 0x10 or 0x20), the 0x18c block above did not run, so a
    // "not connected" outcome reads isBusy here; the inner 0x18c check keeps the busy branch bits
    // in step.
    if ((dirtyFlags & 0x2800000L) != 0) {
        if (viewModel != null) {
            // read viewModel.isBusy
            viewModelIsBusy = viewModel.isBusy();
        }
        updateRegistration(2, viewModelIsBusy);
        if (viewModelIsBusy != null) {
            // read viewModel.isBusy.get()
            viewModelIsBusyGet = viewModelIsBusy.get();
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            dirtyFlags |= viewModelIsBusyGet ? 0x10000L : 0x8000L;
        }
    }
    boolean connectedOrBusy = false;
    if ((dirtyFlags & 0x19cL) != 0) {
        // connectedOrBusy drives the end-call group; 0x800 (neither connected nor busy) later
        // causes isCallFailed to be read.
        connectedOrBusy = viewModelIsConnectedGet || viewModelIsBusyGet;
        dirtyFlags |= connectedOrBusy ? 0x1000L : 0x800L;
    }
    int remoteVideoContainerVisibility = 0;
    if ((dirtyFlags & 0x1a4L) != 0) {
        // Example: connected=false and busy=true give true, so the remote video container is GONE;
        // it stays VISIBLE only when neither holds.
        boolean connectedOrBusy1 = viewModelIsConnectedGet1 || viewModelIsBusyGet;
        dirtyFlags |= connectedOrBusy1 ? 0x100000L : 0x80000L;
        if (connectedOrBusy1) {
            remoteVideoContainerVisibility = View.GONE;
        }
    }
    int animationViewVisibility = 0;
    if ((dirtyFlags & 0x1a2L) != 0) {
        // Connected short-circuits the busy check: viewModelIsBusyGet1 is forced to true, so the
        // animation hides when the call is connected or busy.
        if (viewModelIsConnectedGet1) {
            viewModelIsBusyGet1 = true;
        }
        dirtyFlags |= viewModelIsBusyGet1 ? 0x4000L : 0x2000L;
        if (viewModelIsBusyGet1) {
            animationViewVisibility = View.GONE;
        }
    }
    boolean viewModelIsCallFailedGet = false;
    // isCallFailed is read only when a later expression depends on it: not busy (0x8000) for
    // busyOrCallFailed, or neither connected nor busy (0x800) for hideEndCall.
    if ((dirtyFlags & 0x8800L) != 0) {
        ObservableBoolean viewModelIsCallFailed = null;
        if (viewModel != null) {
            // read viewModel.isCallFailed
            viewModelIsCallFailed = viewModel.isCallFailed();
        }
        updateRegistration(3, viewModelIsCallFailed);
        if (viewModelIsCallFailed != null) {
            // read viewModel.isCallFailed.get()
            viewModelIsCallFailedGet = viewModelIsCallFailed.get();
        }
    }
    int endCallVisibility = 0;
    if ((dirtyFlags & 0x19cL) != 0) {
        // The end-call fab, add-call button and fourth label show only while the call is not
        // connected, not busy and not failed; any one of these hides them.
        boolean hideEndCall = connectedOrBusy || viewModelIsCallFailedGet;
        dirtyFlags |= hideEndCall ? 0x40000000L : 0x20000000L;
        if (hideEndCall) {
            endCallVisibility = View.GONE;
        }
    }
    int fabsVisibility = 0;
    int rowOneVisibility = 0;
    if ((dirtyFlags & 0x18cL) != 0) {
        // The fabs and the first two labels show only when busy or failed, and rowOne takes the
        // opposite state, so exactly one of the two groups is visible. Example: busy=false and
        // failed=true give fabs VISIBLE and rowOne GONE.
        boolean busyOrCallFailed = viewModelIsBusyGet || viewModelIsCallFailedGet;
        if (busyOrCallFailed) {
            dirtyFlags |= 0x400000L | 0x100000000L;
        }
        else {
            dirtyFlags |= 0x200000L | 0x80000000L;
        }
        fabsVisibility = busyOrCallFailed ? View.VISIBLE : View.GONE;
        rowOneVisibility = busyOrCallFailed ? View.GONE : View.VISIBLE;
    }
    // batch finished
    if ((dirtyFlags & 0x100L) != 0) {
        // Listeners are attached only on a full rebind; they need no later update because they
        // read mFragment at click time.
        this.muteButton.setOnClickListener(mCallback1);
        this.endCallFab.setOnClickListener(mCallback8);
        this.speakerToggle.setOnClickListener(mCallback4);
        this.cameraButton.setOnClickListener(mCallback3);
        this.flipCameraButton.setOnClickListener(mCallback5);
        this.chatButton.setOnClickListener(mCallback7);
        this.addCallButton.setOnClickListener(mCallback6);
        this.keypadButton.setOnClickListener(mCallback2);
        this.fabOne.setOnClickListener(mCallback9);
        this.fabTwo.setOnClickListener(mCallback10);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        // Each view update below uses the same mask as the value it depends on, so views that a
        // change does not affect keep their state.
        this.muteButton.setVisibility(muteButtonVisibility);
    }
    if ((dirtyFlags & 0x180L) != 0) {
        // Pushes the same callParams map to the analytics properties of five buttons; null is
        // passed when there is no view model.
        ViewHelpersKt.setImageButtonAnalyticProperties(this.muteButton, viewModelCallParams);
        ViewHelpersKt.setFabAnalyticProperties(this.endCallFab, viewModelCallParams);
        ViewHelpersKt.setImageButtonAnalyticProperties(this.cameraButton, viewModelCallParams);
        ViewHelpersKt.setImageButtonAnalyticProperties(this.flipCameraButton, viewModelCallParams);
        ViewHelpersKt.setImageButtonAnalyticProperties(this.keypadButton, viewModelCallParams);
    }
    if ((dirtyFlags & 0x19cL) != 0) {
        this.endCallFab.setVisibility(endCallVisibility);
        this.addCallButton.setVisibility(endCallVisibility);
        this.labelFour.setVisibility(endCallVisibility);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        this.chatButton.setVisibility(chatButtonVisibility);
        this.callTimer.setVisibility(chatButtonVisibility);
        this.mBoundSpace.setVisibility(chatButtonVisibility);
    }
    if ((dirtyFlags & 0x1a2L) != 0) {
        this.animationView.setVisibility(animationViewVisibility);
    }
    if ((dirtyFlags & 0x18cL) != 0) {
        this.fabOne.setVisibility(fabsVisibility);
        this.fabTwo.setVisibility(fabsVisibility);
        this.rowOne.setVisibility(rowOneVisibility);
        this.labelOne.setVisibility(fabsVisibility);
        this.labelTwo.setVisibility(fabsVisibility);
    }
    if ((dirtyFlags & 0x1a4L) != 0) {
        // Uses the 0x1a4 mask, so a change to either the slot 5 isConnected or the view model
        // updates the remote container.
        this.mBoundRemoteVideoContainer.setVisibility(remoteVideoContainerVisibility);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        // labelThree shows statusText; when the view model or its field is null, the text passed
        // is null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelThree, viewModelStatusTextGet);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 28 and 58 match the ones notified by setListener and setViewModel; any other id returns
    // false.
    if (variableId == 28) {
      setListener((SchoolModeCallbacks) variable);
    } else if (variableId == 58) {
      setViewModel((VideoCallingConnectedViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
