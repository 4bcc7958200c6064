/*
 * Binding for a header row layout whose static inflate methods build it from
 * R.layout.recycler_item_kid_watch_header through the data-binding library. The three-argument
 * overload supplies the default binding component and delegates to the four-argument one, which
 * does the inflation and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

public abstract class KidWatchHeaderBinding extends ViewDataBinding {
    /**
     * Stores none of the passed views as fields at this level, so callers reach the header's views
     * through the binding's root.
     */
    protected KidWatchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton pause_button, CustomButton settings_button, CustomButton wallpaper_button, ConstraintLayout header_container, Guideline guideline_third_start, Guideline guideline_fourth_start, AppCompatImageView image_above_divider, AppCompatImageView image_kid_header, AppCompatImageView image_header_wallpaper, LinearLayout layout_header_text, AppCompatTextView header_title_label) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static KidWatchHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KidWatchHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and the cast relies on that layout being bound to this class.
        return (KidWatchHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_kid_watch_header, root, attachToRoot, component);
    }
}
