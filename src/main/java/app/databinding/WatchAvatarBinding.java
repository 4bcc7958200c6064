/*
 * Binds an avatar row's circular image and name text to a KidsWatchDetail set by the abstract
 * setWatchDetail.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.KidsWatchDetail;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class WatchAvatarBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final TextView nameText;

  protected KidsWatchDetail watchDetail;

  /**
   * The profileIconAvatarActual image is accepted for the layout but not kept.
   */
  protected WatchAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ImageView profileIconAvatarActual, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }

  public abstract void setWatchDetail(KidsWatchDetail watchDetail);

  /**
   * Returns null until a subclass stores a watch detail.
   */
  public KidsWatchDetail getWatchDetail() {
    return watchDetail;
  }
}
