/*
 * Concrete binding for the selection screen. The static id map places twelve views at indices 2 to
 * 13 of the bindings array, leaving index 0 for the root ScrollView and index 1 for the item text,
 * and the constructor passes them to the base class in its fixed parameter order. Only itemText is
 * data-bound: setItem sets bit 1 and requests a rebind, and executeBindings redraws itemText when
 * bit 1 or the invalidate-all bit 2 is set.
 */
package actions;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.actions.ViewIds;
import com.valsaro.actions.domain.model.AuthSelectionItem;

public class AuthSelectionLayoutBindingImpl extends AuthSelectionLayoutBinding {
    public static final SparseIntArray viewIdMap;
    // Dirty bits: 1 item, 2 everything
    public long dirtyFlags;

    // Maps view ids to their index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(ViewIds.contentLayout, 2);
        viewIdMap.put(ViewIds.headerText, 3);
        viewIdMap.put(ViewIds.inputLayout, 4);
        viewIdMap.put(ViewIds.inputText, 5);
        viewIdMap.put(ViewIds.checkBox, 6);
        viewIdMap.put(ViewIds.noteText, 7);
        viewIdMap.put(ViewIds.actionButton, 8);
        viewIdMap.put(ViewIds.labelText, 9);
        viewIdMap.put(ViewIds.secondaryText, 10);
        viewIdMap.put(ViewIds.footerText, 11);
        viewIdMap.put(ViewIds.primaryText, 12);
        viewIdMap.put(ViewIds.hintText, 13);
    }

    public AuthSelectionLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Fourteen slots cover indices 0 to 13, which the three-argument constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, viewIdMap));
    }

    @Override
    public void setItem(AuthSelectionItem authSelectionItem) {
        this.mItem = authSelectionItem;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        // Property id 4 is the only id setVariable accepts, and it routes back to this setter.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The id notified by setItem.
        if (4 == variableId) {
            setItem((AuthSelectionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AuthSelectionItem authSelectionItem = this.mItem;
        // Mask 3 covers a new item (bit 1) and a full invalidation (bit 2). E.g. the flags 2 left
        // by construction still bind itemText with whatever mItem holds, null included.
        if ((dirtyFlags & 3) != 0) {
            AuthSelectionTextBinder.bindTextView(this.itemText, authSelectionItem);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 falls inside the mask 3 that executeBindings checks, so a full invalidation
            // always redraws itemText.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public AuthSelectionLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indices must follow viewIdMap, e.g. 12 is resendCodeButton, 10 is titleText, 1 is
        // itemText and 8 is submitButton. A change on either side puts the wrong view in a field.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[2], (MaterialButton) bindings[8], (TextInputLayout) bindings[4], (TextView) bindings[9],
                (TextView) bindings[13], (CheckBox) bindings[6], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[1],
                (TextInputEditText) bindings[5], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[7]);
        // Every bit is set before invalidateAll narrows the flags to 2.
        this.dirtyFlags = -1L;
        ScrollView scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        this.itemText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, this never reports a change and so never triggers
        // a rebind.
        return false;
    }
}
