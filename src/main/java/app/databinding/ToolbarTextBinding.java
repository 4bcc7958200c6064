/*
 * Declares the views and one bindable handler for a layout with six custom text views and a
 * toolbar. A subclass passes nine views and keeps seven; the two guidelines are dropped. The
 * handler set through setHandler is held in the field named fragment, which getHandler returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.WatchEventListener;

public abstract class ToolbarTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView subtitleText;
    @NonNull
    public final CustomTextView firstText;
    @NonNull
    public final CustomTextView secondText;
    @NonNull
    public final CustomTextView thirdText;
    @NonNull
    public final CustomTextView fourthText;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Bindable
    protected WatchEventListener fragment;

    /**
     * The two guidelines come first in the arguments but are not stored.
     */
    protected ToolbarTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull Guideline leftGuideline
            , @NonNull Guideline rightGuideline
            , @NonNull CustomTextView titleText
            , @NonNull CustomTextView subtitleText
            , @NonNull CustomTextView firstText
            , @NonNull CustomTextView secondText
            , @NonNull CustomTextView thirdText
            , @NonNull CustomTextView fourthText
            , @NonNull CustomToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.toolbar = toolbar;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setHandler(@Nullable WatchEventListener handler);

    public WatchEventListener getHandler() {
        return fragment;
    }
}
