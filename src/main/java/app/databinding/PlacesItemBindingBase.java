/*
 * Binds one places list row. The title and time subtitle TextViews are exposed as nameText and
 * placeNameText, and a PlacesData item is the bound variable stored by a subclass's setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.PlacesData;

public abstract class PlacesItemBindingBase extends ViewDataBinding {
    public final TextView nameText;
    public final TextView placeNameText;
    protected PlacesData item;

    protected PlacesItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar, TextView title, TextView timeSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = title;
        this.placeNameText = timeSubtitle;
    }

    public abstract void setItem(PlacesData item);

    /**
     * Returns item, which is null until a subclass stores one.
     */
    public PlacesData getItem() {
        return item;
    }

}
