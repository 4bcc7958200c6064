/*
 * Abstract holder for a group invite row that keeps the accept button, the container layout, the
 * circular avatar image and the name text as public final fields. The bound GroupInvite lives in
 * the protected groupInvite field, which getInvite returns and a subclass's setInvite fills.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.GroupInvite;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.views.CustomButton;

public abstract class GroupInviteBinding extends ViewDataBinding {

    public final CustomButton acceptButton;

    public final ConstraintLayout layout;

    public final CircleImageView imageViewInvitedMember;

    public final TextView nameText;

    protected GroupInvite groupInvite;

    protected GroupInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButton acceptButton, ConstraintLayout layout, Guideline guideline2,
        Guideline guideline3, CircleImageView avatar, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.layout = layout;
        // The avatar argument is exposed as imageViewInvitedMember.
        this.imageViewInvitedMember = avatar;
        this.nameText = nameText;
    }

    public abstract void setInvite(GroupInvite invite);

    public GroupInvite getInvite() {
        return groupInvite;
    }
}
