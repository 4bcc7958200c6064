/*
 * Binds one group member row, made of an action button, a card layout, an avatar and three text
 * views, to a GroupMember model set through setMember. setMember is abstract and implemented by a
 * concrete subclass. getMember returns mMember as last written, or null before that.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GroupMemberBinding extends ViewDataBinding {

    protected GroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsaro.core.views.CustomButton actionButton, androidx.constraintlayout.widget.ConstraintLayout cardLayout
        , View divider, androidx.constraintlayout.widget.Guideline leftGuide
        , androidx.constraintlayout.widget.Guideline rightGuide
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , com.valsaro.core.views.CustomTextView nameText
        , com.valsaro.core.views.CustomTextView detailText, com.valsaro.core.views.CustomTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cardLayout = cardLayout;
        // avatarImage is kept as imageViewGroupMember and detailText as invitedText. actionButton,
        // cardLayout, nameText and statusText keep their parameter names.
        this.imageViewGroupMember = avatarImage;
        this.nameText = nameText;
        this.invitedText = detailText;
        this.statusText = statusText;
    }
    public final com.valsaro.core.views.CustomButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    /**
     * This CircleImageView is the one from com.valsaro.core.util, not the de.hdodenhof type used
     * in ProfileDetailBinding.
     */
    public final de.hdodenhof.circleimageview.CircleImageView imageViewGroupMember;
    public final com.valsaro.core.views.CustomTextView nameText;
    public final com.valsaro.core.views.CustomTextView invitedText;
    public final com.valsaro.core.views.CustomTextView statusText;
    protected com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember mMember;

    /**
     * mMember is protected, so the subclass implementing this setter can store the model there for
     * getMember to return.
     */
    public abstract void setMember(com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember member);

    public com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember getMember() {
        return mMember;
    }
}
