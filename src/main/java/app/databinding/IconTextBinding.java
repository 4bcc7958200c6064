/*
 * Binds an icon and a label to a ValuePropsViewModel and an AuthConfig. The icon comes from the
 * view model's observable drawable, registered in slot 0 so that its changes set bit 0x1 through
 * onFieldChange. The label text comes from the AuthConfig item and flows both ways, since
 * textCallback writes the label's text back into the item. Bits 0x2 and 0x4 mark new view model
 * and item values, and 0x8 marks a full rebind, which is also the only time the text watcher is
 * attached. executeBindings clears the flags under the lock and updates only the views whose bits
 * are set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nm.AuthConfig;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.ValuePropsViewModel;

public class IconTextBinding extends ValuePropsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // pushes edits of the label back to the label provider
    @NonNull
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textBoolean =
                    TextViewBindingAdapter.getTextString(IconTextBinding.this.labelText);
            AuthConfig labelProvider = IconTextBinding.this.item;

            if (labelProvider != null) {
                labelProvider.setText(textBoolean);
            }
        }
    };
    private long dirtyFlags = -1;

    public IconTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for the icon drawable field.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconDrawable(ObservableField<Drawable> object, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its whole value changes, the only
        // change this binding reacts to.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTitleConfig(@Nullable AuthConfig imageTextViewTextProvider) {
        this.item = imageTextViewTextProvider;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 56 is the id setVariable routes to setTitleConfig, and 58 the one for setViewModel.
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ValuePropsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ValuePropsViewModel viewModel = this.viewModel;
        AuthConfig labelProvider = this.item;
        // 0xb combines the icon field, view model and full-rebind bits. Example: after
        // setViewModel only, flags are 0x2, so 0xb & 0x2 is nonzero and the icon is reloaded,
        // while 0xc & 0x2 is zero and the label is left alone.
        long iconDirtyFlags = 0xbL & dirtyFlags;
        Drawable viewModelIconDrawableGet;

        if (iconDirtyFlags != 0) {
            ObservableField<Drawable> viewModelIconDrawable;
            if (viewModel != null) {
                viewModelIconDrawable = viewModel.getImageDrawable();
            } else {
                viewModelIconDrawable = null;
            }
            // Moves the slot 0 listener to the current field, so changes on a replaced view
            // model's drawable no longer set bit 0x1; a null field leaves the slot with nothing to
            // listen to.
            updateRegistration(0, viewModelIconDrawable);
            if (viewModelIconDrawable != null) {
                viewModelIconDrawableGet = viewModelIconDrawable.get();
            } else {
                viewModelIconDrawableGet = null;
            }
        } else {
            viewModelIconDrawableGet = null;
        }

        long labelDirtyFlags = 0xcL & dirtyFlags;
        // 0xc joins the item and full-rebind bits; the item is only read when the label is dirty,
        // and a null item writes a null text.
        String labelProviderKids = labelDirtyFlags != 0 && labelProvider != null ? labelProvider.getText() : null;

        if (iconDirtyFlags != 0) {
            ViewHelpersKt.setImageViewDrawable(this.iconImage, viewModelIconDrawableGet);
        }
        if (labelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelProviderKids);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached on a full rebind only, with no before, on or after watchers, so each text
            // change reaches textCallback.
            TextViewBindingAdapter.setTextWatcher(this.labelText, null, null, null, textCallback);
        }
    }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 56) {
                        setTitleConfig((AuthConfig) variable);
                } else if (variableId == 58) {
                        setViewModel((ValuePropsViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
