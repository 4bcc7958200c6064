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
public final class DaggerAppComponent2 implements AppComponent, app.di2.AppComponent {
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

  private Provider<com.pelvimex.sync_up_mobile.video_calling_engine.NetworkHelper> networkHelperProvider;

  private Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private Provider<com.azure.android.communication.calling.CallClient> callClientProvider;

  private Provider<com.azure.android.communication.calling.DeviceManager> deviceManagerProvider;

  private Provider<com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper> azureVideoCallingHelperProvider;

  private Provider<app.videocall.VideoCallAdapter> videoCallAdapterProvider;

  private Provider<com.valsaro.kids.repository.VideoCallRepository> videoCallRepositoryProvider;

  private Provider<com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel> productCarouselViewModelProvider;

  private Provider<com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel> syncUPCarouselViewModelProvider;

  private Provider<app.di4.AvatarCatalog> avatarCatalogProvider;

  private Provider<com.valsaro.core.viewModel.AvatarViewModel> avatarViewModelProvider;

  private Provider<com.valsaro.core.viewModel.AvatarSelectionViewModel> avatarSelectionViewModelProvider;

  private Provider<com.valsaro.core.viewModel.ContactsViewModel> contactsViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel3> pairWatchViewModel3Provider;

  private Provider<com.valsaro.kids.viewModel.DurationViewModel> durationViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TabStateViewModel> tabStateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScreenStateViewModel> screenStateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.LegalLinksViewModel> legalLinksViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.RewardMessageViewModel> rewardMessageViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.BarcodeScanViewModel> barcodeScanViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel2> pairWatchViewModel2Provider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel4> pairWatchViewModel4Provider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel> pairWatchViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairingViewModel> pairingViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PlaceholderViewModel> placeholderViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PresetMessageViewModel2> presetMessageViewModel2Provider;

  private Provider<com.valsaro.kids.viewModel.ScheduleDateTimeViewModel> scheduleDateTimeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScheduleEditViewModel> scheduleEditViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.StepsGoalViewModel> stepsGoalViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.VideoCallErrorViewModel> videoCallErrorViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.VideoCallingViewModel> videoCallingViewModelProvider;

  private Provider<app.bluetooth.BluetoothScanConfig> bluetoothScanConfigProvider;

  private Provider<bluetooth2.BluetoothApi> bluetoothApiProvider;

  private Provider<app.di2.AppComponent> appComponentProvider;

  private Provider<com.valsaro.kids.repository.LocationRepository> locationRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.WatchScanViewModel> watchScanViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.WatchPairViewModel> watchPairViewModelProvider;

  private Provider<java.util.Map<java.lang.Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<app.di.ViewModelFactory> viewModelFactoryProvider;

  private Provider<com.google.android.gms.location.FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private Provider<android.os.BatteryManager> batteryManagerProvider;

  private Provider<android.app.NotificationManager> notificationManagerProvider;

  private DaggerAppComponent2(Application application) {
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
    this.networkHelperProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_mobile.video_calling_engine.NetworkHelper>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideNetworkHelper());
    this.coroutineScopeProvider = DoubleCheck.provider((Provider<kotlinx.coroutines.CoroutineScope>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideCoroutineScope());
    this.callClientProvider = DoubleCheck.provider((Provider<com.azure.android.communication.calling.CallClient>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideCallClient());
    this.deviceManagerProvider = DoubleCheck.provider((Provider<com.azure.android.communication.calling.DeviceManager>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideDeviceManager(callClientProvider.get(), applicationProvider.get()));
    this.azureVideoCallingHelperProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper>) () -> com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider.INSTANCE.provideAzureVideoCallingHelper(networkHelperProvider.get(), coroutineScopeProvider.get(), callClientProvider.get(), deviceManagerProvider.get(), applicationProvider.get()));
    this.videoCallAdapterProvider = app.videocall.VideoCallingManagerFactory.create(azureVideoCallingHelperProvider);
    this.videoCallRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.ProviderRepositoryFactory.create(videoCallAdapterProvider));
    this.productCarouselViewModelProvider = com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel_Factory.create(applicationProvider);
    this.syncUPCarouselViewModelProvider = com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel_Factory.create(applicationProvider);
    this.avatarCatalogProvider = app.di4.DatabaseFactory.create(applicationProvider);
    this.avatarViewModelProvider = com.valsaro.core.viewModel.KidProfileViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.avatarSelectionViewModelProvider = com.valsaro.core.viewModel.LoginViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.contactsViewModelProvider = com.valsaro.core.viewModel.LoginViewModelFactory2.create(applicationProvider);
    this.pairWatchViewModel3Provider = com.valsaro.kids.viewModel.ApplicationOnlyAltViewModelFactory.create(applicationProvider);
    this.durationViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlyEightViewModelFactory.create(applicationProvider);
    this.tabStateViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlyNineViewModelFactory.create(applicationProvider);
    this.screenStateViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlySevenViewModelFactory.create(applicationProvider);
    this.legalLinksViewModelProvider = com.valsaro.kids.viewModel.ApplicationViewModelFactory.create(applicationProvider);
    this.rewardMessageViewModelProvider = com.valsaro.kids.viewModel.ApplicationViewModelFactory2.create(applicationProvider);
    this.barcodeScanViewModelProvider = com.valsaro.kids.viewModel.BarcodeScanViewModelFactory.create(applicationProvider);
    this.pairWatchViewModel2Provider = com.valsaro.kids.viewModel.PairWatchViewModel2Factory.create(applicationProvider);
    this.pairWatchViewModel4Provider = com.valsaro.kids.viewModel.PairWatchViewModel4Factory.create(applicationProvider, iBuildConfigProviderProvider);
    this.pairWatchViewModelProvider = com.valsaro.kids.viewModel.PairWatchViewModelFactory.create(applicationProvider);
    this.pairingViewModelProvider = com.valsaro.kids.viewModel.PairingViewModelFactory.create(applicationProvider);
    this.placeholderViewModelProvider = com.valsaro.kids.viewModel.PlaceholderViewModelFactory.create(applicationProvider);
    this.presetMessageViewModel2Provider = com.valsaro.kids.viewModel.ProviderViewModelFactory.create(applicationProvider, iBuildConfigProviderProvider);
    this.scheduleDateTimeViewModelProvider = com.valsaro.kids.viewModel.ScheduleDateTimeViewModelFactory.create(applicationProvider);
    this.scheduleEditViewModelProvider = com.valsaro.kids.viewModel.ScheduleEditViewModelFactory.create(applicationProvider);
    this.stepsGoalViewModelProvider = com.valsaro.kids.viewModel.StepsGoalViewModelFactory.create(applicationProvider);
    this.videoCallErrorViewModelProvider = com.valsaro.kids.viewModel.VideoCallErrorViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
    this.videoCallingViewModelProvider = com.valsaro.kids.viewModel.VideoCallingViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
    this.bluetoothScanConfigProvider = DoubleCheck.provider((Provider<app.bluetooth.BluetoothScanConfig>) () -> applicationModule.provideLogger());
    this.bluetoothApiProvider = DoubleCheck.provider((Provider<bluetooth2.BluetoothApi>) () -> new bluetooth2.BluetoothService(applicationProvider.get(), bluetoothScanConfigProvider.get()));
    this.appComponentProvider = dagger.internal.InstanceFactory.<app.di2.AppComponent>create(this);
    this.locationRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.HubRepositoryFactory.create(appComponentProvider));
    this.watchScanViewModelProvider = com.valsaro.kids.viewModel.WatchScanViewModelFactory.create(applicationProvider, locationRepositoryProvider);
    this.watchPairViewModelProvider = (Provider<com.valsaro.kids.viewModel.WatchPairViewModel>) () -> new com.valsaro.kids.viewModel.WatchPairViewModel(applicationProvider.get(), locationRepositoryProvider.get());
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends androidx.lifecycle.ViewModel>, androidx.lifecycle.ViewModel>builder(25)
        .put(com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel.class, (Provider) productCarouselViewModelProvider)
        .put(com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel.class, (Provider) syncUPCarouselViewModelProvider)
        .put(com.valsaro.core.viewModel.AvatarViewModel.class, (Provider) avatarViewModelProvider)
        .put(com.valsaro.core.viewModel.AvatarSelectionViewModel.class, (Provider) avatarSelectionViewModelProvider)
        .put(com.valsaro.core.viewModel.ContactsViewModel.class, (Provider) contactsViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel3.class, (Provider) pairWatchViewModel3Provider)
        .put(com.valsaro.kids.viewModel.DurationViewModel.class, (Provider) durationViewModelProvider)
        .put(com.valsaro.kids.viewModel.TabStateViewModel.class, (Provider) tabStateViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScreenStateViewModel.class, (Provider) screenStateViewModelProvider)
        .put(com.valsaro.kids.viewModel.LegalLinksViewModel.class, (Provider) legalLinksViewModelProvider)
        .put(com.valsaro.kids.viewModel.RewardMessageViewModel.class, (Provider) rewardMessageViewModelProvider)
        .put(com.valsaro.kids.viewModel.BarcodeScanViewModel.class, (Provider) barcodeScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel2.class, (Provider) pairWatchViewModel2Provider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel4.class, (Provider) pairWatchViewModel4Provider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel.class, (Provider) pairWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairingViewModel.class, (Provider) pairingViewModelProvider)
        .put(com.valsaro.kids.viewModel.PlaceholderViewModel.class, (Provider) placeholderViewModelProvider)
        .put(com.valsaro.kids.viewModel.PresetMessageViewModel2.class, (Provider) presetMessageViewModel2Provider)
        .put(com.valsaro.kids.viewModel.ScheduleDateTimeViewModel.class, (Provider) scheduleDateTimeViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScheduleEditViewModel.class, (Provider) scheduleEditViewModelProvider)
        .put(com.valsaro.kids.viewModel.StepsGoalViewModel.class, (Provider) stepsGoalViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallErrorViewModel.class, (Provider) videoCallErrorViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallingViewModel.class, (Provider) videoCallingViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchScanViewModel.class, (Provider) watchScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchPairViewModel.class, (Provider) watchPairViewModelProvider)
        .build();
    this.viewModelFactoryProvider = DoubleCheck.provider(app.di.ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.fusedLocationProviderClientProvider = DoubleCheck.provider((Provider<com.google.android.gms.location.FusedLocationProviderClient>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesFusedLocationProviderClient(applicationProvider.get()));
    this.batteryManagerProvider = DoubleCheck.provider((Provider<android.os.BatteryManager>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesBatteryManager(applicationProvider.get()));
    this.notificationManagerProvider = DoubleCheck.provider((Provider<android.app.NotificationManager>) () -> com.pelvimex.background_processing_engine.EngineProviders.INSTANCE.providesNotificationManager(applicationProvider.get()));
  }

  @Override
  public void inject3(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  @Override
  public bluetooth2.BluetoothApi getKidsSubcomponent() {
    return bluetoothApiProvider.get();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(141)
        .put(com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment>factory(this::injectBaseFragment2))
        .put(com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment.class, () -> (app.di.SyncUPCarouselFragmentSubcomponent.Factory) instance -> (app.di.SyncUPCarouselFragmentSubcomponent) this::injectBaseFragment2)
        .put(com.valsaro.core.activity.DebugUtilActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.DebugUtilActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.LoginActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.LoginActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.MainActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.MainActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.OnboardingActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.OnboardingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.PlacesActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.PlacesActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SplashActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.SplashActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SprintUserActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.SprintUserActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.ValuePropsActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.ValuePropsActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.fragments.AddContactFragment.class, () -> (app.di.AddContactFragmentSubcomponent.Factory) instance -> (app.di.AddContactFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddGroupFragment.class, () -> (app.di.AddGroupFragmentSubcomponent.Factory) instance -> (app.di.AddGroupFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesLocationRadiusFragment.class, () -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesLocationRadiusFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AddPlacesNameFragment.class, () -> (app.di.AddPlacesNameFragmentSubcomponent.Factory) instance -> (app.di.AddPlacesNameFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AdminInfoFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AdminInfoFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AgeGateRangeFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AgeGateRangeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AssignKidToContactFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AssignKidToContactFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AvatarGalleryFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AvatarGalleryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ChooseAvatarTypeFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ChooseAvatarTypeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.DeleteProfileInfoFragment.class, () -> (app.di.DeleteProfileInfoFragmentSubcomponent.Factory) instance -> (app.di.DeleteProfileInfoFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.FullScreenErrorDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.FullScreenErrorDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.core.fragments.GlobalSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GlobalSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupListBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupListBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.GroupSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupSmsInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.GuardianConnectedFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GuardianConnectedFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.GuardianInvitesFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GuardianInvitesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.HelpFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.HelpFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.InviteCoppaTermsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteCoppaTermsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteNewMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteNewMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.KidsContactListFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.KidsContactListFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.LocationPermissionBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.LocationPermissionBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.ManageGroupMembersFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ManageGroupMembersFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.MaximumLimitErrorBottomSheetDialogFragment.class, () -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent.Factory) instance -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.core.fragments.NoInviteFragment.class, () -> (app.di.NoInviteFragmentSubcomponent.Factory) instance -> (app.di.NoInviteFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationSettingsFragment.class, () -> (app.di.NotificationSettingsFragmentSubcomponent.Factory) instance -> (app.di.NotificationSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment.class, () -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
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
        .put(com.valsaro.core.fragments.ValuePropsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ValuePropsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WebViewLoaderFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.WebViewLoaderFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.WelcomePageFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.WelcomePageFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.activity.VideoCallingActivity.class, () -> DaggerAppComponent2.<com.valsaro.kids.activity.VideoCallingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.kids.fragments.AboutFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AboutFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ActiveTimeSelectionFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ActiveTimeSelectionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddAlarmFragment.class, () -> (app.di.AddAlarmFragmentSubcomponent.Factory) instance -> (app.di.AddAlarmFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddChildFragment.class, () -> (app.di.AddChildFragmentSubcomponent.Factory) instance -> (app.di.AddChildFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddSchoolModeFragment.class, () -> (app.di.AddSchoolModeFragmentSubcomponent.Factory) instance -> (app.di.AddSchoolModeFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddTaskDetailsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddTaskDetailsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddTaskFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddTaskFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChildListTutorialFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ChildListTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ChooseYourWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ChooseYourWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.CommunicationHistoryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.CommunicationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ConfirmWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ConfirmWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment.class, () -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.EditPresetMessageFragment.class, () -> (app.di.EditPresetMessageFragmentSubcomponent.Factory) instance -> (app.di.EditPresetMessageFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskDetailsFragment.class, () -> (app.di.EditTaskDetailsFragmentSubcomponent.Factory) instance -> (app.di.EditTaskDetailsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment.class, () -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.FeaturesTutorialFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FeaturesTutorialFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FindMyWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FindMyWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.kids.fragments.GraphFrameFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.GraphFrameFragment>factory(this::injectBaseFragment))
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
        .put(com.valsaro.kids.fragments.IncomingVideoCallFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.IncomingVideoCallFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidInfoContainerFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidInfoContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidProfileSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidProfileSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.KidsInfoListViewFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.KidsInfoListViewFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LiveTrackingInfoFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LiveTrackingInfoFragment>factory(this::injectLiveTrackingInfoFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationHistoryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryMapFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationHistoryMapFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationRefreshSettingsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationRefreshSettingsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIEntryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ManualIMEIEntryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualIMEIScanFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ManualIMEIScanFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.ManualPairingFragment.class, () -> (app.di.ManualPairingFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.ManualPairingInstructionsFragment.class, () -> (app.di.ManualPairingInstructionsFragmentSubcomponent.Factory) instance -> (app.di.ManualPairingInstructionsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.OverlayContainerFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.OverlayContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingUnsuccessfulFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PresetMessagesFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PresetMessagesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SchoolModeDateTimePickerDialogFragment.class, () -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent.Factory) instance -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent) this::injectBaseDialogFragment)
        .put(com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.kids.fragments.SelectYourWatchFragment.class, () -> (app.di.SelectYourWatchFragmentSubcomponent.Factory) instance -> (app.di.SelectYourWatchFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.SetTaskScheduleFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.SetTaskScheduleFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SilentModeInfoFragment.class, () -> (app.di.SilentModeInfoFragmentSubcomponent.Factory) instance -> (app.di.SilentModeInfoFragmentSubcomponent) this::injectSilentModeInfoFragment)
        .put(com.valsaro.kids.fragments.SoundsSettingsFragment.class, () -> (app.di.SoundsSettingsFragmentSubcomponent.Factory) instance -> (app.di.SoundsSettingsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabAlarmsFragment.class, () -> (app.di.TabAlarmsFragmentSubcomponent.Factory) instance -> (app.di.TabAlarmsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabHistoryFragment.class, () -> (app.di.TabHistoryFragmentSubcomponent.Factory) instance -> (app.di.TabHistoryFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabSchoolModeFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabSchoolModeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabStepsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabTasksFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabTasksFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabVirtualBoundariesFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabVirtualBoundariesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialChildDashboardFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialChildDashboardFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialChildFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialChildFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialTabStepsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialTabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.VideoCallErrorFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.VideoCallErrorFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.VideoCallingConnectedFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.VideoCallingConnectedFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.WatchInfoFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.WatchInfoFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.receiver.VideoCallNotificationReceiver.class, () -> (app.di.VideoCallNotificationReceiverSubcomponent.Factory) instance -> (app.di.VideoCallNotificationReceiverSubcomponent) this::injectVideoCallNotificationReceiver)
        .put(com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver>factory(this::injectLocationAlarmReceiver))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderService.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.service.LocationSenderService>factory(this::injectLocationSenderService))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderPersistentService.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.service.LocationSenderPersistentService>factory(this::injectLocationSenderPersistentService))
        .put(com.pelvimex.background_processing_engine.workers.LocationSenderWorker.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.workers.LocationSenderWorker>factory(this::injectLocationSenderWorker))
        .put(com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity>factory(this::injectDisplayLogsActivity))
        .put(com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity>factory(this::injectSyncUPCarouselActivity))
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

  private com.valsaro.core.base.BaseActivity injectBaseActivity(com.valsaro.core.base.BaseActivity instance) {
    com.valsaro.core.base.BaseActivity_MembersInjector.injectSdkAnalytics(instance, analyticsProvider.get());
    com.valsaro.core.base.BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private com.valsaro.core.base.BaseFragment injectBaseFragment(com.valsaro.core.base.BaseFragment instance) {
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectSdkAnalytics(instance, analyticsProvider.get());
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

  private com.valsaro.core.receiver.VideoCallNotificationReceiver injectVideoCallNotificationReceiver(com.valsaro.core.receiver.VideoCallNotificationReceiver instance) {
    instance.setVideoCallingRepository(videoCallRepositoryProvider.get());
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
      return new DaggerAppComponent2(application);
    }
  }
}
