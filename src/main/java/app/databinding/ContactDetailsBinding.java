/*
 * Binds a contact-sharing list item and binds no variables of its own: its work is handing views
 * to the superclass and keeping two included bindings in step. The static tables tell mapBindings
 * where each of the 23 views sits, and the private constructor passes them on and registers both
 * includes. onFieldChange treats the includes as local fields 0 and 1, and a change in either sets
 * a dirty bit. executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each pass
 * through to both includes, so parent and children rebind together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactDetailsBinding extends ShareContactWithKidItemBinding {

    /**
     * Slot 1 of the layout, the ConstraintLayout at array index 1, holds two copies of
     * layout_required_text_field, placed at indices 2 and 3. The capacity 23 matches the view
     * count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the layout ids of views that carry no binding expressions to their slot in the bindings
     * array, here indices 4 to 22.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a change in the include at field 0, 0x2 a change in the one at field 1, and 4
     * a full invalidation. Nothing here tests single bits, only whether any bit is set.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, new String[] { "layout_required_text_field", "layout_required_text_field" }, new int[] { 2, 3 }, new int[] { R.layout.layout_required_text_field, R.layout.layout_required_text_field });
        sViewsWithIds = new SparseIntArray();
        ContactDetailsBinding.sViewsWithIds.put(R.id.constraintLayout_top, 4);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_contactSharedOrFailed, 5);
        ContactDetailsBinding.sViewsWithIds.put(R.id.circleImageView_contactAvatar, 6);
        ContactDetailsBinding.sViewsWithIds.put(R.id.circleImageView_watchImage, 7);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_contactInitials, 8);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_contactName, 9);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_contactType, 10);
        ContactDetailsBinding.sViewsWithIds.put(R.id.checkBox_shareContactToKid, 11);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_watchDisplayNameLabel, 12);
        ContactDetailsBinding.sViewsWithIds.put(R.id.imageView_watchDisplayNameInfo, 13);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textInputLayout_watchDisplayName, 14);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textInputEditText_watchDisplayName, 15);
        ContactDetailsBinding.sViewsWithIds.put(R.id.circleImageView_kidAvatar, 16);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_KidInitials, 17);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textView_kidWatchDisplayNameLabel, 18);
        ContactDetailsBinding.sViewsWithIds.put(R.id.imageView_kidWatchDisplayNameInfo, 19);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textInputLayout_kidWatchDisplayName, 20);
        ContactDetailsBinding.sViewsWithIds.put(R.id.textInputEditText_kidWatchDisplayName, 21);
        ContactDetailsBinding.sViewsWithIds.put(R.id.view_bottomDivider, 22);
    }

    public ContactDetailsBinding(final DataBindingComponent bindingComponent, final View root) {
        // The bindings array has 23 slots: index 0 for the root, 1 for the include container, 2
        // and 3 for the includes, and 4 to 22 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, ContactDetailsBinding.sIncludes, ContactDetailsBinding.sViewsWithIds));
    }

    /**
     * Only fieldKind 0, a change to the whole object, counts. Any other kind returns false and
     * leaves the flags untouched. Returning true tells the framework a rebind is needed.
     */
    private boolean onChangeWatchName(final ImageCardBinding watchName, final int fieldKind) {
        if (fieldKind != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldKind) {
        // Field 0 goes to onChangeKidName and field 1 to onChangeWatchName. The object is cast
        // without a check, so any other type arriving for those ids would throw
        // ClassCastException.
        switch (localFieldId) {
            case 0: {
                return this.onChangeKidName((ImageCardBinding)object, fieldKind);
            }
            case 1: {
                return this.onChangeWatchName((ImageCardBinding)object, fieldKind);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeKidName(final ImageCardBinding kidName, final int fieldKind) {
        if (fieldKind != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is passed on explicitly so that both includes observe lifecycle-aware data
        // against the same owner as this binding.
        this.includedItemTwo.setLifecycleOwner(owner);
        this.includedItemOne.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the includes run, so a change arriving
            // during their execution sets a fresh bit and stays pending.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.includedItemTwo);
        executeBindingsOn(this.includedItemOne);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The includes are asked after the local flags, because pending work inside either one
        // also means this binding has pending bindings.
        if (this.includedItemTwo.hasPendingBindings()) {
            return true;
        }
        if (this.includedItemOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any partial bits with the single
            // full-invalidation bit.
            this.mDirtyFlags = 4L;
        }
        // Both includes are invalidated as well, and then one rebind is requested for the whole
        // tree.
        this.includedItemTwo.invalidateAll();
        this.includedItemOne.invalidateAll();
        this.requestRebind();
    }

    private ContactDetailsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] a) {
        // Field count 2 covers the two includes. The casts must follow ShareContactWithKidItemBinding's parameter
        // order, in which index 3 comes before index 2.
        super(bindingComponent, root, 2, (CheckBox)a[11], (CircleImageView)a[6], (CircleImageView)a[16], (CircleImageView)a[7], (ConstraintLayout)a[1], (ConstraintLayout)a[0], (ConstraintLayout)a[4], (ImageView)a[19], (ImageView)a[13], (ImageCardBinding)a[3], (ImageCardBinding)a[2], (TextInputEditText)a[21], (TextInputEditText)a[15], (TextInputLayout)a[20], (TextInputLayout)a[14], (TextView)a[8], (TextView)a[9], (TextView)a[5], (TextView)a[10], (TextView)a[17], (TextView)a[18], (TextView)a[12], (View)a[22]);
        // Minus one marks everything dirty while the views are wired; invalidateAll at the end
        // replaces it with 4.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.buttonLayout.setTag(null);
        // Marks each include as contained in this binding, so its rebinding is driven from here.
        this.setContainedBinding(this.includedItemOne);
        this.setContainedBinding(this.includedItemTwo);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist here, so every id is rejected.
        return false;
    }
}
