/*
 * Exposes the views of a profile settings screen built from seven CustomConstraintLayout rows, an
 * avatar, a name and a toolbar, and carries a ProfileSettingsViewModel. Eleven views are kept as
 * public final fields; the many icons, arrows, guidelines and texts passed to the constructor are
 * not. getViewModel only returns the viewModel field, which starts as null here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.viewModel.ProfileSettingsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class KidProfileSettingsBinding extends ViewDataBinding {
    public final CustomConstraintLayout layoutOne;
    public final CustomConstraintLayout layoutTwo;
    public final CustomConstraintLayout layoutThree;
    public final CustomConstraintLayout layoutFour;
    public final CustomConstraintLayout layoutFive;
    public final CustomConstraintLayout layoutSix;
    public final CustomConstraintLayout layoutSeven;
    /**
     * Holds the cardArrowOne argument; no other arrow or icon is kept.
     */
    public final ImageView imageView;
    public final CircleImageView avatarImage;
    public final TextView nameText;
    public final CustomToolbar toolbarCustom;
    protected ProfileSettingsViewModel viewModel;
    /**
     * The seven row layouts, avatarImage and nameText keep their names, cardArrowOne becomes
     * imageView, and toolbar becomes toolbarCustom. rootLayout, both guidelines, the other arrows,
     * all icons and the remaining texts are dropped.
     */
    protected KidProfileSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, CustomConstraintLayout layoutOne
        , CustomConstraintLayout layoutTwo, CustomConstraintLayout layoutThree
        , CustomConstraintLayout layoutFour, CustomConstraintLayout layoutFive
        , CustomConstraintLayout layoutSix, CustomConstraintLayout layoutSeven
        , Guideline guideEnd, Guideline guideStart
        , ImageView cardArrowOne, ImageView cardArrowThree
        , ImageView cardArrowTwo, CircleImageView avatarImage
        , ImageView fiveIcon, ImageView fourIcon
        , ImageView iconSix, ImageView iconOne
        , ImageView iconSeven, ImageView iconThree
        , ImageView iconTwo, ImageView sevenArrow
        , ImageView sixArrow, ImageView titleIcon
        , TextView nameText, TextView textOne
        , TextView textThree, TextView textTwo
        , TextView title, TextView cardTitleTwo
        , TextView cardTitleOne, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.imageView = cardArrowOne;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.toolbarCustom = toolbar;
    }
    /**
     * Abstract. Whether the new model is stored in viewModel, and so becomes visible to
     * getViewModel, is up to the subclass.
     */
    public abstract void setViewModel(ProfileSettingsViewModel viewModel);

    public ProfileSettingsViewModel getViewModel() {
        return viewModel;
    }
}
