/*
 * Holds two views of an avatar layout, the selection icon and the name label, as public final
 * fields, plus a protected FilterByKid slot for a concrete subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import app.family.FilterByKid;

public abstract class AvatarBindingBase extends ViewDataBinding {
    public final ImageView selectedIcon;
    public final TextView kidNameText;
    protected FilterByKid mUser;

    /**
     * The super call hands the component, root view and local field count to ViewDataBinding; of
     * the views received, iconView becomes selectedIcon and label becomes kidNameText.
     */
    protected AvatarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView image, ImageView iconView, TextView imageName, TextView label, View topDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedIcon = iconView;
        this.kidNameText = label;
    }

}
