package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.KidsThingRepository;
import com.valsaro.kids.repository.RewardRepository;
import com.valsaro.kids.repository.TaskRepository;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for TaskDetailViewModel, which needs TaskRepository, KidsThingRepository and
 * RewardRepository besides the application.
 */
public final class TaskDetailViewModelFactory implements Factory<TaskDetailViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<TaskRepository> taskRepositoryProvider;

  private final InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider;

  private final InstanceProvider<RewardRepository> rewardRepositoryProvider;

  public TaskDetailViewModelFactory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<TaskRepository> taskRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider,
      InstanceProvider<RewardRepository> rewardRepositoryProvider) {
    // Each provider is stored as given and none is resolved until get(). A null provider fails
    // only there.
    this.applicationProvider = applicationProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  /**
   * Resolves the four providers in parameter order on every call and always builds a new
   * TaskDetailViewModel.
   */
  @Override
  public TaskDetailViewModel get() {
    return newInstance(applicationProvider.get(), taskRepositoryProvider.get(), kidsThingRepositoryProvider.get(), rewardRepositoryProvider.get());
  }

  public static TaskDetailViewModelFactory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<TaskRepository> taskRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider,
      InstanceProvider<RewardRepository> rewardRepositoryProvider) {
    return new TaskDetailViewModelFactory(applicationProvider, taskRepositoryProvider, kidsThingRepositoryProvider, rewardRepositoryProvider);
  }

  /**
   * The argument order must match the TaskDetailViewModel constructor.
   */
  public static TaskDetailViewModel newInstance(Application application,
      TaskRepository taskRepository, KidsThingRepository kidsThingRepository, RewardRepository rewardRepository) {
    return new TaskDetailViewModel(application, taskRepository, kidsThingRepository, rewardRepository);
  }
}
