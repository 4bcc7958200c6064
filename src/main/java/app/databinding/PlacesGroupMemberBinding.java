/*
 * Abstract data-binding base for a group member row with an avatar, a status icon, a name and a
 * notify switch; a subclass stores the bound GroupMemberData in memberData through setGroupMember,
 * and getGroupMember returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.GroupMemberData;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.views.CustomSwitchMaterial;

/**
 * Binding base for a group member row. avatarImage is de.hdodenhof.circleimageview.CircleImageView, a
 * different type from the de.hdodenhof one in AvatarTypeItemBinding.
 */
public abstract class PlacesGroupMemberBinding extends ViewDataBinding {
  public final CircleImageView imageGroupMember;

  public final ImageView statusIcon;

  public final TextView nameText;

  public final CustomSwitchMaterial notifySwitch;

  protected GroupMemberData memberData;

  /**
   * The row layout and the center divider are accepted but not kept; imageGroupMember is the
   * imageContactImage view, statusIcon is imageviewKidsTypeIcon and notifySwitch is
   * switchMsgSettingToggle.
   */
  protected PlacesGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutMemberListItem, View viewGroupCenterDivider,
      CircleImageView imageContactImage, ImageView imageviewKidsTypeIcon,
      TextView txtGroupName,
      CustomSwitchMaterial switchMsgSettingToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGroupMember = imageContactImage;
    this.statusIcon = imageviewKidsTypeIcon;
    this.nameText = txtGroupName;
    this.notifySwitch = switchMsgSettingToggle;
  }

  public abstract void setGroupMember(GroupMemberData groupMember);

  public GroupMemberData getGroupMember() {
    return memberData;
  }
}
