/*
 * Writes MainApplication's injected dependencies through static methods, one per member. Each
 * method assigns a single field, except the injector, which goes through a setter. injectMembers
 * throws, so callers must call the static methods themselves with values already resolved. Nothing
 * here enforces an order among those calls or checks that every call was made.
 */
package com.valsaro;

import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider;
import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_logger_sdk.SyncUpLogger;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.VideoCallRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class MainApplication_MembersInjector
    implements MembersInjector<MainApplication> {
  // No providers are held here; injection goes through the static methods below.
  @Override
  public void injectMembers(MainApplication instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectAndroidInjector(
      MainApplication instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Unlike the other members, this one is set through setAndroidInjector rather than a field
    // write, so that setter runs during injection.
    instance.setAndroidInjector(dispatchingAndroidInjector);
  }

  public static void injectSyncUpLogger(MainApplication instance, SyncUpLogger syncUpLogger) {
    instance.syncUpLogger = syncUpLogger;
  }

  public static void injectAnalytics(MainApplication instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBuildConfig(MainApplication instance, IBuildConfigProvider buildConfig) {
    instance.buildConfig = buildConfig;
  }

  public static void injectBackgroundAppEngineProvider(
      MainApplication instance, BackgroundAppEngineProvider backgroundAppEngineProvider) {
    instance.backgroundAppEngineProvider = backgroundAppEngineProvider;
  }

  public static void injectVideoCallingRepository(
      MainApplication instance, VideoCallRepository videoCallingRepository) {
    instance.videoCallingRepository = videoCallingRepository;
  }
}
