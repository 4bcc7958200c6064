package di;

import android.app.Application;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * The bindings of the application component (DaggerAppComponent2) whose classes are not in the build yet, kept in
 * the component's own form: provider fields, initialize lines in dependency order, view-model map entries,
 * dispatching-injector entries and members-injection methods. build-excludes.txt lists this file. When a class comes
 * into the build, its lines move into DaggerAppComponent2 (di/README note in the project README); the file goes once
 * it is empty.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class DaggerAppComponent2Pending {
  private Provider<app.di3.KidsLocationViewModel> kidsLocationViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel> addPlacesLocationRadiusViewModelProvider;

  private Provider<com.valsaro.core.viewModel.KidsContactsViewModel> kidsContactsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.WatchSetupViewModel> watchSetupViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ShareContactWithKidViewModel> shareContactWithKidViewModelProvider;

  private void initialize(final Application application) {
    this.kidsLocationViewModelProvider = app.di3.AppServiceFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.addPlacesLocationRadiusViewModelProvider = com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModelFactory.create(applicationProvider, familyGroupRepositoryProvider, thingRepositoryProvider, userRepositoryProvider, coroutineDispatcherProvider);
    this.kidsContactsViewModelProvider = com.valsaro.core.viewModel.LocationViewModelFactory.create(thingRepositoryProvider, applicationProvider);
    this.watchSetupViewModelProvider = com.valsaro.core.viewModel.ScheduleViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.shareContactWithKidViewModelProvider = com.valsaro.core.viewModel.ShareContactWithKidViewModelFactory.create(applicationProvider, thingRepositoryProvider, kidsContactRepositoryProvider, contactInviteRepositoryProvider, iBuildConfigProviderProvider);
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends androidx.lifecycle.ViewModel>, androidx.lifecycle.ViewModel>builder(5)
        .put(app.di3.KidsLocationViewModel.class, (Provider) kidsLocationViewModelProvider)
        .put(com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel.class, (Provider) addPlacesLocationRadiusViewModelProvider)
        .put(com.valsaro.core.viewModel.KidsContactsViewModel.class, (Provider) kidsContactsViewModelProvider)
        .put(com.valsaro.core.viewModel.WatchSetupViewModel.class, (Provider) watchSetupViewModelProvider)
        .put(com.valsaro.core.viewModel.ShareContactWithKidViewModel.class, (Provider) shareContactWithKidViewModelProvider)
        .build();
  }

  private java.util.Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapProviderFactory.<Class<?>, dagger.android.AndroidInjector.Factory<?>>builder(79)
        .put(com.valsaro.core.activity.PlacesActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.PlacesActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.fragments.AddGroupFragment.class, () -> (app.di.AddGroupFragmentSubcomponent.Factory) instance -> (app.di.AddGroupFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesLocationRadiusFragment.class, () -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesNameFragment.class, () -> (app.di.AddPlacesNameFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesNameFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AgeGateRangeFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AgeGateRangeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AssignKidToContactFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AssignKidToContactFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.DeleteProfileInfoFragment.class, () -> (app.di.DeleteProfileInfoFragmentSubcomponent.Factory) instance -> (app.di.DeleteProfileInfoFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.GlobalSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GlobalSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.GuardianConnectedFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GuardianConnectedFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GuardianInvitesFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GuardianInvitesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.HelpFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.HelpFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteCoppaTermsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteCoppaTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteNewMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteNewMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.KidsContactListFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.KidsContactListFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.LocationPermissionBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.LocationPermissionBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.ManageGroupMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ManageGroupMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.NoInviteFragment.class, () -> (app.di.NoInviteFragmentSubcomponent.Factory) instance -> (app.di.NoInviteFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationSettingsFragment.class, () -> (app.di.NotificationSettingsFragmentSubcomponent.Factory) instance -> (app.di.NotificationSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.NotificationsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.OnboardingErrorFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.OnboardingErrorFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ParentalConsentFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ParentalConsentFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ParentalControlsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ParentalControlsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PermissionsPanelBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PermissionsPanelBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.PhoneLocationPermissionFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PhoneLocationPermissionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PhoneLocationTermsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PhoneLocationTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PlacesListFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PlacesListFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PromoteGroupCreationBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PromoteGroupCreationBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.PushNotificationPermissionFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.PushNotificationPermissionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.QuickTourFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.QuickTourFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.SelectChildToShareContactsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.SelectChildToShareContactsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.SelectPathFragment.class, () -> (app.di.SelectPathFragmentSubcomponent.Factory) instance -> (app.di.SelectPathFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.ShareContactsWithKidFragment.class, () -> (app.di.ShareContactsWithKidFragmentSubcomponent.Factory) instance -> (app.di.ShareContactsWithKidFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.ThingLocationHistoryFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ThingLocationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.UserTermsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.UserTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WebViewLoaderFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.WebViewLoaderFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WelcomePageFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.WelcomePageFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.activity.AddWatchActivity.class, () -> DaggerAppComponent2.<com.valsaro.kids.activity.AddWatchActivity>factory(this::injectAddWatchActivity))
        .put(com.valsaro.kids.fragments.AboutFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AboutFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChildListTutorialFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ChildListTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChooseYourWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ChooseYourWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ConfirmWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ConfirmWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FeaturesTutorialFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FeaturesTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FindMyWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FindMyWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallDetailsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsCallDetailsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallMinutesFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsCallMinutesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsCallsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCompletedTasksFragment.class, () -> (app.di.HighlightsCompletedTasksFragmentSubcomponent.Factory) instance -> (app.di.HighlightsCompletedTasksFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsDashBoardFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsDashBoardFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsDaysFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsDaysFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsFootstepsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.HighlightsFootstepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsGoalAchievementDayFragment.class, () -> (app.di.HighlightsGoalAchievementDayFragmentSubcomponent.Factory) instance -> (app.di.HighlightsGoalAchievementDayFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsJoiningDateFragment.class, () -> (app.di.HighlightsJoiningDateFragmentSubcomponent.Factory) instance -> (app.di.HighlightsJoiningDateFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsMessagesFragment.class, () -> (app.di.HighlightsMessagesFragmentSubcomponent.Factory) instance -> (app.di.HighlightsMessagesFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsSummaryFragment.class, () -> (app.di.HighlightsSummaryFragmentSubcomponent.Factory) instance -> (app.di.HighlightsSummaryFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsTotalTaskFragment.class, () -> (app.di.HighlightsTotalTaskFragmentSubcomponent.Factory) instance -> (app.di.HighlightsTotalTaskFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.ICCIDEntryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ICCIDEntryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidInfoContainerFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidInfoContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidProfileSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidProfileSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidsInfoListViewFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidsInfoListViewFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationRefreshSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationRefreshSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIEntryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ManualIMEIEntryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIScanFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ManualIMEIScanFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualPairingFragment.class, () -> (app.di.ManualPairingFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.ManualPairingInstructionsFragment.class, () -> (app.di.ManualPairingInstructionsFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingInstructionsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingUnsuccessfulFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SelectYourWatchFragment.class, () -> (app.di.SelectYourWatchFragmentSubcomponent.Factory) instance -> (app.di.SelectYourWatchFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.SoundsSettingsFragment.class, () -> (app.di.SoundsSettingsFragmentSubcomponent.Factory) instance -> (app.di.SoundsSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TutorialChildDashboardFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialChildDashboardFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialTabStepsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialTabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.WatchInfoFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.WatchInfoFragment>factory(this::injectBaseFragment))
        .build().get();
  }

}
