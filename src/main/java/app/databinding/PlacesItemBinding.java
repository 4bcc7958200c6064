/*
 * Binds a place row's name text, icon and switch to a PlacesData item that arrives through the
 * abstract setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.PlacesData;
import com.valsaro.core.views.CustomSwitchMaterial;

public abstract class PlacesItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final ImageView icon;

  public final CustomSwitchMaterial toggleSwitch;

  protected PlacesData place;

  protected PlacesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageName, ImageView itemImage, CustomSwitchMaterial itemSwitch,
      RelativeLayout itemGroup, View itemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    // The arguments are renamed here: imageName becomes nameText, itemImage becomes icon, and
    // itemSwitch becomes toggleSwitch. The itemGroup and itemDivider arguments are dropped.
    this.nameText = imageName;
    this.icon = itemImage;
    this.toggleSwitch = itemSwitch;
  }

  public abstract void setItem(PlacesData item);

  /**
   * Reads the field named place, which is null until a subclass's setItem assigns it.
   */
  public PlacesData getItem() {
    return place;
  }
}
