/*
 * Combines four providers into a TaskDetailViewModel each time get is called. The constructor and
 * create only keep the providers. get resolves the application, TaskRepository, ThingRepository
 * and RewardRepository in that sequence and passes them to newInstance, which calls the view model
 * constructor. The three repositories have distinct types, so reordering arguments in one
 * signature without the others causes a compile error rather than a silent swap.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.RewardRepository;
import com.valsaro.kids.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for TaskDetailViewModel, which needs TaskRepository, ThingRepository and
 * RewardRepository besides the application.
 */
public final class TaskDetailViewModelFactory implements Factory<TaskDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  private final Provider<RewardRepository> rewardRepositoryProvider;

  /**
   * Stores the providers only, without resolving or null-checking them.
   */
  public TaskDetailViewModelFactory(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public TaskDetailViewModel get() {
    // Four provider lookups per call, then a new view model.
    return newInstance(applicationProvider.get(), taskRepositoryProvider.get(), kidsThingRepositoryProvider.get(), rewardRepositoryProvider.get());
  }

  public static TaskDetailViewModelFactory create(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    return new TaskDetailViewModelFactory(applicationProvider, taskRepositoryProvider, kidsThingRepositoryProvider, rewardRepositoryProvider);
  }

  /**
   * Usable directly with resolved repositories, in the same order get supplies them.
   */
  public static TaskDetailViewModel newInstance(Application application,
      TaskRepository taskRepository, ThingRepository kidsThingRepository, RewardRepository rewardRepository) {
    return new TaskDetailViewModel(application, taskRepository, kidsThingRepository, rewardRepository);
  }
}
