/*
 * Binds a list screen made of an add button, an image, a RecyclerView and header and footer texts.
 * It carries a PairListener and a FeatureTutorialViewModel as bound variables; concrete subclasses
 * implement their setters, and the getters return the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.PairListener;
import com.valsaro.kids.viewModel.FeatureTutorialViewModel;

/**
 * Base binding for a list screen with an image, a title and a subtitle. It holds a
 * PairListener.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
    public final CustomImage image;
    public final RecyclerView featureRecycler;
    public final TextView headerText;
    public final TextView footerText;

    public final CustomFabButton buttonAdd;
    protected PairListener fragment;

    protected RecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CustomFabButton addButton, CustomImage emptyIcon, Guideline footerLine,
        RecyclerView recyclerView, TextView titleView, TextView subtitleView, CustomImage taskRow) {
        super(_bindingComponent, _root, _localFieldCount);
        // buttonAdd is addButton, image is the CustomImage passed as emptyIcon, featureRecycler is
        // recyclerView, headerText is titleView and footerText is subtitleView.
        this.buttonAdd = addButton;
        this.image = emptyIcon;
        this.featureRecycler = recyclerView;
        this.headerText = titleView;
        this.footerText = subtitleView;
    }

    public abstract void setPairingCallback(PairListener pairingCallback);

    public PairListener getPairingCallback() {
        // The pairing callback lives in the field named fragment; it is null until a subclass
        // assigns it.
        return fragment;
    }

    protected FeatureTutorialViewModel mViewModel;

    public abstract void setViewModel(FeatureTutorialViewModel viewModel);

    public FeatureTutorialViewModel getViewModel() {
        // Returns mViewModel, which is null until a subclass sets it.
        return mViewModel;
    }

}
