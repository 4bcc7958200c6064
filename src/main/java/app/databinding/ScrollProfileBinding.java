/*
 * Abstract binding for a scrolling profile and settings screen: a header with an avatar, a run of
 * titled text rows, a location toggle row, an embedded fragment container and a footer with a save
 * button. It stores a subset of the constructor's views under generic names and keeps a handler
 * and a global settings view model behind abstract setters. The handler accessors are named
 * setHandler and getHandler but the backing field is mFragment, so code that reaches the field
 * directly must use that name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.valsaro.core.fragments.GroupSmsActions;
import com.valsaro.core.viewModel.GlobalSettingsViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ScrollProfileBinding extends ViewDataBinding {

    public final CustomButton profileBtnSave;

    public final CustomConstraintLayout switchLayout;

    public final ConstraintLayout constraintLayoutHeader;

    public final CustomConstraintLayout footerLayout;

    public final ScrollView scrollView;

    public final CircleImageView imageViewAdminImage;

    public final View avatarDivider;

    public final FragmentContainerView fragmentContainer;

    public final CustomTextView firstText;

    public final TextView firstLabel;

    public final CustomTextView secondText;

    public final TextView secondLabel;

    public final CustomTextView thirdText;

    public final CustomTextView fourthText;

    public final TextView fourthLabel;

    public final CustomTextView fifthText;

    public final CustomTextView sixthText;
    /**
     * Backing field for getHandler, typed as GroupSmsActions; it holds null until a subclass
     * assigns it.
     */
    protected GroupSmsActions mFragment;

    protected GlobalSettingsViewModel mViewModel;

    protected ScrollProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton save_button, CustomSwitchMaterial switch_track_gps_location, CustomConstraintLayout layout_location_toggle, ConstraintLayout layout_scroll, CustomConstraintLayout layout_anchor_buttons, ScrollView scroll_view, ImageView avatar_placeholder, CircleImageView image_avatar, ImageView image_avatar_edit, View line_divider, FragmentContainerView fragment_container, View line_toggle_divider, CustomTextView row_item_title, TextView row_item_subtitle, CustomTextView section_profile_name, TextView section_profile_hint, CustomTextView section_profile_subtitle, TextView section_profile_title, CustomTextView section_profile_first_title, TextView section_profile_second_title, CustomTextView section_profile_third_title, CustomTextView section_profile_feed_title) {
        super(_bindingComponent, _root, _localFieldCount);
        // profileBtnSave takes save_button, and switchLayout is the row layout_location_toggle,
        // not the switch_track_gps_location switch itself, which gets no field.
        this.profileBtnSave = save_button;
        this.switchLayout = layout_location_toggle;
        // constraintLayoutHeader is bound to layout_scroll, and footerLayout to
        // layout_anchor_buttons.
        this.constraintLayoutHeader = layout_scroll;
        this.footerLayout = layout_anchor_buttons;
        this.scrollView = scroll_view;
        // imageViewAdminImage is the circular image_avatar; the avatar_placeholder and
        // image_avatar_edit images get no fields.
        this.imageViewAdminImage = image_avatar;
        this.avatarDivider = line_divider;
        this.fragmentContainer = fragment_container;
        // The numbered text fields follow constructor order, not layout names: firstText and
        // firstLabel are the row item title and subtitle, secondText and secondLabel the profile
        // name and hint, and thirdText the profile subtitle.
        this.firstText = row_item_title;
        this.firstLabel = row_item_subtitle;
        this.secondText = section_profile_name;
        this.secondLabel = section_profile_hint;
        this.thirdText = section_profile_subtitle;
        // section_profile_title gets no field, so fourthText is section_profile_first_title,
        // fourthLabel section_profile_second_title, fifthText section_profile_third_title and
        // sixthText section_profile_feed_title.
        this.fourthText = section_profile_first_title;
        this.fourthLabel = section_profile_second_title;
        this.fifthText = section_profile_third_title;
        this.sixthText = section_profile_feed_title;
    }

    public abstract void setHandler(@Nullable GroupSmsActions handler);

    public GroupSmsActions getHandler() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable GlobalSettingsViewModel viewModel);

    public GlobalSettingsViewModel getViewModel() {
        return mViewModel;
    }
}
