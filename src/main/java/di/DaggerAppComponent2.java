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
 * app.di.ViewModelFactory reads. It holds the bindings whose classes are in the build; DaggerAppComponent2Pending
 * holds the others in the same form until their classes come in.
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

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel3> pairWatchViewModel3Provider;

  private Provider<com.valsaro.kids.viewModel.DurationViewModel> durationViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.TabStateViewModel> tabStateViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScreenStateViewModel> screenStateViewModelProvider;

  private Provider<com.valsaro.kids.repository.TutorialRepository> tutorialRepositoryProvider;

  private Provider<com.valsaro.kids.viewModel.LegalLinksViewModel> legalLinksViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.RewardMessageViewModel> rewardMessageViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel2> pairWatchViewModel2Provider;

  private Provider<com.valsaro.kids.viewModel.PairWatchViewModel4> pairWatchViewModel4Provider;

  private Provider<com.valsaro.kids.viewModel.PairingViewModel> pairingViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PlaceholderViewModel> placeholderViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.PresetMessageViewModel2> presetMessageViewModel2Provider;

  private Provider<com.valsaro.kids.viewModel.ScheduleDateTimeViewModel> scheduleDateTimeViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.ScheduleEditViewModel> scheduleEditViewModelProvider;

  private Provider<com.valsaro.kids.viewModel.StepsGoalViewModel> stepsGoalViewModelProvider;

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
    this.itemsMapperProvider = app.dashboard.ProviderFactory.getInstance();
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
    this.bluetoothScanConfigProvider = DoubleCheck.provider((Provider<app.bluetooth.BluetoothScanConfig>) () -> applicationModule.provideLogger());
    this.bluetoothApiProvider = DoubleCheck.provider((Provider<bluetooth2.BluetoothApi>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBLEServiceProvider(applicationProvider.get(), bluetoothScanConfigProvider.get()));
    this.beaconScannerProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconScanner>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBeaconDataRepository(applicationProvider.get(), bluetoothScanConfigProvider.get()));
    this.beaconPreferencesProvider = DoubleCheck.provider((Provider<com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconPreferences>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideSharedPreferencesManager(applicationProvider.get()));
    this.beaconComponentProvider = DoubleCheck.provider((Provider<bluetooth2.BeaconComponent>) () -> com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.INSTANCE.provideBeaconAppServiceProvider(applicationProvider.get(), beaconScannerProvider.get(), beaconPreferencesProvider.get(), bluetoothScanConfigProvider.get()));
    this.appComponentProvider = dagger.internal.InstanceFactory.<app.di2.AppComponent>create(this);
    this.backgroundServiceDataProviderProvider = (Provider<com.pelvimex.background_processing_engine.BackgroundServiceDataProvider>) () -> new com.pelvimex.background_processing_engine.BackgroundServiceDataProvider();
    this.prefStoreProvider = DoubleCheck.provider(app.di.PreferenceModuleApplicationProvider.create(preferenceModule, applicationProvider));
    this.buildConfigProviderProvider = DoubleCheck.provider(app.di.ApplicationModuleNavigationProvider.create(applicationModule, appPreferencesProvider));
    this.avatarCatalogProvider = app.di4.DatabaseFactory.create(applicationProvider);
    this.avatarViewModelProvider = com.valsaro.core.viewModel.KidProfileViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.avatarSelectionViewModelProvider = com.valsaro.core.viewModel.LoginViewModelFactory.create(applicationProvider, avatarCatalogProvider);
    this.contactsViewModelProvider = com.valsaro.core.viewModel.LoginViewModelFactory2.create(applicationProvider);
    this.pairWatchViewModel3Provider = com.valsaro.kids.viewModel.ApplicationOnlyAltViewModelFactory.create(applicationProvider);
    this.durationViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlyEightViewModelFactory.create(applicationProvider);
    this.tabStateViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlyNineViewModelFactory.create(applicationProvider);
    this.screenStateViewModelProvider = com.valsaro.kids.viewModel.ApplicationOnlySevenViewModelFactory.create(applicationProvider);
    this.tutorialRepositoryProvider = com.valsaro.kids.repository.ApplicationRepositoryFactory.create(applicationProvider);
    this.legalLinksViewModelProvider = com.valsaro.kids.viewModel.ApplicationViewModelFactory.create(applicationProvider);
    this.rewardMessageViewModelProvider = com.valsaro.kids.viewModel.ApplicationViewModelFactory2.create(applicationProvider);
    this.pairWatchViewModel2Provider = com.valsaro.kids.viewModel.PairWatchViewModel2Factory.create(applicationProvider);
    this.pairWatchViewModel4Provider = com.valsaro.kids.viewModel.PairWatchViewModel4Factory.create(applicationProvider, iBuildConfigProviderProvider);
    this.pairingViewModelProvider = com.valsaro.kids.viewModel.PairingViewModelFactory.create(applicationProvider);
    this.placeholderViewModelProvider = com.valsaro.kids.viewModel.PlaceholderViewModelFactory.create(applicationProvider);
    this.presetMessageViewModel2Provider = com.valsaro.kids.viewModel.ProviderViewModelFactory.create(applicationProvider, iBuildConfigProviderProvider);
    this.scheduleDateTimeViewModelProvider = com.valsaro.kids.viewModel.ScheduleDateTimeViewModelFactory.create(applicationProvider);
    this.scheduleEditViewModelProvider = com.valsaro.kids.viewModel.ScheduleEditViewModelFactory.create(applicationProvider);
    this.stepsGoalViewModelProvider = com.valsaro.kids.viewModel.StepsGoalViewModelFactory.create(applicationProvider);
    this.locationRepositoryProvider = DoubleCheck.provider(com.valsaro.kids.repository.HubRepositoryFactory.create(appComponentProvider));
    this.barcodeScanViewModelProvider = com.valsaro.kids.viewModel.BarcodeScanViewModelFactory.create(applicationProvider);
    this.pairWatchViewModelProvider = com.valsaro.kids.viewModel.PairWatchViewModelFactory.create(applicationProvider);
    this.watchScanViewModelProvider = com.valsaro.kids.viewModel.WatchScanViewModelFactory.create(applicationProvider, locationRepositoryProvider);
    this.watchPairViewModelProvider = (Provider<com.valsaro.kids.viewModel.WatchPairViewModel>) () -> new com.valsaro.kids.viewModel.WatchPairViewModel(applicationProvider.get(), locationRepositoryProvider.get());
    this.videoCallErrorViewModelProvider = com.valsaro.kids.viewModel.VideoCallErrorViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
    this.videoCallingViewModelProvider = com.valsaro.kids.viewModel.VideoCallingViewModelFactory.create(applicationProvider, videoCallRepositoryProvider);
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
        .put(com.valsaro.kids.viewModel.PairWatchViewModel2.class, (Provider) pairWatchViewModel2Provider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel4.class, (Provider) pairWatchViewModel4Provider)
        .put(com.valsaro.kids.viewModel.PairingViewModel.class, (Provider) pairingViewModelProvider)
        .put(com.valsaro.kids.viewModel.PlaceholderViewModel.class, (Provider) placeholderViewModelProvider)
        .put(com.valsaro.kids.viewModel.PresetMessageViewModel2.class, (Provider) presetMessageViewModel2Provider)
        .put(com.valsaro.kids.viewModel.ScheduleDateTimeViewModel.class, (Provider) scheduleDateTimeViewModelProvider)
        .put(com.valsaro.kids.viewModel.ScheduleEditViewModel.class, (Provider) scheduleEditViewModelProvider)
        .put(com.valsaro.kids.viewModel.StepsGoalViewModel.class, (Provider) stepsGoalViewModelProvider)
        .put(com.valsaro.kids.viewModel.BarcodeScanViewModel.class, (Provider) barcodeScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.PairWatchViewModel.class, (Provider) pairWatchViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchScanViewModel.class, (Provider) watchScanViewModelProvider)
        .put(com.valsaro.kids.viewModel.WatchPairViewModel.class, (Provider) watchPairViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallErrorViewModel.class, (Provider) videoCallErrorViewModelProvider)
        .put(com.valsaro.kids.viewModel.VideoCallingViewModel.class, (Provider) videoCallingViewModelProvider)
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
    return MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(58)
        .put(com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment>factory(this::injectBaseFragment2))
        .put(com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment.class, () -> (app.di.SyncUPCarouselFragmentSubcomponent.Factory) instance -> (app.di.SyncUPCarouselFragmentSubcomponent) this::injectBaseFragment2)
        .put(com.valsaro.core.receiver.VideoCallNotificationReceiver.class, () -> (app.di.VideoCallNotificationReceiverSubcomponent.Factory) instance -> (app.di.VideoCallNotificationReceiverSubcomponent) this::injectVideoCallNotificationReceiver)
        .put(com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver>factory(this::injectScanKeepAliveAlarmReceiver))
        .put(com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver>factory(this::injectLocationAlarmReceiver))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderService.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.service.LocationSenderService>factory(this::injectLocationSenderService))
        .put(com.pelvimex.background_processing_engine.service.LocationSenderPersistentService.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.service.LocationSenderPersistentService>factory(this::injectLocationSenderPersistentService))
        .put(com.pelvimex.background_processing_engine.workers.LocationSenderWorker.class, () -> DaggerAppComponent2.<com.pelvimex.background_processing_engine.workers.LocationSenderWorker>factory(this::injectLocationSenderWorker))
        .put(com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity>factory(this::injectDisplayLogsActivity))
        .put(com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity.class, () -> DaggerAppComponent2.<com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity>factory(this::injectSyncUPCarouselActivity))
        .put(com.valsaro.core.fragments.MaximumLimitErrorBottomSheetDialogFragment.class, () -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent.Factory) instance -> (app.di.MaximumLimitErrorBottomSheetFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.FirmwareInfoBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.activity.DebugUtilActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.DebugUtilActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.LoginActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.LoginActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.MainActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.MainActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.OnboardingActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.OnboardingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SplashActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.SplashActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.SprintUserActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.SprintUserActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.activity.ValuePropsActivity.class, () -> DaggerAppComponent2.<com.valsaro.core.activity.ValuePropsActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.core.fragments.AddContactFragment.class, () -> (app.di.AddContactFragmentSubcomponent.Factory) instance -> (app.di.AddContactFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.core.fragments.AdminInfoFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AdminInfoFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.AvatarGalleryFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.AvatarGalleryFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ChooseAvatarTypeFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ChooseAvatarTypeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.FullScreenErrorDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.FullScreenErrorDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.core.fragments.GroupListBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.GroupListBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment>factory(this::injectBaseBottomSheetDialogFragment))
        .put(com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment.class, () -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.NotificationsFilterBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.core.fragments.ValuePropsFragment.class, () -> DaggerAppComponent2.<com.valsaro.core.fragments.ValuePropsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.activity.VideoCallingActivity.class, () -> DaggerAppComponent2.<com.valsaro.kids.activity.VideoCallingActivity>factory(this::injectBaseActivity))
        .put(com.valsaro.kids.fragments.ActiveTimeSelectionFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ActiveTimeSelectionFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddAlarmFragment.class, () -> (app.di.AddAlarmFragmentSubcomponent.Factory) instance -> (app.di.AddAlarmFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddChildFragment.class, () -> (app.di.AddChildFragmentSubcomponent.Factory) instance -> (app.di.AddChildFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddSchoolModeFragment.class, () -> (app.di.AddSchoolModeFragmentSubcomponent.Factory) instance -> (app.di.AddSchoolModeFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.AddTaskDetailsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddTaskDetailsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddTaskFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddTaskFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment.class, () -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.EditPresetMessageFragment.class, () -> (app.di.EditPresetMessageFragmentSubcomponent.Factory) instance -> (app.di.EditPresetMessageFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskDetailsFragment.class, () -> (app.di.EditTaskDetailsFragmentSubcomponent.Factory) instance -> (app.di.EditTaskDetailsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment.class, () -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent.Factory) instance -> (app.di.EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent) this::injectBaseBottomSheetDialogFragment)
        .put(com.valsaro.kids.fragments.GraphFrameFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.GraphFrameFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.IncomingVideoCallFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.IncomingVideoCallFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.LocationHistoryMapFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.LocationHistoryMapFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.OverlayContainerFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.OverlayContainerFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PairingWatchFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PairingWatchFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.PresetMessagesFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.PresetMessagesFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.SchoolModeDateTimePickerDialogFragment.class, () -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent.Factory) instance -> (app.di.SchoolModeDateTimePickerDialogFragmentSubcomponent) this::injectBaseDialogFragment)
        .put(com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment>factory(this::injectBaseDialogFragment))
        .put(com.valsaro.kids.fragments.SetTaskScheduleFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.SetTaskScheduleFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabAlarmsFragment.class, () -> (app.di.TabAlarmsFragmentSubcomponent.Factory) instance -> (app.di.TabAlarmsFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabHistoryFragment.class, () -> (app.di.TabHistoryFragmentSubcomponent.Factory) instance -> (app.di.TabHistoryFragmentSubcomponent) this::injectBaseFragment)
        .put(com.valsaro.kids.fragments.TabSchoolModeFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabSchoolModeFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabStepsFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabStepsFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabTasksFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabTasksFragment>factory(this::injectBaseFragment))
        .put(com.valsaro.kids.fragments.TabVirtualBoundariesFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.TabVirtualBoundariesFragment>factory(this::injectBaseFragment))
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
    com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver_MembersInjector.injectBeaconAppServiceProvider(instance, beaconComponentProvider.get());
    com.pelvimex.sync_up_bluetooth_sdk.beacon.ScanKeepAliveAlarmReceiver_MembersInjector.injectSharedPreferencesManagerB(instance, beaconPreferencesProvider.get());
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
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectBuildConfig(instance, iBuildConfigProviderProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    com.valsaro.core.base.BaseFragment_MembersInjector2.injectSdkAnalytics(instance, analyticsProvider.get());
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
