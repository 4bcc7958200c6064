/*
 * Binds a dashboard list item's two buttons, image and title text to a CombinedDashboardListItem.
 * A subclass implements setItem, and getItem reads the protected item field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.CombinedDashboardListItem;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;

public abstract class AddKidsWatchBinding extends ViewDataBinding {
  public final CustomButton firstButton;

  public final CustomButton secondButton;

  public final CustomImage image;

  public final TextView titleText;

  protected CombinedDashboardListItem item;

  protected AddKidsWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton firstButton, CustomButton secondButton, CustomImage image, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.image = image;
    this.titleText = titleText;
  }

  public abstract void setItem(CombinedDashboardListItem item);

  /**
   * Returns null until a subclass's setItem stores an item, so callers that run before binding
   * must handle null.
   */
  public CombinedDashboardListItem getItem() {
    return item;
  }
}
