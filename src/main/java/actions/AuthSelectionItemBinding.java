/*
 * Abstract data binding for one selection list item, holding its checked state, click listener and
 * AuthSelectionItem. inflate loads the layout LayoutIds.authSelectionItem with the default binding
 * component. The setters are left to AuthSelectionItemBindingImpl, which stores each value and
 * schedules a rebind, while the getters return the last value set.
 */
package actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.actions.LayoutIds;
import com.valsaro.actions.domain.model.AuthSelectionItem;

public abstract class AuthSelectionItemBinding extends ViewDataBinding {

    /**
     * Null until setIsChecked runs; the implementation unboxes null to false when it binds.
     */
    protected Boolean mIsChecked;

    protected View.OnClickListener mClickListener;

    protected AuthSelectionItem mAuthSelectionItem;

    public AuthSelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static AuthSelectionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The cast assumes the binding generated for this layout is a subclass of this class.
        return (AuthSelectionItemBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.authSelectionItem, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setIsChecked(Boolean isChecked);

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setAuthSelectionItem(AuthSelectionItem authSelectionItem);

    public Boolean getIsChecked() {
        return mIsChecked;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public AuthSelectionItem getAuthSelectionItem() {
        return mAuthSelectionItem;
    }
}
