package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.os.Handler;
import android.os.HandlerThread;

public final class PixelCopyThreads {
  /**
   * The lazies are static, so every capture shares one callback thread and handler.
   */
  public static final PixelCopyThreads INSTANCE = new PixelCopyThreads();

  /**
   * lazily created HandlerThread for Screen shot callback
   */
  private static final kotlin.Lazy handlerThreadLazy = kotlin.LazyKt.lazy(HandlerThreadInitializer.INSTANCE);

  /**
   * lazily created Handler for Screen shot callback
   */
  private static final kotlin.Lazy handlerLazy = kotlin.LazyKt.lazy(HandlerInitializer.INSTANCE);

  private PixelCopyThreads() {}

  /**
   * @return handler for {@link PixelCopyFinishListener} responsible for callback when Pixel Copy
   *     finished
   */
  public static final Handler getHandler() {
    // The first call creates the handler; later calls return the same instance.
    return (Handler)handlerLazy.getValue();
  }

  /**
   * @return handler Thread for responsible for callback when Pixel Copy finished
   */
  public static final android.os.HandlerThread getHandlerThread(PixelCopyThreads $this) {
    return $this.obtainHandlerThread();
  }

  private final HandlerThread obtainHandlerThread() {
    return (HandlerThread)handlerThreadLazy.getValue();
  }
}
