package app.databinding

import actions.AuthSelectionItemBindingImpl
import actions.AuthSelectionLayoutBindingImpl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.dat2.ContainerBinding
import app.dat2.DatStatusBinding
import app.dat2.LocationBinding
import app.dat2.PinBinding
import com.valsaro.commonssdk.utils.ProgressSpinner
import com.valsaro.core.fragments.GroupSmsActions
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.fragments.DismissableSheet
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.viewModel.TaskScheduleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each layout inflates and binds to the binding class that com.valsaro.kids.DataBinderMapperImpl builds for its
 * root tag, as the mapper builds it (a binding with an included layout binds its include through the app's mapper).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private val component = object : DataBindingComponent {}

    private fun inflate(layout: Int): View = LayoutInflater.from(activity).inflate(layout, FrameLayout(activity), false)

    @Test
    fun eachLayoutCarriesItsTagAndBindsItsViews() {
        val bindings: List<Pair<Int, (DataBindingComponent, View) -> ViewDataBinding>> = listOf(
            R.layout.item_avatar_gallery to ::AvatarBinding,
            R.layout.item_choose_avatar_type to ::AvatarTypeBinding,
            R.layout.recycler_view_kids_profile_list to ::ChildAvatarBinding,
            R.layout.item_highlight_profile to ::ChildItemBinding,
            R.layout.item_highlight_profile_two_kids to ::HighlightProfileTwoKidsBinding,
            R.layout.item_highlight_profile_three_kids to ::HighlightProfileThreeKidsBinding,
            R.layout.sos_confirmation_bottom_sheet to ::ConfirmDialogBinding,
            R.layout.layout_end_of_notifications to ::EndOfNotificationsBinding,
            R.layout.item_maximum_limit_error_bottom_sheet to ::FirmwareBinding,
            R.layout.item_firmware_update_info_bottom_sheet to ::FirmwareUpdateBinding,
            R.layout.recyclerview_tutorial_feature to ::InfoItemBinding,
            R.layout.recycler_view_item_child_list to ::KidSelectItemBinding,
            R.layout.recyclerview_location_history_map_item to ::LocationCardBinding,
            R.layout.activity_onboarding to ::MainContentBinding,
            R.layout.activity_video_calling to ::VideoCallingActivityBinding,
            R.layout.activity_places to ::PlacesMainBinding,
            R.layout.item_progress_bar to ::ProgressBindingImpl,
            R.layout.item_child_tutorial to ::ScrollContentBinding,
            R.layout.recyclerview_highlights_summary to ::SummaryItemBinding,
            R.layout.list_item_add_task to ::TaskItemBinding,
            R.layout.recycler_item_kid_watch_header_filter to ::TextViewBinding,
            R.layout.item_virtual_boundary_tutorial to ::TitleDescriptionBinding,
            R.layout.layout_required_text_field to ::ContactNameBinding,
            R.layout.fragment_contact_numbers_bottom_sheet_dialog to ::ContactNumberListBinding,
            R.layout.recycler_item_group_members to ::GroupMembersRowBindingImpl,
            R.layout.recycler_item_phone_location_history to ::MapItemBinding,
            R.layout.recyclerview_place_location_search_result to ::PlacePredictionItemBinding,
            R.layout.recycler_item_group_list to ::GroupItemBindingImpl,
            R.layout.recycler_item_location_history_header to ::LocationHistoryHeaderBindingImpl,
            R.layout.recyclerview_contact_numbers to ::PhoneContactBinding,
            R.layout.fragment_edit_step_goal_bottom_sheet_dialog to ::StepsGoalBindingImpl,
            R.layout.recyclerview_preset_message to ::PresetMessageBindingImpl,
            R.layout.fragment_tutorial_tab_steps to ::BottomSheetDashboardBinding,
            R.layout.fragment_high_lights_page_four to ::CallSummaryBinding,
            R.layout.fragment_communication_history to ::CommunicationLogBinding,
            R.layout.fragment_highlights_football_fields to ::FootballFieldsBinding,
            R.layout.fragment_highlights_messages to ::FragmentHighlightsMessagesBindingImpl,
            R.layout.fragment_location_history to ::FragmentLocationHistoryBindingImpl,
            R.layout.fragment_notifications to ::FragmentNotificationsBindingImpl,
            R.layout.fragment_highlights_dashboard to ::HighlightsBinding,
            R.layout.fragment_highlights_footsteps to ::IndicatorBinding,
            R.layout.fragment_kids_info_list_view to ::KidListBinding,
            R.layout.fragment_onboarding_error to ::PhoneLocationBinding,
            R.layout.fragment_highlights_completed_tasks to ::TaskCompletedBinding,
            R.layout.fragment_tab_tasks to ::TaskListFragmentBinding,
            R.layout.fragment_tab_virtual_boundaries to ::VirtualBoundariesBinding,
            R.layout.fragment_highlights_call_minutes to ::WatchUsageIndicatorBinding,
            R.layout.fragment_highlight_year_in_review to ::YearInReviewBindingImpl,
            R.layout.fragment_highlights_total_task to ::TotalTaskLayoutBinding,
            R.layout.fragment_features_tutorial to ::TutorialBinding,
            R.layout.recycler_item_add_watch to ::AddKidsWatchBindingImpl,
            R.layout.fragment_tab_alarms to ::AlarmListBinding,
            R.layout.item_kid_dashboard_bottom_sheet to ::BottomSheetBinding,
            R.layout.bottom_sheet_invite_age_check to ::ButtonFooterBinding,
            R.layout.item_circle_image_tutorial to ::CircleImageTutorialBinding,
            R.layout.fragment_guardian_connected to ::ConnectedAsGuardianBindingImpl,
            R.layout.recyclerview_places_group_member_list to ::PlacesGroupMemberBindingImpl,
            R.layout.fragment_value_props to ::IconTextBinding,
            R.layout.fragment_invite_user_terms to ::InviteUserTermsBinding,
            R.layout.recyclerview_filter_by_kid to ::KidProfileBinding,
            R.layout.fragment_add_watch to ::AddWatchBindingImpl,
            R.layout.fragment_assign_kid_to_contact to ::AssignContactBinding,
            R.layout.fragment_pairing_unsuccessful to ::ChildDetailsBinding,
            R.layout.fragment_parental_consent to ::CoppaConsentBinding,
            R.layout.fragment_location_refresh_settings to ::DailyLimitsLayoutBinding,
            R.layout.fragment_delete_profile_info to ::FragmentDeleteAccountBindingImpl,
            R.layout.fragment_add_group to ::GroupEditBinding,
            R.layout.fragment_group_settings to ::GroupSettingsBinding,
            R.layout.fragment_invite_member to ::InviteMembersBinding,
            R.layout.fragment_watch_info to ::KidsWatchDetailBinding,
            R.layout.fragment_add_contact to ::AddContactBinding,
            R.layout.fragment_admin_info to ::AdminProfileBinding,
            R.layout.fragment_add_alarm to ::AlarmEditBinding,
            R.layout.fragment_add_child to ::ChildProfileBinding,
            R.layout.recyclerview_communication_history to ::CommunicationLogItemBindingImpl,
            R.layout.fragment_select_child_to_share_contacts to ::ChildSelectBinding,
            R.layout.fragment_notification_filter_bottom_sheet_dialog to ::KidsListBinding,
            R.layout.bottom_sheet_dashboard_list to ::DashboardListBindingImpl,
            R.layout.recycler_item_dashboard_onboaring_progress to ::DashboardOnboardingProgressBinding,
            R.layout.bottom_sheet_location_permission to ::LocationSheetBinding,
            R.layout.fragment_select_path to ::OnboardingBinding,
            R.layout.places_list_empty to ::PlacesEmptyBinding,
            R.layout.recyclerview_places_list to ::PlacesItemBindingImpl,
            R.layout.fragment_preset_messages to ::PresetMessagesBinding,
            R.layout.fragment_global_settings to ::ProfileSettingsBinding,
            R.layout.fragment_edit_task_reward_message_bottom_sheet_dialog to ::EditTaskRewardMessageBinding,
            R.layout.activity_sprint_user to ::SprintUserBinding,
            R.layout.item_steps_graph_day to ::StepsBinding,
            R.layout.item_steps_graph_month to ::StepsCalendarBinding,
            R.layout.fragment_phone_location_terms to ::TermsBinding,
            R.layout.fragment_user_terms to ::UserTermsFragmentBinding,
            R.layout.item_kid_dashboard_top_sheet to ::TopSheetBinding,
            R.layout.fragment_highlights_calls to ::WatchIndicatorBinding,
            R.layout.fragment_pair_watch to ::WatchPairingLayoutBinding,
            R.layout.bottom_sheet_phone_location_details to ::DashboardItemBinding,
            R.layout.top_sheet_phone_location_details to ::PhoneLocationItemBinding,
            R.layout.fragment_highlights_goal_achievement_dayfragment to ::TrophyProgressBinding,
            R.layout.activity_debug_util to ::DebugUtilityBinding,
            R.layout.activity_login to ::StatusBarBinding,
            R.layout.activity_value_props to ::SliderIndicatorBinding,
            R.layout.bottom_buttons_layout to ::HelperTextBinding,
            R.layout.bottom_sheet_group_list to ::BottomSheetGroupBinding,
            R.layout.bottom_sheet_group_sms_info to ::SmsSettingsBinding,
            R.layout.bottom_sheet_invite_select_birthday to ::BirthdaySectionBinding,
            R.layout.bottom_sheet_location_history_info to ::TipsScreenBinding,
            R.layout.bottom_sheet_permissions_panel to ::PermissionBottomSheetBinding,
            R.layout.bottom_sheet_promote_group_creation to ::PromoteGroupCreationBinding,
            R.layout.custom_toolbar to ::TutorialEditBinding,
            R.layout.fragment_about to ::ToolbarFragmentBinding,
            R.layout.fragment_add_place_location_radius to ::PlacesLocationRadiusBinding,
            R.layout.fragment_add_place_name to ::PlaceAddBinding,
            R.layout.fragment_add_school_mode to ::ScheduleEditBinding,
            R.layout.fragment_add_task to ::TaskListBinding,
            R.layout.fragment_add_task_details to ::RewardMessageFragmentBinding,
            R.layout.fragment_add_virtual_boundary_location_radius to ::AddVirtualBoundaryLocationRadiusBinding,
            R.layout.fragment_add_virtual_boundary_name to ::FragmentVirtualBoundaryEditBindingImpl,
            R.layout.fragment_age_gate_range to ::ButtonsSectionBindingImpl,
            R.layout.fragment_avatar_gallery to ::AvatarPickerBinding,
            R.layout.fragment_child_tutorial to ::ChildTutorialBinding,
            R.layout.fragment_choose_avatar_type to ::ChooseAvatarTypeFragmentBindingImpl,
            R.layout.fragment_choose_your_watch to ::WatchChooseBinding,
            R.layout.fragment_confirm_have_watch to ::WatchTipBinding,
            R.layout.fragment_dashboard to ::DashboardBindingImpl,
            R.layout.fragment_edit_contact to ::EditContactBindingImpl,
            R.layout.fragment_edit_preset_message to ::MessageTextBinding,
            R.layout.fragment_edit_task_details to ::RewardMessageBinding,
            R.layout.fragment_find_my_watch to ::FindMyWatchSettingsBinding,
            R.layout.fragment_full_screen_error_dialog to ::ErrorContentBinding,
            R.layout.fragment_graph_frame to ::GraphPagerBinding,
            R.layout.fragment_guardian_invites to ::FragmentGuardianInvitesBindingImpl,
            R.layout.fragment_help to ::SimpleToolbarBinding,
            R.layout.fragment_highlights_days to ::KidProfileHeaderBinding,
            R.layout.fragment_highlights_joining_date_screen to ::KidProfileBindingImpl,
            R.layout.fragment_highlights_summary to ::KidHighlightsBinding,
            R.layout.fragment_iccid_entry to ::EnterIccidBinding,
            R.layout.fragment_invite_new_member to ::InviteContactBinding,
            R.layout.fragment_kid_profile_settings to ::KidProfileSettingsBindingImpl,
            R.layout.fragment_kids_contact_list to ::ContactListBinding,
            R.layout.fragment_kids_info_container to ::ChildInfoFragmentBinding,
            R.layout.fragment_live_tracking_info to ::LiveTrackingBinding,
            R.layout.fragment_location_history_map to ::MapLocationHistoryBindingImpl,
            R.layout.fragment_manage_group_members to ::GroupMembersBinding,
            R.layout.fragment_manual_imei_scan to ::QrScannerBinding,
            R.layout.fragment_manual_pairing to ::ImeiInputBinding,
            R.layout.fragment_manual_pairing_instructions to ::PairManuallyBinding,
            R.layout.fragment_map to ::KidDashboardBindingImpl,
            R.layout.fragment_no_invite to ::WarningPanelBinding,
            R.layout.fragment_notification_permissions to ::NotificationPermissionBinding,
            R.layout.fragment_notification_settings to ::NotificationSettingsBinding,
            R.layout.fragment_pairing_unsuccessful_watch_offline to ::PairingFailedBinding,
            R.layout.fragment_parental_controls to ::ParentalControlsFragmentBinding,
            R.layout.fragment_phone_location_details to ::PhoneLocationDetailsBinding,
            R.layout.fragment_phone_location_history to ::TimelineEmptyStateBinding,
            R.layout.fragment_phone_location_permissions to ::PermissionSettingsBinding,
            R.layout.fragment_places_list to ::PlacesListBinding,
            R.layout.fragment_quick_tour to ::TourBinding,
            R.layout.fragment_school_mode_time_picker to ::TimePickerBindingImpl,
            R.layout.fragment_select_active_time to ::ScheduleEditBinding2,
            R.layout.fragment_set_task_schedule to ::TaskScheduleBinding,
            R.layout.fragment_share_contacts_with_kid to ::ShareContactWithKidBinding,
            R.layout.fragment_silent_mode_info to ::SilentModeBinding,
            R.layout.fragment_sounds_settings to ::MuteWatchSettingBinding,
            R.layout.fragment_tab_school_mode to ::SchoolModeListBinding,
            R.layout.fragment_tab_steps to ::StepsGoalBinding,
            R.layout.fragment_tutorial_child_dashboard to ::TutorialChildDashboardBindingImpl,
            R.layout.fragment_tutorial_child_list to ::WatchBottomSheetBinding,
            R.layout.fragment_video_call_error to ::VideoCallErrorBinding,
            R.layout.fragment_virtual_boundary_tutorial to ::TourFragmentBinding,
            R.layout.fragment_webview_loader to ::WebViewBinding,
            R.layout.fragment_welcome to ::WelcomeBinding,
            R.layout.item_circle_image_with_progress to ::CircleImageWithProgressBindingImpl,
            R.layout.item_notification_filter_group to ::OptInBinding,
            R.layout.item_notification_filter_watch to ::KidProfileItemBinding,
            R.layout.item_permissions_panel to ::LocationPermissionItemBinding,
            R.layout.item_quick_tour to ::ReplayAnimationBindingImpl,
            R.layout.item_set_as_emergency_contact_field to ::EmergencyContactBinding,
            R.layout.item_steps_graph_week to ::StepsWeekBinding,
            R.layout.layout_kid_profile_images_container to ::HighlightProfilesBinding,
            R.layout.layout_timeline_empty_state to ::EmptyLocationHistoryBinding,
            R.layout.places_list_available to ::PlacesListAvailableBinding,
            R.layout.recycler_item_kid_watch_header to ::DashboardGroupBinding,
            R.layout.recycler_view_share_contact_with_kid to ::ContactDetailsBinding,
            R.layout.recyclerview_alarm_info to ::AlarmItemBinding,
            R.layout.recyclerview_global_notification to ::NotificationItemBinding,
            R.layout.recyclerview_guardian_invite to ::ContactInvitationBindingImpl,
            R.layout.recyclerview_invite_member to ::GroupInviteItemBinding,
            R.layout.recyclerview_item_manage_group_member to ::GroupMemberItemBinding,
            R.layout.recyclerview_kid_info_card to ::WatchDetailBindingImpl,
            R.layout.recyclerview_location_history to ::NotificationsBinding,
            R.layout.recyclerview_saved_places_single to ::PlaceItemBinding,
            R.layout.recyclerview_school_mode to ::SchoolModeBinding,
            R.layout.recyclerview_task_info to ::TaskDetailBinding,
            R.layout.school_mode_time_picker_dialog_fragment to ::ScheduleTimeBindingImpl,
            R.layout.tutorial_child_item to ::KidWatchDetailBinding,
            R.layout.activity_push_bio to ::ContainerBinding,
            R.layout.activity_push_pin to ::PinBinding,
            R.layout.fragment_push_bio_confirmation to ::LocationBinding,
            R.layout.push_bio_authentication_fragment to ::DatStatusBinding,
        )
        // these bind only with the view model or item that their screen sets before the first frame
        val boundWithTheirVariables: List<Pair<Int, (DataBindingComponent, View) -> ViewDataBinding>> = listOf(
            R.layout.fragment_incoming_video_call to ::IncomingCallBinding,
            R.layout.fragment_select_watch to ::SelectWatchBinding,
            R.layout.fragment_video_call_connected to ::VideoCallingConnectedBinding,
            R.layout.recycler_item_dashboard to ::DashboardRowBindingImpl,
            R.layout.fragment_manual_imei_entry to ::ImeiPinBinding,
            R.layout.auth_confirmation_fragment to ::AuthSelectionLayoutBindingImpl,
            R.layout.auth_selection_item to ::AuthSelectionItemBindingImpl,
        )
        for ((layout, bind) in bindings + boundWithTheirVariables) {
            val root = inflate(layout)
            assertEquals("layout/" + activity.resources.getResourceEntryName(layout) + "_0", root.tag)
            val binding = bind(component, root)
            if (layout !in boundWithTheirVariables.map { it.first }) binding.executePendingBindings()
            assertSame(root, binding.root)
            // a map fragment's id stands once in an activity
            activity.supportFragmentManager.run { beginTransaction().apply { fragments.forEach { remove(it) } }.commitNow() }
        }
    }

    /**
     * The layouts that host the app's own screens inflate with the app that injects those screens (activity_main and
     * activity_sync_upcarousel, whose screens read their own activity, inflate in SignInHomeScreenTest and CarouselTest).
     */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun eachLayoutHostingTheAppsScreensInflates() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CommunicationTabsBinding(component, LayoutInflater.from(host).inflate(R.layout.fragment_tab_history, FrameLayout(host), false))
        for (layout in listOf(R.layout.fragment_overlay_container, R.layout.actions_toolbar, R.layout.activity_add_watch))
            LayoutInflater.from(host).inflate(layout, FrameLayout(host), false)
    }

    /** The layouts that the code inflates without a binding. */
    @Test
    fun eachLayoutTheCodeInflatesWithoutABindingInflates() {
        for (layout in listOf(
            R.layout.activity_actions_web_view,
            R.layout.activity_fallback_login_web_view,
            R.layout.activity_forgot_password_web_view,
            R.layout.call_notification_layout,
            R.layout.date_picker_dialog,
            R.layout.dialog_month_year_picker,
            R.layout.dialog_title,
            R.layout.fido_confirmation,
            R.layout.fido_progress_dialog,
            R.layout.fido_select_dialog,
            R.layout.fido_select_dialog_item,
            R.layout.fingerprint_dialog_alt_container,
            R.layout.fingerprint_dialog_container,
            R.layout.fragment_auth_selection,
            R.layout.fragment_product_carousel,
            R.layout.fragment_security_question,
            R.layout.fragment_sync_up_carousel,
            R.layout.invite_contact_form,
            R.layout.item_contact_emergency_info_bottom_sheet,
            R.layout.item_contact_form,
            R.layout.item_contact_permissions_info_bottom_sheet,
            R.layout.item_contact_watch_display_name_bottom_sheet,
            R.layout.item_dialog_list_bottom_sheet,
            R.layout.item_disabled_admin_contact_permissions_info_bottom_sheet,
            R.layout.item_error_snack_bar_view,
            R.layout.item_sharing_information_panel_bottom_sheet,
            R.layout.item_snack_bar_view,
            R.layout.item_view_pager_carousel,
            R.layout.item_watch_to_watch_contact_sharing_info_bottom_sheet,
            R.layout.kids_alert_dialog_layout,
            R.layout.nal_activity,
            R.layout.push_notification_layout,
            R.layout.recyclerview_assign_kid_to_contact,
            R.layout.recyclerview_contact_info_card,
            R.layout.recyclerview_dialog_list_item,
            R.layout.recyclerview_item_ble_device,
            R.layout.recyclerview_location_search_result,
            R.layout.recyclerview_saved_virtual_boundary,
            R.layout.recyclerview_steps_list_item,
            R.layout.recyclerview_sync_up_carousel_info,
            R.layout.recyclerview_virtual_boundary_list_entry,
            R.layout.time_picker_dialog,
            R.layout.tooltip_layout,
            R.layout.tooltip_layout_monthly_view,
        )) inflate(layout)
    }

    @Test
    fun firmwareSheetDismissButtonDismissesTheSheet() {
        val binding = FirmwareUpdateBinding(component, inflate(R.layout.item_firmware_update_info_bottom_sheet))
        var dismissed = 0
        binding.setListener(object : DismissableSheet {
            override fun dismissSheet() {
                dismissed++
            }
        })
        binding.executePendingBindings()
        binding.dismissButton.performClick()
        assertEquals(1, dismissed)
    }

    @Test
    fun settingsHubOpensTheQuickTourFromItsOwnRowOnly() {
        val root = inflate(R.layout.fragment_global_settings)
        val binding = ProfileSettingsBinding(component, root)
        val calls = mutableListOf<String>()
        binding.setHandler(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupSmsActions::class.java))
            { _, method, _ -> calls += method.name; null } as GroupSmsActions)
        binding.executePendingBindings()
        root.performClick() // a tap anywhere on the screen
        root.findViewById<View>(R.id.profile_middle_area).performClick()
        assertEquals(listOf("onRemoveNumber"), calls) // the fragment's quick tour
    }

    @Test
    fun taskScheduleDayBoxesEachSetTheirOwnDay() {
        val app = activity.application
        val repos = AppRepositories(app)
        val model = TaskScheduleViewModel(app, repos.things, RewardRepository(repos.services), TaskRepository(repos.services))
        val root = inflate(R.layout.fragment_set_task_schedule) as ViewGroup
        val binding = TaskScheduleBinding(component, root)
        binding.setViewModel(model)
        binding.executePendingBindings()
        // the day boxes from the top of the form (in the layout's scroll), Sunday first
        val form = root.findViewById<View>(R.id.tab).parent as ViewGroup
        val boxes = (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<AppCompatCheckBox>()
        val days = with(model) { listOf(sundayChecked, mondayChecked, tuesdayChecked, wednesdayChecked, thursdayChecked, fridayChecked, saturdayChecked) }
        days.forEach { it.set(false) }
        binding.executePendingBindings()
        for (box in boxes) {
            box.performClick()
            assertEquals(boxes.map { it === box }, days.map { it.get() })
            box.performClick()
        }
    }

    @Test
    fun progressSpinnerShowsItsLayoutByTheNumberTheCodeWrites() {
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val spinner = ProgressSpinner(activity, false)
        assertTrue(spinner.dialog.isShowing)
        assertEquals(View.VISIBLE, spinner.dialog.findViewById<View>(R.id.progress_spinner_text).visibility)
        spinner.dismiss()
        assertTrue(!spinner.dialog.isShowing)
    }
}
