/*
 * Inflates the location history header layout and exposes its title text and root
 * ConstraintLayout. The three-argument inflate supplies the default binding component and passes
 * the work to the four-argument form. That form asks ViewDataBinding.inflateInternal to build this
 * binding from the recycler item layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LocationHistoryHeaderBinding extends ViewDataBinding {

    protected LocationHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout root, android.view.View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        // This root field comes from the root parameter, not from _root. Use getRoot() for the
        // view held by the superclass.
        this.root = root;
    }
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public static LocationHistoryHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationHistoryHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // When attachToRoot is true, the inflated layout is added to the given parent, as with
        // LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<LocationHistoryHeaderBinding>inflateInternal(inflater, com.valsaro.kids.R.layout.recycler_item_location_history_header, root, attachToRoot, component);
    }

}
