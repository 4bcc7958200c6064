/*
 * Abstract base for a checkable contact row. It keeps a check box, a round profile image and two
 * text views as public fields, and it exposes one bindable FilterByKidGroup item. The setter and
 * getter are named setViewModel and getViewModel, but they deal with the field named item.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.family.FilterByKidGroup;

import com.valsaro.core.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ContactCheckBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CircleImageView circleImageViewKidProfile;

    @NonNull
    public final TextView textView;

    @NonNull
    public final CustomTextView customText;

    /**
     * getViewModel reads this field back; no code in this class assigns it.
     */
    @Bindable
    protected FilterByKidGroup item;

    /**
     * dropdownIcon becomes avatar and subscriptionText becomes customText; the guideline is not
     * kept.
     */
    protected ContactCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, CircleImageView dropdownIcon, Guideline guideLineRight, TextView textView, CustomTextView subscriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.circleImageViewKidProfile = dropdownIcon;
        this.textView = textView;
        this.customText = subscriptionText;
    }

    public abstract void setViewModel(@Nullable FilterByKidGroup filterByKidGroup);

    /**
     * Returns item, which is null until a subclass has stored a value.
     */
    public FilterByKidGroup getViewModel() {
        return item;
    }

}
