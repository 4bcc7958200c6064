/*
 * Gives typed access to a profile detail screen and carries two binding variables: a ScreenActions
 * object set through setFragment and a KidsMapViewModel set through setViewModel. The views
 * include ten image buttons, two circular avatars, four images, a button row, detail and status
 * layouts, a progress bar, a divider and several text views. Both setters are abstract, and each
 * getter returns its protected field. Every view field is final and holds the constructor
 * parameter of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileDetailBinding extends ViewDataBinding {

    protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView, ImageButton button1, ImageButton button2, ImageButton button3
        , ImageButton button4, ImageButton button5, ImageButton button6, ImageButton button7
        , ImageButton button8, ImageButton button9, ImageButton button10
        , CircleImageView avatarImage, RelativeLayout avatarLayout, CircleImageView avatarImage2
        , ConstraintLayout detailLayout, Guideline bottomGuideline, Guideline leftGuideline
        , Guideline rightGuideline, ImageView image1, ImageView image2, LinearLayout infoLayout
        , ImageView image3, ImageView image4, LinearLayout buttonRow
        , ConstraintLayout statusLayout, ProgressBar progressBar, View divider
        , AppCompatTextView title, TextView subtitle, TextView caption
        , AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3
        , TextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        // rootView is the first View argument and need not be the same object as the _root given
        // to the superclass. getRoot() returns the latter.
        this.rootView = rootView;
        // The ten ImageButton arguments share one type. Passing them in the wrong order still
        // compiles, but wires the wrong views to the fields.
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        // The constructor names these types through its imports and the fields name them in full.
        // They are the same classes, so each assignment needs no cast.
        this.avatarImage = avatarImage;
        this.avatarImage2 = avatarImage2;
        this.detailLayout = detailLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.buttonRow = buttonRow;
        this.statusLayout = statusLayout;
        this.progressBar = progressBar;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.footer = footer;
    }
    public final View rootView;
    public final ImageButton button1;
    public final ImageButton button2;
    public final ImageButton button3;
    public final ImageButton button4;
    public final ImageButton button5;
    public final ImageButton button6;
    public final ImageButton button7;
    public final ImageButton button8;
    public final ImageButton button9;
    public final ImageButton button10;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage2;
    public final androidx.constraintlayout.widget.ConstraintLayout detailLayout;
    public final android.widget.ImageView image1;
    public final android.widget.ImageView image2;
    public final android.widget.ImageView image3;
    public final android.widget.ImageView image4;
    public final android.widget.LinearLayout buttonRow;
    public final androidx.constraintlayout.widget.ConstraintLayout statusLayout;
    public final android.widget.ProgressBar progressBar;
    public final View divider;
    public final androidx.appcompat.widget.AppCompatTextView title;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView caption;
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    public final android.widget.TextView footer;
    protected com.valsaro.kids.viewModel.KidsMapViewModel mViewModel;
    protected com.valsaro.kids.fragments.ScreenActions mFragment;

    /**
     * setFragment takes a ScreenActions instance rather than a Fragment subclass.
     */
    public abstract void setFragment(com.valsaro.kids.fragments.ScreenActions Fragment);
    public abstract void setViewModel(com.valsaro.kids.viewModel.KidsMapViewModel viewModel);

    /**
     * mFragment is not assigned in this class, so this returns null until a subclass stores a
     * value.
     */
    public com.valsaro.kids.fragments.ScreenActions getFragment() {
        return mFragment;
    }
    /**
     * The view model and the ScreenActions object are separate variables. Setting one leaves the
     * other unchanged here.
     */
    public com.valsaro.kids.viewModel.KidsMapViewModel getViewModel() {
        return mViewModel;
    }
}
