/*
 * Abstract base that holds the views of an add-watch screen and two bindable variables, a view
 * model and a MessageActions host. A concrete subclass hands every view to the constructor in a
 * fixed order; the constructor keeps the views that code uses as public final fields and discards
 * the rest. The subclass implements both setters, and the getters read the protected fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.viewModel.AddWatchViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.MessageActions;

public abstract class AddWatchBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BottomButtonsLayout customButtonsLayout;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final CustomToolbar toolbarCustom;

    public final TextView firmwareLabel;

    @Bindable
    protected AddWatchViewModel viewModel;

    @Bindable
    protected MessageActions fragment;

    /**
     * The subclass passes arguments by position, so they must arrive in exactly this order. The
     * two guidelines and textLayout are accepted but not stored, so they cannot be reached through
     * this binding.
     */
    protected AddWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout rootLayout,
                              BottomButtonsLayout bottomButtons,
                              Guideline left,
                              Guideline guidelineRight,
                              ImageView imgIcon,
                              LinearLayout textLayout,
                              View view2,
                              LottieAnimationView animation,
                              TextView textView,
                              TextView textLink,
                              TextView textView2,
                              CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firmwareLabel = textLink;
        this.rootLayout = rootLayout;
        this.customButtonsLayout = bottomButtons;
        this.imageIcon = imgIcon;
        this.divider = view2;
        this.animation = animation;
        this.textFirst = textView;
        this.textSecond = textView2;
        this.toolbarCustom = toolbar;
    }

    /**
     * Abstract: the concrete subclass supplies the body, and the annotation allows callers to pass
     * null.
     */
    public abstract void setViewModel(@Nullable AddWatchViewModel addWatchViewModel);

    public AddWatchViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(@Nullable MessageActions messageActions);

    public MessageActions getFragment() {
        return fragment;
    }

}
