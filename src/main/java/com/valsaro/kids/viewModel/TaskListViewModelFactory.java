/*
 * Supplies TaskListViewModel objects from four providers for the Application, a TaskRepository, a
 * RewardRepository and a ThingRepository. The constructor and create only store them, and each get
 * call reads them in that order and passes the values through newInstance to a new
 * TaskListViewModel.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.RewardRepository;
import com.valsaro.kids.repository.TaskRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListViewModelFactory implements Factory<TaskListViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * secondProvider through fourthProvider follow constructor parameter positions two to four,
   * which is also the order in which get passes them to newInstance.
   */
  private final Provider<TaskRepository> secondProvider;

  private final Provider<RewardRepository> thirdProvider;

  private final Provider<ThingRepository> fourthProvider;

  public TaskListViewModelFactory(Provider<Application> applicationProvider,
      Provider<TaskRepository> secondProvider, Provider<RewardRepository> thirdProvider,
      Provider<ThingRepository> fourthProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static TaskListViewModelFactory create(
      Provider<Application> applicationProvider, Provider<TaskRepository> secondProvider,
      Provider<RewardRepository> thirdProvider, Provider<ThingRepository> fourthProvider) {
    return new TaskListViewModelFactory(applicationProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static TaskListViewModel newInstance(Application application, TaskRepository taskRepository,
      RewardRepository rewardRepository, ThingRepository thingRepository) {
    return new TaskListViewModel(application, taskRepository, rewardRepository, thingRepository);
  }

  @Override
  public TaskListViewModel get() {
    // No result is cached, so every call builds a new view model; if a provider throws, the later
    // ones are not read.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
