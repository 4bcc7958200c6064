/*
 * Exposes the views of an in-call screen and carries a VideoCallingConnectedViewModel and a
 * SchoolModeCallbacks listener. The views include image buttons, floating buttons, a timer,
 * avatars, preview-failure containers, an animation and labels. Twenty-nine views are kept as
 * public final fields under names that often differ from the arguments that fill them, so the
 * parameter order alone decides which view each field refers to. The model and listener sit in
 * mViewModel and mFragment, which the abstract setters are left to fill and the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.kids.fragments.SchoolModeCallbacks;
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class VideoCallingBinding extends ViewDataBinding {
    public final CustomImageButton muteButton;
    public final CustomFabButton endCallFab;
    public final CustomImageButton speakerToggle;
    public final CustomImageButton cameraButton;
    public final CustomImageButton flipCameraButton;
    public final CustomImageButton chatButton;
    public final CustomImageButton addCallButton;
    public final CustomImageButton keypadButton;
    public final Chronometer callTimer;
    public final CircleImageView circleImageViewKidAvatar;
    public final CircleImageView circleImageViewLocalPreviewFailureKidAvatar;
    public final CircleImageView circleImageViewPreviewFailureKidAvatar;
    public final ConstraintLayout constraintLayoutLocalPreviewfailedContainer;
    public final ConstraintLayout constraintLayoutRemotePreviewFailedContainer;
    public final LottieAnimationView animationView;
    public final CustomFabButton fabOne;
    public final CustomFabButton fabTwo;
    public final Guideline guideline;
    public final LinearLayout rowOne;
    public final LinearLayout linearLayoutLocalVideoContainer;
    public final LinearLayout linearLayoutRemoteVideoContainer;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView textViewKidInitials;
    public final TextView labelSix;
    public final TextView textViewLocalPreviewFailureKidInitials;
    public final TextView textViewPreviewFailureKidInitials;
    protected VideoCallingConnectedViewModel mViewModel;
    protected SchoolModeCallbacks mFragment;
    /**
     * Button arguments map in order: imageButtonCallAdd to muteButton, imageButtonHeadset to
     * speakerToggle, imageButtonVideo to cameraButton, imageButtonVideoOff to flipCameraButton,
     * messageButton to chatButton, micButton to addCallButton, and micOffButton to keypadButton.
     * fabCancel becomes endCallFab, and micOffFab and micOnFab become fabOne and fabTwo.
     */
    protected VideoCallingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomImageButton imageButtonCallAdd, CustomFabButton fabCancel
        , CustomImageButton imageButtonHeadset, CustomImageButton imageButtonVideo
        , CustomImageButton imageButtonVideoOff, CustomImageButton messageButton
        , CustomImageButton micButton, CustomImageButton micOffButton
        , Chronometer timerText, CircleImageView imageViewContactImage
        , CircleImageView imageViewContactImageIncoming, CircleImageView imageViewContactImageIncomingSm
        , ConstraintLayout layoutContacts, ConstraintLayout layoutContactsIncoming
        , LottieAnimationView lottieMicOffToOn, CustomFabButton micOffFab
        , CustomFabButton micOnFab, Guideline startMargin
        , Guideline middleGuideline, LinearLayout rowOne
        , LinearLayout rowTwo, LinearLayout rowThree
        , TextView textAdd, TextView textAudioVideo
        , TextView textHeadset, TextView textVideo
        , TextView textEnd, TextView textMicOff
        , TextView textMute, TextView textUnmute) {
        super(_bindingComponent, _root, _localFieldCount);
        this.muteButton = imageButtonCallAdd;
        this.endCallFab = fabCancel;
        this.speakerToggle = imageButtonHeadset;
        this.cameraButton = imageButtonVideo;
        this.flipCameraButton = imageButtonVideoOff;
        this.chatButton = messageButton;
        this.addCallButton = micButton;
        this.keypadButton = micOffButton;
        this.callTimer = timerText;
        // imageViewContactImage becomes the kid avatar, and the two incoming images become the
        // local and remote preview-failure avatars. layoutContacts and layoutContactsIncoming
        // become the local and remote failure containers.
        this.circleImageViewKidAvatar = imageViewContactImage;
        this.circleImageViewLocalPreviewFailureKidAvatar = imageViewContactImageIncoming;
        this.circleImageViewPreviewFailureKidAvatar = imageViewContactImageIncomingSm;
        this.constraintLayoutLocalPreviewfailedContainer = layoutContacts;
        this.constraintLayoutRemotePreviewFailedContainer = layoutContactsIncoming;
        this.animationView = lottieMicOffToOn;
        this.fabOne = micOffFab;
        this.fabTwo = micOnFab;
        this.guideline = middleGuideline;
        this.rowOne = rowOne;
        // rowTwo and rowThree become the local and remote video containers while rowOne keeps its
        // name; startMargin is the only guideline dropped, and middleGuideline becomes guideline.
        this.linearLayoutLocalVideoContainer = rowTwo;
        this.linearLayoutRemoteVideoContainer = rowThree;
        this.labelOne = textAdd;
        this.labelTwo = textAudioVideo;
        this.labelThree = textHeadset;
        this.labelFour = textVideo;
        // textEnd, textMute and textUnmute become the three initials texts. textAdd,
        // textAudioVideo, textHeadset, textVideo and textMicOff fill labelOne to labelFour and
        // labelSix, so every text argument is kept.
        this.textViewKidInitials = textEnd;
        this.labelSix = textMicOff;
        this.textViewLocalPreviewFailureKidInitials = textMute;
        this.textViewPreviewFailureKidInitials = textUnmute;
    }
    public abstract void setViewModel(VideoCallingConnectedViewModel viewModel);

    public VideoCallingConnectedViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setListener(SchoolModeCallbacks listener);

    public SchoolModeCallbacks getListener() {
        return mFragment;
    }
}
