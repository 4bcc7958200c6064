/*
 * Holds the two views of an avatar row, a circular image and a name label, stored once by the
 * constructor as public final fields; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    public final CircleImageView avatar;
    public final TextView nameText;
    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
    }
}
