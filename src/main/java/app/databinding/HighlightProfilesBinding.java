/*
 * Binds a grid layout whose three constraint layouts include one, two and three profile-card
 * layouts, giving six included bindings in all. The layout has no variables of its own. Its work
 * is keeping the six child bindings in step: invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each fan out to card1 through card6. The constructor passes 6 as the local
 * field count and registers each child as a contained binding. onFieldChange then turns a change
 * in local field n into a call that sets bit n when the whole child changed. executeBindings
 * clears every flag and runs the children's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class HighlightProfilesBinding extends GridCardsBinding {

    /**
     * The array has 15 slots: root 0, the three constraint layouts 1 to 3, the included bindings 4
     * to 9 and the guidelines 10 to 14.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);

    static {
        // The view in slot 1 holds one item_highlight_profile include bound into slot 4. Slot 2
        // holds two includes bound into 5 and 6, and slot 3 holds three bound into 7, 8 and 9.
        INCLUDES.setIncludes(1,
                new String[]{"item_highlight_profile"},
                new int[]{4},
                new int[]{com.valsaro.kids.R.layout.item_highlight_profile});
        INCLUDES.setIncludes(2,
                new String[]{"item_highlight_profile_two_kids", "item_highlight_profile_two_kids"},
                new int[]{5, 6},
                new int[]{com.valsaro.kids.R.layout.item_highlight_profile_two_kids, com.valsaro.kids.R.layout.item_highlight_profile_two_kids});
        INCLUDES.setIncludes(3,
                new String[]{"item_highlight_profile_three_kids", "item_highlight_profile_three_kids", "item_highlight_profile_three_kids"},
                new int[]{7, 8, 9},
                new int[]{com.valsaro.kids.R.layout.item_highlight_profile_three_kids, com.valsaro.kids.R.layout.item_highlight_profile_three_kids, com.valsaro.kids.R.layout.item_highlight_profile_three_kids});
    }

    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_left_indicator1, 10);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_left_indicator2, 11);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_bottom_indicator1, 12);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_bottom_indicator2, 13);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_bottom_indicator3, 14);
    }
    // views
    private final ConstraintLayout rootLayout;
    // one bit per included binding (local field ids 0 to 5), bit 6: everything
    private long dirtyFlags = -1L;

    public HighlightProfilesBinding(DataBindingComponent parent, View root) {
        // Using INCLUDES, mapBindings puts the binding objects of the included layouts into slots
        // 4 to 9, not their root views.
        this(parent, root, ViewDataBinding.mapBindings(parent, root, 15, INCLUDES, VIEW_ID_MAP));
    }

    private HighlightProfilesBinding(DataBindingComponent parent, View root, Object[] bindings) {
        // Slot 4 is cast to HighlightProfileBinding, slots 5 and 6 to AvatarItemBinding, and slots
        // 7 to 9 to CircleImageBinding. Each cast must match the binding class of the included
        // layout, or a ClassCastException is thrown here.
        super(parent, root, 6
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (Guideline) bindings[12]
                , (Guideline) bindings[13]
                , (Guideline) bindings[14]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (CircleImageBinding) bindings[8]
                , (CircleImageBinding) bindings[7]
                , (HighlightProfileBinding) bindings[4]
                , (CircleImageBinding) bindings[9]
                , (AvatarItemBinding) bindings[6]
                , (AvatarItemBinding) bindings[5]
        );
        this.layout1.setTag(null);
        this.layout2.setTag(null);
        this.layout3.setTag(null);
        // Registers each child as contained in this binding, so the child's rebinds run as part of
        // this binding's pass through executeBindingsOn below.
        setContainedBinding(this.card5);
        setContainedBinding(this.card4);
        setContainedBinding(this.card1);
        setContainedBinding(this.card6);
        setContainedBinding(this.card3);
        setContainedBinding(this.card2);
        // The root is assigned after the super call because it is a field of this class rather
        // than of GridCardsBinding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is bit 6. The children are invalidated as well, so a full rebind refreshes all
            // six in the same pass.
            dirtyFlags = 0x40L;
        }
        this.card1.invalidateAll();
        this.card2.invalidateAll();
        this.card3.invalidateAll();
        this.card4.invalidateAll();
        this.card5.invalidateAll();
        this.card6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding's flags are non-zero or any child has work. The checks
            // return at the first child found pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.card1.hasPendingBindings()) {
            return true;
        }
        if (this.card2.hasPendingBindings()) {
            return true;
        }
        if (this.card3.hasPendingBindings()) {
            return true;
        }
        if (this.card4.hasPendingBindings()) {
            return true;
        }
        if (this.card5.hasPendingBindings()) {
            return true;
        }
        if (this.card6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded to each child so that LiveData the children observe follows the same lifecycle
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.card1.setLifecycleOwner(lifecycleOwner);
        this.card2.setLifecycleOwner(lifecycleOwner);
        this.card3.setLifecycleOwner(lifecycleOwner);
        this.card4.setLifecycleOwner(lifecycleOwner);
        this.card5.setLifecycleOwner(lifecycleOwner);
        this.card6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id 0 to 5 belongs to one included binding. Ids outside that range
        // return false and leave the flags as they are.
        switch (localFieldId) {
            case 0: {
                return onChangeHighlightOne((CircleImageBinding) object, fieldId);
            }
            case 1: {
                return onChangeHighlightTwo((AvatarItemBinding) object, fieldId);
            }
            case 2: {
                return onChangeHighlightThree((CircleImageBinding) object, fieldId);
            }
            case 3: {
                return onChangeHighlightFour((AvatarItemBinding) object, fieldId);
            }
            case 4: {
                return onChangeHighlightFive((HighlightProfileBinding) object, fieldId);
            }
            case 5: {
                return onChangeHighlightSix((CircleImageBinding) object, fieldId);
            }
        }
        return false;
    }

    // field id 0 means the whole included binding changed
    private boolean onChangeHighlightOne(CircleImageBinding HighlightOne, int fieldId) {
        // A fieldId other than 0 returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as above for local field 1, setting 0x2. The next handlers set 0x4, 0x8, 0x10
     * and 0x20 for fields 2 to 5.
     */
    private boolean onChangeHighlightTwo(AvatarItemBinding HighlightTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHighlightThree(CircleImageBinding HighlightThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHighlightFour(AvatarItemBinding HighlightFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHighlightFive(HighlightProfileBinding HighlightFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHighlightSix(CircleImageBinding HighlightSix, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because no view in this layout depends on
            // them. The remaining work is running each child's bindings.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings now, within this pass.
        executeBindingsOn(this.card1);
        executeBindingsOn(this.card2);
        executeBindingsOn(this.card3);
        executeBindingsOn(this.card4);
        executeBindingsOn(this.card5);
        executeBindingsOn(this.card6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }
}
