/*
 * Binds one combined dashboard list item. Every view the constructor receives is kept in a public
 * final field, and the CombinedDashboardListItem shown by the row is the bound variable that
 * subclasses store in item through setItem.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.CombinedDashboardListItem;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.views.CustomConstraintLayout;

public abstract class CombinedItemBindingBase extends ViewDataBinding {
    public final CustomConstraintLayout container;
    public final CardView card;
    public final CircleImageView imageDashboardItem;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final View divider;
    protected CombinedDashboardListItem item;

    protected CombinedItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CustomConstraintLayout container, CardView cardview, CircleImageView imageView,
        AppCompatTextView titleView, AppCompatTextView textView, View divider) {
        // Each argument maps to one field in order: cardview to card, imageView to
        // imageDashboardItem, titleView to title and textView to subtitle; container and divider
        // keep their names.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.card = cardview;
        this.imageDashboardItem = imageView;
        this.title = titleView;
        this.subtitle = textView;
        this.divider = divider;
    }

    public abstract void setItem(CombinedDashboardListItem item);

    /**
     * Returns the item field, which is null until a subclass stores one.
     */
    public CombinedDashboardListItem getItem() {
        return item;
    }

}
