/*
 * Produces TaskSelectionViewModel from the application and TaskRepository. The constructor or
 * create stores both providers, and get resolves them, application first, then forwards the values
 * to newInstance, which calls the constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskSelectionViewModelFactory implements Factory<TaskSelectionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public TaskSelectionViewModelFactory(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  @Override
  public TaskSelectionViewModel get() {
    // A fresh view model per call; the TaskRepository instance it receives depends on that
    // provider's scoping.
    return newInstance(applicationProvider.get(), taskRepositoryProvider.get());
  }

  public static TaskSelectionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new TaskSelectionViewModelFactory(applicationProvider, taskRepositoryProvider);
  }

  /**
   * Construction without providers, for callers holding both dependencies.
   */
  public static TaskSelectionViewModel newInstance(Application application,
      TaskRepository taskRepository) {
    return new TaskSelectionViewModel(application, taskRepository);
  }
}
