/*
 * Builds a TaskScheduleViewModel from the Application and the thing, reward and task repositories.
 * The constructor and create() store the four providers. get() reads them in that order and hands
 * the values to newInstance, which calls the view model constructor. This class keeps no view
 * model or repository between calls.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.RewardRepository;
import com.valsaro.kids.repository.TaskRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a TaskScheduleViewModel that needs three repositories. Each get() builds a new view
 * model and asks every provider again.
 */
public final class TaskScheduleViewModelFactory implements Factory<TaskScheduleViewModel> {
  private final Provider<Application> application;

  private final Provider<ThingRepository> thingRepository;

  private final Provider<RewardRepository> rewardRepository;

  /**
   * Supplies the TaskRepository; like the reward repository, it is resolved anew on each get().
   */
  private final Provider<TaskRepository> taskRepository;

  public TaskScheduleViewModelFactory(
      final Provider<Application> application,
      final Provider<ThingRepository> thingRepository,
      final Provider<RewardRepository> rewardRepository,
      final Provider<TaskRepository> taskRepository) {
    this.application = application;
    this.thingRepository = thingRepository;
    this.rewardRepository = rewardRepository;
    this.taskRepository = taskRepository;
  }

  public static TaskScheduleViewModelFactory create(
      final Provider<Application> application,
      final Provider<ThingRepository> thingRepository,
      final Provider<RewardRepository> rewardRepository,
      final Provider<TaskRepository> taskRepository) {
    // create() does the same as the constructor and builds nothing until get() is called.
    return new TaskScheduleViewModelFactory(
        application, thingRepository, rewardRepository, taskRepository);
  }

  /**
   * Argument order must match TaskScheduleViewModel's constructor, since the three repository types
   * are passed positionally.
   */
  public static TaskScheduleViewModel newInstance(
      final Application application,
      final ThingRepository thingRepository,
      final RewardRepository rewardRepository,
      final TaskRepository taskRepository) {
    return new TaskScheduleViewModel(application, thingRepository, rewardRepository, taskRepository);
  }

  @Override
  public TaskScheduleViewModel get() {
    // The Application is requested first and the task repository last; if any provider throws, the
    // later ones are not asked and no view model is built.
    return newInstance(
        application.get(), thingRepository.get(), rewardRepository.get(), taskRepository.get());
  }
}
