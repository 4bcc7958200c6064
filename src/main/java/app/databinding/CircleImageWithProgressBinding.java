/*
 * Abstract binding for a circular avatar with a progress bar and name text, declaring a
 * KidsWatchDetail variable whose setter subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.KidsWatchDetail;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CircleImageWithProgressBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  protected KidsWatchDetail watchDetail;

  /**
   * avatarImage is stored as image and textView as nameText.
   */
  protected CircleImageWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ProgressBar progressBar, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = avatarImage;
    this.progressBar = progressBar;
    this.nameText = textView;
  }

  public abstract void setWatchDetail(@Nullable KidsWatchDetail watchDetail);

  /**
   * Returns watchDetail as it stands, which is null until a subclass stores a value.
   */
  public KidsWatchDetail getWatchDetail() {
    return watchDetail;
  }
}
