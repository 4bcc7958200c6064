/*
 * Binds one place row to a PlacesData item by writing the item's address into the name text view.
 * setItem records the item, marks bit 0x1 and requests a rebind, while invalidateAll marks bit
 * 0x2. executeBindings takes and clears those bits and, when either is set, pushes the address to
 * the view. setVariable routes the item's property id to setItem.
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
import androidx.databinding.ViewDataBinding;


import com.valsaro.core.model.PlacesData;

public class PlaceItemBinding extends PlacesItemBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 of the bindings array come from these ids. Slot 0 is the root, and slot 1 is
    // the TextView passed third to the base class.
    sViewsWithIds.put(com.valsaro.kids.R.id.imageView_placeIcon, 2);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_placeNameAndAddress, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // pending rebind bits; -1 marks everything dirty until the first bind
  private long dirtyFlags = -1L;
  public PlaceItemBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 sizes the bindings array for slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PlaceItemBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Zero observable local fields means nothing here is watched, which is why onFieldChange
    // reports no change.
    super(bindingComponent, root, 0, (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.placeNameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 lies inside the 0x3 mask used in executeBindings, so a full invalidation rewrites the
      // address text.
      dirtyFlags = 0x2L;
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
  public void setItem(@Nullable PlacesData item) {
    this.item = item;
    synchronized(this) {
      // Setting bit 0x1 before the rebind request gives the scheduled pass a nonzero mask, so the
      // new address is applied.
      dirtyFlags |= 0x1L;
    }
    // 43 is the generated property id of the bound item
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PlacesData item = this.item;
    java.lang.String itemGetAddress = null;

    if ((dirtyFlags & 0x3L) != 0) {



          // A null item leaves the address null, so the text view is cleared instead of keeping
          // earlier text.
          if (item != null) {
            itemGetAddress = item.getAddress();
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeNameText, itemGetAddress);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, which tells the caller this binding has no such variable. A
    // value for 43 that is not a PlacesData fails the cast with a ClassCastException.
    if (variableId == 43) {
      setItem((PlacesData) variable);
    } else {
      return false;
    }
    return true;
  }
}
