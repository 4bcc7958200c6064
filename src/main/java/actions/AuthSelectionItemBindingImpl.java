/*
 * Concrete binding for a single radio button. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and executeBindings later pushes only the changed values onto the button.
 * Dirty bits are read and cleared together under the instance lock, so a bit set by a setter
 * racing with a snapshot is kept for the next pass.
 */
package actions;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.valsaro.actions.domain.model.AuthSelectionItem;

public class AuthSelectionItemBindingImpl extends AuthSelectionItemBinding {

    // Dirty bits: 1 item, 2 click listener, 4 checked, 8 everything
    public long dirtyFlags;
    public final RadioButton radioButton;

    public AuthSelectionItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The one bound view lands at index 0, which the three-argument constructor reads as the
        // radio button; no id map is needed.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    @Override
    public void setIsChecked(Boolean isChecked) {
        this.mIsChecked = isChecked;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // Property id 2 is the same id that setVariable routes to setIsChecked, so both paths stay
        // in step.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setAuthSelectionItem(AuthSelectionItem authSelectionItem) {
        this.mAuthSelectionItem = authSelectionItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids notified by the setters below.
        if (1 == variableId) {
            setAuthSelectionItem((AuthSelectionItem) variable);
        } else if (2 == variableId) {
            setIsChecked((Boolean) variable);
        } else if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AuthSelectionItem authSelectionItem = this.mAuthSelectionItem;
        View.OnClickListener onClickListener = this.mClickListener;
        Boolean bool = this.mIsChecked;
        // Each mask includes bit 8, so a full invalidation updates all three properties. E.g.
        // flags 5 (item and checked) give j2=1, j3=0 and j4=4, so the item and checked state are
        // bound and the listener is left alone.
        long j2 = 9 & dirtyFlags;
        long j3 = 10 & dirtyFlags;
        long j4 = dirtyFlags & 12;
        // The Boolean is unboxed only when the checked bit is set; a null value becomes false.
        boolean isChecked = j4 == 0 ? false : ViewDataBinding.safeUnbox(bool);
        if (j4 != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, isChecked);
        }
        if (j3 != 0) {
            this.radioButton.setOnClickListener(onClickListener);
        }
        if (j2 != 0) {
            AuthSelectionTextBinder.bindRadioButton(this.radioButton, authSelectionItem);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough because every mask in executeBindings contains it.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    public AuthSelectionItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Every bit is set before invalidateAll replaces the value with 8.
        this.dirtyFlags = -1;
        RadioButton radioButton = (RadioButton) bindings[0];
        this.radioButton = radioButton;
        radioButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never cause
        // a rebind.
        return false;
    }
}
