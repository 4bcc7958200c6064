package di;

import android.app.Application;
import app.di.AppComponent;
import com.valsaro.MainApplication;
import com.valsaro.MainApplication_MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * The application component of app.di.AppComponent, in the form Dagger generates it: one provider per
 * binding of ApplicationModule, PreferenceModule, NetworkDependency, DaggerDataSourceModule, the SignalR,
 * background-engine, logger and video-call modules and the @Inject constructors, built through the
 * existing factories; members injection through the existing members injectors; the dispatching
 * injector for activities, fragments, services and receivers, and the view-model map that
 * app.di.ViewModelFactory reads.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent, app.di2.AppComponent {
  private final com.valsaro.dagger.ApplicationModule applicationModule = new com.valsaro.dagger.ApplicationModule();

  private final com.valsaro.dagger.PreferenceModule preferenceModule = new com.valsaro.dagger.PreferenceModule();

  private Provider<android.app.Application> applicationProvider;

  private Provider<com.pelvimex.sync_up_logger_sdk.roomdb.SyncUpLoggerDb> syncUpLoggerDbProvider;

  private Provider<app.logstore.SessionsStore> sessionsStoreProvider;

  private Provider<android.content.Context> contextProvider;

  private Provider<com.pelvimex.sync_up_logger_sdk.SyncUpLogger> syncUpLoggerProvider;

  private Provider<prefs.PreferenceStore> preferenceStoreProvider;

  private Provider<prefs.AppPreferences> appPreferencesProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider> iBuildConfigProviderProvider;

  private Provider<com.pelvimex.sync_up_analytics_sdk.Analytics> analyticsProvider;

  private Provider<com.pelvimex.background_processing_engine.managers.SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<android.app.AlarmManager> alarmManagerProvider;

  private Provider<com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider> backgroundAppEngineProviderProvider;

  private Provider<network.NetworkHelper> networkHelperProvider;

  private Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private Provider<com.azure.android.communication.calling.CallClient> callClientProvider;

  private Provider<com.azure.android.communication.calling.DeviceManager> deviceManagerProvider;

  private Provider<com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper> azureVideoCallingHelperProvider;

  private Provider<app.videocall.VideoCallAdapter> videoCallAdapterProvider;

  private Provider<com.valsaro.kids.repository.VideoCallRepository> videoCallRepositoryProvider;

  private Provider<android.content.SharedPreferences> sharedPreferencesProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults> userDefaultsProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private Provider<app.dashboard.ItemsMapper> itemsMapperProvider;

  private Provider<java.util.Set<com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.ProtoBufLogMessage>> setOfProtoBufLogMessageProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler> activityLifecycleHandlerProvider;

  private Provider<prefs.SharedPrefsStore> sharedPrefsStoreProvider;

  private Provider<com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository> signalRRepositoryProvider;

  private Provider<com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider> signalRConnectionProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceDataProvider> signalRServiceDataProviderProvider;

  private Provider<app.dialog.factory.SharedPrefStore> sharedPrefStoreProvider;

  private Provider<com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel> productCarouselViewModelProvider;

  private Provider<com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel> syncUPCarouselViewModelProvider;

  private Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private Provider<app.bluetooth.BluetoothScanConfig> bluetoothScanConfigProvider;

  private Provider<bluetooth2.BluetoothApi> bluetoothApiProvider;

  private Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconScanner> beaconScannerProvider;

  private Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconPreferences> beaconPreferencesProvider;

  private Provider<bluetooth2.BeaconComponent> beaconComponentProvider;

  private Provider<app.di2.AppComponent> appComponentProvider;

  private Provider<com.pelvimex.background_processing_engine.BackgroundServiceDataProvider> backgroundServiceDataProviderProvider;

  private Provider<app.dialog.factory.PrefStore> prefStoreProvider;

  private Provider<km.BuildConfigProvider> buildConfigProviderProvider;

  private Provider<app.di4.AvatarCatalog> avatarCatalogProvider;

  private Provider<com.valsaro.core.viewModel.AvatarViewModel> avatarViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AvatarSelectionViewModel> avatarSelectionViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ContactsViewModel> contactsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ChooseYourWatchViewModel> chooseYourWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.DurationViewModel> durationViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TabStateViewModel> tabStateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScreenStateViewModel> screenStateViewModelProvider;

  private Provider<com.valsaro.kids.repository.TutorialRepository> tutorialRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.LegalLinksViewModel> legalLinksViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.RewardMessageViewModel> rewardMessageViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel> manualPairingInstructionsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ConfirmWatchViewModel> confirmWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairingViewModel> pairingViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PlaceholderViewModel> placeholderViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.EditPresetMessageViewModel> editPresetMessageViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScheduleDateTimeViewModel> scheduleDateTimeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScheduleEditViewModel> scheduleEditViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.StepsGoalViewModel> stepsGoalViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel> addPlacesLocationRadiusViewModelProvider;

  private Provider<com.valsaro.core.viewModel.WatchSetupViewModel> watchSetupViewModelProvider;

  private Provider<app.di3.KidsLocationViewModel> kidsLocationViewModelProvider;

  private Provider<com.valsaro.core.viewModel.KidsContactsViewModel> kidsContactsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ShareContactWithKidViewModel> shareContactWithKidViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.MapTutorialViewModel> mapTutorialViewModelProvider;

  private Provider<java.util.Map<java.lang.Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<app.di.ViewModelFactory> viewModelFactoryProvider;

  private Provider<com.google.android.gms.location.FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private Provider<android.os.BatteryManager> batteryManagerProvider;

  private Provider<android.app.NotificationManager> notificationManagerProvider;

  private Provider<com.valsaro.kids.repository.LocationRepository> locationRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.BarcodeScanViewModel> barcodeScanViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel> pairWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.WatchScanViewModel> watchScanViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.WatchPairViewModel> watchPairViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.VideoCallErrorViewModel> videoCallErrorViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.VideoCallingViewModel> videoCallingViewModelProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel> authModelProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider> platformServiceProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer> authorizerProvider;

  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider> loginServiceProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider> phoneLocationServiceProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider> trackerServiceProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider> coreServiceProviderProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider> serviceDataProviderProvider;

  private Provider<app.di4.KidsContactRepository> kidsContactRepositoryProvider;

  private Provider<app.di4.FamilyGroupRepository> familyGroupRepositoryProvider;

  private Provider<app.di4.UserRepository> userRepositoryProvider;

  private Provider<app.log.PhoneLocationRepository> phoneLocationRepositoryProvider;

  private Provider<com.valsaro.core.viewModel.GroupViewModel> groupViewModelProvider;

  private Provider<com.valsaro.core.viewModel.RemoveGroupMemberViewModel> removeGroupMemberViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AddContactViewModel> addContactViewModelProvider;

  private Provider<com.valsaro.kids.repository.LocationHistoryRepository> locationHistoryRepositoryProvider;

  private Provider<com.valsaro.kids.repository.HighlightRepository> highlightRepositoryProvider;

  private Provider<com.valsaro.kids.repository.ThingRepository> thingRepositoryProvider;

  private Provider<com.valsaro.core.viewModel.AddWatchViewModel> addWatchViewModelProvider;

  private Provider<app.di4.ContactInviteRepository> contactInviteRepositoryProvider;

  private Provider<com.valsaro.core.viewModel.AdminInfoViewModel> adminInfoViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PushNotificationPermissionViewModel> pushNotificationPermissionViewModelProvider;

  private Provider<com.valsaro.core.viewModel.DeveloperSettingsViewModel> developerSettingsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.NotificationSettingsViewModel> notificationSettingsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.SelectMembersViewModel> selectMembersViewModelProvider;

  private Provider<com.valsaro.core.viewModel.StepViewModel> stepViewModelProvider;

  private Provider<com.valsaro.core.viewModel.BirthdayViewModel> birthdayViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PhoneLocationTermsViewModel> phoneLocationTermsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.KidsNotificationFilterViewModel> kidsNotificationFilterViewModelProvider;

  private Provider<com.valsaro.core.viewModel.OnboardingStepViewModel> onboardingStepViewModelProvider;

  private Provider<com.valsaro.core.viewModel.CancelViewModel> cancelViewModelProvider;

  private Provider<com.valsaro.core.viewModel.GlobalSettingsViewModel> globalSettingsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PhoneNumbersViewModel> phoneNumbersViewModelProvider;

  private Provider<com.valsaro.core.viewModel.SubscriptionViewModel> subscriptionViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PhoneLocationPermissionsViewModel> phoneLocationPermissionsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.OnboardingViewModel> onboardingViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PlacesViewModel> placesViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ThingTripsViewModel> thingTripsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.SessionErrorViewModel> sessionErrorViewModelProvider;

  private Provider<com.valsaro.core.viewModel.InviteNewMembersViewModel> inviteNewMembersViewModelProvider;

  private Provider<com.valsaro.core.viewModel.UserTermsViewModel> userTermsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.GetStartedViewModel> getStartedViewModelProvider;

  private Provider<com.valsaro.core.viewModel.TermsFaqViewModel> termsFaqViewModelProvider;

  private Provider<com.valsaro.core.viewModel.KidsSettingsViewModel> kidsSettingsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.DashboardViewModel> dashboardViewModelProvider;

  private Provider<com.valsaro.core.viewModel.DeviceViewModel> deviceViewModelProvider;

  private Provider<com.valsaro.core.viewModel.EditContactViewModel> editContactViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AssignKidToContactViewModel> assignKidToContactViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AnalyticsViewModel> analyticsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.LoginViewModel> loginViewModelProvider;

  private Provider<com.valsaro.core.viewModel.DynamicLinkViewModel> dynamicLinkViewModelProvider;

  private Provider<com.valsaro.core.viewModel.GroupInviteViewModel> groupInviteViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ValuePropsViewModel> valuePropsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ResultViewModel> resultViewModelProvider;

  private Provider<com.valsaro.core.viewModel.NotificationViewModel> notificationViewModelProvider;

  private Provider<com.valsaro.core.viewModel.QuickTourViewModel> quickTourViewModelProvider;

  private Provider<com.valsaro.core.viewModel.FamilyGroupViewModel> familyGroupViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ContactListViewModel> contactListViewModelProvider;

  private Provider<com.valsaro.core.viewModel.PhoneLocationSetupViewModel> phoneLocationSetupViewModelProvider;

  private Provider<com.valsaro.core.viewModel.SettingsHelpViewModel> settingsHelpViewModelProvider;

  private Provider<com.valsaro.core.viewModel.DialogViewModel> dialogViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ParentalControlsViewModel> parentalControlsViewModelProvider;

  private Provider<com.valsaro.core.viewModel.EditPlaceViewModel> editPlaceViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ContactInvitesViewModel> contactInvitesViewModelProvider;

  private Provider<com.valsaro.core.viewModel.InviteMembersViewModel> inviteMembersViewModelProvider;

  private Provider<com.valsaro.core.viewModel.NavigationViewModel> navigationViewModelProvider;

  private Provider<com.valsaro.core.viewModel.KidsContactViewModel> kidsContactViewModelProvider;

  private Provider<com.valsaro.kids.repository.KidRepository> kidRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.ActivityViewModel> activityViewModelProvider;

  private Provider<com.valsaro.kids.repository.GeofenceRepository> geofenceRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel> addVirtualBoundaryLocationRadiusViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.FindMyWatchViewModel> findMyWatchViewModelProvider;

  private Provider<com.valsaro.kids.repository.AlarmRepository> alarmRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.AlarmViewModel> alarmViewModelProvider;

  private Provider<com.valsaro.kids.repository.PresetMessageRepository> presetMessageRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.PresetMessageViewModel> presetMessageViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.KidsAlarmsViewModel> kidsAlarmsViewModelProvider;

  private Provider<com.valsaro.kids.repository.TaskRepository> taskRepositoryProvider;

  private Provider<com.valsaro.kids.repository.RewardRepository> rewardRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.TaskListViewModel> taskListViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.MapLocationHistoryViewModel> mapLocationHistoryViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsJoiningDateViewModel> highlightsJoiningDateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsMessagesViewModel> highlightsMessagesViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModel> highlightsGoalAchievementDayViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel> highlightsFootBallFieldsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.UnpairWatchViewModel> unpairWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.FeatureTutorialViewModel> featureTutorialViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.KidsListViewModel> kidsListViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairingErrorViewModel> pairingErrorViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ChildAdminViewModel> childAdminViewModelProvider;

  private Provider<com.valsaro.kids.repository.CommunicationLogRepository> communicationLogRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.CommunicationLogViewModel> communicationLogViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.IncomingVideoCallViewModel> incomingVideoCallViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.KidsDashboardViewModel> kidsDashboardViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.DemoModeViewModel> demoModeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairingWatchViewModel> pairingWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.GeofenceListViewModel> geofenceListViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.GeofenceViewModel> geofenceViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightDetailViewModel> highlightDetailViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsDaysViewModel> highlightsDaysViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsFootstepsViewModel> highlightsFootstepsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsCallMinutesViewModel> highlightsCallMinutesViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightViewModel> highlightViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsListViewModel> highlightsListViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsCallDetailsViewModel> highlightsCallDetailsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsViewModel> highlightsViewModelProvider;

  private Provider<com.valsaro.kids.repository.SilentScheduleRepository> silentScheduleRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.KidsMapViewModel> kidsMapViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.LocationHistoryViewModel> locationHistoryViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.LocationRateViewModel> locationRateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.MainViewModel> mainViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.HighlightsCallsViewModel> highlightsCallsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ProfileSettingsViewModel> profileSettingsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.UserModeViewModel> userModeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.OnboardingViewModel> onboardingViewModel3Provider;

  private Provider<com.valsaro.kids.viewModel.SchoolModeListViewModel> schoolModeListViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.SchoolModeViewModel> schoolModeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TaskScheduleViewModel> taskScheduleViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.SoundSettingsViewModel> soundSettingsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TaskDetailViewModel> taskDetailViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TaskSelectionViewModel> taskSelectionViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TaskViewModel> taskViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ThingHighlightViewModel> thingHighlightViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TutorialViewModel> tutorialViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.VideoCallingConnectedViewModel> videoCallingConnectedViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.WatchDetailViewModel> watchDetailViewModelProvider;

  private DaggerAppComponent(Application application) {
    initialize(application);
  }

  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  private void initialize(final Application application) {
    this.applicationProvider = dagger.internal.InstanceFactory.create(application);
    this.syncUpLoggerDbProvider = DoubleCheck.provider(com.pelvimex.sync_up_logger_sdk.SyncUpLoggerDb_Factory.create(applicationProvider));
    this.sessionsStoreProvider = DoubleCheck.provider(com.pelvimex.sync_up_logger_sdk.SyncUpLoggerDao_Factory.create(syncUpLoggerDbProvider));
    this.contextProvider = DoubleCheck.provider(app.di.ApplicationModuleContextProvider.create(applicationModule, applicationProvider));
    this.syncUpLoggerProvider = (Provider<com.pelvimex.sync_up_logger_sdk.SyncUpLogger>) () -> new com.pelvimex.sync_up_logger_sdk.SyncUpLogger(sessionsStoreProvider.get(), contextProvider.get());
    this.preferenceStoreProvider = DoubleCheck.provider((Provider<prefs.PreferenceStore>) () -> preferenceModule.providePreferenceManager(applicationProvider.get()));
    this.appPreferencesProvider = DoubleCheck.provider(app.di.PreferenceModuleProvider.create(preferenceModule, preferenceStoreProvider));
    this.iBuildConfigProviderProvider = DoubleCheck.provider(app.di.ApplicationModuleBuildConfigProvider.create(applicationModule, appPreferencesProvider));
    this.analyticsProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_analytics_sdk.Analytics>) () -> applicationModule.provideAnalytics(iBuildConfigProviderProvider.get()));
    this.sharedPreferencesManagerProvider = DoubleCheck.provider(com.pelvimex.background_processing_engine.EngineProviders_ProvidesSharedPreferenceFactory.create(applicationProvider));
    this.alarmManagerProvider = DoubleCheck.provider((Provider<android.app.AlarmManager>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesAlarmManager(applicationProvider.get()));
    this.backgroundAppEngineProviderProvider = DoubleCheck.provider((Provider<com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesBackgroundAppEngine(applicationProvider.get(), sharedPreferencesManagerProvider.get(), alarmManagerProvider.get()));
    this.networkHelperProvider = DoubleCheck.provider((Provider<network.NetworkHelper>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideNetworkHelper());
    this.coroutineScopeProvider = DoubleCheck.provider((Provider<kotlinx.coroutines.CoroutineScope>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideCoroutineScope());
    this.callClientProvider = DoubleCheck.provider((Provider<com.azure.android.communication.calling.CallClient>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideCallClient());
    this.deviceManagerProvider = DoubleCheck.provider((Provider<com.azure.android.communication.calling.DeviceManager>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideDeviceManager(callClientProvider.get(), applicationProvider.get()));
    this.azureVideoCallingHelperProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideAzureVideoCallingHelper(networkHelperProvider.get(), coroutineScopeProvider.get(), callClientProvider.get(), deviceManagerProvider.get(), applicationProvider.get()));
    this.videoCallAdapterProvider = app.videocall.VideoCallingManagerFactory.create(azureVideoCallingHelperProvider);
    this.videoCallRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ProviderRepositoryFactory.create((Provider) videoCallAdapterProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(app.di.ApplicationModuleSharedPreferencesProvider.create(applicationModule, contextProvider));
    this.userDefaultsProvider = com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults_Factory.create(sharedPreferencesProvider);
    this.preferenceSettingsManagerProvider = com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager_Factory.create(contextProvider);
    this.itemsMapperProvider = app.dashboard.ItemsMapperFactory.getInstance();
    this.setOfProtoBufLogMessageProvider = dagger.internal.SetFactory.<com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.ProtoBufLogMessage>builder(1, 0).addProvider((javax.inject.Provider) itemsMapperProvider).build();
    this.activityLifecycleHandlerProvider = com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler_Factory.create(applicationProvider);
    this.sharedPrefsStoreProvider = (Provider<prefs.SharedPrefsStore>) () -> new prefs.SharedPrefsStore(contextProvider.get());
    this.signalRRepositoryProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_signalr_sdk.SignalREngineProviders_ProvidesSignalRRepositoryFactory.create(analyticsProvider));
    this.signalRConnectionProviderProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_signalr_sdk.SignalREngineProviders_ProvidesSignalREngineFactory.create(applicationProvider, signalRRepositoryProvider));
    this.signalRServiceDataProviderProvider = com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceDataProvider_Factory.create(signalRConnectionProviderProvider);
    this.sharedPrefStoreProvider = (Provider<app.dialog.factory.SharedPrefStore>) () -> new app.dialog.factory.SharedPrefStore(contextProvider.get());
    this.productCarouselViewModelProvider = com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel_Factory.create(applicationProvider);
    this.syncUPCarouselViewModelProvider = com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel_Factory.create(applicationProvider);
    this.coroutineDispatcherProvider = DoubleCheck.provider(app.di.ApplicationModuleCoroutineDispatcherProvider.create(applicationModule));
    this.bluetoothScanConfigProvider = DoubleCheck.provider((Provider<app.bluetooth.BluetoothScanConfig>) () -> applicationModule.provideBluetoothScanConfig());
    this.bluetoothApiProvider = DoubleCheck.provider((Provider<bluetooth2.BluetoothApi>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBluetoothApi(applicationProvider.get(), bluetoothScanConfigProvider.get()));
    this.beaconScannerProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconScanner>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBeaconScanner(applicationProvider.get(), bluetoothScanConfigProvider.get()));
    this.beaconPreferencesProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconPreferences>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBeaconPreferences(applicationProvider.get()));
    this.beaconComponentProvider = DoubleCheck.provider((Provider<bluetooth2.BeaconComponent>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBeaconComponent(applicationProvider.get(), beaconScannerProvider.get(), beaconPreferencesProvider.get(), bluetoothScanConfigProvider.get()));
    this.appComponentProvider = dagger.internal.InstanceFactory.<app.di2.AppComponent>create(this);
    // its @Inject field gets the engine, as Dagger's members injection does
    this.backgroundServiceDataProviderProvider = (Provider<com.pelvimex.background_processing_engine.BackgroundServiceDataProvider>) () -> {
      com.pelvimex.background_processing_engine.BackgroundServiceDataProvider provider = new com.pelvimex.background_processing_engine.BackgroundServiceDataProvider();
      provider.setBackgroundAppEngineProvider(backgroundAppEngineProviderProvider.get());
      return provider;
    };
    this.prefStoreProvider = DoubleCheck.provider(app.di.PreferenceModuleApplicationProvider.create(preferenceModule, applicationProvider));
    this.buildConfigProviderProvider = DoubleCheck.provider(app.di.ApplicationModuleNavigationProvider.create(applicationModule, appPreferencesProvider));
    this.avatarCatalogProvider = app.di4.AvatarCatalogFactory.create(applicationProvider);
    this.avatarViewModelProvider = com.valsaro.core.viewModel.KidProfileViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.avatarSelectionViewModelProvider = com.valsaro.core.viewModel.LoginViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.contactsViewModelProvider = com.valsaro.core.viewModel.ContactsViewModelFactory.create(applicationProvider);
    this.chooseYourWatchViewModelProvider = com.valsaro.kids.viewModel.ChooseYourWatchViewModelFactory.create(applicationProvider);
    this.durationViewModelProvider = com.valsaro.kids.viewModel.DurationViewModelFactory.create(applicationProvider);
    this.tabStateViewModelProvider = com.valsaro.kids.viewModel.TabStateViewModelFactory.create(applicationProvider);
    this.screenStateViewModelProvider = com.valsaro.kids.viewModel.ScreenStateViewModelFactory.create(applicationProvider);
    this.tutorialRepositoryProvider = com.valsaro.kids.repository.ApplicationRepositoryFactory.create(applicationProvider);
    this.legalLinksViewModelProvider = com.valsaro.kids.viewModel.LegalLinksViewModelFactory.create(applicationProvider);
    this.rewardMessageViewModelProvider = com.valsaro.kids.viewModel.RewardMessageViewModelFactory.create(applicationProvider);
    this.manualPairingInstructionsViewModelProvider = com.valsaro.kids.viewModel.ManualPairingInstructionsViewModelFactory.create(applicationProvider);
    this.confirmWatchViewModelProvider = com.valsaro.kids.viewModel.ConfirmWatchViewModelFactory.create(applicationProvider, iBuildConfigProviderProvider);
    this.pairingViewModelProvider = com.valsaro.kids.viewModel.PairingViewModelFactory.create(applicationProvider);
    this.placeholderViewModelProvider = com.valsaro.kids.viewModel.PlaceholderViewModelFactory.create(applicationProvider);
    this.editPresetMessageViewModelProvider = com.valsaro.kids.viewModel.EditPresetMessageViewModelFactory.create(applicationProvider, iBuildConfigProviderProvider);
    this.scheduleDateTimeViewModelProvider = com.valsaro.kids.viewModel.ScheduleDateTimeViewModelFactory.create(applicationProvider);
    this.scheduleEditViewModelProvider = com.valsaro.kids.viewModel.ScheduleEditViewModelFactory.create(applicationProvider);
    this.stepsGoalViewModelProvider = com.valsaro.kids.viewModel.StepsGoalViewModelFactory.create(applicationProvider);
    this.locationRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.HubRepositoryFactory.create(appComponentProvider));
    this.barcodeScanViewModelProvider = com.valsaro.kids.viewModel.BarcodeScanViewModelFactory.create(applicationProvider);
    this.pairWatchViewModelProvider = com.valsaro.kids.viewModel.PairWatchViewModelFactory.create(applicationProvider);
    this.watchScanViewModelProvider = com.valsaro.kids.viewModel.WatchScanViewModelFactory.create(applicationProvider, locationRepositoryProvider);
    this.watchPairViewModelProvider = com.valsaro.kids.viewModel.WatchPairViewModelFactory.create(applicationProvider, locationRepositoryProvider);
    this.videoCallErrorViewModelProvider = com.valsaro.kids.viewModel.VideoCallErrorViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
    this.videoCallingViewModelProvider = com.valsaro.kids.viewModel.VideoCallingViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
    this.authModelProvider = new dagger.internal.DelegateFactory<>();
    this.platformServiceProviderProvider = new dagger.internal.DelegateFactory<>();
    this.authorizerProvider = com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer_Factory.create(preferenceSettingsManagerProvider, platformServiceProviderProvider, iBuildConfigProviderProvider);
    this.okHttpClientProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvideOkHttpClientFactory.create(authModelProvider, analyticsProvider, authorizerProvider, iBuildConfigProviderProvider, contextProvider, setOfProtoBufLogMessageProvider));
    dagger.internal.DelegateFactory.setDelegate(platformServiceProviderProvider, DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesPlatformServiceProviderFactory.create(okHttpClientProvider, iBuildConfigProviderProvider, preferenceSettingsManagerProvider, analyticsProvider)));
    dagger.internal.DelegateFactory.setDelegate(authModelProvider, com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel_Factory.create(userDefaultsProvider, applicationProvider, iBuildConfigProviderProvider, platformServiceProviderProvider, authorizerProvider, activityLifecycleHandlerProvider));
    this.loginServiceProviderProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesLoginServiceProviderFactory.create(authModelProvider, analyticsProvider));
    this.phoneLocationServiceProviderProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesPhoneLocationServiceProviderFactory.create(okHttpClientProvider, iBuildConfigProviderProvider));
    this.trackerServiceProviderProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesTrackerServiceProviderFactory.create(okHttpClientProvider, iBuildConfigProviderProvider, preferenceSettingsManagerProvider, analyticsProvider));
    this.coreServiceProviderProvider = DoubleCheck.provider(com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesCoreServiceProviderFactory.create(okHttpClientProvider, iBuildConfigProviderProvider));
    this.serviceDataProviderProvider = com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider_Factory.create(loginServiceProviderProvider, platformServiceProviderProvider, phoneLocationServiceProviderProvider, trackerServiceProviderProvider, coreServiceProviderProvider);
    this.kidsContactRepositoryProvider = DoubleCheck.provider(app.di4.KidsContactRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.familyGroupRepositoryProvider = DoubleCheck.provider(app.di4.FamilyGroupRepositoryFactory.create((Provider) serviceDataProviderProvider, appPreferencesProvider));
    this.userRepositoryProvider = DoubleCheck.provider(app.di4.UserRepositoryFactory.create(applicationProvider, (Provider) serviceDataProviderProvider, kidsContactRepositoryProvider, familyGroupRepositoryProvider, appPreferencesProvider, sharedPrefsStoreProvider));
    this.phoneLocationRepositoryProvider = DoubleCheck.provider((Provider<app.log.PhoneLocationRepository>) () -> new app.log.PhoneLocationRepository(serviceDataProviderProvider.get(), signalRServiceDataProviderProvider.get(), iBuildConfigProviderProvider.get(), sharedPrefStoreProvider.get()));
    this.groupViewModelProvider = com.valsaro.core.viewModel.AccountViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.removeGroupMemberViewModelProvider = com.valsaro.core.viewModel.ActivityViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    this.addContactViewModelProvider = com.valsaro.core.viewModel.AddContactViewModelFactory.create(applicationProvider, kidsContactRepositoryProvider);
    this.locationHistoryRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.LocationHistoryRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.highlightRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.NotificationRepositoryFactory.create((Provider) serviceDataProviderProvider, applicationProvider, appPreferencesProvider));
    this.thingRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.CompositeRepositoryFactory.create((Provider) serviceDataProviderProvider, locationHistoryRepositoryProvider, highlightRepositoryProvider, appPreferencesProvider, sharedPrefsStoreProvider));
    this.addWatchViewModelProvider = com.valsaro.core.viewModel.AddWatchViewModelFactory.create(applicationProvider, thingRepositoryProvider, locationRepositoryProvider, iBuildConfigProviderProvider);
    this.contactInviteRepositoryProvider = DoubleCheck.provider(app.di4.ContactInviteRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.adminInfoViewModelProvider = com.valsaro.core.viewModel.AppFullDependencyViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, kidsContactRepositoryProvider, contactInviteRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider, iBuildConfigProviderProvider);
    this.pushNotificationPermissionViewModelProvider = com.valsaro.core.viewModel.PushNotificationPermissionViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.developerSettingsViewModelProvider = com.valsaro.core.viewModel.AppSessionAuthorizerBackgroundEventTrackerViewModelFactory.create(applicationProvider, userRepositoryProvider, authorizerProvider, (Provider) backgroundServiceDataProviderProvider, appPreferencesProvider, prefStoreProvider);
    this.notificationSettingsViewModelProvider = com.valsaro.core.viewModel.AppSessionBuildConfigViewModelFactory.create(applicationProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.selectMembersViewModelProvider = com.valsaro.core.viewModel.SelectMembersViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.stepViewModelProvider = com.valsaro.core.viewModel.StepViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.birthdayViewModelProvider = com.valsaro.core.viewModel.AppSessionLoggerViewModelFactory.create(applicationProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.phoneLocationTermsViewModelProvider = com.valsaro.core.viewModel.AppSessionRepositoryControllerNavigatorUseCaseFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider, familyGroupRepositoryProvider);
    this.kidsNotificationFilterViewModelProvider = com.valsaro.core.viewModel.KidsNotificationFilterViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.onboardingStepViewModelProvider = com.valsaro.core.viewModel.AppSessionRepositoryViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.cancelViewModelProvider = com.valsaro.core.viewModel.CancelViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.globalSettingsViewModelProvider = com.valsaro.core.viewModel.AppSessionServiceUseCaseBuildConfigViewModelFactory.create(applicationProvider, userRepositoryProvider, contactInviteRepositoryProvider, familyGroupRepositoryProvider, iBuildConfigProviderProvider);
    this.phoneNumbersViewModelProvider = com.valsaro.core.viewModel.PhoneNumbersViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.subscriptionViewModelProvider = com.valsaro.core.viewModel.SubscriptionViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.phoneLocationPermissionsViewModelProvider = com.valsaro.core.viewModel.AppSessionUseCaseControllerNavigatorTrackerViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.onboardingViewModelProvider = com.valsaro.core.viewModel.AppSessionUseCaseControllerNavigatorViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.placesViewModelProvider = com.valsaro.core.viewModel.PlacesViewModel_Factory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    this.thingTripsViewModelProvider = com.valsaro.core.viewModel.AppSessionUseCaseViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    this.sessionErrorViewModelProvider = com.valsaro.core.viewModel.AppSessionViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.inviteNewMembersViewModelProvider = com.valsaro.core.viewModel.AppUseCaseSessionLoggerViewModelFactory.create(applicationProvider, familyGroupRepositoryProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.userTermsViewModelProvider = com.valsaro.core.viewModel.ChildViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.getStartedViewModelProvider = com.valsaro.core.viewModel.ConfigViewModel_Factory.create(applicationProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.termsFaqViewModelProvider = com.valsaro.core.viewModel.ContactListViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.kidsSettingsViewModelProvider = com.valsaro.core.viewModel.DashboardViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider, sharedPrefStoreProvider, iBuildConfigProviderProvider);
    this.dashboardViewModelProvider = com.valsaro.core.viewModel.DashboardViewModel_Factory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, thingRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider, buildConfigProviderProvider);
    this.deviceViewModelProvider = com.valsaro.core.viewModel.DeviceViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider, sharedPrefStoreProvider, iBuildConfigProviderProvider);
    this.editContactViewModelProvider = com.valsaro.core.viewModel.EditContactViewModelFactory.create(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, iBuildConfigProviderProvider);
    this.assignKidToContactViewModelProvider = com.valsaro.core.viewModel.HomeViewModelFactory.create(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, iBuildConfigProviderProvider);
    this.analyticsViewModelProvider = com.valsaro.core.viewModel.AnalyticsViewModelFactory.create(applicationProvider, userRepositoryProvider, analyticsProvider);
    this.loginViewModelProvider = com.valsaro.core.viewModel.KidDetailViewModelFactory.create(applicationProvider, thingRepositoryProvider, familyGroupRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.dynamicLinkViewModelProvider = com.valsaro.core.viewModel.DynamicLinkViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.groupInviteViewModelProvider = com.valsaro.core.viewModel.ParentalControlViewModelFactory.create(applicationProvider, familyGroupRepositoryProvider, thingRepositoryProvider, kidsContactRepositoryProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.valuePropsViewModelProvider = com.valsaro.core.viewModel.PermissionViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.resultViewModelProvider = com.valsaro.core.viewModel.PhoneNumberViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.notificationViewModelProvider = com.valsaro.core.viewModel.PlacesViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    this.quickTourViewModelProvider = com.valsaro.core.viewModel.ProfileViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.familyGroupViewModelProvider = com.valsaro.core.viewModel.FamilyGroupViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider, sharedPrefsStoreProvider);
    this.contactListViewModelProvider = com.valsaro.core.viewModel.ReportViewModelFactory.create(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, iBuildConfigProviderProvider);
    this.phoneLocationSetupViewModelProvider = com.valsaro.core.viewModel.PhoneLocationSetupViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.settingsHelpViewModelProvider = com.valsaro.core.viewModel.SettingsViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.dialogViewModelProvider = com.valsaro.core.viewModel.DialogViewModelFactory.create(applicationProvider, userRepositoryProvider);
    this.parentalControlsViewModelProvider = com.valsaro.core.viewModel.ShareViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.editPlaceViewModelProvider = com.valsaro.core.viewModel.SignInViewModelFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, thingRepositoryProvider, iBuildConfigProviderProvider);
    this.contactInvitesViewModelProvider = com.valsaro.core.viewModel.SyncViewModel_Factory.create(applicationProvider, thingRepositoryProvider, contactInviteRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider, iBuildConfigProviderProvider);
    this.inviteMembersViewModelProvider = com.valsaro.core.viewModel.UsageViewModelFactory.create(applicationProvider, familyGroupRepositoryProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.navigationViewModelProvider = com.valsaro.core.viewModel.NotificationViewModelFactory.create(applicationProvider, userRepositoryProvider, buildConfigProviderProvider);
    this.kidsContactViewModelProvider = com.valsaro.core.viewModel.WelcomeViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider);
    this.kidRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ApplicationServiceRepositoryFactory.create((Provider) serviceDataProviderProvider, applicationProvider));
    this.activityViewModelProvider = com.valsaro.kids.viewModel.ActivityViewModelFactory.create(kidRepositoryProvider, thingRepositoryProvider, applicationProvider);
    this.geofenceRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ProviderAppRepositoryFactory.create((Provider) serviceDataProviderProvider, applicationProvider));
    this.addVirtualBoundaryLocationRadiusViewModelProvider = com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModelFactory.create(applicationProvider, geofenceRepositoryProvider, thingRepositoryProvider, userRepositoryProvider, coroutineDispatcherProvider);
    this.findMyWatchViewModelProvider = com.valsaro.kids.viewModel.FindMyWatchViewModelFactory.create(applicationProvider, iBuildConfigProviderProvider, thingRepositoryProvider, userRepositoryProvider);
    this.alarmRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.SyncServiceRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.alarmViewModelProvider = com.valsaro.kids.viewModel.AlarmViewModelFactory.create(applicationProvider, alarmRepositoryProvider, thingRepositoryProvider, iBuildConfigProviderProvider);
    this.presetMessageRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ServiceSessionRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.presetMessageViewModelProvider = com.valsaro.kids.viewModel.PresetMessageViewModelFactory.create(applicationProvider, thingRepositoryProvider, presetMessageRepositoryProvider, iBuildConfigProviderProvider);
    this.kidsAlarmsViewModelProvider = com.valsaro.kids.viewModel.KidsAlarmsViewModelFactory.create(applicationProvider, alarmRepositoryProvider, thingRepositoryProvider);
    this.taskRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ServiceDeviceRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.rewardRepositoryProvider = com.valsaro.kids.repository.ServiceRepositoryHubFactory.create((Provider) serviceDataProviderProvider);
    this.taskListViewModelProvider = com.valsaro.kids.viewModel.TaskListViewModelFactory.create(applicationProvider, taskRepositoryProvider, rewardRepositoryProvider, thingRepositoryProvider);
    this.mapLocationHistoryViewModelProvider = com.valsaro.kids.viewModel.MapLocationHistoryViewModelFactory.create(applicationProvider, thingRepositoryProvider);
    this.highlightsJoiningDateViewModelProvider = com.valsaro.kids.viewModel.HighlightsJoiningDateViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsMessagesViewModelProvider = com.valsaro.kids.viewModel.HighlightsMessagesViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsGoalAchievementDayViewModelProvider = com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsFootBallFieldsViewModelProvider = com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.unpairWatchViewModelProvider = com.valsaro.kids.viewModel.UnpairWatchViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.featureTutorialViewModelProvider = com.valsaro.kids.viewModel.FeatureTutorialViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, tutorialRepositoryProvider);
    this.kidsListViewModelProvider = com.valsaro.kids.viewModel.KidsListViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.pairingErrorViewModelProvider = com.valsaro.kids.viewModel.PairingErrorViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider, sharedPrefStoreProvider, iBuildConfigProviderProvider);
    this.childAdminViewModelProvider = com.valsaro.kids.viewModel.ChildAdminViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.communicationLogRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ServiceAccountRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.communicationLogViewModelProvider = com.valsaro.kids.viewModel.CommunicationLogViewModelFactory.create(applicationProvider, thingRepositoryProvider, communicationLogRepositoryProvider);
    this.incomingVideoCallViewModelProvider = com.valsaro.kids.viewModel.IncomingVideoCallViewModelFactory.create(applicationProvider, thingRepositoryProvider, videoCallRepositoryProvider, sharedPrefsStoreProvider);
    this.kidsDashboardViewModelProvider = com.valsaro.kids.viewModel.KidsDashboardViewModelFactory.create(applicationProvider, thingRepositoryProvider, locationHistoryRepositoryProvider, userRepositoryProvider, highlightRepositoryProvider, iBuildConfigProviderProvider);
    this.demoModeViewModelProvider = com.valsaro.kids.viewModel.DemoModeViewModelFactory.create(applicationProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.pairingWatchViewModelProvider = com.valsaro.kids.viewModel.PairingWatchViewModelFactory.create(applicationProvider, locationRepositoryProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider);
    this.geofenceListViewModelProvider = com.valsaro.kids.viewModel.GeofenceListViewModelFactory.create(applicationProvider, geofenceRepositoryProvider, thingRepositoryProvider);
    this.geofenceViewModelProvider = com.valsaro.kids.viewModel.GeofenceViewModelFactory.create(applicationProvider, geofenceRepositoryProvider, thingRepositoryProvider, iBuildConfigProviderProvider);
    this.highlightDetailViewModelProvider = com.valsaro.kids.viewModel.HighlightDetailViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsDaysViewModelProvider = com.valsaro.kids.viewModel.HighlightsDaysViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsFootstepsViewModelProvider = com.valsaro.kids.viewModel.HighlightsFootstepsViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsCallMinutesViewModelProvider = com.valsaro.kids.viewModel.HighlightsCallMinutesViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightViewModelProvider = com.valsaro.kids.viewModel.HighlightViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsListViewModelProvider = com.valsaro.kids.viewModel.HighlightsListViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsCallDetailsViewModelProvider = com.valsaro.kids.viewModel.HighlightsCallDetailsViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.highlightsViewModelProvider = com.valsaro.kids.viewModel.HighlightsViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.silentScheduleRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ServiceRepositoryFactory.create((Provider) serviceDataProviderProvider));
    this.kidsMapViewModelProvider = com.valsaro.kids.viewModel.KidsMapViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, locationHistoryRepositoryProvider, silentScheduleRepositoryProvider, highlightRepositoryProvider, videoCallRepositoryProvider, iBuildConfigProviderProvider, sharedPrefsStoreProvider);
    this.locationHistoryViewModelProvider = com.valsaro.kids.viewModel.LocationHistoryViewModelFactory.create(applicationProvider, thingRepositoryProvider, locationHistoryRepositoryProvider);
    this.locationRateViewModelProvider = com.valsaro.kids.viewModel.LocationRateViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.mainViewModelProvider = com.valsaro.kids.viewModel.MainViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, contactInviteRepositoryProvider, silentScheduleRepositoryProvider, highlightRepositoryProvider, kidsContactRepositoryProvider, iBuildConfigProviderProvider, sharedPrefsStoreProvider);
    this.highlightsCallsViewModelProvider = com.valsaro.kids.viewModel.HighlightsCallsViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.profileSettingsViewModelProvider = com.valsaro.kids.viewModel.ProfileSettingsViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider);
    this.userModeViewModelProvider = com.valsaro.kids.viewModel.UserModeViewModelFactory.create(applicationProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.onboardingViewModel3Provider = com.valsaro.kids.viewModel.OnboardingViewModelFactory.create(thingRepositoryProvider, userRepositoryProvider, applicationProvider);
    this.schoolModeListViewModelProvider = com.valsaro.kids.viewModel.SchoolModeListViewModelFactory.create(applicationProvider, silentScheduleRepositoryProvider, thingRepositoryProvider);
    this.schoolModeViewModelProvider = com.valsaro.kids.viewModel.SchoolModeViewModelFactory.create(applicationProvider, silentScheduleRepositoryProvider, thingRepositoryProvider, iBuildConfigProviderProvider);
    this.taskScheduleViewModelProvider = com.valsaro.kids.viewModel.TaskScheduleViewModelFactory.create(applicationProvider, thingRepositoryProvider, rewardRepositoryProvider, taskRepositoryProvider);
    this.soundSettingsViewModelProvider = com.valsaro.kids.viewModel.SoundSettingsViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, iBuildConfigProviderProvider);
    this.taskDetailViewModelProvider = com.valsaro.kids.viewModel.TaskDetailViewModelFactory.create(applicationProvider, taskRepositoryProvider, thingRepositoryProvider, rewardRepositoryProvider);
    this.taskSelectionViewModelProvider = com.valsaro.kids.viewModel.TaskSelectionViewModelFactory.create(applicationProvider, taskRepositoryProvider);
    this.taskViewModelProvider = com.valsaro.kids.viewModel.TaskViewModelFactory.create(applicationProvider, taskRepositoryProvider, thingRepositoryProvider, rewardRepositoryProvider, iBuildConfigProviderProvider);
    this.thingHighlightViewModelProvider = com.valsaro.kids.viewModel.ThingHighlightViewModelFactory.create(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
    this.tutorialViewModelProvider = com.valsaro.kids.viewModel.TutorialViewModelFactory.create(applicationProvider, thingRepositoryProvider);
    this.videoCallingConnectedViewModelProvider = com.valsaro.kids.viewModel.VideoCallingConnectedViewModelFactory.create(applicationProvider, thingRepositoryProvider, userRepositoryProvider, videoCallRepositoryProvider, coroutineScopeProvider, appPreferencesProvider);
    this.watchDetailViewModelProvider = com.valsaro.kids.viewModel.WatchDetailViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.addPlacesLocationRadiusViewModelProvider = com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModelFactory.create(applicationProvider, familyGroupRepositoryProvider, thingRepositoryProvider, userRepositoryProvider, coroutineDispatcherProvider);
    this.watchSetupViewModelProvider = com.valsaro.core.viewModel.ScheduleViewModelFactory.create(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    this.kidsLocationViewModelProvider = app.di3.AppServiceFactory.create(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    this.kidsContactsViewModelProvider = com.valsaro.core.viewModel.LocationViewModelFactory.create(thingRepositoryProvider, applicationProvider);
    this.shareContactWithKidViewModelProvider = com.valsaro.core.viewModel.ShareContactWithKidViewModelFactory.create(applicationProvider, thingRepositoryProvider, kidsContactRepositoryProvider, contactInviteRepositoryProvider, iBuildConfigProviderProvider);
    this.mapTutorialViewModelProvider = com.valsaro.kids.viewModel.MapTutorialViewModelFactory.create(applicationProvider);
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends androidx.lifecycle.ViewModel>, androidx.lifecycle.ViewModel>builder(133)
        .put(com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel.class, (Provider) productCarouselViewModelProvider)
        .put(com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel.class, (Provider) syncUPCarouselViewModelProvider)
        .put(com.valsaro.core.viewModel.AvatarViewModel.class, (Provider) avatarViewModelProvider)
        .put(com.valsaro.core.viewModel.AvatarSelectionViewModel.class, (Provider) avatarSelectionViewModelProvider)
        .put(com.valsaro.core.viewModel.ContactsViewModel.class, (Provider) contactsViewModelProvider)
        .put(com.valsaro.kids.viewModel.ChooseYourWatchViewModel.class, (Provider) chooseYourWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.DurationViewModel.class, (Provider) durationViewModelProvider)
        .put(com.valsaro.kids.viewModel.TabStateViewModel.class, (Provider) tabStateViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScreenStateViewModel.class, (Provider) screenStateViewModelProvider)
        .put(com.valsaro.kids.viewModel.LegalLinksViewModel.class, (Provider) legalLinksViewModelProvider)
        .put(com.valsaro.kids.viewModel.RewardMessageViewModel.class, (Provider) rewardMessageViewModelProvider)
        .put(com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel.class, (Provider) manualPairingInstructionsViewModelProvider)
        .put(com.valsaro.kids.viewModel.ConfirmWatchViewModel.class, (Provider) confirmWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairingViewModel.class, (Provider) pairingViewModelProvider)
        .put(com.valsaro.kids.viewModel.PlaceholderViewModel.class, (Provider) placeholderViewModelProvider)
        .put(com.valsaro.kids.viewModel.EditPresetMessageViewModel.class, (Provider) editPresetMessageViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScheduleDateTimeViewModel.class, (Provider) scheduleDateTimeViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScheduleEditViewModel.class, (Provider) scheduleEditViewModelProvider)
        .put(com.valsaro.kids.viewModel.StepsGoalViewModel.class, (Provider) stepsGoalViewModelProvider)
        .put(com.valsaro.kids.viewModel.BarcodeScanViewModel.class, (Provider) barcodeScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel.class, (Provider) pairWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchScanViewModel.class, (Provider) watchScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchPairViewModel.class, (Provider) watchPairViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallErrorViewModel.class, (Provider) videoCallErrorViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallingViewModel.class, (Provider) videoCallingViewModelProvider)
        .put(com.valsaro.core.viewModel.GroupViewModel.class, (Provider) groupViewModelProvider)
        .put(com.valsaro.core.viewModel.RemoveGroupMemberViewModel.class, (Provider) removeGroupMemberViewModelProvider)
        .put(com.valsaro.core.viewModel.AddContactViewModel.class, (Provider) addContactViewModelProvider)
        .put(com.valsaro.core.viewModel.AddWatchViewModel.class, (Provider) addWatchViewModelProvider)
        .put(com.valsaro.core.viewModel.AdminInfoViewModel.class, (Provider) adminInfoViewModelProvider)
        .put(com.valsaro.core.viewModel.PushNotificationPermissionViewModel.class, (Provider) pushNotificationPermissionViewModelProvider)
        .put(com.valsaro.core.viewModel.DeveloperSettingsViewModel.class, (Provider) developerSettingsViewModelProvider)
        .put(com.valsaro.core.viewModel.NotificationSettingsViewModel.class, (Provider) notificationSettingsViewModelProvider)
        .put(com.valsaro.core.viewModel.SelectMembersViewModel.class, (Provider) selectMembersViewModelProvider)
        .put(com.valsaro.core.viewModel.StepViewModel.class, (Provider) stepViewModelProvider)
        .put(com.valsaro.core.viewModel.BirthdayViewModel.class, (Provider) birthdayViewModelProvider)
        .put(com.valsaro.core.viewModel.PhoneLocationTermsViewModel.class, (Provider) phoneLocationTermsViewModelProvider)
        .put(com.valsaro.core.viewModel.KidsNotificationFilterViewModel.class, (Provider) kidsNotificationFilterViewModelProvider)
        .put(com.valsaro.core.viewModel.OnboardingStepViewModel.class, (Provider) onboardingStepViewModelProvider)
        .put(com.valsaro.core.viewModel.CancelViewModel.class, (Provider) cancelViewModelProvider)
        .put(com.valsaro.core.viewModel.GlobalSettingsViewModel.class, (Provider) globalSettingsViewModelProvider)
        .put(com.valsaro.core.viewModel.PhoneNumbersViewModel.class, (Provider) phoneNumbersViewModelProvider)
        .put(com.valsaro.core.viewModel.SubscriptionViewModel.class, (Provider) subscriptionViewModelProvider)
        .put(com.valsaro.core.viewModel.PhoneLocationPermissionsViewModel.class, (Provider) phoneLocationPermissionsViewModelProvider)
        .put(com.valsaro.core.viewModel.OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
        .put(com.valsaro.core.viewModel.PlacesViewModel.class, (Provider) placesViewModelProvider)
        .put(com.valsaro.core.viewModel.ThingTripsViewModel.class, (Provider) thingTripsViewModelProvider)
        .put(com.valsaro.core.viewModel.SessionErrorViewModel.class, (Provider) sessionErrorViewModelProvider)
        .put(com.valsaro.core.viewModel.InviteNewMembersViewModel.class, (Provider) inviteNewMembersViewModelProvider)
        .put(com.valsaro.core.viewModel.UserTermsViewModel.class, (Provider) userTermsViewModelProvider)
        .put(com.valsaro.core.viewModel.GetStartedViewModel.class, (Provider) getStartedViewModelProvider)
        .put(com.valsaro.core.viewModel.TermsFaqViewModel.class, (Provider) termsFaqViewModelProvider)
        .put(com.valsaro.core.viewModel.KidsSettingsViewModel.class, (Provider) kidsSettingsViewModelProvider)
        .put(com.valsaro.core.viewModel.DashboardViewModel.class, (Provider) dashboardViewModelProvider)
        .put(com.valsaro.core.viewModel.DeviceViewModel.class, (Provider) deviceViewModelProvider)
        .put(com.valsaro.core.viewModel.EditContactViewModel.class, (Provider) editContactViewModelProvider)
        .put(com.valsaro.core.viewModel.AssignKidToContactViewModel.class, (Provider) assignKidToContactViewModelProvider)
        .put(com.valsaro.core.viewModel.AnalyticsViewModel.class, (Provider) analyticsViewModelProvider)
        .put(com.valsaro.core.viewModel.LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(com.valsaro.core.viewModel.DynamicLinkViewModel.class, (Provider) dynamicLinkViewModelProvider)
        .put(com.valsaro.core.viewModel.GroupInviteViewModel.class, (Provider) groupInviteViewModelProvider)
        .put(com.valsaro.core.viewModel.ValuePropsViewModel.class, (Provider) valuePropsViewModelProvider)
        .put(com.valsaro.core.viewModel.ResultViewModel.class, (Provider) resultViewModelProvider)
        .put(com.valsaro.core.viewModel.NotificationViewModel.class, (Provider) notificationViewModelProvider)
        .put(com.valsaro.core.viewModel.QuickTourViewModel.class, (Provider) quickTourViewModelProvider)
        .put(com.valsaro.core.viewModel.FamilyGroupViewModel.class, (Provider) familyGroupViewModelProvider)
        .put(com.valsaro.core.viewModel.ContactListViewModel.class, (Provider) contactListViewModelProvider)
        .put(com.valsaro.core.viewModel.PhoneLocationSetupViewModel.class, (Provider) phoneLocationSetupViewModelProvider)
        .put(com.valsaro.core.viewModel.SettingsHelpViewModel.class, (Provider) settingsHelpViewModelProvider)
        .put(com.valsaro.core.viewModel.DialogViewModel.class, (Provider) dialogViewModelProvider)
        .put(com.valsaro.core.viewModel.ParentalControlsViewModel.class, (Provider) parentalControlsViewModelProvider)
        .put(com.valsaro.core.viewModel.EditPlaceViewModel.class, (Provider) editPlaceViewModelProvider)
        .put(com.valsaro.core.viewModel.ContactInvitesViewModel.class, (Provider) contactInvitesViewModelProvider)
        .put(com.valsaro.core.viewModel.InviteMembersViewModel.class, (Provider) inviteMembersViewModelProvider)
        .put(com.valsaro.core.viewModel.NavigationViewModel.class, (Provider) navigationViewModelProvider)
        .put(com.valsaro.core.viewModel.KidsContactViewModel.class, (Provider) kidsContactViewModelProvider)
        .put(com.valsaro.kids.viewModel.ActivityViewModel.class, (Provider) activityViewModelProvider)
        .put(com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel.class, (Provider) addVirtualBoundaryLocationRadiusViewModelProvider)
        .put(com.valsaro.kids.viewModel.FindMyWatchViewModel.class, (Provider) findMyWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.AlarmViewModel.class, (Provider) alarmViewModelProvider)
        .put(com.valsaro.kids.viewModel.PresetMessageViewModel.class, (Provider) presetMessageViewModelProvider)
        .put(com.valsaro.kids.viewModel.KidsAlarmsViewModel.class, (Provider) kidsAlarmsViewModelProvider)
        .put(com.valsaro.kids.viewModel.TaskListViewModel.class, (Provider) taskListViewModelProvider)
        .put(com.valsaro.kids.viewModel.MapLocationHistoryViewModel.class, (Provider) mapLocationHistoryViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsJoiningDateViewModel.class, (Provider) highlightsJoiningDateViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsMessagesViewModel.class, (Provider) highlightsMessagesViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModel.class, (Provider) highlightsGoalAchievementDayViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel.class, (Provider) highlightsFootBallFieldsViewModelProvider)
        .put(com.valsaro.kids.viewModel.UnpairWatchViewModel.class, (Provider) unpairWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.FeatureTutorialViewModel.class, (Provider) featureTutorialViewModelProvider)
        .put(com.valsaro.kids.viewModel.KidsListViewModel.class, (Provider) kidsListViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairingErrorViewModel.class, (Provider) pairingErrorViewModelProvider)
        .put(com.valsaro.kids.viewModel.ChildAdminViewModel.class, (Provider) childAdminViewModelProvider)
        .put(com.valsaro.kids.viewModel.CommunicationLogViewModel.class, (Provider) communicationLogViewModelProvider)
        .put(com.valsaro.kids.viewModel.IncomingVideoCallViewModel.class, (Provider) incomingVideoCallViewModelProvider)
        .put(com.valsaro.kids.viewModel.KidsDashboardViewModel.class, (Provider) kidsDashboardViewModelProvider)
        .put(com.valsaro.kids.viewModel.DemoModeViewModel.class, (Provider) demoModeViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairingWatchViewModel.class, (Provider) pairingWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.GeofenceListViewModel.class, (Provider) geofenceListViewModelProvider)
        .put(com.valsaro.kids.viewModel.GeofenceViewModel.class, (Provider) geofenceViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightDetailViewModel.class, (Provider) highlightDetailViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsDaysViewModel.class, (Provider) highlightsDaysViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsFootstepsViewModel.class, (Provider) highlightsFootstepsViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsCallMinutesViewModel.class, (Provider) highlightsCallMinutesViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightViewModel.class, (Provider) highlightViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsListViewModel.class, (Provider) highlightsListViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsCallDetailsViewModel.class, (Provider) highlightsCallDetailsViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsViewModel.class, (Provider) highlightsViewModelProvider)
        .put(com.valsaro.kids.viewModel.KidsMapViewModel.class, (Provider) kidsMapViewModelProvider)
        .put(com.valsaro.kids.viewModel.LocationHistoryViewModel.class, (Provider) locationHistoryViewModelProvider)
        .put(com.valsaro.kids.viewModel.LocationRateViewModel.class, (Provider) locationRateViewModelProvider)
        .put(com.valsaro.kids.viewModel.MainViewModel.class, (Provider) mainViewModelProvider)
        .put(com.valsaro.kids.viewModel.HighlightsCallsViewModel.class, (Provider) highlightsCallsViewModelProvider)
        .put(com.valsaro.kids.viewModel.ProfileSettingsViewModel.class, (Provider) profileSettingsViewModelProvider)
        .put(com.valsaro.kids.viewModel.UserModeViewModel.class, (Provider) userModeViewModelProvider)
        .put(com.valsaro.kids.viewModel.OnboardingViewModel.class, (Provider) onboardingViewModel3Provider)
        .put(com.valsaro.kids.viewModel.SchoolModeListViewModel.class, (Provider) schoolModeListViewModelProvider)
        .put(com.valsaro.kids.viewModel.SchoolModeViewModel.class, (Provider) schoolModeViewModelProvider)
        .put(com.valsaro.kids.viewModel.TaskScheduleViewModel.class, (Provider) taskScheduleViewModelProvider)
        .put(com.valsaro.kids.viewModel.SoundSettingsViewModel.class, (Provider) soundSettingsViewModelProvider)
        .put(com.valsaro.kids.viewModel.TaskDetailViewModel.class, (Provider) taskDetailViewModelProvider)
        .put(com.valsaro.kids.viewModel.TaskSelectionViewModel.class, (Provider) taskSelectionViewModelProvider)
        .put(com.valsaro.kids.viewModel.TaskViewModel.class, (Provider) taskViewModelProvider)
        .put(com.valsaro.kids.viewModel.ThingHighlightViewModel.class, (Provider) thingHighlightViewModelProvider)
        .put(com.valsaro.kids.viewModel.TutorialViewModel.class, (Provider) tutorialViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallingConnectedViewModel.class, (Provider) videoCallingConnectedViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchDetailViewModel.class, (Provider) watchDetailViewModelProvider)
        .put(com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel.class, (Provider) addPlacesLocationRadiusViewModelProvider)
        .put(com.valsaro.core.viewModel.WatchSetupViewModel.class, (Provider) watchSetupViewModelProvider)
        .put(app.di3.KidsLocationViewModel.class, (Provider) kidsLocationViewModelProvider)
        .put(com.valsaro.core.viewModel.KidsContactsViewModel.class, (Provider) kidsContactsViewModelProvider)
        .put(com.valsaro.core.viewModel.ShareContactWithKidViewModel.class, (Provider) shareContactWithKidViewModelProvider)
        .put(com.valsaro.kids.viewModel.MapTutorialViewModel.class, (Provider) mapTutorialViewModelProvider)
        .build();
    this.viewModelFactoryProvider = DoubleCheck.provider(app.di.ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.fusedLocationProviderClientProvider = DoubleCheck.provider((Provider<com.google.android.gms.location.FusedLocationProviderClient>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesFusedLocationProviderClient(applicationProvider.get()));
    this.batteryManagerProvider = DoubleCheck.provider((Provider<android.os.BatteryManager>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesBatteryManager(applicationProvider.get()));
    this.notificationManagerProvider = DoubleCheck.provider((Provider<android.app.NotificationManager>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesNotificationManager(applicationProvider.get()));
  }

  @Override
  public void inject(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  @Override
  public bluetooth2.BluetoothApi bluetoothApi() {
    return bluetoothApiProvider.get();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(145)
        .put(com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment.class, () -> DaggerAppComponent.<com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment>factory(this::injectBaseFragment2))
        .put(com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment.class, () -> (app.di.SyncUPCarouselFragmentSubcomponent.Factory) instance -> (app.di.SyncUPCarouselFragmentSubcomponent) this::injectBaseFragment2)
        .put(com.valsaro.core.receiver.VideoCallNotificationReceiver.class, () -> (app.di.VideoCallNotificationReceiverSubcomponent.Factory) instance -> (app.di.VideoCallNotificationReceiverSubcomponent) this::injectVideoCallNotificationReceiver)
        .put(com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver.class, () -> DaggerAppComponent.<com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver>factory(this::injectScanKeepAliveAlarmReceiver))
        .put(com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver.class, () -> DaggerAppComponent.<com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver>factory(this::injectLocationAlarmReceiver))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderService.class, () -> DaggerAppComponent.<com.pelvimex.background_processing_engine.service.LocationSenderService>factory(this::injectLocationSenderService))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderPersistentService.class, () -> DaggerAppComponent.<com.pelvimex.background_processing_engine.service.LocationSenderPersistentService>factory(this::injectLocationSenderPersistentService))
        .put(com.pelvimex.background_processing_engine.workers.LocationSenderWorker.class, () -> DaggerAppComponent.<com.pelvimex.background_processing_engine.workers.LocationSenderWorker>factory(this::injectLocationSenderWorker))
        .put(com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity.class, () -> DaggerAppComponent.<com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity>factory(this::injectDisplayLogsActivity))
        .put(com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity.class, () -> DaggerAppComponent.<com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity>factory(this::injectSyncUPCarouselActivity))
        .put(com.valsaro.core.fragments.MaximumLimitErrorBottomSheetDialogFragment.class, () -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent.Factory) instance -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.activity.DebugUtilActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.DebugUtilActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.LoginActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.LoginActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.MainActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.MainActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.OnboardingActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.OnboardingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SplashActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.SplashActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SprintUserActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.SprintUserActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.ValuePropsActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.ValuePropsActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.fragments.AddContactFragment.class, () -> (app.di.AddContactFragmentSubcomponent.Factory) instance -> (app.di.AddContactFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AdminInfoFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.AdminInfoFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AvatarGalleryFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.AvatarGalleryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ChooseAvatarTypeFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ChooseAvatarTypeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.FullScreenErrorDialogFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.FullScreenErrorDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.core.fragments.GroupListBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GroupListBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment.class, () -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.core.fragments.ValuePropsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ValuePropsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.activity.VideoCallingActivity.class, () -> DaggerAppComponent.<com.valsaro.kids.activity.VideoCallingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.kids.fragments.ActiveTimeSelectionFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ActiveTimeSelectionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddAlarmFragment.class, () -> (app.di.AddAlarmFragmentSubcomponent.Factory) instance -> (app.di.AddAlarmFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddChildFragment.class, () -> (app.di.AddChildFragmentSubcomponent.Factory) instance -> (app.di.AddChildFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddSchoolModeFragment.class, () -> (app.di.AddSchoolModeFragmentSubcomponent.Factory) instance -> (app.di.AddSchoolModeFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddTaskDetailsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AddTaskDetailsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddTaskFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AddTaskFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment.class, () -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.EditPresetMessageFragment.class, () -> (app.di.EditPresetMessageFragmentSubcomponent.Factory) instance -> (app.di.EditPresetMessageFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskDetailsFragment.class, () -> (app.di.EditTaskDetailsFragmentSubcomponent.Factory) instance -> (app.di.EditTaskDetailsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment.class, () -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.GraphFrameFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.GraphFrameFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.IncomingVideoCallFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.IncomingVideoCallFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryMapFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.LocationHistoryMapFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.MapFragment.class, () -> (app.di.MapFragmentSubcomponent.Factory) instance -> (app.di.MapFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.OverlayContainerFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.OverlayContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingWatchFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.PairingWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PresetMessagesFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.PresetMessagesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SchoolModeDateTimePickerDialogFragment.class, () -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent.Factory) instance -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent) this::injectBaseDialogFragment)
        .put(com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.kids.fragments.SetTaskScheduleFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.SetTaskScheduleFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabAlarmsFragment.class, () -> (app.di.TabAlarmsFragmentSubcomponent.Factory) instance -> (app.di.TabAlarmsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabHistoryFragment.class, () -> (app.di.TabHistoryFragmentSubcomponent.Factory) instance -> (app.di.TabHistoryFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabSchoolModeFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TabSchoolModeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabStepsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabTasksFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TabTasksFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabVirtualBoundariesFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TabVirtualBoundariesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.service.KidsFirebaseMessagingService.class, () -> (app.di.KidsFirebaseMessagingServiceSubcomponent.Factory) instance -> (app.di.KidsFirebaseMessagingServiceSubcomponent) this::injectKidsFirebaseMessagingService)
        .put(com.valsaro.phone_location.service.PhoneLocationService.class, () -> DaggerAppComponent.<com.valsaro.phone_location.service.PhoneLocationService>factory(this::injectPhoneLocationService))
        .put(com.valsaro.core.activity.PlacesActivity.class, () -> DaggerAppComponent.<com.valsaro.core.activity.PlacesActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.fragments.AddGroupFragment.class, () -> (app.di.AddGroupFragmentSubcomponent.Factory) instance -> (app.di.AddGroupFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesLocationRadiusFragment.class, () -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesNameFragment.class, () -> (app.di.AddPlacesNameFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesNameFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.ShareContactsWithKidFragment.class, () -> (app.di.ShareContactsWithKidFragmentSubcomponent.Factory) instance -> (app.di.ShareContactsWithKidFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.ParentalConsentFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ParentalConsentFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WebViewLoaderFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.WebViewLoaderFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.DashboardMapFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.DashboardMapFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.DeleteProfileInfoFragment.class, () -> (app.di.DeleteProfileInfoFragmentSubcomponent.Factory) instance -> (app.di.DeleteProfileInfoFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.EditContactFragment.class, () -> (app.di.EditContactFragmentSubcomponent.Factory) instance -> (app.di.EditContactFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.SelectPathFragment.class, () -> (app.di.SelectPathFragmentSubcomponent.Factory) instance -> (app.di.SelectPathFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.PermissionsPanelBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PermissionsPanelBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.AgeGateRangeFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.AgeGateRangeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AssignKidToContactFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.AssignKidToContactFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GlobalSettingsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GlobalSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.SelectChildToShareContactsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.SelectChildToShareContactsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupSettingsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GroupSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.GuardianConnectedFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GuardianConnectedFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GuardianInvitesFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.GuardianInvitesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.HelpFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.HelpFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteCoppaTermsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.InviteCoppaTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteMembersFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.InviteMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteNewMembersFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.InviteNewMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.KidsContactListFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.KidsContactListFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.LocationPermissionBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.LocationPermissionBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.ManageGroupMembersFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ManageGroupMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.NoInviteFragment.class, () -> (app.di.NoInviteFragmentSubcomponent.Factory) instance -> (app.di.NoInviteFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationSettingsFragment.class, () -> (app.di.NotificationSettingsFragmentSubcomponent.Factory) instance -> (app.di.NotificationSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.NotificationsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.OnboardingErrorFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.OnboardingErrorFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ParentalControlsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ParentalControlsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PhoneLocationPermissionFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PhoneLocationPermissionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PhoneLocationTermsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PhoneLocationTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PlacesListFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PlacesListFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.PromoteGroupCreationBottomSheetFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PromoteGroupCreationBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.PushNotificationPermissionFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.PushNotificationPermissionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.QuickTourFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.QuickTourFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ThingLocationHistoryFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.ThingLocationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.UserTermsFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.UserTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WelcomePageFragment.class, () -> DaggerAppComponent.<com.valsaro.core.fragments.WelcomePageFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.activity.AddWatchActivity.class, () -> DaggerAppComponent.<com.valsaro.kids.activity.AddWatchActivity>factory(this::injectAddWatchActivity))
        .put(com.valsaro.kids.fragments.AboutFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AboutFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddWatchFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.AddWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChildListTutorialFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ChildListTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChooseYourWatchFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ChooseYourWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.CommunicationHistoryFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.CommunicationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ConfirmWatchFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ConfirmWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FeaturesTutorialFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.FeaturesTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FindMyWatchFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.FindMyWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallDetailsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsCallDetailsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallMinutesFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsCallMinutesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCallsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsCallsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsCompletedTasksFragment.class, () -> (app.di.HighlightsCompletedTasksFragmentSubcomponent.Factory) instance -> (app.di.HighlightsCompletedTasksFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsDashBoardFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsDashBoardFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsDaysFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsDaysFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsFootstepsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.HighlightsFootstepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.HighlightsGoalAchievementDayFragment.class, () -> (app.di.HighlightsGoalAchievementDayFragmentSubcomponent.Factory) instance -> (app.di.HighlightsGoalAchievementDayFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsJoiningDateFragment.class, () -> (app.di.HighlightsJoiningDateFragmentSubcomponent.Factory) instance -> (app.di.HighlightsJoiningDateFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsMessagesFragment.class, () -> (app.di.HighlightsMessagesFragmentSubcomponent.Factory) instance -> (app.di.HighlightsMessagesFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsSummaryFragment.class, () -> (app.di.HighlightsSummaryFragmentSubcomponent.Factory) instance -> (app.di.HighlightsSummaryFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsTotalTaskFragment.class, () -> (app.di.HighlightsTotalTaskFragmentSubcomponent.Factory) instance -> (app.di.HighlightsTotalTaskFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.HighlightsYearInReviewFragment.class, () -> (app.di.HighlightsYearInReviewFragmentSubcomponent.Factory) instance -> (app.di.HighlightsYearInReviewFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.ICCIDEntryFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ICCIDEntryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidInfoContainerFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.KidInfoContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidProfileSettingsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.KidProfileSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidsInfoListViewFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.KidsInfoListViewFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LiveTrackingInfoFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.LiveTrackingInfoFragment>factory(this::injectLiveTrackingInfoFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.LocationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationRefreshSettingsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.LocationRefreshSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIEntryFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ManualIMEIEntryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIScanFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.ManualIMEIScanFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualPairingFragment.class, () -> (app.di.ManualPairingFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.ManualPairingInstructionsFragment.class, () -> (app.di.ManualPairingInstructionsFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingInstructionsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.PairingUnsuccessfulFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SelectYourWatchFragment.class, () -> (app.di.SelectYourWatchFragmentSubcomponent.Factory) instance -> (app.di.SelectYourWatchFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.SilentModeInfoFragment.class, () -> (app.di.SilentModeInfoFragmentSubcomponent.Factory) instance -> (app.di.SilentModeInfoFragmentSubcomponent) this::injectSilentModeInfoFragment)
        .put(com.valsaro.kids.fragments.SoundsSettingsFragment.class, () -> (app.di.SoundsSettingsFragmentSubcomponent.Factory) instance -> (app.di.SoundsSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TutorialChildDashboardFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TutorialChildDashboardFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialChildFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TutorialChildFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialTabStepsFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TutorialTabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.VideoCallErrorFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.VideoCallErrorFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.VideoCallingConnectedFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.VideoCallingConnectedFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.WatchInfoFragment.class, () -> DaggerAppComponent.<com.valsaro.kids.fragments.WatchInfoFragment>factory(this::injectBaseFragment))
        .build().get();
  }

  private static <T> AndroidInjector.Factory<T> factory(AndroidInjector<T> injector) {
    return instance -> injector;
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  private com.valsaro.MainApplication injectMainApplication(com.valsaro.MainApplication instance) {
    com.valsaro.MainApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    com.valsaro.MainApplication_MembersInjector.injectSyncUpLogger(instance, syncUpLoggerProvider.get());
    com.valsaro.MainApplication_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    com.valsaro.MainApplication_MembersInjector.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    com.valsaro.MainApplication_MembersInjector.injectBackgroundAppEngineProvider(instance, backgroundAppEngineProviderProvider.get());
    com.valsaro.MainApplication_MembersInjector.injectVideoCallingRepository(instance, videoCallRepositoryProvider.get());
    return instance;
  }

  private com.pelvimex.sync_up_ui_sdk.fragments.BaseFragment injectBaseFragment2(com.pelvimex.sync_up_ui_sdk.fragments.BaseFragment instance) {
    com.pelvimex.sync_up_ui_sdk.fragments.BaseFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private com.valsaro.core.receiver.VideoCallNotificationReceiver injectVideoCallNotificationReceiver(com.valsaro.core.receiver.VideoCallNotificationReceiver instance) {
    instance.setVideoCallingRepository(videoCallRepositoryProvider.get());
    return instance;
  }

  private com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver injectScanKeepAliveAlarmReceiver(com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver instance) {
    com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver_MembersInjector.injectBeaconComponent(instance, beaconComponentProvider.get());
    com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver_MembersInjector.injectBeaconPreferences(instance, beaconPreferencesProvider.get());
    return instance;
  }

  private com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver injectLocationAlarmReceiver(com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver instance) {
    com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver_MembersInjector.injectAlarmManager(instance, alarmManagerProvider.get());
    com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver_MembersInjector.injectBackgroundAppEngineProvider(instance, backgroundAppEngineProviderProvider.get());
    return instance;
  }

  private com.pelvimex.background_processing_engine.service.LocationSenderService injectLocationSenderService(com.pelvimex.background_processing_engine.service.LocationSenderService instance) {
    com.pelvimex.background_processing_engine.service.LocationSenderService_MembersInjector.injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
    com.pelvimex.background_processing_engine.service.LocationSenderService_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    return instance;
  }

  private com.pelvimex.background_processing_engine.service.LocationSenderPersistentService injectLocationSenderPersistentService(com.pelvimex.background_processing_engine.service.LocationSenderPersistentService instance) {
    com.pelvimex.background_processing_engine.service.LocationSenderPersistentService_MembersInjector.injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
    com.pelvimex.background_processing_engine.service.LocationSenderPersistentService_MembersInjector.injectBatteryManager(instance, batteryManagerProvider.get());
    com.pelvimex.background_processing_engine.service.LocationSenderPersistentService_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    return instance;
  }

  private com.pelvimex.background_processing_engine.workers.LocationSenderWorker injectLocationSenderWorker(com.pelvimex.background_processing_engine.workers.LocationSenderWorker instance) {
    com.pelvimex.background_processing_engine.workers.LocationSenderWorker_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    com.pelvimex.background_processing_engine.workers.LocationSenderWorker_MembersInjector.injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
    return instance;
  }

  private com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity injectDisplayLogsActivity(com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity instance) {
    com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivityMembersInjector.injectSyncUpLogger(instance, syncUpLoggerProvider.get());
    return instance;
  }

  private com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity injectSyncUPCarouselActivity(com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity instance) {
    return instance;
  }

  private com.valsaro.core.base.BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment(com.valsaro.core.base.BaseBottomSheetDialogFragment instance) {
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private com.valsaro.core.base.BaseDialogFragment injectBaseDialogFragment(com.valsaro.core.base.BaseDialogFragment instance) {
    com.valsaro.core.base.BaseDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private com.valsaro.core.base.BaseActivity injectBaseActivity(com.valsaro.core.base.BaseActivity instance) {
    com.valsaro.core.base.BaseActivity_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    com.valsaro.core.base.BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private com.valsaro.core.base.BaseFragment injectBaseFragment(com.valsaro.core.base.BaseFragment instance) {
    com.valsaro.core.base.BaseFragment_MembersInjector.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private com.valsaro.kids.activity.AddWatchActivity injectAddWatchActivity(com.valsaro.kids.activity.AddWatchActivity instance) {
    com.valsaro.core.base.BaseActivity_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    com.valsaro.core.base.BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    instance.setServiceProvider(serviceDataProviderProvider.get());
    return instance;
  }

  private com.valsaro.core.service.KidsFirebaseMessagingService injectKidsFirebaseMessagingService(com.valsaro.core.service.KidsFirebaseMessagingService instance) {
    com.valsaro.core.service.KidsFirebaseMessagingService_MembersInjector.injectPreferenceUtil(instance, appPreferencesProvider.get());
    com.valsaro.core.service.KidsFirebaseMessagingService_MembersInjector.injectSharedPreferenceManager(instance, sharedPrefsStoreProvider.get());
    com.valsaro.core.service.KidsFirebaseMessagingService_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    com.valsaro.core.service.KidsFirebaseMessagingService_MembersInjector.injectVideoCallingRepository(instance, videoCallRepositoryProvider.get());
    return instance;
  }

  private com.valsaro.phone_location.service.PhoneLocationService injectPhoneLocationService(com.valsaro.phone_location.service.PhoneLocationService instance) {
    com.valsaro.phone_location.service.PhoneLocationServiceMembersInjector.injectBackgroundServiceProvider(instance, backgroundServiceDataProviderProvider.get());
    com.valsaro.phone_location.service.PhoneLocationServiceMembersInjector.injectSharedPreferenceManagerPhoneLocation(instance, sharedPrefStoreProvider.get());
    com.valsaro.phone_location.service.PhoneLocationServiceMembersInjector.injectPhoneLocationThingRepository(instance, phoneLocationRepositoryProvider.get());
    return instance;
  }

  private com.valsaro.kids.fragments.LiveTrackingInfoFragment injectLiveTrackingInfoFragment(com.valsaro.kids.fragments.LiveTrackingInfoFragment instance) {
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    com.valsaro.kids.fragments.LiveTrackingInfoFragment_MembersInjector.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    return instance;
  }

  private com.valsaro.kids.fragments.SilentModeInfoFragment injectSilentModeInfoFragment(com.valsaro.kids.fragments.SilentModeInfoFragment instance) {
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseBottomSheetDialogFragment_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    com.valsaro.kids.fragments.SilentModeInfoFragment_MembersInjector.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    return instance;
  }

  private static final class Builder implements AppComponent.AppComponentBuilder {
    private Application application;

    @Override
    public Builder application(Application application) {
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }
}
