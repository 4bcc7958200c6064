/*
 * Binds one group row, made of a root layout, an icon and two text lines, with a Group model as
 * its single variable. The subclass implements setGroup, and getGroup returns the protected field,
 * null before any assignment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group;

public abstract class GroupItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  /**
   * Holds the row's model for getGroup; it is protected so the subclass's setGroup can write it.
   */
  protected Group group;

  /**
   * The imageView argument is stored as iconImage; the other three views keep their parameter
   * names as field names.
   */
  protected GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView imageView,
      AppCompatTextView titleTextView, AppCompatTextView subTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = imageView;
    this.titleTextView = titleTextView;
    this.subTitleTextView = subTitleTextView;
  }

  public abstract void setGroup(@Nullable Group group);

  public Group getGroup() {
    return group;
  }
}
