/*
 * Turns a layout resource id and an inflated root view into the generated ViewDataBinding for that
 * layout. A static SparseIntArray renumbers 200 R.layout ids to 1..200. getDataBinder looks that
 * number up, requires the view to carry a tag, and uses (number - 1) / 50 to pick one of four
 * factory methods. In that factory, a switch on the number checks the exact tag string and
 * constructs one binding class. A second static map, filled by reflection after the first, goes
 * the other way, from tag string to layout id, for getLayoutId. collectDependencies returns six
 * mappers of other modules, while the View[] overload and convertBrIdToString yield null.
 */
package com.valsaro.kids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DebugUtilityBinding;
import app.databinding.StatusBarBinding;
import app.databinding.MainContentBinding;
import app.databinding.PlacesMainBinding;
import app.databinding.SprintUserBinding;
import app.databinding.SliderIndicatorBinding;
import app.databinding.VideoCallingActivityBinding;
import app.databinding.HelperTextBinding;
import app.databinding.DashboardListBindingImpl;
import app.databinding.BottomSheetGroupBinding;
import app.databinding.SmsSettingsBinding;
import app.databinding.ButtonFooterBinding;
import app.databinding.BirthdaySectionBinding;
import app.databinding.TipsScreenBinding;
import app.databinding.LocationSheetBinding;
import app.databinding.PermissionBottomSheetBinding;
import app.databinding.DashboardItemBinding;
import app.databinding.PromoteGroupCreationBinding;
import app.databinding.TutorialEditBinding;
import app.databinding.ToolbarFragmentBinding;
import app.databinding.AlarmEditBinding;
import app.databinding.ChildProfileBinding;
import app.databinding.AddContactBinding;
import app.databinding.GroupEditBinding;
import app.databinding.PlacesLocationRadiusBinding;
import app.databinding.PlaceAddBinding;
import app.databinding.ScheduleEditBinding;
import app.databinding.TaskListBinding;
import app.databinding.RewardMessageFragmentBinding;
import app.databinding.AddVirtualBoundaryLocationRadiusBinding;
import app.databinding.FragmentVirtualBoundaryEditBindingImpl;
import app.databinding.AddWatchBindingImpl;
import app.databinding.AdminProfileBinding;
import app.databinding.ButtonsSectionBindingImpl;
import app.databinding.AssignContactBinding;
import app.databinding.AvatarPickerBinding;
import app.databinding.ChildTutorialBinding;
import app.databinding.ChooseAvatarTypeFragmentBindingImpl;
import app.databinding.WatchChooseBinding;
import app.databinding.CommunicationLogBinding;
import app.databinding.WatchTipBinding;
import app.databinding.ContactNumberListBinding;
import app.databinding.DashboardBindingImpl;
import app.databinding.FragmentDeleteAccountBindingImpl;
import app.databinding.EditContactBindingImpl;
import app.databinding.MessageTextBinding;
import app.databinding.StepsGoalBindingImpl;
import app.databinding.RewardMessageBinding;
import app.databinding.EditTaskRewardMessageBinding;
import app.databinding.TutorialBinding;
import app.databinding.FindMyWatchSettingsBinding;
import app.databinding.ErrorContentBinding;
import app.databinding.ProfileSettingsBinding;
import app.databinding.GraphPagerBinding;
import app.databinding.GroupSettingsBinding;
import app.databinding.ConnectedAsGuardianBindingImpl;
import app.databinding.FragmentGuardianInvitesBindingImpl;
import app.databinding.SimpleToolbarBinding;
import app.databinding.CallSummaryBinding;
import app.databinding.YearInReviewBindingImpl;
import app.databinding.WatchUsageIndicatorBinding;
import app.databinding.WatchIndicatorBinding;
import app.databinding.TaskCompletedBinding;
import app.databinding.HighlightsBinding;
import app.databinding.KidProfileHeaderBinding;
import app.databinding.FootballFieldsBinding;
import app.databinding.IndicatorBinding;
import app.databinding.TrophyProgressBinding;
import app.databinding.KidProfileBindingImpl;
import app.databinding.FragmentHighlightsMessagesBindingImpl;
import app.databinding.KidHighlightsBinding;
import app.databinding.TotalTaskLayoutBinding;
import app.databinding.EnterIccidBinding;
import app.databinding.IncomingCallBinding;
import app.databinding.InviteMembersBinding;
import app.databinding.InviteContactBinding;
import app.databinding.InviteUserTermsBinding;
import app.databinding.KidProfileSettingsBindingImpl;
import app.databinding.ContactListBinding;
import app.databinding.ChildInfoFragmentBinding;
import app.databinding.KidListBinding;
import app.databinding.LiveTrackingBinding;
import app.databinding.FragmentLocationHistoryBindingImpl;
import app.databinding.MapLocationHistoryBindingImpl;
import app.databinding.DailyLimitsLayoutBinding;
import app.databinding.GroupMembersBinding;
import app.databinding.ImeiPinBinding;
import app.databinding.QrScannerBinding;
import app.databinding.ImeiInputBinding;
import app.databinding.PairManuallyBinding;
import app.databinding.KidDashboardBindingImpl;
import app.databinding.WarningPanelBinding;
import app.databinding.KidsListBinding;
import app.databinding.NotificationPermissionBinding;
import app.databinding.NotificationSettingsBinding;
import app.databinding.FragmentNotificationsBindingImpl;
import app.databinding.PhoneLocationBinding;
import app.databinding.WatchPairingLayoutBinding;
import app.databinding.ChildDetailsBinding;
import app.databinding.PairingFailedBinding;
import app.databinding.CoppaConsentBinding;
import app.databinding.ParentalControlsFragmentBinding;
import app.databinding.PhoneLocationDetailsBinding;
import app.databinding.TimelineEmptyStateBinding;
import app.databinding.PermissionSettingsBinding;
import app.databinding.TermsBinding;
import app.databinding.PlacesListBinding;
import app.databinding.PresetMessagesBinding;
import app.databinding.TourBinding;
import app.databinding.TimePickerBindingImpl;
import app.databinding.ScheduleEditBinding2;
import app.databinding.ChildSelectBinding;
import app.databinding.OnboardingBinding;
import app.databinding.SelectWatchBinding;
import app.databinding.TaskScheduleBinding;
import app.databinding.ShareContactWithKidBinding;
import app.databinding.SilentModeBinding;
import app.databinding.MuteWatchSettingBinding;
import app.databinding.AlarmListBinding;
import app.databinding.CommunicationTabsBinding;
import app.databinding.SchoolModeListBinding;
import app.databinding.StepsGoalBinding;
import app.databinding.TaskListFragmentBinding;
import app.databinding.VirtualBoundariesBinding;
import app.databinding.TutorialChildDashboardBindingImpl;
import app.databinding.WatchBottomSheetBinding;
import app.databinding.BottomSheetDashboardBinding;
import app.databinding.UserTermsFragmentBinding;
import app.databinding.IconTextBinding;
import app.databinding.VideoCallingConnectedBinding;
import app.databinding.VideoCallErrorBinding;
import app.databinding.TourFragmentBinding;
import app.databinding.KidsWatchDetailBinding;
import app.databinding.WebViewBinding;
import app.databinding.WelcomeBinding;
import app.databinding.AvatarBinding;
import app.databinding.ScrollContentBinding;
import app.databinding.AvatarTypeBinding;
import app.databinding.CircleImageTutorialBinding;
import app.databinding.CircleImageWithProgressBindingImpl;
import app.databinding.FirmwareUpdateBinding;
import app.databinding.ChildItemBinding;
import app.databinding.HighlightProfileThreeKidsBinding;
import app.databinding.HighlightProfileTwoKidsBinding;
import app.databinding.BottomSheetBinding;
import app.databinding.TopSheetBinding;
import app.databinding.FirmwareBinding;
import app.databinding.OptInBinding;
import app.databinding.KidProfileItemBinding;
import app.databinding.LocationPermissionItemBinding;
import app.databinding.ProgressBindingImpl;
import app.databinding.ReplayAnimationBindingImpl;
import app.databinding.EmergencyContactBinding;
import app.databinding.StepsBinding;
import app.databinding.StepsCalendarBinding;
import app.databinding.StepsWeekBinding;
import app.databinding.TitleDescriptionBinding;
import app.databinding.EndOfNotificationsBinding;
import app.databinding.HighlightProfilesBinding;
import app.databinding.ContactNameBinding;
import app.databinding.EmptyLocationHistoryBinding;
import app.databinding.TaskItemBinding;
import app.databinding.PlacesListAvailableBinding;
import app.databinding.PlacesEmptyBinding;
import app.databinding.AddKidsWatchBindingImpl;
import app.databinding.DashboardRowBindingImpl;
import app.databinding.DashboardOnboardingProgressBinding;
import app.databinding.GroupItemBindingImpl;
import app.databinding.GroupMembersRowBindingImpl;
import app.databinding.DashboardGroupBinding;
import app.databinding.TextViewBinding;
import app.databinding.LocationHistoryHeaderBindingImpl;
import app.databinding.MapItemBinding;
import app.databinding.KidSelectItemBinding;
import app.databinding.ChildAvatarBinding;
import app.databinding.ContactDetailsBinding;
import app.databinding.AlarmItemBinding;
import app.databinding.CommunicationLogItemBindingImpl;
import app.databinding.PhoneContactBinding;
import app.databinding.KidProfileBinding;
import app.databinding.NotificationItemBinding;
import app.databinding.ContactInvitationBindingImpl;
import app.databinding.SummaryItemBinding;
import app.databinding.GroupInviteItemBinding;
import app.databinding.GroupMemberItemBinding;
import app.databinding.WatchDetailBindingImpl;
import app.databinding.NotificationsBinding;
import app.databinding.LocationCardBinding;
import app.databinding.PlacePredictionItemBinding;
import app.databinding.PlacesGroupMemberBindingImpl;
import app.databinding.PlacesItemBindingImpl;
import app.databinding.PresetMessageBindingImpl;
import app.databinding.PlaceItemBinding;
import app.databinding.SchoolModeBinding;
import app.databinding.TaskDetailBinding;
import app.databinding.InfoItemBinding;
import app.databinding.ScheduleTimeBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.PhoneLocationItemBinding;
import app.databinding.KidWatchDetailBinding;

/**
 * The class keeps no instance fields. Both tables are static and are filled once while the class
 * initializes, so every instance gives the same answers and the public methods only read them. A
 * layout id that is not in the first table is not handled here: getDataBinder answers null for it
 * and getLayoutId answers 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id handled here to a dense local number from 1 to 200, which the factory
   * switches use as case labels. Numbering starts at 1 because SparseIntArray.get yields 0 for a
   * key it does not hold, so a result of 0 can only mean the layout is not one of these. The
   * capacity of 200 matches the number of puts below, so filling the table needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(200);

  static {
    // Entries run in alphabetical order of layout name with consecutive numbers. A layout's number
    // fixes both the factory method, through the block of 50 it falls in, and the case label
    // inside that method. Inserting a layout in the middle would therefore shift every later
    // number, case label and block boundary together. Here activity_debug_util gets 1, so (1 - 1)
    // / 50 = 0 routes it to case 1 of createBindingForIds1To50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_util, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_places, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sprint_user, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_value_props, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_calling, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_buttons_layout, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dashboard_list, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_group_list, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_group_sms_info, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_invite_age_check, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_invite_select_birthday, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_location_history_info, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_location_permission, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_permissions_panel, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_phone_location_details, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_promote_group_creation, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_alarm, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_child, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_contact, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_group, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_place_location_radius, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_place_name, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_school_mode, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_task, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_task_details, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_virtual_boundary_location_radius, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_virtual_boundary_name, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_watch, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_info, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_age_gate_range, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assign_kid_to_contact, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_avatar_gallery, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_tutorial, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_avatar_type, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_your_watch, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_communication_history, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_have_watch, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_numbers_bottom_sheet_dialog, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_profile_info, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_contact, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_preset_message, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_step_goal_bottom_sheet_dialog, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_task_details, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_task_reward_message_bottom_sheet_dialog, 49);
    // This is the last entry of the first block. (50 - 1) / 50 = 0, so fragment_features_tutorial
    // is still handled by createBindingForIds1To50, whose highest case is 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_features_tutorial, 50);
    // This is the first entry of the second block. (51 - 1) / 50 = 1 sends fragment_find_my_watch
    // to createBindingForIds51To100, where its case label is 51 as well.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_my_watch, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_screen_error_dialog, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_settings, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_graph_frame, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_settings, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guardian_connected, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guardian_invites, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_high_lights_page_four, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlight_year_in_review, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_call_minutes, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_calls, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_completed_tasks, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_dashboard, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_days, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_football_fields, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_footsteps, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_goal_achievement_dayfragment, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_joining_date_screen, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_messages, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_summary, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highlights_total_task, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_iccid_entry, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incoming_video_call, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_member, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_new_member, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_user_terms, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kid_profile_settings, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids_contact_list, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids_info_container, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids_info_list_view, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_tracking_info, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_history, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_history_map, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_refresh_settings, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_group_members, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_imei_entry, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_imei_scan, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_pairing, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_pairing_instructions, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_invite, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_filter_bottom_sheet_dialog, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_permissions, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_settings, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_error, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_watch, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pairing_unsuccessful, 99);
    // Number 100 is the top of the second block: (100 - 1) / 50 = 1. This layout is therefore the
    // last case of createBindingForIds51To100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pairing_unsuccessful_watch_offline, 100);
    // Number 101 opens the third block: (101 - 1) / 50 = 2 sends fragment_parental_consent to
    // createBindingForIds101To150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parental_consent, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parental_controls, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_location_details, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_location_history, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_location_permissions, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_location_terms, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_places_list, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preset_messages, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_tour, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_mode_time_picker, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_active_time, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_child_to_share_contacts, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_path, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_watch, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_task_schedule, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_contacts_with_kid, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_silent_mode_info, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sounds_settings, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_alarms, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_history, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_school_mode, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_steps, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_tasks, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_virtual_boundaries, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_child_dashboard, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_child_list, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_tab_steps, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_terms, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_value_props, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_connected, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_error, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_virtual_boundary_tutorial, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_info, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_loader, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_avatar_gallery, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_tutorial, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_avatar_type, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_circle_image_tutorial, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_circle_image_with_progress, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_firmware_update_info_bottom_sheet, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_highlight_profile, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_highlight_profile_three_kids, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_highlight_profile_two_kids, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kid_dashboard_bottom_sheet, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kid_dashboard_top_sheet, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maximum_limit_error_bottom_sheet, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_filter_group, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_filter_watch, 149);
    // Number 150 closes the third block. (150 - 1) / 50 = 2 matches the final case of
    // createBindingForIds101To150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permissions_panel, 150);
    // Number 151 opens the last block: (151 - 1) / 50 = 3 sends item_progress_bar to
    // createBindingForIds151To200.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_bar, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_tour, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_as_emergency_contact_field, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_steps_graph_day, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_steps_graph_month, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_steps_graph_week, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_virtual_boundary_tutorial, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_end_of_notifications, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_kid_profile_images_container, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_required_text_field, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_timeline_empty_state, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_add_task, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.places_list_available, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.places_list_empty, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_add_watch, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_dashboard, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_dashboard_onboaring_progress, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_group_list, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_group_members, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_kid_watch_header, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_kid_watch_header_filter, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_location_history_header, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_phone_location_history, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_child_list, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_kids_profile_list, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_share_contact_with_kid, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_alarm_info, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_communication_history, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_contact_numbers, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_filter_by_kid, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_global_notification, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_guardian_invite, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_highlights_summary, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_invite_member, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_item_manage_group_member, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_kid_info_card, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_location_history, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_location_history_map_item, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_place_location_search_result, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_places_group_member_list, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_places_list, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_preset_message, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_saved_places_single, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_school_mode, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_task_info, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_tutorial_feature, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_mode_time_picker_dialog_fragment, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sos_confirmation_bottom_sheet, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sheet_phone_location_details, 199);
    // This is the highest number stored, and it equals the initial capacity. (200 - 1) / 50 = 3 is
    // the largest group getDataBinder has a case for. A number above 200 would give group 4, which
    // no case handles, and getDataBinder would return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_child_item, 200);
  }

  /**
   * Builds the binding for local numbers 1 to 50, the layouts from activity_debug_util through
   * fragment_features_tutorial. Each case first compares the view's tag with the one string
   * expected for its layout, then constructs that layout's binding class with the given component
   * and view. Any other tag ends the call with an IllegalArgumentException, so a view is not
   * handed a binding meant for a different layout. getDataBinder has already rejected a null tag
   * before it calls here.
   */
  private final ViewDataBinding createBindingForIds1To50(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch key is the local number, not the R.layout id. The case labels therefore stay
    // correct only while the puts in INTERNAL_LAYOUT_ID_LOOKUP keep the same numbers.
    switch(localizedLayoutId) {
      case  1: {
        // Calling equals on the literal keeps the check from dereferencing tag. A tag of a type
        // other than String, or a String naming a different layout, makes the test false and leads
        // to the throw below.
        if ("layout/activity_debug_util_0".equals(tag)) {
          return new DebugUtilityBinding(component, view);
        }
        // Reached when the view's tag does not match the layout id the caller gave. String
        // concatenation prints the received tag through its toString. For example, asking for
        // activity_debug_util with a view tagged "layout/fragment_welcome_0" throws with the
        // message ending "Received: layout/fragment_welcome_0".
        throw new IllegalArgumentException("The tag for activity_debug_util is invalid. Received: " + tag);
      }
      // activity_login is bound by StatusBarBinding. In this switch the class a case constructs
      // need not share its layout's name, so the class for a layout has to be read from its case
      // and not inferred from the layout name.
      case  2: {
        if ("layout/activity_login_0".equals(tag)) {
          return new StatusBarBinding(component, view);
        }
        // The message names activity_login, the layout that matches this number, and not the
        // class. A log line therefore points at the layout whose view arrived with the wrong tag.
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new MainContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_places_0".equals(tag)) {
          return new PlacesMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_places is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_sprint_user_0".equals(tag)) {
          return new SprintUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sprint_user is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_value_props_0".equals(tag)) {
          return new SliderIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_value_props is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_video_calling_0".equals(tag)) {
          return new VideoCallingActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_calling is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/bottom_buttons_layout_0".equals(tag)) {
          return new HelperTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_buttons_layout is invalid. Received: " + tag);
      }
      // bottom_sheet_dashboard_list holds number 9. (9 - 1) / 50 = 0 keeps it in this method, like
      // every bottom-sheet layout numbered 9 to 18.
      case  9: {
        if ("layout/bottom_sheet_dashboard_list_0".equals(tag)) {
          return new DashboardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dashboard_list is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/bottom_sheet_group_list_0".equals(tag)) {
          return new BottomSheetGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_group_list is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/bottom_sheet_group_sms_info_0".equals(tag)) {
          return new SmsSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_group_sms_info is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/bottom_sheet_invite_age_check_0".equals(tag)) {
          return new ButtonFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_invite_age_check is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/bottom_sheet_invite_select_birthday_0".equals(tag)) {
          return new BirthdaySectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_invite_select_birthday is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/bottom_sheet_location_history_info_0".equals(tag)) {
          return new TipsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_location_history_info is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/bottom_sheet_location_permission_0".equals(tag)) {
          return new LocationSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_location_permission is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/bottom_sheet_permissions_panel_0".equals(tag)) {
          return new PermissionBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_permissions_panel is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/bottom_sheet_phone_location_details_0".equals(tag)) {
          return new DashboardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_phone_location_details is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/bottom_sheet_promote_group_creation_0".equals(tag)) {
          return new PromoteGroupCreationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_promote_group_creation is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/custom_toolbar_0".equals(tag)) {
          return new TutorialEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new ToolbarFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_add_alarm_0".equals(tag)) {
          return new AlarmEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_alarm is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_add_child_0".equals(tag)) {
          return new ChildProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_child is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_add_contact_0".equals(tag)) {
          return new AddContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_contact is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_add_group_0".equals(tag)) {
          return new GroupEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_group is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_add_place_location_radius_0".equals(tag)) {
          return new PlacesLocationRadiusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_place_location_radius is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_add_place_name_0".equals(tag)) {
          return new PlaceAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_place_name is invalid. Received: " + tag);
      }
      // fragment_add_school_mode constructs ScheduleEditBinding. fragment_select_active_time, at
      // number 111, constructs the separate class ScheduleEditBinding2, so the two cases build
      // different types.
      case  27: {
        if ("layout/fragment_add_school_mode_0".equals(tag)) {
          return new ScheduleEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_school_mode is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_add_task_0".equals(tag)) {
          return new TaskListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_task is invalid. Received: " + tag);
      }
      // fragment_add_task_details constructs RewardMessageFragmentBinding.
      // fragment_edit_task_details, at number 48, constructs RewardMessageBinding, so the add and
      // edit screens get distinct binding classes.
      case  29: {
        if ("layout/fragment_add_task_details_0".equals(tag)) {
          return new RewardMessageFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_task_details is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_add_virtual_boundary_location_radius_0".equals(tag)) {
          return new AddVirtualBoundaryLocationRadiusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_virtual_boundary_location_radius is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_add_virtual_boundary_name_0".equals(tag)) {
          return new FragmentVirtualBoundaryEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_virtual_boundary_name is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_add_watch_0".equals(tag)) {
          return new AddWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_watch is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_admin_info_0".equals(tag)) {
          return new AdminProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_admin_info is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_age_gate_range_0".equals(tag)) {
          return new ButtonsSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_age_gate_range is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_assign_kid_to_contact_0".equals(tag)) {
          return new AssignContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assign_kid_to_contact is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_avatar_gallery_0".equals(tag)) {
          return new AvatarPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_avatar_gallery is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_child_tutorial_0".equals(tag)) {
          return new ChildTutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_child_tutorial is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_choose_avatar_type_0".equals(tag)) {
          return new ChooseAvatarTypeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_avatar_type is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_choose_your_watch_0".equals(tag)) {
          return new WatchChooseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_your_watch is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_communication_history_0".equals(tag)) {
          return new CommunicationLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_communication_history is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_confirm_have_watch_0".equals(tag)) {
          return new WatchTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_have_watch is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_contact_numbers_bottom_sheet_dialog_0".equals(tag)) {
          return new ContactNumberListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_numbers_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      // fragment_dashboard was given number 43 in the lookup table. (43 - 1) / 50 = 0 therefore
      // routes a dashboard view to this method and to this case.
      case  43: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new DashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_delete_profile_info_0".equals(tag)) {
          return new FragmentDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delete_profile_info is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/fragment_edit_contact_0".equals(tag)) {
          return new EditContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_contact is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_edit_preset_message_0".equals(tag)) {
          return new MessageTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_preset_message is invalid. Received: " + tag);
      }
      // The step-goal bottom sheet constructs StepsGoalBindingImpl. This is a different class from
      // the StepsGoalBinding that fragment_tab_steps gets at number 122.
      case  47: {
        if ("layout/fragment_edit_step_goal_bottom_sheet_dialog_0".equals(tag)) {
          return new StepsGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_step_goal_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      // The edit counterpart of number 29. The tag literal here names fragment_edit_task_details,
      // so a view inflated from fragment_add_task_details cannot pass this check even if it is
      // passed with this layout id.
      case  48: {
        if ("layout/fragment_edit_task_details_0".equals(tag)) {
          return new RewardMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_task_details is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_edit_task_reward_message_bottom_sheet_dialog_0".equals(tag)) {
          return new EditTaskRewardMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_task_reward_message_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      // Highest case of this method. Numbers 51 and above belong to createBindingForIds51To100, so
      // getDataBinder never sends them to this switch.
      case  50: {
        if ("layout/fragment_features_tutorial_0".equals(tag)) {
          return new TutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_features_tutorial is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 1..50. getDataBinder never passes such a number here,
    // because group 0 covers exactly 1..50. If it were reached, the null would come back unchanged
    // as getDataBinder's result.
    return null;
  }

  /**
   * Applies the same tag-checked construction to local numbers 51 to 100, from
   * fragment_find_my_watch through fragment_pairing_unsuccessful_watch_offline. It is entered when
   * (number - 1) / 50 is 1. A matching tag gives a new binding of the case's class, built from the
   * component and view. A mismatched tag throws IllegalArgumentException naming the expected
   * layout.
   */
  private final ViewDataBinding createBindingForIds51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Case labels start at 51, not 1, because the local number is passed through unchanged and is
    // not reduced by 50 for this block.
    switch(localizedLayoutId) {
      // Number 51 is the lowest value that maps to group 1: (51 - 1) / 50 = 1. Number 50 gives 0
      // and stays in the first method.
      case  51: {
        if ("layout/fragment_find_my_watch_0".equals(tag)) {
          return new FindMyWatchSettingsBinding(component, view);
        }
        // A tag naming any other layout throws here, even one from the same block such as
        // "layout/fragment_help_0". The layout id has already fixed the case, so the tag only
        // confirms it and never chooses the case.
        throw new IllegalArgumentException("The tag for fragment_find_my_watch is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_full_screen_error_dialog_0".equals(tag)) {
          return new ErrorContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_full_screen_error_dialog is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/fragment_global_settings_0".equals(tag)) {
          return new ProfileSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_settings is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/fragment_graph_frame_0".equals(tag)) {
          return new GraphPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_graph_frame is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/fragment_group_settings_0".equals(tag)) {
          return new GroupSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_settings is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/fragment_guardian_connected_0".equals(tag)) {
          return new ConnectedAsGuardianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guardian_connected is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/fragment_guardian_invites_0".equals(tag)) {
          return new FragmentGuardianInvitesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guardian_invites is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/fragment_help_0".equals(tag)) {
          return new SimpleToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/fragment_high_lights_page_four_0".equals(tag)) {
          return new CallSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_high_lights_page_four is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/fragment_highlight_year_in_review_0".equals(tag)) {
          return new YearInReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlight_year_in_review is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_highlights_call_minutes_0".equals(tag)) {
          return new WatchUsageIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_call_minutes is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_highlights_calls_0".equals(tag)) {
          return new WatchIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_calls is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_highlights_completed_tasks_0".equals(tag)) {
          return new TaskCompletedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_completed_tasks is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_highlights_dashboard_0".equals(tag)) {
          return new HighlightsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_dashboard is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/fragment_highlights_days_0".equals(tag)) {
          return new KidProfileHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_days is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_highlights_football_fields_0".equals(tag)) {
          return new FootballFieldsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_football_fields is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_highlights_footsteps_0".equals(tag)) {
          return new IndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_footsteps is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/fragment_highlights_goal_achievement_dayfragment_0".equals(tag)) {
          return new TrophyProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_goal_achievement_dayfragment is invalid. Received: " + tag);
      }
      // fragment_highlights_joining_date_screen constructs KidProfileBindingImpl. This is a
      // different class from the KidProfileBinding that recyclerview_filter_by_kid gets at number
      // 180.
      case  69: {
        if ("layout/fragment_highlights_joining_date_screen_0".equals(tag)) {
          return new KidProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_joining_date_screen is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_highlights_messages_0".equals(tag)) {
          return new FragmentHighlightsMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_messages is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_highlights_summary_0".equals(tag)) {
          return new KidHighlightsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_summary is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_highlights_total_task_0".equals(tag)) {
          return new TotalTaskLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highlights_total_task is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_iccid_entry_0".equals(tag)) {
          return new EnterIccidBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_iccid_entry is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_incoming_video_call_0".equals(tag)) {
          return new IncomingCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_incoming_video_call is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_invite_member_0".equals(tag)) {
          return new InviteMembersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_member is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/fragment_invite_new_member_0".equals(tag)) {
          return new InviteContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_new_member is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/fragment_invite_user_terms_0".equals(tag)) {
          return new InviteUserTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_user_terms is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/fragment_kid_profile_settings_0".equals(tag)) {
          return new KidProfileSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kid_profile_settings is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/fragment_kids_contact_list_0".equals(tag)) {
          return new ContactListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kids_contact_list is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_kids_info_container_0".equals(tag)) {
          return new ChildInfoFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kids_info_container is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_kids_info_list_view_0".equals(tag)) {
          return new KidListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kids_info_list_view is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_live_tracking_info_0".equals(tag)) {
          return new LiveTrackingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_tracking_info is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/fragment_location_history_0".equals(tag)) {
          return new FragmentLocationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_history is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/fragment_location_history_map_0".equals(tag)) {
          return new MapLocationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_history_map is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/fragment_location_refresh_settings_0".equals(tag)) {
          return new DailyLimitsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_refresh_settings is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/fragment_manage_group_members_0".equals(tag)) {
          return new GroupMembersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_group_members is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/fragment_manual_imei_entry_0".equals(tag)) {
          return new ImeiPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_imei_entry is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/fragment_manual_imei_scan_0".equals(tag)) {
          return new QrScannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_imei_scan is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/fragment_manual_pairing_0".equals(tag)) {
          return new ImeiInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_pairing is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fragment_manual_pairing_instructions_0".equals(tag)) {
          return new PairManuallyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_pairing_instructions is invalid. Received: " + tag);
      }
      // fragment_map holds number 91, so (91 - 1) / 50 = 1 brings map views to this method. The
      // tag check still runs after the layout id has matched, so a view inflated from another
      // layout but passed with this id is rejected.
      case  91: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new KidDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fragment_no_invite_0".equals(tag)) {
          return new WarningPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_invite is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/fragment_notification_filter_bottom_sheet_dialog_0".equals(tag)) {
          return new KidsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_filter_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/fragment_notification_permissions_0".equals(tag)) {
          return new NotificationPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_permissions is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/fragment_notification_settings_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/fragment_onboarding_error_0".equals(tag)) {
          return new PhoneLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_error is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/fragment_pair_watch_0".equals(tag)) {
          return new WatchPairingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_watch is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/fragment_pairing_unsuccessful_0".equals(tag)) {
          return new ChildDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing_unsuccessful is invalid. Received: " + tag);
      }
      case  100: {
        // fragment_pairing_unsuccessful (99) and fragment_pairing_unsuccessful_watch_offline (100)
        // share a long common prefix. Each check matches the full string, so a view tagged for one
        // never passes the other's case.
        if ("layout/fragment_pairing_unsuccessful_watch_offline_0".equals(tag)) {
          return new PairingFailedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing_unsuccessful_watch_offline is invalid. Received: " + tag);
      }
    }
    // As in the first factory, this fall-through null covers only a number outside 51..100, and
    // the group arithmetic in getDataBinder never sends such a number here.
    return null;
  }

  /**
   * Handles local numbers 101 to 150, from fragment_parental_consent through
   * item_permissions_panel, for group index 2. It mixes fragment and item layouts because the
   * numbering follows name order, not layout kind. Every case throws on a tag mismatch instead of
   * returning null. A caller can therefore tell a wrong tag, which raises an exception, from a
   * number outside this block, which gives null.
   */
  private final ViewDataBinding createBindingForIds101To150(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Only numbers 101 to 150 have labels. getDataBinder picks this method only for numbers in
    // that range, since (101 - 1) / 50 and (150 - 1) / 50 both give 2.
    switch(localizedLayoutId) {
      // Number 101 is the first value the third group receives. 100 gives (100 - 1) / 50 = 1 and
      // stays in the previous method.
      case  101: {
        if ("layout/fragment_parental_consent_0".equals(tag)) {
          return new CoppaConsentBinding(component, view);
        }
        // Thrown when a view tagged for another layout is passed with
        // R.layout.fragment_parental_consent. The message carries both the expected layout name
        // and the tag that was received.
        throw new IllegalArgumentException("The tag for fragment_parental_consent is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/fragment_parental_controls_0".equals(tag)) {
          return new ParentalControlsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parental_controls is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/fragment_phone_location_details_0".equals(tag)) {
          return new PhoneLocationDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_location_details is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_phone_location_history_0".equals(tag)) {
          return new TimelineEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_location_history is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_phone_location_permissions_0".equals(tag)) {
          return new PermissionSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_location_permissions is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_phone_location_terms_0".equals(tag)) {
          return new TermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_location_terms is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_places_list_0".equals(tag)) {
          return new PlacesListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_places_list is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_preset_messages_0".equals(tag)) {
          return new PresetMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preset_messages is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_quick_tour_0".equals(tag)) {
          return new TourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quick_tour is invalid. Received: " + tag);
      }
      // fragment_school_mode_time_picker gets TimePickerBindingImpl, and
      // school_mode_time_picker_dialog_fragment, at number 197, gets ScheduleTimeBindingImpl.
      // Their tags differ, so each view can pass only its own case.
      case  110: {
        if ("layout/fragment_school_mode_time_picker_0".equals(tag)) {
          return new TimePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_school_mode_time_picker is invalid. Received: " + tag);
      }
      // Counterpart by name to number 27: this case constructs ScheduleEditBinding2, and number 27
      // constructs ScheduleEditBinding. Changing the class built in one case leaves the other
      // unaffected.
      case  111: {
        if ("layout/fragment_select_active_time_0".equals(tag)) {
          return new ScheduleEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_active_time is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/fragment_select_child_to_share_contacts_0".equals(tag)) {
          return new ChildSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_child_to_share_contacts is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_select_path_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_path is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/fragment_select_watch_0".equals(tag)) {
          return new SelectWatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_watch is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/fragment_set_task_schedule_0".equals(tag)) {
          return new TaskScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_task_schedule is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/fragment_share_contacts_with_kid_0".equals(tag)) {
          return new ShareContactWithKidBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_contacts_with_kid is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_silent_mode_info_0".equals(tag)) {
          return new SilentModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_silent_mode_info is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/fragment_sounds_settings_0".equals(tag)) {
          return new MuteWatchSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sounds_settings is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_tab_alarms_0".equals(tag)) {
          return new AlarmListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_alarms is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_tab_history_0".equals(tag)) {
          return new CommunicationTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_history is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_tab_school_mode_0".equals(tag)) {
          return new SchoolModeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_school_mode is invalid. Received: " + tag);
      }
      // fragment_tab_steps is the layout that gets StepsGoalBinding. The step-goal bottom sheet at
      // number 47 gets the Impl class instead.
      case  122: {
        if ("layout/fragment_tab_steps_0".equals(tag)) {
          return new StepsGoalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_steps is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_tab_tasks_0".equals(tag)) {
          return new TaskListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_tasks is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/fragment_tab_virtual_boundaries_0".equals(tag)) {
          return new VirtualBoundariesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_virtual_boundaries is invalid. Received: " + tag);
      }
      // fragment_tutorial_child_dashboard holds number 125, and (125 - 1) / 50 = 2 selects this
      // method for it.
      case  125: {
        if ("layout/fragment_tutorial_child_dashboard_0".equals(tag)) {
          return new TutorialChildDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial_child_dashboard is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_tutorial_child_list_0".equals(tag)) {
          return new WatchBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial_child_list is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/fragment_tutorial_tab_steps_0".equals(tag)) {
          return new BottomSheetDashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial_tab_steps is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/fragment_user_terms_0".equals(tag)) {
          return new UserTermsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_terms is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/fragment_value_props_0".equals(tag)) {
          return new IconTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_value_props is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/fragment_video_call_connected_0".equals(tag)) {
          return new VideoCallingConnectedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_call_connected is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/fragment_video_call_error_0".equals(tag)) {
          return new VideoCallErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_call_error is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/fragment_virtual_boundary_tutorial_0".equals(tag)) {
          return new TourFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_virtual_boundary_tutorial is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/fragment_watch_info_0".equals(tag)) {
          return new KidsWatchDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch_info is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/fragment_webview_loader_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_loader is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new WelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/item_avatar_gallery_0".equals(tag)) {
          return new AvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_avatar_gallery is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/item_child_tutorial_0".equals(tag)) {
          return new ScrollContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_child_tutorial is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/item_choose_avatar_type_0".equals(tag)) {
          return new AvatarTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_avatar_type is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/item_circle_image_tutorial_0".equals(tag)) {
          return new CircleImageTutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_image_tutorial is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/item_circle_image_with_progress_0".equals(tag)) {
          return new CircleImageWithProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_image_with_progress is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/item_firmware_update_info_bottom_sheet_0".equals(tag)) {
          return new FirmwareUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_firmware_update_info_bottom_sheet is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/item_highlight_profile_0".equals(tag)) {
          return new ChildItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_highlight_profile is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/item_highlight_profile_three_kids_0".equals(tag)) {
          return new HighlightProfileThreeKidsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_highlight_profile_three_kids is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/item_highlight_profile_two_kids_0".equals(tag)) {
          return new HighlightProfileTwoKidsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_highlight_profile_two_kids is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/item_kid_dashboard_bottom_sheet_0".equals(tag)) {
          return new BottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_kid_dashboard_bottom_sheet is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/item_kid_dashboard_top_sheet_0".equals(tag)) {
          return new TopSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_kid_dashboard_top_sheet is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/item_maximum_limit_error_bottom_sheet_0".equals(tag)) {
          return new FirmwareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_maximum_limit_error_bottom_sheet is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/item_notification_filter_group_0".equals(tag)) {
          return new OptInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_filter_group is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/item_notification_filter_watch_0".equals(tag)) {
          return new KidProfileItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_filter_watch is invalid. Received: " + tag);
      }
      // Last case of this block. Number 151 is passed to createBindingForIds151To200 instead,
      // because (151 - 1) / 50 = 3.
      case  150: {
        if ("layout/item_permissions_panel_0".equals(tag)) {
          return new LocationPermissionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_permissions_panel is invalid. Received: " + tag);
      }
    }
    // Fall-through for numbers outside 101..150. No group index sends such a number here.
    return null;
  }

  /**
   * Handles the final block, numbers 151 to 200, from item_progress_bar to tutorial_child_item,
   * for group index 3. All layouts whose names begin with recycler fall in this block. Its cases
   * follow the same rule as the other factories: a new binding on an exact tag match, an
   * IllegalArgumentException otherwise.
   */
  private final ViewDataBinding createBindingForIds151To200(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // 200 is the highest label. Since the table holds nothing above 200, every number routed here
    // has a case.
    switch(localizedLayoutId) {
      // Number 151 is the lowest value of group 3: (151 - 1) / 50 = 3, while 150 still gives 2.
      case  151: {
        if ("layout/item_progress_bar_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        // The exception is raised before any binding object is constructed. A mismatched tag
        // therefore leaves no partly built binding behind.
        throw new IllegalArgumentException("The tag for item_progress_bar is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/item_quick_tour_0".equals(tag)) {
          return new ReplayAnimationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quick_tour is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/item_set_as_emergency_contact_field_0".equals(tag)) {
          return new EmergencyContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_set_as_emergency_contact_field is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/item_steps_graph_day_0".equals(tag)) {
          return new StepsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_steps_graph_day is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/item_steps_graph_month_0".equals(tag)) {
          return new StepsCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_steps_graph_month is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/item_steps_graph_week_0".equals(tag)) {
          return new StepsWeekBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_steps_graph_week is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/item_virtual_boundary_tutorial_0".equals(tag)) {
          return new TitleDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_boundary_tutorial is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/layout_end_of_notifications_0".equals(tag)) {
          return new EndOfNotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_end_of_notifications is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/layout_kid_profile_images_container_0".equals(tag)) {
          return new HighlightProfilesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_kid_profile_images_container is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/layout_required_text_field_0".equals(tag)) {
          return new ContactNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_required_text_field is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/layout_timeline_empty_state_0".equals(tag)) {
          return new EmptyLocationHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_timeline_empty_state is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/list_item_add_task_0".equals(tag)) {
          return new TaskItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_add_task is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/places_list_available_0".equals(tag)) {
          return new PlacesListAvailableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for places_list_available is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/places_list_empty_0".equals(tag)) {
          return new PlacesEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for places_list_empty is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/recycler_item_add_watch_0".equals(tag)) {
          return new AddKidsWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_add_watch is invalid. Received: " + tag);
      }
      // recycler_item_dashboard is number 166 and the onboarding-progress row is 167. (166 - 1) /
      // 50 and (167 - 1) / 50 both give 3, and each is told apart by its own tag.
      case  166: {
        if ("layout/recycler_item_dashboard_0".equals(tag)) {
          return new DashboardRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_dashboard is invalid. Received: " + tag);
      }
      case  167: {
        // The tag literal spells the layout name exactly as the R.layout field does,
        // recycler_item_dashboard_onboaring_progress. LAYOUT_ID_BY_TAG builds its keys from the
        // field names in the same form, so getLayoutId maps this exact tag back to the same
        // layout.
        if ("layout/recycler_item_dashboard_onboaring_progress_0".equals(tag)) {
          return new DashboardOnboardingProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_dashboard_onboaring_progress is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/recycler_item_group_list_0".equals(tag)) {
          return new GroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_group_list is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/recycler_item_group_members_0".equals(tag)) {
          return new GroupMembersRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_group_members is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/recycler_item_kid_watch_header_0".equals(tag)) {
          return new DashboardGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_kid_watch_header is invalid. Received: " + tag);
      }
      // recycler_item_kid_watch_header_filter (171) extends the name of
      // recycler_item_kid_watch_header (170). Exact equality keeps the shorter header tag from
      // passing this case, and the longer tag from passing case 170.
      case  171: {
        if ("layout/recycler_item_kid_watch_header_filter_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_kid_watch_header_filter is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/recycler_item_location_history_header_0".equals(tag)) {
          return new LocationHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_location_history_header is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/recycler_item_phone_location_history_0".equals(tag)) {
          return new MapItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_phone_location_history is invalid. Received: " + tag);
      }
      case  174: {
        if ("layout/recycler_view_item_child_list_0".equals(tag)) {
          return new KidSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_child_list is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/recycler_view_kids_profile_list_0".equals(tag)) {
          return new ChildAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_kids_profile_list is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/recycler_view_share_contact_with_kid_0".equals(tag)) {
          return new ContactDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_share_contact_with_kid is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/recyclerview_alarm_info_0".equals(tag)) {
          return new AlarmItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_alarm_info is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/recyclerview_communication_history_0".equals(tag)) {
          return new CommunicationLogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_communication_history is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/recyclerview_contact_numbers_0".equals(tag)) {
          return new PhoneContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_contact_numbers is invalid. Received: " + tag);
      }
      // recyclerview_filter_by_kid gets KidProfileBinding, which is distinct from the
      // KidProfileBindingImpl built at number 69. The import of each class ties its case to that
      // class.
      case  180: {
        if ("layout/recyclerview_filter_by_kid_0".equals(tag)) {
          return new KidProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_filter_by_kid is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/recyclerview_global_notification_0".equals(tag)) {
          return new NotificationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_global_notification is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/recyclerview_guardian_invite_0".equals(tag)) {
          return new ContactInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_guardian_invite is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/recyclerview_highlights_summary_0".equals(tag)) {
          return new SummaryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_highlights_summary is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/recyclerview_invite_member_0".equals(tag)) {
          return new GroupInviteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_invite_member is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/recyclerview_item_manage_group_member_0".equals(tag)) {
          return new GroupMemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_group_member is invalid. Received: " + tag);
      }
      // recyclerview_kid_info_card holds number 186. (186 - 1) / 50 = 3 routes it here, and the
      // card view must carry "layout/recyclerview_kid_info_card_0" to get past the check.
      case  186: {
        if ("layout/recyclerview_kid_info_card_0".equals(tag)) {
          return new WatchDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_kid_info_card is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/recyclerview_location_history_0".equals(tag)) {
          return new NotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_location_history is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/recyclerview_location_history_map_item_0".equals(tag)) {
          return new LocationCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_location_history_map_item is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/recyclerview_place_location_search_result_0".equals(tag)) {
          return new PlacePredictionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_place_location_search_result is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/recyclerview_places_group_member_list_0".equals(tag)) {
          return new PlacesGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_places_group_member_list is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/recyclerview_places_list_0".equals(tag)) {
          return new PlacesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_places_list is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/recyclerview_preset_message_0".equals(tag)) {
          return new PresetMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_preset_message is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/recyclerview_saved_places_single_0".equals(tag)) {
          return new PlaceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_saved_places_single is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/recyclerview_school_mode_0".equals(tag)) {
          return new SchoolModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_school_mode is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/recyclerview_task_info_0".equals(tag)) {
          return new TaskDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_task_info is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/recyclerview_tutorial_feature_0".equals(tag)) {
          return new InfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_tutorial_feature is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/school_mode_time_picker_dialog_fragment_0".equals(tag)) {
          return new ScheduleTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for school_mode_time_picker_dialog_fragment is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/sos_confirmation_bottom_sheet_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sos_confirmation_bottom_sheet is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/top_sheet_phone_location_details_0".equals(tag)) {
          return new PhoneLocationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for top_sheet_phone_location_details is invalid. Received: " + tag);
      }
      // The last case. tutorial_child_item was given the top number 200, and (200 - 1) / 50 = 3
      // lands it in this method.
      case  200: {
        if ("layout/tutorial_child_item_0".equals(tag)) {
          return new KidWatchDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tutorial_child_item is invalid. Received: " + tag);
      }
    }
    // Reached for a number outside 151..200. getDataBinder sends only numbers in this range here,
    // so a stored layout does not end on this line.
    return null;
  }

  /**
   * Returns a new list on each call holding six mappers: the androidx base-adapters mapper first,
   * then five mappers from other modules of this program, each freshly constructed. The capacity
   * given to the ArrayList equals the six adds, so building it needs no growth. Nothing is cached,
   * so every call produces separate mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The order of the adds is the order of the returned list, with the base-adapters mapper at
    // index 0.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each of the five entries from here on is a new instance of the DataBinderMapperImpl class in
    // its own package. This class only lists them and calls none of their methods.
    result.add(new com.valsaro.actions.DataBinderMapperImpl());
    result.add(new com.valsaro.nalactivitysdk.DataBinderMapperImpl());
    result.add(new com.valsaro.phone_location.DataBinderMapperImpl());
    result.add(new com.valsaro.pushhandlersdk.DataBinderMapperImpl());
    result.add(new com.valsaro.signupsdk.DataBinderMapperImpl());
    // The list is a plain mutable ArrayList that is not kept in a field. A caller that changes it
    // affects neither this class nor the lists returned by later calls.
    return result;
  }

  /**
   * Resolves a layout id and its inflated root view to a binding. The number is looked up first,
   * and the call returns null when the layout is not one of the 200. Otherwise it reads and
   * requires the view's tag, picks the factory by block of 50, and lets that factory check the tag
   * and construct the binding. Failures surface as a RuntimeException for a missing tag and an
   * IllegalArgumentException for a tag naming another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown layout id, and the stored values start at 1. The
    // result is therefore either 0 or a valid number from 1 to 200.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only inside this branch. A view from a layout outside this table is not
    // required to carry a tag and simply yields null.
    if(localizedLayoutId > 0) {
      // The tag is kept as an Object, so whatever type the view holds is passed on. Only a String
      // with the exact expected text passes the factories' checks.
      final Object tag = view.getTag();
      // Checked before dispatch so that a tagless view fails with this RuntimeException. Without
      // this check, the factory's equals would just be false and the caller would get the
      // factory's IllegalArgumentException ending in "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 layouts per factory method.
      int groupIndex = ((localizedLayoutId - 1) / 50) ;
      // Worked values of the group index: numbers 1 and 50 give 0, 51 and 100 give 1, 101 and 150
      // give 2, 151 and 200 give 3. Subtracting 1 first keeps 50, 100 and 150 in the block whose
      // last case they are. Without it, 50 / 50 = 1 would send number 50 to a method that has no
      // case 50 and returns null.
      switch(groupIndex) {
        case 0: {
          // Group 0 covers numbers 1 to 50, from activity_debug_util to
          // fragment_features_tutorial.
          return createBindingForIds1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Group 1 covers numbers 51 to 100, from fragment_find_my_watch to
          // fragment_pairing_unsuccessful_watch_offline.
          return createBindingForIds51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Group 2 covers numbers 101 to 150, from fragment_parental_consent to
          // item_permissions_panel.
          return createBindingForIds101To150(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Group 3 covers numbers 151 to 200, from item_progress_bar to tutorial_child_item.
          return createBindingForIds151To200(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. For each of the 200 stored
    // numbers, one of the four cases returns or throws before this line.
    return null;
  }

  /**
   * Overload for a binding whose root is given as several views. It looks up the layout the same
   * way and then requires a tag on the first view, but every path that does not throw returns
   * null. That includes layouts the single-view overload binds, such as fragment_dashboard.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A null or empty array, or a layout outside this table, returns null before any view is
    // touched. views[0] below is therefore read only when the array has at least one element.
    if(views == null || views.length == 0 || localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = views[0].getTag();
    // The same missing-tag rule as the single-view overload applies here: a tagless first view
    // raises a RuntimeException instead of giving null.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag is read and checked for null but not compared with any layout name, so no tag
    // selects a binding in this overload.
    return null;
  }

  /** The root tag "layout/<name>_0" of each layout in INTERNAL_LAYOUT_ID_LOOKUP, to its layout id. */
  private static final java.util.Map<String, Integer> LAYOUT_ID_BY_TAG = new java.util.HashMap<>();

  static {
    // Runs after the block that fills INTERNAL_LAYOUT_ID_LOOKUP, because static initializers
    // execute in source order. If this block were placed above it, the lookup would still be
    // empty, no field would pass the check below, and getLayoutId would answer 0 for every tag.
    // getFields yields the public fields of R.layout, which are examined one at a time.
    for (java.lang.reflect.Field field : R.layout.class.getFields()) {
      // getInt declares IllegalAccessException. The catch below means such a field would be left
      // out of the map instead of failing class initialization.
      try {
        // The R.layout fields are static, so the instance argument is null, and getInt reads the
        // layout id held in the field.
        int id = field.getInt(null);
        // Keeps only layouts numbered in INTERNAL_LAYOUT_ID_LOOKUP, for which get gives 1 or more.
        // A field for any other layout gives 0 and is left out of the map.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0) {
          // The key is built from the field name in the same form as the factory literals. For the
          // field fragment_map the key is "layout/fragment_map_0", mapped to
          // R.layout.fragment_map. Field names within one class are distinct, so no key is written
          // twice.
          LAYOUT_ID_BY_TAG.put("layout/" + field.getName() + "_0", id);
        }
      } catch (IllegalAccessException e) {
        // R.layout fields are public; none is skipped.
      }
    }
  }

  /** The layout id for a root view's tag, or 0 when the tag names none of this module's layouts. */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is checked before the map is used and leads to 0, like a tag with no entry. For
    // example, "layout/fragment_welcome_0" finds the id of R.layout.fragment_welcome, while
    // "fragment_welcome" without the prefix and suffix finds nothing.
    Integer id = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
    // Unboxing happens only after the null check. Any tag not in the map answers 0, including tags
    // of layouts that exist in R.layout but are not numbered in INTERNAL_LAYOUT_ID_LOOKUP.
    return id == null ? 0 : id;
  }

  /** The variable ids of this module's bindings are numbers without kept names, so none is named. */
  @Override
  public String convertBrIdToString(int localId) {
    // localId is not read: zero, negative and positive values all give null.
    return null;
  }
}
