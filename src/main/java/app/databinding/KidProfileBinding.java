/*
 * Binds a kid profile row that shows the kid's name and a selected icon taken from the FilterByKid
 * user held by the base class. Views are found through an id and tag table, and pending work is
 * tracked in dirtyFlags. Bit 0x1 comes from a change of the user's selected ObservableBoolean and
 * bit 0x4 from invalidateAll. executeBindings takes and clears the flags, registers the observable
 * again, then updates the icon visibility and the name text only for the bits that touch each.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.family.FilterByKid;

import de.hdodenhof.circleimageview.CircleImageView;

public class KidProfileBinding extends AvatarBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Puts the three views found by id into slots 3 to 5 of the array that mapBindings fills. Slots
   * 0 to 2 hold the root ConstraintLayout and the TextView and ImageView handed to the base
   * constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valsaro.kids.R.id.circleImageView_kidProfile, 3);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_kidInitials, 4);
    sViewsWithIds.put(com.valsaro.kids.R.id.view_bottomDivider, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // pending rebind bits; -1 marks everything dirty until the first bind
  private long dirtyFlags = -1L;
  /**
   * 6 sizes the bindings array, with one slot for each indexed view from 0 to 5.
   */
  public KidProfileBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private KidProfileBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The 1 declares a single observable local field, id 0, which onFieldChange treats as the
    // selected flag.
    super(bindingComponent, root, 1, (CircleImageView) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (View) bindings[5]
        );
    // mapBindings has finished using the views' tags to locate them, so the tags are cleared here.
    this.selectedIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.kidNameText.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x4 and schedules a pass, so the first executeBindings fills
    // both the icon and the name.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside both the 0x7 and 0x6 masks of executeBindings, so a full invalidation
      // redoes both the visibility and the text.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the ObservableBoolean registered in executeBindings; any other id is
        // not observed and reports no change.
        return onChangeSelectedFlag((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeSelectedFlag(ObservableBoolean selectedFlag,
      int fieldId) {
    // 0 is the id that stands for any property of the observable
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 falls only inside the 0x7 mask, so a toggle makes executeBindings update the
        // icon visibility and leave the name text alone.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a change that arrives while the views are
    // being updated sets fresh bits for the next pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FilterByKid user = this.mUser;
    boolean selectedFlagGetValue = false;
    int selectedIconVisibilityUserIsSelectedViewGoneViewVisible = 0;
    java.lang.String kidNameTextJavaLangStringUserKidName = null;
    ObservableBoolean userIsSelected = null;

    if ((dirtyFlags & 0x7L) != 0) {



          // A null user leaves the flag false and the name null, which hides the icon and clears
          // the text.
          if (user != null) {
            userIsSelected = user.isSelected();
          }
          // Registers local field 0 again on the current user's observable on each pass, so after
          // a user swap the new flag's changes come back through onFieldChange.
          updateRegistration(0, userIsSelected);


          if (userIsSelected != null) {
            selectedFlagGetValue = userIsSelected.get();
          }
      if((dirtyFlags & 0x7L) != 0) {
        if(selectedFlagGetValue) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


        // the selected icon is shown only while the kid is selected
        selectedIconVisibilityUserIsSelectedViewGoneViewVisible = ((selectedFlagGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: a flag change leaves dirtyFlags at 0x1, and 0x1 & 0x6 is 0, so the name is neither
    // read nor reset. After invalidateAll, 0x4 & 0x6 is 4 and the name is rewritten.
    if ((dirtyFlags & 0x6L) != 0) {



          if (user != null) {
            kidNameTextJavaLangStringUserKidName = user.getKidName();
          }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.selectedIcon.setVisibility(selectedIconVisibilityUserIsSelectedViewGoneViewVisible);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kidNameText, kidNameTextJavaLangStringUserKidName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
