package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds an avatar image with a name label. Both views are kept and nothing is bound here.
 */
public abstract class CircleAvatarBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;

    public final TextView nameLabel;

    protected CircleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar_image, TextView name_label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatar_image;
        this.nameLabel = name_label;
    }
}
