/*
 * Binds the avatar-type chooser screen, keeping its list and back toolbar as fields, with a
 * SimpleActionListener as the one variable, set through the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.SimpleActionListener;
import com.valsaro.core.views.CustomToolbar;

public abstract class ChooseAvatarTypeFragmentBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Named fragment but reached through setListener and getListener; getListener returns this
   * field, which is null until a subclass assigns it.
   */
  protected SimpleActionListener fragment;

  /**
   * Only recyclerView and toolbarBack, stored as toolbar, are kept; the two guidelines and the
   * message text view are passed but dropped.
   */
  protected ChooseAvatarTypeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLeft, Guideline guideRight, RecyclerView recyclerView,
      TextView textViewMessage, CustomToolbar toolbarBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbarBack;
  }

  public abstract void setListener(@Nullable SimpleActionListener listener);

  public SimpleActionListener getListener() {
    return fragment;
  }
}
