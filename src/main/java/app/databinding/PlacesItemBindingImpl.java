/*
 * Binds one place to a row showing its name, a bell icon and a switch. setItem stores the place
 * under bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings reads the name
 * and the member's notification flag, then sets the text, the bell-on or bell-off drawable and the
 * switch's checked state together. The flags live in mDirtyFlags and are touched only under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PlacesItemBindingImpl extends PlacesItemBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two ids map to slots 4 and 5, the RelativeLayout and the plain View handed to the
        // superclass; slots 1 to 3 are the bound views and 0 is the root.
        sViewsWithIds.put(com.valsaro.kids.R.id.placesList_single_content_layout, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.placesList_single_view, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PlacesItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlacesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.nameText.setTag(null);
        this.icon.setTag(null);
        this.toggleSwitch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the row binds on the first pass even without an item.
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(com.valsaro.core.model.PlacesData Place) {
        // The item is kept in the field named place; 43 is the variable id that setVariable routes
        // here.
        this.place = Place;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String placeName = null;
        boolean placeNotificationsEnabled = false;
        android.graphics.drawable.Drawable iconAndroidViewDrawable = null;
        com.valsaro.core.model.PlacesData place = this.place;
        android.content.Context iconAndroidViewContext = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (place != null) {
                    placeName = place.getName();
                    // With a null place the name stays null and the flag false, which yields the
                    // bell-off icon and an unchecked switch.
                    placeNotificationsEnabled = place.isEnabledForMember();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(placeNotificationsEnabled) {
                        // 0x4 and 0x8 go only into the local copy and are not read again.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // The drawable is loaded through AppCompatResources with the icon's own context.
                // Example: notifications enabled loads ic_places_bell_on and checks the switch;
                // disabled loads ic_places_bell_off and unchecks it.
                if(placeNotificationsEnabled) {

                        iconAndroidViewContext = icon.getContext();
                        iconAndroidViewDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconAndroidViewContext, com.valsaro.kids.R.drawable.ic_places_bell_on);
                }
                else {

                        iconAndroidViewContext = icon.getContext();
                        iconAndroidViewDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconAndroidViewContext, com.valsaro.kids.R.drawable.ic_places_bell_off);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, placeName);
            com.valsaro.core.util.ViewHelpersKt.setImageViewDrawable(this.icon, iconAndroidViewDrawable);
            // The switch only reflects the flag here; nothing in this class writes a toggle back
            // to the place.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, placeNotificationsEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 43) {
            setItem((com.valsaro.core.model.PlacesData) variable);
        } else {
            return false;
        }
        return true;
    }
}
