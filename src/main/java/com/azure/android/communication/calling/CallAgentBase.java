package com.azure.android.communication.calling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

/**
 * Holds the native call agent reference. As an AutoCloseable it can be closed with
 * try-with-resources.
 */
public abstract class CallAgentBase implements AutoCloseable {
  long handle;
  CallAgentBase(final long handle, boolean addRef) {
    this.handle = handle;
    if (!addRef) {
      NativeLibrary.sam_call_agent_base_addref(this.handle);
    }
    ProjectedObjectCache.add(this, this.handle);
  }
  private CompletableFuture<Void> registerPushNotificationInternal(String deviceToken) {
    // The handle is copied into a final local so the task uses the value from the time of the
    // call.
    final long handle = this.handle;
    return CompletableFuture.runAsync(new Runnable(){
      public void run() {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_agent_base_register_push_notification_internal(handle, deviceToken));
      }
    }, executor);
  }
  /**
   * A single cached thread pool is shared by all agents for the asynchronous native calls.
   */
  private static final ExecutorService executor = Executors.newCachedThreadPool();
  @Override
  public void close() {
    // close uses sam_call_agent_base_dispose, while dispose goes through disposeInternal to a
    // different native function.
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_base_dispose(this.handle));
  }

  /**
   * Dispose the call agent.
   */
  public void dispose() {
    disposeInternal();
  }
  protected void disposeInternal() {
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_base_dispose_internal(this.handle));
  }
  @Override protected void finalize() {
    // Releases the agent's native reference on collection and zeroes the handle.
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_base_release(this.handle));
    this.handle = 0;
  }

  /**
   * Get CallAgentBase handle.
   */
  long getHandle() {
    return this.handle;
  }

  /**
   * Handle push notification.
   *
   * @param pushNotificationInfo Push notification info.
   * @return A future indicating completion of the handle asynchronous operation.
   */
  public CompletableFuture<Void> handlePushNotification(PushNotificationInfo pushNotificationInfo) {
    final long handle = this.handle;
    final PushNotificationInfo notification = pushNotificationInfo;
    return CompletableFuture.runAsync(new Runnable(){
      public void run() {
        // The notification handle is read inside the task. A null notification is passed as handle
        // 0.
        long info = (notification != null) ? notification.getHandle() : 0L;
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_agent_base_handle_push_notification(handle, info));
      }
    }, executor);
  }

  /**
   * Register device for push notification for incoming calls.
   *
   * @param deviceRegistrationToken Device registration token for push notification.
   * @return A future indicating completion of the registration.
   */
  public CompletableFuture<Void> registerPushNotification(String deviceRegistrationToken) {
    // Null, empty or whitespace-only tokens throw synchronously instead of yielding a future.
    if (deviceRegistrationToken == null || deviceRegistrationToken.trim().length() == 0) {
      throw new CallingCommunicationException(CallingCommunicationErrors.INVALID_PUSH_NOTIFICATION_DEVICE_REGISTRATION_TOKEN);
    }
    return registerPushNotificationInternal(deviceRegistrationToken);
  }

  /**
   * Unregister device from push notification for incoming calls.
   *
   * @return A future indicating completion of the unregistration.
   */
  public CompletableFuture<Void> unregisterPushNotification() {
    final long handle = this.handle;
    return CompletableFuture.runAsync(new Runnable(){
      public void run() {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_agent_base_unregister_push_notification(handle));
      }
    }, executor);
  }
}
