/*
 * Binds a group settings screen to a FamilyGroupViewModel and an ActionEventListener. Four
 * observables from the view model control the admin views' visibility, the loading spinner, the
 * toolbar title and the switch. A plain owner flag picks enabled or disabled icons, colors and the
 * delete-or-leave label. Setters and observable callbacks only OR bits into mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits under the lock and rewrites
 * just the views whose mask overlaps them. Seven PositionClickListener instances share
 * onItemClick, which maps their position numbers to fragment callbacks, and the switch also writes
 * its state back through checkedListener.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.core.fragments.ActionEventListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.FamilyGroupViewModel;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class GroupSettingsBinding extends SettingsScrollBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that carry no binding tag to their slots in the mapBindings array (14 to
     * 20); the static block fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Two-way binding: writes the switch state back to the view model.
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the switch's checked state changes. A null view model or a null observable
            // drops the value. Setting privateMode fires registration slot 3, which marks 0x8 and
            // later pushes the same value back through CompoundButtonBindingAdapter.setChecked,
            // which only writes when the state differs, so the round trip stops there.
            final boolean privateMode = GroupSettingsBinding.this.notifySwitch.isChecked();
            final FamilyGroupViewModel mViewModel = GroupSettingsBinding.this.mViewModel;
            if (mViewModel != null) {
                final ObservableBoolean mPrivateMode = mViewModel.getPrivateMode();
                if (mPrivateMode != null) {
                    mPrivateMode.set(privateMode);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x40. Bits
     * 0x1, 0x2, 0x4 and 0x8 mark a change reported for observable slots 0 to 3, 0x10 a new view
     * model, 0x20 a new fragment and 0x40 a full refresh. It is read and written only inside
     * synchronized(this), so setters and callbacks cannot lose each other's bits.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Each click listener is a PositionClickListener carrying a fixed position number that
     * onItemClick switches on; the constructor assigns the numbers 1 to 7.
     */
    @NonNull
    private final View.OnClickListener toolbarNavigationClick;
    @NonNull
    private final View.OnClickListener editGroupTextClick;
    @NonNull
    private final View.OnClickListener notifySwitchClick;
    @NonNull
    private final View.OnClickListener avatarImageClick;
    @NonNull
    private final View.OnClickListener manageMembersTextClick;
    @NonNull
    private final View.OnClickListener titleTextClick;
    @NonNull
    private final View.OnClickListener coverImageClick;

    public GroupSettingsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a 21-slot array: views whose ids are in sViewsWithIds go to slots 14
        // to 20, and the rest are found by their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, GroupSettingsBinding.sIncludes, GroupSettingsBinding.sViewsWithIds));
    }

    private GroupSettingsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // The 4 tells the base class how many observable slots to track, matching
        // updateRegistration indices 0 to 3 in executeBindings; the array slots are cast and
        // handed to the superclass in its constructor's parameter order.
        super(bindingComponent, view, 4, (Guideline) array[16], (Guideline) array[17], (CustomImage) array[12], (CustomImage) array[10], (View) array[14], (ScrollView) array[15], (CustomTextView) array[13], (CustomTextView) array[11], (CustomTextView) array[19], (CustomTextView) array[18], (CustomTextView) array[6], (CustomTextView) array[9], (CustomTextView) array[8], (CustomTextView) array[4], (CustomTextView) array[2], (CustomSwitchMaterial) array[5], (CustomToolbar) array[1], (View) array[3], (View) array[7], (View) array[20]);
        // The tags used for mapping are cleared on each bound view once mapping is done.
        this.iconImage.setTag(null);
        this.itemImage.setTag(null);
        (this.mRoot = (ConstraintLayout) array[0]).setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.line3Text.setTag(null);
        this.text4.setTag(null);
        this.text5.setTag(null);
        this.text6.setTag(null);
        this.text7.setTag(null);
        this.notifySwitch.setTag(null);
        this.toolbar.setTag(null);
        this.view2.setTag(null);
        this.view3.setTag(null);
        this.setRootTag(view);
        // These numbers must match the cases in onItemClick: 1 toolbar back, 2 switch, 3 text4, 4
        // itemImage, 5 subtitle, 6 iconImage, 7 title.
        this.toolbarNavigationClick = new PositionClickListener(this, 1);
        this.editGroupTextClick = new PositionClickListener(this, 5);
        this.notifySwitchClick = new PositionClickListener(this, 2);
        this.avatarImageClick = new PositionClickListener(this, 6);
        this.manageMembersTextClick = new PositionClickListener(this, 3);
        this.titleTextClick = new PositionClickListener(this, 7);
        this.coverImageClick = new PositionClickListener(this, 4);
        // Leaves the flags at 0x40 and requests the first pass, which attaches all listeners and
        // reads the view model if one is already set.
        this.invalidateAll();
    }

    /**
     * Called through onFieldChange for slot 3, which executeBindings registers with
     * getPrivateMode. fieldId 0 means the whole observable changed, so it marks 0x8; that bit only
     * meets the 0x58 mask, and the next pass refreshes just the switch's checked state. Any other
     * field id returns false.
     */
    private boolean onChangeViewModelCanManage(@NonNull final ObservableBoolean obj, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 1, which executeBindings registers with getLoading; bit 0x2 only meets the
     * 0x52 mask, so the next pass updates just the spinner's visibility.
     */
    private boolean onChangeViewModelIsAdmin(@NonNull final ObservableBoolean obj, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 0, which executeBindings registers with getAdminSettingsHidden; bit 0x1 only
     * meets the 0x51 mask, so only the six admin views change visibility.
     */
    private boolean onChangeViewModelLoading(@NonNull final ObservableBoolean obj, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 2, which executeBindings registers with getGroupName; bit 0x4 only meets the
     * 0x54 mask, so only the toolbar title is rewritten.
     */
    private boolean onChangeViewModelTitle(@NonNull final ObservableField<String> obj, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A change reported while this pass runs
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass works against one instance even if setViewModel runs
        // meanwhile.
        final FamilyGroupViewModel mViewModel = this.mViewModel;
        int loadingVisibility;
        Drawable editGroupDrawable;
        int manageMembersColor;
        Drawable avatarImageDrawable;
        Drawable coverImageDrawable;
        Drawable manageMembersDrawable;
        String groupActionLabel;
        Drawable groupActionDrawable;
        int editGroupColor;
        int memberNoteVisibility;
        String title;
        boolean privateMode;
        int adminSettingsVisibility;
        // 0x5f covers every input bit except 0x20. When none is set, the else branch fills
        // defaults that are never written, because each apply mask below is also clear. A fragment
        // change alone therefore updates no view; the click handlers read this.fragment when a
        // click happens.
        if ((0x5fL & dirtyFlags) != 0L) {
            // 0x51 means an admin-hidden change, a new view model or a full refresh. Example:
            // setViewModel sets 0x10, and 0x10 & 0x51 is nonzero, so a new view model re-reads
            // this observable and every other one.
            final long hiddenFlags = dirtyFlags & 0x51L;
            if (hiddenFlags != 0L) {
                ObservableBoolean adminSettingsHidden;
                if (mViewModel != null) {
                    adminSettingsHidden = mViewModel.getAdminSettingsHidden();
                } else {
                    adminSettingsHidden = null;
                }
                // Moves the slot-0 listener to the current observable, or drops it when that is
                // null, so later changes reach onFieldChange case 0.
                this.updateRegistration(0, adminSettingsHidden);
                boolean hidden;
                if (adminSettingsHidden != null) {
                    hidden = adminSettingsHidden.get();
                } else {
                    hidden = false;
                }
                if (hiddenFlags != 0L) {
                    // Records the branch taken in higher bits of the local copy; none of the masks
                    // tested below includes these bits.
                    dirtyFlags |= hidden ? 256L : 128L;
                }
                // A missing observable reads as not hidden, so the admin views show by default.
                if (hidden) {
                    adminSettingsVisibility = View.GONE;
                } else {
                    adminSettingsVisibility = View.VISIBLE;
                }
            } else {
                adminSettingsVisibility = View.VISIBLE;
            }
            final long loadingFlags = dirtyFlags & 0x52L;
            if (loadingFlags != 0L) {
                ObservableBoolean loading;
                if (mViewModel != null) {
                    loading = mViewModel.getLoading();
                } else {
                    loading = null;
                }
                this.updateRegistration(1, loading);
                boolean isLoading;
                if (loading != null) {
                    isLoading = loading.get();
                } else {
                    isLoading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoading ? 268435456L : 134217728L;
                }
                // The spinner is visible only while loading is true; a missing view model or
                // observable hides it.
                if (!isLoading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                loadingVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x54L) != 0L) {
                ObservableField<String> titleField;
                if (mViewModel != null) {
                    titleField = mViewModel.getGroupName();
                } else {
                    titleField = null;
                }
                // With no observable, title stays null and the toolbar title is set to null.
                this.updateRegistration(2, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x58L) != 0L) {
                ObservableBoolean mPrivateMode;
                if (mViewModel != null) {
                    mPrivateMode = mViewModel.getPrivateMode();
                } else {
                    mPrivateMode = null;
                }
                // Slot 3 ties the switch's checked state to this observable; with none, the switch
                // is set unchecked.
                this.updateRegistration(3, mPrivateMode);
                if (mPrivateMode != null) {
                    privateMode = mPrivateMode.get();
                } else {
                    privateMode = false;
                }
            } else {
                privateMode = false;
            }
            // 0x50 means a new view model or a full refresh. getIsOwner is read as a plain boolean
            // with no registration, so owner-dependent icons, colors and the label change only on
            // those two events.
            final long ownerFlags = dirtyFlags & 0x50L;
            if (ownerFlags != 0L) {
                boolean isOwner;
                if (mViewModel != null) {
                    isOwner = mViewModel.getIsOwner();
                } else {
                    isOwner = false;
                }
                if (ownerFlags != 0L) {
                    long ownerBits;
                    long lastBit;
                    if (isOwner) {
                        // As with the hidden and loading bits, these only record the branch in the
                        // local flags.
                        ownerBits = dirtyFlags | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L | 0x1000000L;
                        lastBit = 67108864L;
                    } else {
                        ownerBits = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x800000L;
                        lastBit = 33554432L;
                    }
                    dirtyFlags = ownerBits | lastBit;
                }
                // An owner gets the enabled edit, arrow and manage-members icons with offBlack
                // text. Everyone else gets the disabled variants in gray2, and text5 becomes
                // visible.
                editGroupDrawable = isOwner ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitle.getContext(), R.drawable.ic_edit_group)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitle.getContext(), R.drawable.ic_edit_group_disabled);
                final CustomTextView manageMembersView = this.text4;
                manageMembersColor = isOwner ? ViewDataBinding.getColorFromResource(manageMembersView, R.color.offBlack)
                        : ViewDataBinding.getColorFromResource(manageMembersView, R.color.gray2);
                final Context avatarContext = this.iconImage.getContext();
                avatarImageDrawable = isOwner ? androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarContext, R.drawable.ic_arrow)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarContext, R.drawable.ic_arrow_disabled);
                final Context coverContext = this.itemImage.getContext();
                coverImageDrawable = isOwner ? androidx.appcompat.content.res.AppCompatResources.getDrawable(coverContext, R.drawable.ic_arrow)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(coverContext, R.drawable.ic_arrow_disabled);
                memberNoteVisibility = isOwner ? View.GONE : View.VISIBLE;
                manageMembersDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.text4.getContext(),
                        isOwner ? R.drawable.ic_manage_members
                        : R.drawable.ic_manage_members_disabled);
                // title doubles as the group action: delete for an owner and leave otherwise, with
                // a matching end icon. The same label is also set as its content description.
                groupActionLabel = this.title.getResources()
                        .getString(isOwner ? R.string.label_delete_group
                        : R.string.label_leave_group);
                groupActionDrawable = isOwner ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_delete_group)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_leave_group);
                CustomTextView editGroupView;
                int editGroupColorId;
                if (isOwner) {
                    editGroupView = this.subtitle;
                    editGroupColorId = R.color.offBlack;
                } else {
                    editGroupView = this.subtitle;
                    editGroupColorId = R.color.gray2;
                }
                editGroupColor = ViewDataBinding.getColorFromResource(editGroupView, editGroupColorId);
            } else {
                // Only reached with owner bits clear, and the 0x50 apply block is then skipped, so
                // these values go nowhere.
                memberNoteVisibility = View.VISIBLE;
                avatarImageDrawable = null;
                coverImageDrawable = null;
                manageMembersColor = 0;
                manageMembersDrawable = null;
                editGroupDrawable = null;
                groupActionDrawable = null;
                groupActionLabel = null;
                editGroupColor = 0;
            }
        } else {
            memberNoteVisibility = View.VISIBLE;
            avatarImageDrawable = null;
            coverImageDrawable = null;
            adminSettingsVisibility = View.VISIBLE;
            manageMembersColor = 0;
            manageMembersDrawable = null;
            editGroupDrawable = null;
            groupActionDrawable = null;
            loadingVisibility = View.VISIBLE;
            title = null;
            groupActionLabel = null;
            editGroupColor = 0;
            privateMode = false;
        }
        // Only a full refresh attaches listeners. They hold this binding rather than the fragment,
        // so a later setFragment does not need them re-attached. setListeners with a null change
        // listener and checkedListener as the inverse listener wires the switch's two-way binding.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.iconImage.setOnClickListener(this.avatarImageClick);
            this.itemImage.setOnClickListener(this.coverImageClick);
            this.title.setOnClickListener(this.titleTextClick);
            this.subtitle.setOnClickListener(this.editGroupTextClick);
            this.text4.setOnClickListener(this.manageMembersTextClick);
            this.notifySwitch.setOnClickListener(this.notifySwitchClick);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notifySwitch, null, this.checkedListener);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.toolbarNavigationClick);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            ViewHelpersKt.setImageViewDrawable(this.iconImage, avatarImageDrawable);
            ViewHelpersKt.setImageViewDrawable(this.itemImage, coverImageDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.title, groupActionDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, groupActionLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.subtitle, editGroupDrawable);
            this.subtitle.setTextColor(editGroupColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.text4, manageMembersDrawable);
            this.text4.setTextColor(manageMembersColor);
            this.text5.setVisibility(memberNoteVisibility);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.title.setContentDescription(groupActionLabel);
            }
        }
        // Each apply block tests the same mask that computed its value, so a view is only written
        // when its input was recomputed.
        if ((0x52L & dirtyFlags) != 0L) {
            this.loadingSpinner.setVisibility(loadingVisibility);
        }
        // All six admin views share one visibility value and always show or hide together.
        if ((0x51L & dirtyFlags) != 0L) {
            this.line3Text.setVisibility(adminSettingsVisibility);
            this.text6.setVisibility(adminSettingsVisibility);
            this.text7.setVisibility(adminSettingsVisibility);
            this.notifySwitch.setVisibility(adminSettingsVisibility);
            this.view2.setVisibility(adminSettingsVisibility);
            this.view3.setVisibility(adminSettingsVisibility);
        }
        if ((0x58L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notifySwitch, privateMode);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            this.toolbar.setTitle(title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeViewModelCanManage((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelIsAdmin((ObservableBoolean) object, fieldId);
            }
            case 0: {
                return this.onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            }
        }
    }

    @Override
    public final void onItemClick(final int position, @NonNull final View view) {
        switch (position) {
            case 1: {
                final ActionEventListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClear();
                }
                break;
            }
            case 2: {
                final ActionEventListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSelect();
                }
                break;
            }
            case 3: {
                final FamilyGroupViewModel mViewModel = this.mViewModel;
                final ActionEventListener fragment = this.fragment;
                if (mViewModel != null) {
                    if (mViewModel.getIsOwner()) {
                        if (fragment != null) {
                            fragment.onHide();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onSubmit();
                        }
                    }
                }
                break;
            }
            case 4: {
                final FamilyGroupViewModel mViewModel = this.mViewModel;
                final ActionEventListener fragment = this.fragment;
                if (mViewModel != null) {
                    if (mViewModel.getIsOwner()) {
                        if (fragment != null) {
                            fragment.onHide();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onSubmit();
                        }
                    }
                }
                break;
            }
            case 5: {
                final FamilyGroupViewModel mViewModel = this.mViewModel;
                final ActionEventListener fragment = this.fragment;
                if (mViewModel != null) {
                    if (mViewModel.getIsOwner()) {
                        if (fragment != null) {
                            fragment.onShow();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onCancelled();
                        }
                    }
                }
                break;
            }
            case 6: {
                final FamilyGroupViewModel mViewModel = this.mViewModel;
                final ActionEventListener fragment = this.fragment;
                if (mViewModel != null) {
                    if (mViewModel.getIsOwner()) {
                        if (fragment != null) {
                            fragment.onShow();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onCancelled();
                        }
                    }
                }
                break;
            }
            case 7: {
                final FamilyGroupViewModel mViewModel = this.mViewModel;
                final ActionEventListener fragment = this.fragment;
                if (mViewModel != null) {
                    if (mViewModel.getIsOwner()) {
                        if (fragment != null) {
                            fragment.onRetry();
                        }
                    } else {
                        if (fragment != null) {
                            fragment.onRefresh();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public void setFragment(@Nullable final ActionEventListener fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final FamilyGroupViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.loading_spinner, 14);
        // Slot numbers must match the indices the private constructor casts; for example, slot 15
        // is read as the ScrollView.
        GroupSettingsBinding.sViewsWithIds.put(R.id.scrollView_main, 15);
        GroupSettingsBinding.sViewsWithIds.put(R.id.guideLine_left, 16);
        GroupSettingsBinding.sViewsWithIds.put(R.id.guideLine_right, 17);
        GroupSettingsBinding.sViewsWithIds.put(R.id.textView_groupSettings, 18);
        GroupSettingsBinding.sViewsWithIds.put(R.id.textView_groupAdminSettings, 19);
        GroupSettingsBinding.sViewsWithIds.put(R.id.view_divider3, 20);
        sIncludes = null;
    }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 45) {
                        setFragment((ActionEventListener) variable);
                } else if (variableId == 58) {
                        setViewModel((FamilyGroupViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
