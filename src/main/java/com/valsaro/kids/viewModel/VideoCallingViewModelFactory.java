/*
 * Creates VideoCallingViewModel for Dagger from the application and a VideoCallRepository, the
 * same pair the video call error factory uses. get() resolves both stored providers at call time
 * and hands them to newInstance, which calls the view model constructor, so each call gives a new
 * view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.VideoCallRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoCallingViewModelFactory implements Factory<VideoCallingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  public VideoCallingViewModelFactory(Provider<Application> applicationProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
  }

  @Override
  public VideoCallingViewModel get() {
    return newInstance(applicationProvider.get(), videoCallRepositoryProvider.get());
  }

  public static VideoCallingViewModelFactory create(Provider<Application> applicationProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider) {
    return new VideoCallingViewModelFactory(applicationProvider, videoCallRepositoryProvider);
  }

  /**
   * The order must follow the VideoCallingViewModel constructor: the application, then the video
   * call repository.
   */
  public static VideoCallingViewModel newInstance(Application application,
      VideoCallRepository videoCallRepository) {
    return new VideoCallingViewModel(application, videoCallRepository);
  }
}
