/*
 * Gives typed access to a dashboard screen and carries two binding variables, an ErrorListener and
 * an UnpairWatchViewModel. The screen has an action button, three card layouts, a card image, an
 * icon, a separator, seven labels and a toolbar. Each variable has an abstract setter for a
 * concrete subclass and a getter over a protected field. All view fields are final and assigned
 * once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeDashboardBinding extends ViewDataBinding {

    protected HomeDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsaro.core.views.CustomButton actionButton, androidx.constraintlayout.widget.ConstraintLayout layout1
        , androidx.constraintlayout.widget.ConstraintLayout layout2, androidx.constraintlayout.widget.ConstraintLayout layout3
        , androidx.constraintlayout.widget.ConstraintLayout layout4, androidx.constraintlayout.widget.Guideline leftGuide
        , androidx.constraintlayout.widget.Guideline rightGuide, com.valsaro.core.views.CustomImage image
        , android.widget.ImageView imageView, View view, View view2, View view3, View view4, View view5
        , android.widget.TextView textView, android.widget.TextView textView2
        , android.widget.TextView textView3, android.widget.TextView textView4
        , android.widget.TextView textView5, android.widget.TextView textView6
        , android.widget.TextView textView7, android.widget.TextView textView8
        , com.valsaro.core.views.CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        // The constructor renames its arguments: layout1 to layout3 become cardLayout1 to
        // cardLayout3, image becomes cardImage, imageView becomes iconImage and view becomes
        // separator.
        this.cardLayout1 = layout1;
        this.cardLayout2 = layout2;
        this.cardLayout3 = layout3;
        this.cardImage = image;
        this.iconImage = imageView;
        this.separator = view;
        // textView through textView6 fill label1 through label6 in order.
        this.label1 = textView;
        this.label2 = textView2;
        this.label3 = textView3;
        this.label4 = textView4;
        this.label5 = textView5;
        this.label6 = textView6;
        this.label7 = textView8;
        this.toolbar = toolbar;
    }
    public final com.valsaro.core.views.CustomButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout1;
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout2;
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout3;
    public final com.valsaro.core.views.CustomImage cardImage;
    public final android.widget.ImageView iconImage;
    public final View separator;
    public final android.widget.TextView label1;
    public final android.widget.TextView label2;
    public final android.widget.TextView label3;
    public final android.widget.TextView label4;
    public final android.widget.TextView label5;
    public final android.widget.TextView label6;
    public final android.widget.TextView label7;
    public final com.valsaro.core.views.CustomToolbar toolbar;
    protected com.valsaro.kids.viewModel.UnpairWatchViewModel mViewModel;
    protected com.valsaro.kids.fragments.ErrorListener mFragment;

    /**
     * setListener takes an ErrorListener even though the field behind it is called mFragment.
     * getListener reads that same field.
     */
    public abstract void setListener(com.valsaro.kids.fragments.ErrorListener listener);

    public com.valsaro.kids.fragments.ErrorListener getListener() {
        return mFragment;
    }
    public abstract void setViewModel(com.valsaro.kids.viewModel.UnpairWatchViewModel viewModel);

    /**
     * This returns null until a value is stored in mViewModel, because nothing in this class
     * assigns it. The listener and the view model are set independently of each other.
     */
    public com.valsaro.kids.viewModel.UnpairWatchViewModel getViewModel() {
        return mViewModel;
    }
}
