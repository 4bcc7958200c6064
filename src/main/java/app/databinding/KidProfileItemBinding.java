/*
 * Binds a kid-profile list item with a checkbox and a name text to one FilterByKidGroup item.
 * setViewModel or setVariable stores the item in the inherited item field, marks it dirty and
 * requests a rebind. executeBindings then copies the item's selected state to the checkbox and its
 * kid name to the text view. The initial bind and every later item change run the same path. A
 * null item clears both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.family.FilterByKidGroup;

import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class KidProfileItemBinding extends ContactCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only views that have ids and no expressions are listed here. The checkbox and custom
        // text view get slots 2 and 1 from the layout's binding tags instead.
        sViewsWithIds.put(R.id.guideLine_middle, 3);
        sViewsWithIds.put(R.id.circleImageView_kidProfile, 4);
        sViewsWithIds.put(R.id.textView_kidInitials, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0 means the item changed and bit 1 means a full bind. Both trigger the same view
     * updates.
     */
    private long mDirtyFlags = -1L;

    public KidProfileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private KidProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[2]
                , (CircleImageView) bindings[4]
                , (Guideline) bindings[3]
                , (TextView) bindings[5]
                , (CustomTextView) bindings[1]
        );
        // Tags are cleared only on views that mapBindings found through binding tags. The
        // id-mapped views keep their tags.
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.customText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable FilterByKidGroup Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset while the lock is held. This lets a setViewModel call
            // that arrives during the bind set new bits for the next pass without losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // item
        FilterByKidGroup item = this.item;
        boolean itemSelected = false;
        String itemKidName = null;
        // The mask 0x3 covers both bits. For example, after invalidateAll the flags are 0x2, 0x2 &
        // 0x3 is 2, and the views update.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((item) != null) {
                // read item.selected
                itemSelected = item.isSelected();
                // read item.kidName
                itemKidName = item.getKidName();
            }
            // With a null item, itemSelected stays false and itemKidName stays null, so the
            // checkbox is unchecked and the text is set from null.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
            TextViewBindingAdapter.setText(this.customText, itemKidName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setViewModel((FilterByKidGroup) variable);
        } else {
            // An unknown id is rejected with false and the value is not stored.
            return false;
        }
        return true;
    }
}
