package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.valsaro.commonssdk.utils.ProgressSpinner
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.fragments.DismissableSheet
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.viewModel.TaskDetailViewModel2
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
            R.layout.item_highlight_profile_two_kids to ::ChildAvatarBinding5,
            R.layout.item_highlight_profile_three_kids to ::ChildAvatarBinding4,
            R.layout.sos_confirmation_bottom_sheet to ::ConfirmDialogBinding,
            R.layout.layout_end_of_notifications to ::EndOfNotificationsBinding,
            R.layout.item_maximum_limit_error_bottom_sheet to ::FirmwareBinding,
            R.layout.item_firmware_update_info_bottom_sheet to ::FirmwareUpdateBinding,
            R.layout.recyclerview_tutorial_feature to ::InfoItemBinding,
            R.layout.recycler_view_item_child_list to ::KidSelectItemBinding,
            R.layout.recyclerview_location_history_map_item to ::LocationCardBinding,
            R.layout.activity_onboarding to ::MainContentBinding,
            R.layout.activity_video_calling to ::MainContentBinding2,
            R.layout.activity_places to ::PlacesMainBinding,
            R.layout.item_progress_bar to ::ProgressBinding2,
            R.layout.item_child_tutorial to ::ScrollContentBinding,
            R.layout.recyclerview_highlights_summary to ::SummaryItemBinding,
            R.layout.list_item_add_task to ::TaskItemBinding,
            R.layout.recycler_item_kid_watch_header_filter to ::TextViewBinding,
            R.layout.item_virtual_boundary_tutorial to ::TitleDescriptionBinding,
            R.layout.layout_required_text_field to ::ContactNameBinding,
            R.layout.fragment_contact_numbers_bottom_sheet_dialog to ::ContactNumberListBinding,
            R.layout.recycler_item_group_members to ::GroupMemberItemBinding3,
            R.layout.recycler_item_phone_location_history to ::MapItemBinding,
            R.layout.recyclerview_place_location_search_result to ::PlacePredictionItemBinding,
            R.layout.recycler_item_group_list to ::GroupItemBinding2,
            R.layout.recycler_item_location_history_header to ::LocationHistoryHeaderBinding2,
            R.layout.recyclerview_contact_numbers to ::PhoneContactBinding,
            R.layout.fragment_edit_step_goal_bottom_sheet_dialog to ::StepsGoalBindingImpl,
            R.layout.recyclerview_preset_message to ::PresetMessageBinding2,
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
            R.layout.item_circle_image_tutorial to ::ChildAvatarBinding2,
            R.layout.fragment_guardian_connected to ::ConnectedAsGuardianBindingImpl,
            R.layout.recyclerview_places_group_member_list to ::GroupMemberBinding3,
            R.layout.fragment_value_props to ::IconTextBinding,
            R.layout.fragment_invite_user_terms to ::InviteUserTermsBinding,
            R.layout.recyclerview_filter_by_kid to ::KidProfileBinding,
            R.layout.fragment_add_watch to ::AddWatchBinding2,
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
            R.layout.bottom_sheet_dashboard_list to ::DashboardBindingImpl2,
            R.layout.recycler_item_dashboard_onboaring_progress to ::DashboardItemBinding5,
            R.layout.bottom_sheet_location_permission to ::LocationSheetBinding,
            R.layout.fragment_select_path to ::OnboardingBinding,
            R.layout.places_list_empty to ::PlacesEmptyBinding,
            R.layout.recyclerview_places_list to ::PlacesItemBindingImpl,
            R.layout.fragment_preset_messages to ::PresetMessagesBinding,
            R.layout.fragment_global_settings to ::ProfileSettingsBinding,
            R.layout.fragment_edit_task_reward_message_bottom_sheet_dialog to ::RewardMessageBinding2,
            R.layout.activity_sprint_user to ::SprintUserBinding,
            R.layout.item_steps_graph_day to ::StepsBinding,
            R.layout.item_steps_graph_month to ::StepsCalendarBinding,
            R.layout.fragment_phone_location_terms to ::TermsBinding,
            R.layout.fragment_user_terms to ::TermsBinding2,
            R.layout.item_kid_dashboard_top_sheet to ::TopSheetBinding,
            R.layout.fragment_highlights_calls to ::WatchIndicatorBinding,
            R.layout.fragment_pair_watch to ::WatchPairingLayoutBinding,
            R.layout.bottom_sheet_phone_location_details to ::DashboardItemBinding,
            R.layout.top_sheet_phone_location_details to ::PhoneLocationItemBinding,
            R.layout.fragment_highlights_goal_achievement_dayfragment to ::TrophyProgressBinding,
        )
        for ((layout, bind) in bindings) {
            val root = inflate(layout)
            assertEquals("layout/" + activity.resources.getResourceEntryName(layout) + "_0", root.tag)
            val binding = bind(component, root)
            binding.executePendingBindings()
            assertSame(root, binding.root)
        }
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
    fun taskScheduleDayBoxesEachSetTheirOwnDay() {
        val app = activity.application
        val repos = AppRepositories(app)
        val model = TaskDetailViewModel2(app, repos.things, RewardRepository(repos.services), TaskRepository(repos.services))
        val root = inflate(R.layout.fragment_set_task_schedule) as ViewGroup
        val binding = TaskScheduleBinding(component, root)
        binding.setViewModel(model)
        binding.executePendingBindings()
        // the day boxes from the top of the layout, Sunday first
        val boxes = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<AppCompatCheckBox>()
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
