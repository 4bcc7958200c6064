/*
 * Builds a VideoCallRepository around a VideoCallApi. get() asks the stored provider for the API
 * and passes it to newInstance, which calls the constructor and returns a new repository each
 * time.
 */
package com.valsaro.kids.repository;

import app.videocall.VideoCallApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderRepositoryFactory implements Factory<VideoCallRepository> {
  private final Provider<VideoCallApi> callApi;

  public ProviderRepositoryFactory(final Provider<VideoCallApi> callApi) {
    this.callApi = callApi;
  }

  public static ProviderRepositoryFactory create(final Provider<VideoCallApi> callApi) {
    return new ProviderRepositoryFactory(callApi);
  }

  public static VideoCallRepository newInstance(final VideoCallApi confApi) {
    return new VideoCallRepository(confApi);
  }

  @Override
  public VideoCallRepository get() {
    return newInstance(callApi.get());
  }
}
