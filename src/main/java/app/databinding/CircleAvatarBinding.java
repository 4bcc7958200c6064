package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds an avatar image with a name label and a subtitle. Both views are kept and nothing is bound here.
 */
public abstract class CircleAvatarBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;

    public final TextView nameLabel;

    public final TextView subtitleText;

    protected CircleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar_image, TextView name_label, TextView subtitle_text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatar_image;
        this.nameLabel = name_label;
        this.subtitleText = subtitle_text;
    }
}
