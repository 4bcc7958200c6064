/*
 * Two-way binds a message text field to an EditPresetMessageViewModel and wires a toolbar's back
 * and action buttons to it. executeBindings copies getMessage into the field when the view model
 * changes or on a full invalidation. That first bind also attaches mTextWatcher, which sends each
 * edit back through setMessage, plus the two toolbar listeners and the action label. onItemClick
 * maps listener id 1 to dismiss and id 2 to updateSendStatus.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.EditPresetMessageViewModel;

public class MessageTextBinding extends TextInputBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // Pushes the edited text back into the view model
    private InverseBindingListener mTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String; with a null view model the edit is
            // dropped.
            String text = TextViewBindingAdapter.getTextString(MessageTextBinding.this.inputField);
            EditPresetMessageViewModel presetMessageViewModel2 = MessageTextBinding.this.viewModel;
            if (presetMessageViewModel2 != null) {
                presetMessageViewModel2.setMessage(text);
            }
        }
    };
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. Starting at -1 keeps everything
     * pending until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mClearListener;
    private final View.OnClickListener mSendListener;

    public MessageTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // getMessage is read as a plain value and never registered as an observable, so changes
        // made inside the view model reach the field only when setViewModel or invalidateAll runs
        // again.
        return false;
    }

    @Override
    public void setViewModel(EditPresetMessageViewModel presetMessageViewModel2) {
        this.viewModel = presetMessageViewModel2;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        CharSequence charSequence;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EditPresetMessageViewModel presetMessageViewModel2 = this.viewModel;
        // Mask 3 covers both bits, so the text is rewritten on a new view model and on
        // invalidation; a null view model writes null into the field.
        long messageDirty = dirtyFlags & 3;
        if (messageDirty != 0) {
            charSequence = presetMessageViewModel2 != null ? presetMessageViewModel2.getMessage() : null;
        } else {
            charSequence = null;
        }
        if (messageDirty != 0) {
            // On the first bind this runs before the watcher is attached below, so the initial
            // text is not echoed back into setMessage.
            TextViewBindingAdapter.setText(this.inputField, charSequence);
        }
        if ((dirtyFlags & 2) != 0) {
            // The three callback slots are null, so the only effect is calling mTextWatcher
            // whenever the text changes.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.mTextWatcher);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mClearListener);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mSendListener);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean present = false;
        // Id 1, the toolbar back button, calls dismiss, and id 2, the toolbar action, calls
        // updateSendStatus; other ids and a null view model are ignored.
        if (sourceId != 1) {
            if (sourceId == 2) {
                EditPresetMessageViewModel presetMessageViewModel2 = this.viewModel;
                if (presetMessageViewModel2 != null) {
                    present = true;
                }
                if (present) {
                    presetMessageViewModel2.updateSendStatus();
                }
            }
        } else {
            EditPresetMessageViewModel presetMessageViewModel22 = this.viewModel;
            if (presetMessageViewModel22 != null) {
                present = true;
            }
            if (present) {
                presetMessageViewModel22.dismiss();
            }
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The label, input layout and character-count views only have ids and take slots 3 to 5;
        // slot 1 is the toolbar and slot 2 the input field.
        sparseIntArray.put(R.id.textView_messageTextLabel, 3);
        sViewsWithIds.put(R.id.textInputlayout_messageText, 4);
        sViewsWithIds.put(R.id.textView_messageCharCount, 5);
    }

    private MessageTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextInputEditText) bindings[2], (TextInputLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (CustomToolbar) bindings[1]);
        this.inputField.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // Ids 1 and 2 are the sourceId values onItemClick dispatches on.
        this.mClearListener = new PositionClickListener(this, 1);
        this.mSendListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // 58 is the id setViewModel passes to notifyPropertyChanged, and it is the only
                // variable this binding accepts.
                if (variableId == 58) {
                        setViewModel((EditPresetMessageViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
