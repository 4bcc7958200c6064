/*
 * Makes TaskViewModel available to Dagger with five dependencies: the application, the task, thing
 * and reward repositories, and an IBuildConfigProvider. Providers are kept from the constructor or
 * create and resolved only in get(), which passes the instances to newInstance. newInstance is the
 * one place that calls the view model constructor, and the factory keeps no other state.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.RewardRepository;
import com.valsaro.kids.repository.TaskRepository;
import com.valsaro.kids.repository.ThingRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskViewModelFactory implements Factory<TaskViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<RewardRepository> rewardRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Stores the providers without calling or null-checking them; a null provider fails only on
   * get().
   */
  public TaskViewModelFactory(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public TaskViewModel get() {
    // Arguments are evaluated left to right, so the task repository is obtained before the thing
    // and reward repositories, and a failing provider stops construction before later providers
    // run.
    return newInstance(applicationProvider.get(), taskRepositoryProvider.get(), thingRepositoryProvider.get(), rewardRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static TaskViewModelFactory create(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new TaskViewModelFactory(applicationProvider, taskRepositoryProvider, thingRepositoryProvider, rewardRepositoryProvider, buildConfigProvider);
  }

  /**
   * The order must follow the TaskViewModel constructor: application, task, thing, reward, build
   * config.
   */
  public static TaskViewModel newInstance(Application application, TaskRepository taskRepository,
      ThingRepository thingRepository, RewardRepository rewardRepository,
      IBuildConfigProvider buildConfig) {
    return new TaskViewModel(application, taskRepository, thingRepository, rewardRepository, buildConfig);
  }
}
