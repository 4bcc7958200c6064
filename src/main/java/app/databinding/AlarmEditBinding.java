/*
 * Keeps the alarm edit screen and an AlarmViewModel in step in both directions, and sends clicks
 * to an ActionCallbacks. Changes from the model arrive through onFieldChange or the two setters.
 * These only mark bits in mDirtyFlags and ask for a rebind, and executeBindings later handles
 * those bits in one pass. User edits flow the other way through InverseBindingListener instances,
 * which write view state into the view model, while each click carries a fixed id through
 * PositionClickListener into onItemClick. Listeners are attached only on a pass that follows
 * invalidateAll, so the constructor must end by calling it.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ActionCallbacks;
import com.valsaro.kids.viewModel.AlarmViewModel;

/**
 * Binds the alarm edit layout to an AlarmViewModel and forwards clicks to ActionCallbacks. Each
 * observable the view model exposes has a registration slot and a dirty bit. executeBindings
 * re-reads and re-applies only the views whose mask contains a set bit. Each day check box shows
 * and writes its own day. For example, a Friday change sets bit value 2, which matches only mask
 * 0x140002, so only fridayCheckBox's checked state is set again.
 */
public class AlarmEditBinding extends SettingsBaseBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Sized for the 36 views that mapBindings collects from the layout. Only slot 8 carries an
     * include, which the static block registers.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(36);
    /**
     * Maps the layout ids of views that take part in no binding expression to their slots in the
     * bindings array. This lets mapBindings still hand them to the superclass constructor. It is
     * filled once in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Found at bindings[0]. The constructor clears its tag like those of the other bound views.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Each click listener wraps this binding with a fixed id, and onItemClick turns that id into
     * an ActionCallbacks call. They are built once in the constructor and attached to views only
     * on a full-refresh pass.
     */
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener seventhCheckBoxClickListener;
    private final View.OnClickListener fifthCheckBoxClickListener;
    private final View.OnClickListener toolbarActionClickListener;
    private final View.OnClickListener thirdCheckBoxClickListener;
    private final View.OnClickListener secondCheckBoxClickListener;
    private final View.OnClickListener primaryButtonClickListener;
    private final View.OnClickListener sixthCheckBoxClickListener;
    private final View.OnClickListener toolbarBackClickListener;
    private final View.OnClickListener firstSwitchClickListener;
    private final View.OnClickListener fourthCheckBoxClickListener;
    private final View.OnClickListener firstCheckBoxClickListener;
    private final View.OnClickListener descriptionClickListener;
    private final View.OnClickListener secondSwitchClickListener;
    /**
     * Each inverse listener copies one view's current state into the matching view model
     * observable or method when the view changes. It reads this.viewModel at the moment it fires,
     * so it stays correct after setViewModel without being attached again. With no view model, or
     * with a null observable, the edit is dropped.
     */
    private InverseBindingListener firstSwitchListener;
    private InverseBindingListener secondSwitchListener;
    private InverseBindingListener nameInputListener;
    private InverseBindingListener firstCheckBoxListener;
    private InverseBindingListener secondCheckBoxListener;
    private InverseBindingListener thirdCheckBoxListener;
    private InverseBindingListener fourthCheckBoxListener;
    private InverseBindingListener descriptionListener;
    private InverseBindingListener fifthCheckBoxListener;
    private InverseBindingListener sixthCheckBoxListener;
    private InverseBindingListener seventhCheckBoxListener;
    /**
     * Bits 0x1 to 0x20000 match observable slots 0 to 17 as numbered in onFieldChange. 0x40000
     * marks a new view model, 0x80000 new callbacks and 0x100000 a full refresh. Every read and
     * write of the field happens under synchronized (this), because the setters and onFieldChange
     * can run apart from the pass that clears it.
     */
    private long mDirtyFlags;

    /**
     * mapBindings walks the inflated root and returns an array of 36 views in layout slot order.
     * The private constructor then casts each slot to its view type.
     */
    public AlarmEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    /**
     * The 18 passed to the superclass is the number of observable registration slots, matching the
     * local ids 0 to 17 used by updateRegistration and onFieldChange. Every cast below depends on
     * the slot order fixed by mapBindings and sViewsWithIds, so the layout, the indices and the
     * casts must change together.
     */
    private AlarmEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18, (BottomButtonsLayout) bindings[18], (CustomButton) bindings[17], (CustomSwitchMaterial) bindings[7], (CustomSwitchMaterial) bindings[4], (ConstraintLayout) bindings[8], (TextInputEditText) bindings[16], (AppCompatCheckBox) bindings[14], (Guideline) bindings[28], (Guideline) bindings[29], (Guideline) bindings[30], (Guideline) bindings[31], (Guideline) bindings[32], (Guideline) bindings[33], (Guideline) bindings[21], (Guideline) bindings[22], (ImageCardBinding) bindings[20], (View) bindings[19], (AppCompatCheckBox) bindings[10], (AppCompatCheckBox) bindings[15], (View) bindings[24], (View) bindings[5], (AppCompatCheckBox) bindings[9], (TextInputLayout) bindings[35], (TextView) bindings[2], (TextView) bindings[34], (CustomTextView) bindings[3], (TextView) bindings[25], (TextView) bindings[6], (TextView) bindings[23], (TextView) bindings[26], (TextView) bindings[27], (AppCompatCheckBox) bindings[13], (CustomToolbar) bindings[1], (AppCompatCheckBox) bindings[11], (AppCompatCheckBox) bindings[12]);
        // Writes entertainmentSwitch's checked state into isRepeating. executeBindings pushes the
        // same flag back into that switch. The round trip stops there because the adapter's
        // setChecked leaves a switch alone when its state already matches.
        this.firstSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.entertainmentSwitch.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.isRepeating();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Writes healthSafetySwitch's checked state into getSnooze. executeBindings shows that
        // same flag in the switch under mask 0x140400.
        this.secondSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.healthSafetySwitch.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getSnooze();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Hands the text to onTitleChanged instead of setting an observable. getTitle is read in
        // executeBindings without any registration, so typing here never causes nameInput to be
        // rewritten.
        this.nameInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(AlarmEditBinding.this.nameInput);
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    model.onTitleChanged(text);
                }

            }
        };
        // Sunday check box to getSunday. The flag it sets fires slot 2, and the next pass sets the
        // box again to the same value.
        this.firstCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.sundayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getSunday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Monday check box to getMonday, which is registered in slot 6 and redrawn under mask
        // 0x140040.
        this.secondCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.mondayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getMonday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Saturday check box to getSaturday, registered in slot 17. Its display mask, 0x160000,
        // holds the Saturday bit 0x20000.
        this.thirdCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.saturdayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getSaturday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Thursday check box to getThursday, registered in slot 14 and redrawn under mask
        // 0x144000.
        this.fourthCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.thursdayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getThursday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Edits in textView are written into getStartTime(), the same field executeBindings
        // shows in that view.
        this.descriptionListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(AlarmEditBinding.this.textView);
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableField<String> field = model.getStartTime();
                    present = field != null;
                    if (present) {
                        field.set(text);
                    }
                }

            }
        };
        // Tuesday check box to getTuesday, registered in slot 9 and redrawn under mask 0x140200.
        this.fifthCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.tuesdayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getTuesday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Wednesday check box to getWednesday, registered in slot 12 and redrawn under mask
        // 0x141000.
        this.sixthCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.wednesdayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getWednesday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // Friday check box to getFriday, registered in slot 1 and redrawn under mask 0x140002.
        this.seventhCheckBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = AlarmEditBinding.this.fridayCheckBox.isChecked();
                AlarmViewModel model = AlarmEditBinding.this.viewModel;
                boolean present = model != null;
                if (present) {
                    ObservableBoolean flag = model.getFriday();
                    present = flag != null;
                    if (present) {
                        flag.set(checked);
                    }
                }

            }
        };
        // All bits are set while the views are wired. invalidateAll at the end of the constructor
        // replaces them with the single full-refresh bit.
        this.mDirtyFlags = -1L;
        // Tags the layout placed on bound views are cleared once mapBindings has located those
        // views.
        this.buttonsLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.entertainmentSwitch.setTag(null);
        this.healthSafetySwitch.setTag(null);
        this.containerLayout.setTag(null);
        this.nameInput.setTag(null);
        this.sundayCheckBox.setTag(null);
        // Registers includedItemOne as a child binding, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.includedItemOne);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mondayCheckBox.setTag(null);
        this.saturdayCheckBox.setTag(null);
        this.firstDivider.setTag(null);
        this.thursdayCheckBox.setTag(null);
        this.titleText.setTag(null);
        this.textView.setTag(null);
        this.phoneText.setTag(null);
        this.tuesdayCheckBox.setTag(null);
        this.toolbar.setTag(null);
        this.wednesdayCheckBox.setTag(null);
        this.fridayCheckBox.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // The ids passed here are the sourceId values onItemClick switches on. A new clickable
        // view needs an unused id and a matching case there.
        this.primaryClickListener = new PositionClickListener(this, 14);
        this.seventhCheckBoxClickListener = new PositionClickListener(this, 9);
        this.fifthCheckBoxClickListener = new PositionClickListener(this, 10);
        this.toolbarActionClickListener = new PositionClickListener(this, 2);
        this.thirdCheckBoxClickListener = new PositionClickListener(this, 12);
        this.secondCheckBoxClickListener = new PositionClickListener(this, 7);
        this.primaryButtonClickListener = new PositionClickListener(this, 13);
        this.sixthCheckBoxClickListener = new PositionClickListener(this, 8);
        this.toolbarBackClickListener = new PositionClickListener(this, 1);
        this.firstSwitchClickListener = new PositionClickListener(this, 5);
        this.fourthCheckBoxClickListener = new PositionClickListener(this, 6);
        this.firstCheckBoxClickListener = new PositionClickListener(this, 11);
        this.descriptionClickListener = new PositionClickListener(this, 3);
        this.secondSwitchClickListener = new PositionClickListener(this, 4);
        // Sets only the full-refresh bit and requests the first pass, which is where the listeners
        // get attached.
        this.invalidateAll();
    }

    /**
     * Marks bit 0x2000 only for a whole-object change of the included card. The card itself is
     * refreshed by executeBindingsOn at the end of every pass.
     */
    private boolean onChangeIncludedField(ImageCardBinding included, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            // Setting the bit under the lock pairs with the locked read-and-clear in
            // executeBindings, so no mark is lost between them.
            synchronized (this) {
                this.mDirtyFlags |= 8192L;
                return true;
            }
        }
    }

    /**
     * Each onChange helper follows one pattern. fieldId 0 is the whole-value change an
     * ObservableBoolean or ObservableField reports from set, so only that id marks a bit. Any
     * other id returns false and causes no rebind. This one marks 0x20 for getActive in slot 5.
     */
    private boolean onChangeActiveFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
    }

    /**
     * Slot 0, getHasRepeat, bit 0x1. It is registered only on a pass that finds
     * showValidationError true.
     */
    private boolean onChangeHasRepeatFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Slot 4, getAlarmSet as used for the visibility of primaryButton, buttonsLayout and the
     * toolbar buttons, bit 0x10.
     */
    private boolean onChangeAlarmSetFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    /**
     * Slot 8 watches the same getAlarmSet observable as slot 4, but it feeds the title and the
     * toolbar action text. When both slots are registered, one change of that flag marks both 0x10
     * and 0x100.
     */
    private boolean onChangeAlarmSetEditFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
                return true;
            }
        }
    }

    /**
     * Slot 1, getFriday, bit 0x2.
     */
    private boolean onChangeFridayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Slot 7, getLoading as used for subtitleSeparator2's visibility, bit 0x80.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        }
    }

    /**
     * Slot 11 watches getLoading again, this time for the clickable state of the bottom primary
     * button, bit 0x800.
     */
    private boolean onChangeNotLoadingFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
                return true;
            }
        }
    }

    /**
     * Slot 6, getMonday, bit 0x40.
     */
    private boolean onChangeMondayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        }
    }

    /**
     * Slot 15, isRepeating, bit 0x8000. Together with getActive it decides containerLayout's
     * visibility.
     */
    private boolean onChangeRepeatingFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32768L;
                return true;
            }
        }
    }

    /**
     * Slot 17, getSaturday, bit 0x20000.
     */
    private boolean onChangeSaturdayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 131072L;
                return true;
            }
        }
    }

    /**
     * Slot 16, getShowValidationError, bit 0x10000. This bit is in mask 0x150001, which redraws
     * every day background and the error hint.
     */
    private boolean onChangeValidationErrorFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 65536L;
                return true;
            }
        }
    }

    /**
     * Slot 9, getTuesday, bit 0x200.
     */
    private boolean onChangeTuesdayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
                return true;
            }
        }
    }

    /**
     * Slot 2, getSunday, bit 0x4.
     */
    private boolean onChangeSundayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Slot 14, getThursday, bit 0x4000.
     */
    private boolean onChangeThursdayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16384L;
                return true;
            }
        }
    }

    /**
     * Slot 10, getSnooze, bit 0x400.
     */
    private boolean onChangeSnoozeFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
                return true;
            }
        }
    }

    /**
     * Slot 12, getWednesday, bit 0x1000.
     */
    private boolean onChangeWednesdayFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4096L;
                return true;
            }
        }
    }

    /**
     * Slot 3, the getStartTime string shown in textView, bit 0x8.
     */
    private boolean onChangeStartTimeField(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = true;
        boolean notHandled = false;
        // Each case returns exactly what its helper returns, whatever local variable the result
        // passes through. Ids outside 0 to 17 do not belong to this binding and return false.
        switch (localFieldId) {
            case 0:
                ObservableBoolean flag = (ObservableBoolean) object;
                if (this.onChangeHasRepeatFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 1:
                flag = (ObservableBoolean) object;
                boolean changed = notHandled;
                if (this.onChangeFridayFlag(flag, fieldId)) {
                    changed = true;
                }

                return changed;
            case 2:
                flag = (ObservableBoolean) object;
                changed = handled;
                if (!this.onChangeSundayFlag(flag, fieldId)) {
                    changed = false;
                }

                return changed;
            case 3:
                ObservableField<String> field = (ObservableField<String>) object;
                if (this.onChangeStartTimeField(field, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 4:
                flag = (ObservableBoolean) object;
                if (this.onChangeAlarmSetFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 5:
                flag = (ObservableBoolean) object;
                if (!this.onChangeActiveFlag(flag, fieldId)) {
                    handled = false;
                }

                return handled;
            case 6:
                flag = (ObservableBoolean) object;
                if (this.onChangeMondayFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 7:
                flag = (ObservableBoolean) object;
                if (this.onChangeLoadingFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 8:
                flag = (ObservableBoolean) object;
                if (this.onChangeAlarmSetEditFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 9:
                flag = (ObservableBoolean) object;
                if (this.onChangeTuesdayFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 10:
                flag = (ObservableBoolean) object;
                if (this.onChangeSnoozeFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 11:
                flag = (ObservableBoolean) object;
                if (this.onChangeNotLoadingFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 12:
                flag = (ObservableBoolean) object;
                if (this.onChangeWednesdayFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 13:
                // Slot 13 receives ImageCardBinding changes, so this cast must stay in step with
                // whatever holds that slot.
                ImageCardBinding included = (ImageCardBinding) object;
                if (this.onChangeIncludedField(included, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 14:
                flag = (ObservableBoolean) object;
                if (this.onChangeThursdayFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 15:
                flag = (ObservableBoolean) object;
                if (this.onChangeRepeatingFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 16:
                flag = (ObservableBoolean) object;
                if (this.onChangeValidationErrorFlag(flag, fieldId)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 17:
                flag = (ObservableBoolean) object;
                changed = handled;
                if (!this.onChangeSaturdayFlag(flag, fieldId)) {
                    changed = false;
                }

                return changed;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included card as well, so both bindings observe on the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedItemOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setCallbacks(@Nullable ActionCallbacks fragment) {
        // Only stores the callbacks and marks 0x80000. No mask in executeBindings contains that
        // bit, and onItemClick reads this.fragment at click time. Id 2 is the one setVariable maps
        // to this setter.
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 524288L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AlarmViewModel viewModel) {
        // Marks 0x40000, which is in every view mask of executeBindings except the listener
        // block's 0x100000. The next pass therefore re-reads each observable from the new model
        // and moves each registration slot onto it. Id 58 matches setVariable.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 262144L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Dispatches a click by the id its PositionClickListener was built with. When no callbacks
        // are set, the click does nothing.
        ActionCallbacks callbacks;
        boolean present;
        switch (sourceId) {
            // 1 is the toolbar back button, 2 the toolbar action, 3 textView, 4
            // healthSafetySwitch, 5 entertainmentSwitch, 13 primaryButton and 14 the bottom primary of
            // buttonsLayout.
            case 1:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onNavigateUp();
                }
                break;
            case 2:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onBack();
                }
                break;
            case 3:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onClose();
                }
                break;
            case 4:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onSnoozeClick();
                }
                break;
            case 5:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onRepeatClick();
                }
                break;
            // Ids 6 to 12 are the seven day check boxes: 6 Thursday, 7 Monday, 8 Wednesday, 9
            // Friday, 10 Tuesday, 11 Sunday, 12 Saturday. All of them call onOpen, in addition to
            // the checked-state write their inverse listeners make.
            case 6:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 7:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 8:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 9:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 10:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 11:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 12:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onOpen();
                }
                break;
            case 13:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onPrimaryClick();
                }
                break;
            case 14:
                callbacks = this.fragment;
                present = callbacks != null;
                if (present) {
                    callbacks.onSelect();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step. A change arriving during this pass
        // therefore marks a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copied once, so the whole pass works against one view model even if setViewModel runs in
        // the meantime.
        AlarmViewModel viewModel = this.viewModel;
        boolean active;
        CharSequence title;
        boolean wednesday;
        boolean saturday;
        boolean showValidationError;
        boolean repeating;
        boolean snooze;
        String titleString;
        int editVisibility;
        String startTime;
        boolean toolbarActionVisible;
        boolean tuesday;
        String toolbarActionText;
        boolean sunday;
        boolean notLoading;
        int buttonsVisibility;
        int activeVisibility;
        ObservableBoolean activeFlag;
        boolean thursday;
        int loadingVisibility;
        boolean monday;
        boolean friday;
        // 0x17dfff holds every slot bit except 0x2000, plus the view-model and full-refresh bits.
        // A pass caused only by setCallbacks or the included card skips every read. The defaults
        // in the else branch are then written to no view, because each apply mask overlaps
        // 0x17dfff.
        if ((0x17dfffL & dirtyFlags) != 0L) {
            // Each observable follows this shape. It is looked up, the slot's registration is
            // moved onto it (a null lookup drops the registration), and then it is read, with
            // false when it is missing. For example, with no view model the lookup is null, friday
            // becomes false and fridayCheckBox ends up unchecked.
            if ((dirtyFlags & 0x140002L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getFriday();
                } else {
                    observable = null;
                }
                this.updateRegistration(1, observable);
                if (observable != null) {
                    friday = observable.get();
                } else {
                    friday = false;
                }
            } else {
                friday = false;
            }
            // Mask 0x140000 holds only the view-model and full-refresh bits, because no slot
            // watches the title.
            if ((dirtyFlags & 0x140000L) != 0L && viewModel != null) {
                title = viewModel.getTitle();
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x140004L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getSunday();
                } else {
                    observable = null;
                }
                this.updateRegistration(2, observable);
                if (observable != null) {
                    sunday = observable.get();
                } else {
                    sunday = false;
                }
            } else {
                sunday = false;
            }
            // A missing view model or a null field gives a null startTime, which is then passed to
            // textView.
            if ((dirtyFlags & 0x140008L) != 0L) {
                ObservableField<String> startTimeField;
                if (viewModel != null) {
                    startTimeField = viewModel.getStartTime();
                } else {
                    startTimeField = null;
                }
                this.updateRegistration(3, startTimeField);
                if (startTimeField != null) {
                    startTime = startTimeField.get();
                } else {
                    startTime = null;
                }
            } else {
                startTime = null;
            }
            // Example: alarmSet true gives toolbarActionVisible false, editVisibility VISIBLE for
            // primaryButton and the toolbar back button, and buttonsVisibility GONE for
            // buttonsLayout. alarmSet false flips all three, so exactly one of primaryButton and
            // buttonsLayout is shown.
            long alarmSetFlags = dirtyFlags & 0x140010L;
            if (alarmSetFlags != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getAlarmSet();
                } else {
                    observable = null;
                }
                this.updateRegistration(4, observable);
                boolean alarmSet;
                if (observable != null) {
                    alarmSet = observable.get();
                } else {
                    alarmSet = false;
                }
                if (alarmSetFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (alarmSet) {
                        flags = dirtyFlags | 0x1000000L | 0x1000000000L;
                        extraFlags = 72057594037927936L;
                    } else {
                        flags = dirtyFlags | 0x800000L | 0x800000000L;
                        extraFlags = 36028797018963968L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                toolbarActionVisible = !alarmSet;
                editVisibility = alarmSet ? View.VISIBLE : View.GONE;
                buttonsVisibility = alarmSet ? View.GONE : View.VISIBLE;
            } else {
                buttonsVisibility = View.VISIBLE;
                toolbarActionVisible = false;
                editVisibility = View.VISIBLE;
            }
            // active decides activeVisibility for both switches, firstDivider and phoneText. A
            // false flag, or a missing observable, hides all four with GONE.
            long activeFlags = dirtyFlags & 0x140020L;
            if (activeFlags != 0L) {
                if (viewModel != null) {
                    activeFlag = viewModel.getActive();
                } else {
                    activeFlag = null;
                }
                this.updateRegistration(5, activeFlag);
                if (activeFlag != null) {
                    active = activeFlag.get();
                } else {
                    active = false;
                }
                if (activeFlags != 0L) {
                    if (active) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if (!active) {
                    activeVisibility = View.GONE;
                } else {
                    activeVisibility = View.VISIBLE;
                }
            } else {
                activeFlag = null;
                active = false;
                activeVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x140040L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getMonday();
                } else {
                    observable = null;
                }
                this.updateRegistration(6, observable);
                if (observable != null) {
                    monday = observable.get();
                } else {
                    monday = false;
                }
            } else {
                monday = false;
            }
            // Example: loading true makes subtitleSeparator2 VISIBLE, and loading false or a
            // missing observable makes it GONE.
            long loadingFlags = dirtyFlags & 0x140080L;
            if (loadingFlags != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getLoading();
                } else {
                    observable = null;
                }
                this.updateRegistration(7, observable);
                boolean loading;
                if (observable != null) {
                    loading = observable.get();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 281474976710656L : 140737488355328L;
                }
                if (!loading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                loadingVisibility = View.VISIBLE;
            }
            // Slot 8 reads the same alarm-set flag for text. True picks R.string.save for the
            // toolbar action and R.string.edit_alarm for titleText. False picks R.string.cancel
            // and R.string.add_new_alarm.
            long alarmSetEditFlags = dirtyFlags & 0x140100L;
            if (alarmSetEditFlags != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getAlarmSet();
                } else {
                    observable = null;
                }
                this.updateRegistration(8, observable);
                boolean alarmSet;
                if (observable != null) {
                    alarmSet = observable.get();
                } else {
                    alarmSet = false;
                }
                if (alarmSetEditFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (alarmSet) {
                        flags = dirtyFlags | 0x10000000L;
                        extraFlags = 274877906944L;
                    } else {
                        flags = dirtyFlags | 0x8000000L;
                        extraFlags = 137438953472L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                if (alarmSet) {
                    toolbarActionText = this.toolbar.getResources().getString(R.string.save);
                } else {
                    toolbarActionText = this.toolbar.getResources().getString(R.string.cancel);
                }
                titleString = this.titleText.getResources()
                        .getString(alarmSet ? R.string.edit_alarm
                        : R.string.add_new_alarm);
            } else {
                toolbarActionText = null;
                titleString = null;
            }
            if ((dirtyFlags & 0x140200L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getTuesday();
                } else {
                    observable = null;
                }
                this.updateRegistration(9, observable);
                if (observable != null) {
                    tuesday = observable.get();
                } else {
                    tuesday = false;
                }
            } else {
                tuesday = false;
            }
            // snooze becomes healthSafetySwitch's checked state. A missing observable shows the
            // switch off.
            if ((dirtyFlags & 0x140400L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getSnooze();
                } else {
                    observable = null;
                }
                this.updateRegistration(10, observable);
                if (observable != null) {
                    snooze = observable.get();
                } else {
                    snooze = false;
                }
            } else {
                snooze = false;
            }
            // notLoading is the negation of getLoading, with a missing observable counting as not
            // loading. It becomes the clickable state of the bottom primary button, so a true
            // loading flag passes false to setBottomPrimaryClickable.
            if ((dirtyFlags & 0x140800L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getLoading();
                } else {
                    observable = null;
                }
                this.updateRegistration(11, observable);
                notLoading = !(observable != null ? observable.get() : false);
            } else {
                notLoading = false;
            }
            if ((dirtyFlags & 0x141000L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getWednesday();
                } else {
                    observable = null;
                }
                this.updateRegistration(12, observable);
                if (observable != null) {
                    wednesday = observable.get();
                } else {
                    wednesday = false;
                }
            } else {
                wednesday = false;
            }
            if ((dirtyFlags & 0x144000L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getThursday();
                } else {
                    observable = null;
                }
                this.updateRegistration(14, observable);
                if (observable != null) {
                    thursday = observable.get();
                } else {
                    thursday = false;
                }
            } else {
                thursday = false;
            }
            // Mask 0x148020 includes the active bit 0x20 as well as repeating's 0x8000, because
            // containerLayout depends on both flags. When repeating is true, the pass marks the
            // local bit that makes the code after this block read getActive again.
            long repeatingFlags = dirtyFlags & 0x148020L;
            if (repeatingFlags != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.isRepeating();
                } else {
                    observable = null;
                }
                this.updateRegistration(15, observable);
                if (observable != null) {
                    repeating = observable.get();
                } else {
                    repeating = false;
                }
                if (repeatingFlags != 0L) {
                    if (repeating) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            } else {
                repeating = false;
            }
            // Mask 0x150001 joins showValidationError's bit with getHasRepeat's bit 0x1, so a
            // change of either redraws the day error state. A true flag marks the local bit that
            // later reads getHasRepeat.
            long validationFlags = dirtyFlags & 0x150001L;
            if (validationFlags != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getShowValidationError();
                } else {
                    observable = null;
                }
                this.updateRegistration(16, observable);
                if (observable != null) {
                    showValidationError = observable.get();
                } else {
                    showValidationError = false;
                }
                if (validationFlags != 0L) {
                    if (showValidationError) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
            } else {
                showValidationError = false;
            }
            if ((dirtyFlags & 0x160000L) != 0L) {
                ObservableBoolean observable;
                if (viewModel != null) {
                    observable = viewModel.getSaturday();
                } else {
                    observable = null;
                }
                this.updateRegistration(17, observable);
                if (observable != null) {
                    saturday = observable.get();
                } else {
                    saturday = false;
                }
            } else {
                saturday = false;
            }
        } else {
            repeating = false;
            showValidationError = false;
            snooze = false;
            toolbarActionVisible = false;
            notLoading = false;
            editVisibility = View.VISIBLE;
            monday = false;
            activeVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
            title = null;
            friday = false;
            buttonsVisibility = View.VISIBLE;
            wednesday = false;
            tuesday = false;
            thursday = false;
            startTime = null;
            toolbarActionText = null;
            titleString = null;
            sunday = false;
            saturday = false;
            activeFlag = null;
            active = false;
        }
        // Days are flagged as erroneous only while validation errors are shown and no repeat day is set.
        boolean dayError;
        // Runs only when showValidationError was read as true; it then registers getHasRepeat in
        // slot 0. A missing observable counts as no repeat day, so dayError becomes true.
        if ((dirtyFlags & 0x10000000000000L) != 0L) {
            ObservableBoolean observable;
            if (viewModel != null) {
                observable = viewModel.getHasRepeat();
            } else {
                observable = null;
            }
            this.updateRegistration(0, observable);
            dayError = !(observable != null ? observable.get() : false);
        } else {
            dayError = false;
        }
        // Runs when repeating was read as true. It re-reads getActive into slot 5 even when this
        // pass did not otherwise touch active, because containerLayout needs the current value.
        // Without a view model it falls back to the flag read earlier in the pass.
        if ((dirtyFlags & 0x400000000000L) != 0L) {
            ObservableBoolean observable = viewModel != null ? viewModel.getActive() : activeFlag;
            this.updateRegistration(5, observable);
            if (observable != null) {
                active = observable.get();
            }
            if ((dirtyFlags & 0x140020L) != 0L) {
                dirtyFlags |= active ? 17592186044416L : 8796093022208L;
            }
        }
        // Example: active true and repeating true show containerLayout. Repeating false forces
        // active to false here, so the layout is GONE whatever getActive holds. The switch
        // visibilities were computed earlier and do not use this local active.
        long repeatOptionsFlags = dirtyFlags & 0x148020L;
        int repeatOptionsVisibility;
        if (repeatOptionsFlags != 0L) {
            if (!repeating) {
                active = false;
            }
            if (repeatOptionsFlags != 0L) {
                dirtyFlags |= active ? 1073741824L : 536870912L;
            }
            repeatOptionsVisibility = active ? View.VISIBLE : View.GONE;
        } else {
            repeatOptionsVisibility = View.VISIBLE;
        }
        long errorFlags = dirtyFlags & 0x150001L;
        int errorHintVisibility;
        Drawable mondayBackground;
        Drawable wednesdayBackground;
        Drawable tuesdayBackground;
        Drawable fridayBackground;
        Drawable sundayBackground;
        Drawable thursdayBackground;
        Drawable saturdayBackground;
        // Example: showValidationError true with getHasRepeat false gives dayError true, error
        // backgrounds on all seven boxes and the hint VISIBLE. Any other combination gives the
        // circular selector and INVISIBLE, which hides the hint but keeps its space in the layout.
        if (errorFlags != 0L) {
            if (!showValidationError) {
                dayError = false;
            }
            if (errorFlags != 0L) {
                long flags;
                long extraFlags;
                if (dayError) {
                    flags = dirtyFlags | 0x400000L | 0x4000000L | 0x100000000L | 0x400000000L | 0x10000000000L | 0x40000000000L
                            | 0x4000000000000L;
                    extraFlags = 18014398509481984L;
                } else {
                    flags = dirtyFlags | 0x200000L | 0x2000000L | 0x80000000L | 0x200000000L | 0x8000000000L | 0x20000000000L
                            | 0x2000000000000L;
                    extraFlags = 9007199254740992L;
                }
                dirtyFlags = flags | extraFlags;
            }
            // Each drawable is resolved with the context of the check box that receives it at the
            // end of the method. All seven choose between the same two resources, so every box
            // shows the same state.
            mondayBackground = AppCompatResources.getDrawable(this.mondayCheckBox.getContext(),
                    !dayError ? R.drawable.check_box_circular_selector
                    : R.drawable.check_box_error_background);
            errorHintVisibility = dayError ? View.VISIBLE : View.INVISIBLE;
            if (dayError) {
                wednesdayBackground = AppCompatResources.getDrawable(this.fridayCheckBox.getContext(), R.drawable.check_box_error_background);
            } else {
                wednesdayBackground = AppCompatResources.getDrawable(this.fridayCheckBox.getContext(), R.drawable.check_box_circular_selector);
            }
            if (dayError) {
                sundayBackground = AppCompatResources.getDrawable(this.thursdayCheckBox.getContext(), R.drawable.check_box_error_background);
            } else {
                sundayBackground = AppCompatResources.getDrawable(this.thursdayCheckBox.getContext(), R.drawable.check_box_circular_selector);
            }
            if (dayError) {
                thursdayBackground = AppCompatResources.getDrawable(this.tuesdayCheckBox.getContext(), R.drawable.check_box_error_background);
            } else {
                thursdayBackground = AppCompatResources.getDrawable(this.tuesdayCheckBox.getContext(), R.drawable.check_box_circular_selector);
            }
            if (dayError) {
                saturdayBackground = AppCompatResources.getDrawable(this.saturdayCheckBox.getContext(), R.drawable.check_box_error_background);
            } else {
                saturdayBackground = AppCompatResources.getDrawable(this.saturdayCheckBox.getContext(), R.drawable.check_box_circular_selector);
            }
            if (dayError) {
                tuesdayBackground = AppCompatResources.getDrawable(this.wednesdayCheckBox.getContext(), R.drawable.check_box_error_background);
            } else {
                tuesdayBackground = AppCompatResources.getDrawable(this.wednesdayCheckBox.getContext(), R.drawable.check_box_circular_selector);
            }
            fridayBackground = dayError ? AppCompatResources.getDrawable(this.sundayCheckBox.getContext(), R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(this.sundayCheckBox.getContext(), R.drawable.check_box_circular_selector);
        } else {
            errorHintVisibility = View.VISIBLE;
            mondayBackground = null;
            saturdayBackground = null;
            fridayBackground = null;
            wednesdayBackground = null;
            tuesdayBackground = null;
            thursdayBackground = null;
            sundayBackground = null;
        }

        // Gated by slot 4's mask, so a change tracked only through slot 8 leaves these
        // visibilities alone.
        if ((dirtyFlags & 0x140010L) != 0L) {
            this.buttonsLayout.setVisibility(buttonsVisibility);
            this.primaryButton.setVisibility(editVisibility);
            this.toolbar.setBackButtonVisibility(editVisibility);
            this.toolbar.setActionButtonVisibility(toolbarActionVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // Only the full-refresh bit attaches the click and inverse listeners. Just invalidateAll
        // sets that bit, and the constructor calls it, so the first pass wires every view.
        if ((dirtyFlags & 0x100000L) != 0L) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.buttonsLayout, this.primaryClickListener);
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener);
            this.entertainmentSwitch.setOnClickListener(this.firstSwitchClickListener);
            // Passing null for the checked-change callback leaves only the inverse listener on the
            // switch. A toggle therefore updates the view model and nothing else through this
            // adapter.
            CompoundButtonBindingAdapter.setListeners(this.entertainmentSwitch, (CompoundButton.OnCheckedChangeListener) null, this.firstSwitchListener);
            this.healthSafetySwitch.setOnClickListener(this.secondSwitchClickListener);
            CompoundButtonBindingAdapter.setListeners(this.healthSafetySwitch, (CompoundButton.OnCheckedChangeListener) null, this.secondSwitchListener);
            // Installs a text watcher whose only callback is nameInputListener, so each text
            // change is passed to onTitleChanged.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nameInputListener);
            this.sundayCheckBox.setOnClickListener(this.firstCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.sundayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.firstCheckBoxListener);
            this.mondayCheckBox.setOnClickListener(this.secondCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.mondayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.secondCheckBoxListener);
            this.saturdayCheckBox.setOnClickListener(this.thirdCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.saturdayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.thirdCheckBoxListener);
            this.thursdayCheckBox.setOnClickListener(this.fourthCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.thursdayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.fourthCheckBoxListener);
            this.textView.setOnClickListener(this.descriptionClickListener);
            TextViewBindingAdapter.setTextWatcher(this.textView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.descriptionListener);
            this.tuesdayCheckBox.setOnClickListener(this.fifthCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.tuesdayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.fifthCheckBoxListener);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.toolbarBackClickListener);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.toolbarActionClickListener);
            this.wednesdayCheckBox.setOnClickListener(this.sixthCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.wednesdayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.sixthCheckBoxListener);
            this.fridayCheckBox.setOnClickListener(this.seventhCheckBoxClickListener);
            CompoundButtonBindingAdapter.setListeners(this.fridayCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.seventhCheckBoxListener);
        }

        if ((dirtyFlags & 0x140800L) != 0L) {
            // Example: with getLoading true, notLoading is false and the bottom primary button is
            // made unclickable.
            ViewHelpersKt.setBottomPrimaryClickable(this.buttonsLayout, notLoading);
        }

        // entertainmentSwitch shows repeating and writes back to it through firstSwitchListener.
        if ((0x148000L & dirtyFlags) != 0L) {
            // Mask 0x148000 is repeating's slot bit plus the view-model and full-refresh bits.
            // Active's bit 0x20 is not in it, so a change of active alone leaves the switch's
            // checked state untouched.
            CompoundButtonBindingAdapter.setChecked(this.entertainmentSwitch, repeating);
        }

        if ((dirtyFlags & 0x140020L) != 0L) {
            // The same activeVisibility is applied to all four views, so they always appear and
            // disappear together.
            this.entertainmentSwitch.setVisibility(activeVisibility);
            this.healthSafetySwitch.setVisibility(activeVisibility);
            this.firstDivider.setVisibility(activeVisibility);
            this.phoneText.setVisibility(activeVisibility);
        }

        if ((0x140400L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.healthSafetySwitch, snooze);
        }

        if ((dirtyFlags & 0x148020L) != 0L) {
            // Uses the combined active-and-repeating visibility worked out after the observable
            // reads.
            this.containerLayout.setVisibility(repeatOptionsVisibility);
        }

        if ((dirtyFlags & 0x140000L) != 0L) {
            // Pushes the unobserved title into nameInput only on a new view model or a full
            // refresh.
            TextViewBindingAdapter.setText(this.nameInput, title);
        }

        if ((dirtyFlags & 0x150001L) != 0L) {
            // All seven day backgrounds and the included card's hint visibility update together
            // from one dayError value.
            ViewBindingAdapter.setBackground(this.sundayCheckBox, fridayBackground);
            this.includedItemOne.getRoot().setVisibility(errorHintVisibility);
            ViewBindingAdapter.setBackground(this.mondayCheckBox, mondayBackground);
            ViewBindingAdapter.setBackground(this.saturdayCheckBox, saturdayBackground);
            ViewBindingAdapter.setBackground(this.thursdayCheckBox, sundayBackground);
            ViewBindingAdapter.setBackground(this.tuesdayCheckBox, thursdayBackground);
            ViewBindingAdapter.setBackground(this.wednesdayCheckBox, tuesdayBackground);
            ViewBindingAdapter.setBackground(this.fridayCheckBox, wednesdayBackground);
        }

        if ((dirtyFlags & 0x140002L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.fridayCheckBox, friday);
        }

        if ((0x140080L & dirtyFlags) != 0L) {
            // Shows the separator while loading, as computed from slot 7.
            this.subtitleSeparator2.setVisibility(loadingVisibility);
        }

        if ((0x140040L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mondayCheckBox, monday);
        }

        if ((0x160000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.saturdayCheckBox, saturday);
        }

        if ((dirtyFlags & 0x140004L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.sundayCheckBox, sunday);
        }

        if ((0x140100L & dirtyFlags) != 0L) {
            // Both texts come from the slot 8 read of the alarm-set flag, so they always switch
            // together.
            TextViewBindingAdapter.setText(this.titleText, titleString);
            ViewHelpersKt.setToolbarActionText(this.toolbar, toolbarActionText);
        }

        if ((dirtyFlags & 0x140008L) != 0L) {
            // Shows the startTime string that descriptionListener writes back on edit.
            TextViewBindingAdapter.setText(this.textView, startTime);
        }

        if ((0x144000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.thursdayCheckBox, thursday);
        }

        if ((0x140200L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.tuesdayCheckBox, tuesday);
        }

        if ((dirtyFlags & 0x141000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.wednesdayCheckBox, wednesday);
        }

        // Runs the included card's pending bindings on every pass, including passes that changed
        // nothing in this layout.
        executeBindingsOn(this.includedItemOne);
    }

    @Override
    public boolean hasPendingBindings() {
        pending:
        {
            synchronized (this) {
                if (this.mDirtyFlags != 0L) {
                    break pending;
                }
            }

            if (!this.includedItemOne.hasPendingBindings()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1048576L;
        }

        this.includedItemOne.invalidateAll();
        super.requestRebind();
    }

    static {
        // Slot 8 (containerLayout) holds the included layout_required_text_field at slot 20, which
        // the constructor casts to ImageCardBinding.
        sIncludes.setIncludes(8, new String[]{"layout_required_text_field"}, new int[]{20}, new int[]{R.layout.layout_required_text_field});
        // Lists views that have ids but no binding expressions. Each number is the bindings-array
        // slot cast in the private constructor; for example, loading_spinner at 19 becomes the
        // View passed in that position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 19);
        sViewsWithIds.put(R.id.guideline_left, 21);
        sViewsWithIds.put(R.id.guideline_right, 22);
        sViewsWithIds.put(R.id.textView_set_alarm, 23);
        sViewsWithIds.put(R.id.set_alarm_separator, 24);
        sViewsWithIds.put(R.id.textView_alarmTimeZoneReminder, 25);
        sViewsWithIds.put(R.id.textView_snooze, 26);
        sViewsWithIds.put(R.id.textView_title_days, 27);
        sViewsWithIds.put(R.id.guideline_14_per, 28);
        sViewsWithIds.put(R.id.guideline_28_per, 29);
        sViewsWithIds.put(R.id.guideline_42_per, 30);
        sViewsWithIds.put(R.id.guideline_57_per, 31);
        sViewsWithIds.put(R.id.guideline_72_per, 32);
        sViewsWithIds.put(R.id.guideline_85_per, 33);
        sViewsWithIds.put(R.id.textView_alarm_name_instruction, 34);
        sViewsWithIds.put(R.id.textInputLayout_alarmTitle, 35);
    }

            @Override
            public boolean setVariable(int variableId, Object variable) {
                        if (variableId == 2) {
                                    setCallbacks((ActionCallbacks) variable);
                        } else if (variableId == 58) {
                                    setViewModel((AlarmViewModel) variable);
                        } else {
                                    return false;
                        }
                        return true;
            }
}
