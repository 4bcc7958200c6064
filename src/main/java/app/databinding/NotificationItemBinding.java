/*
 * setNotification and invalidateAll each raise a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later snapshots and clears those bits under the object's lock. When either bit
 * is set, it reads the image URL, icon, read state, body and time string from the current
 * notification and writes them to five views. No observable fields are registered, so changes made
 * inside a notification that is already set reach the views only after another setNotification or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;

/**
 * Binds one GlobalNotification into a row. The views handed to the superclass come from a slot
 * array filled by mapBindings, and executeBindings() copies the notification's values into them.
 */
public class NotificationItemBinding extends NotificationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views found by id to slots 6 to 10 of the array mapBindings fills. Slot 0 is the
     * root, and slots 1 to 5 are the views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintLayout_dayHeader, 6);
        sViewsWithIds.put(R.id.textView_day, 7);
        sViewsWithIds.put(R.id.view_dayHeaderDivider, 8);
        sViewsWithIds.put(R.id.constraintLayout_notificationBody, 9);
        sViewsWithIds.put(R.id.textView_childInitials, 10);
    }
    // views
    private final ConstraintLayout rootLayout;

    public NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's hierarchy once and returns 11 views indexed by tag or by
        // sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        // Clears the tags mapBindings used to find the root and slots 1 to 5; from here on these
        // views are reached through fields.
        this.avatarImage.setTag(null);
        this.imageViewItemIcon.setTag(null);
        this.imageViewRight.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textViewRightTitle.setTag(null);
        this.textViewSubtitle.setTag(null);
        // The constructor ends with invalidateAll(), which replaces the all-ones starting flags with 0x2, so
        // the first k() pass applies every binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and setNotification uses 0x1; executeBindings
                // treats either bit the same through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNotification(com.valsaro.core.model.GlobalNotification Notification) {
        // The field is assigned before the bit is raised, so the pass that consumes bit 0x1 reads
        // this notification. notifyPropertyChanged then reports id 44, the id setVariable routes
        // here, to the binding's property listeners.
        this.notification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, because the superclass received 0 local fields, so there is
        // never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setNotification that arrives
            // during this pass leaves a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.model.GlobalNotification notification = this.notification;
        java.lang.Boolean notificationIsRead = null;
        int ternaryBindingModelUnreadIndicatorOneTwo = 0;
        java.lang.String notificationTimeString = null;
        java.lang.String notificationKidProfileImageUrl = null;
        android.graphics.drawable.Drawable bindingModelIconOneNotificationIcon = null;
        java.lang.String notificationBody = null;
        boolean viewHelpersIsReadGetIsReadZeroBindingModelUnreadIndicatorOne = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null notification every value stays null, so the image helpers get null
                // and both texts are set to null.
                if (notification != null) {
                    // read notification.isRead
                    notificationIsRead = notification.isRead();
                    // read notification.timeString
                    notificationTimeString = notification.getTimeString();
                    // read notification.notificationIcon
                    bindingModelIconOneNotificationIcon = notification.getNotificationIcon();
                    // read notification.body
                    notificationBody = notification.getBody();
                    // read notification.kidProfileImageUrl
                    notificationKidProfileImageUrl = notification.getKidProfileImageUrl();
                }


                // safeUnbox turns a null Boolean into false. isRead true therefore gives GONE for
                // the unread indicator, while isRead false, isRead null or no notification gives
                // VISIBLE.
                viewHelpersIsReadGetIsReadZeroBindingModelUnreadIndicatorOne = ViewDataBinding.safeUnbox(notificationIsRead);
            if((dirtyFlags& 0x3L) != 0) {
                if(viewHelpersIsReadGetIsReadZeroBindingModelUnreadIndicatorOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read notifications hide the unread indicator
                ternaryBindingModelUnreadIndicatorOneTwo = ((viewHelpersIsReadGetIsReadZeroBindingModelUnreadIndicatorOne) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewHelpersKt.loadIconUrlIntoImageView(this.avatarImage, notificationKidProfileImageUrl);
            ViewHelpersKt.setImageViewDrawable(this.imageViewItemIcon, bindingModelIconOneNotificationIcon);
            this.imageViewRight.setVisibility(ternaryBindingModelUnreadIndicatorOneTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRightTitle, notificationBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSubtitle, notificationTimeString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 44 is accepted. Any other id returns false, telling the caller the variable is
        // not part of this layout; a value of the wrong type fails the cast with
        // ClassCastException.
        if (variableId == 44) {
            setNotification((com.valsaro.core.model.GlobalNotification) variable);
        } else {
            return false;
        }
        return true;
    }
}
