/*
 * Holds one group-member row and keeps only its name label. The member field has no setter or
 * getter here, so only a subclass can assign or read it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class GroupMembersRowBinding extends ViewDataBinding {
    public final AppCompatTextView nameText;
    protected GroupMember member;
    /**
     * Only the argument named name is kept, as nameText; the two circle images, the options button
     * and the other three texts are dropped.
     */
    protected GroupMembersRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView circleIcon, CircleImageView iconAdd
        , AppCompatImageView optionsButton, AppCompatTextView messageText
        , AppCompatTextView nameOwner, AppCompatTextView name
        , AppCompatTextView memberCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = name;
    }
}
