/*
 * Holds direct references to the views of a layout with an action button, a header and footer text
 * and a content container, plus one bindable PermissionsPanelItem variable. A subclass implements
 * setItem, and getItem reads back whatever has been stored in permissionsItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.PermissionsPanelItem;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;

public abstract class FragmentButtonBinding extends ViewDataBinding {

    @NonNull
    public final CustomButton actionButton;
    public final CustomTextView headerText;
    public final ConstraintLayout contentLayout;
    public final CustomTextView footerText;


    // Variable Setters
    public abstract void setItem(@Nullable PermissionsPanelItem item);

    /**
     * Returns permissionsItem as it stands, which is null until a subclass assigns it, because the
     * constructor never sets it.
     */
    public PermissionsPanelItem getItem() {
        return permissionsItem;
    }

    @Nullable
    protected PermissionsPanelItem permissionsItem;

    /**
     * Receives every view the layout defines but keeps only four of them. The remaining arguments
     * keep the parameter order matched to the caller and are not stored, so those views are
     * reachable only through the view tree.
     */
    protected FragmentButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CustomButton actionButton,
                                    CustomTextView headerText,
                                    ConstraintLayout contentLayout,
                                    CustomTextView labelSix,
                                    CustomTextView labelSeven,
                                    ConstraintLayout placeholderLayout,
                                    CustomTextView footerText,
                                    CustomTextView labelTen,
                                    View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

}
