/*
 * Builds VideoCallErrorViewModel for Dagger from the application and a VideoCallRepository. The
 * constructor or create stores the two providers, and get() resolves them and passes them to
 * newInstance and so to the view model constructor, creating a new view model each time.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.VideoCallRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoCallErrorViewModelFactory implements Factory<VideoCallErrorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  public VideoCallErrorViewModelFactory(Provider<Application> applicationProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
  }

  @Override
  public VideoCallErrorViewModel get() {
    // The application is resolved before the video call repository; if either provider throws, no
    // view model is created.
    return newInstance(applicationProvider.get(), videoCallRepositoryProvider.get());
  }

  public static VideoCallErrorViewModelFactory create(Provider<Application> applicationProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider) {
    return new VideoCallErrorViewModelFactory(applicationProvider, videoCallRepositoryProvider);
  }

  public static VideoCallErrorViewModel newInstance(Application application,
      VideoCallRepository videoCallRepository) {
    return new VideoCallErrorViewModel(application, videoCallRepository);
  }
}
