/*
 * Wraps a native local video stream handle and exposes its events, preview and camera switching
 * through NativeLibrary calls. Each of those calls returns a Status that
 * NativeLibraryHelpers.checkStatus turns into an exception. Native events arrive in static
 * handlers, which look up the Java object for the handle in ProjectedObjectCache and pass the
 * event to every listener in a copy-on-write list. Each listener is also recorded in
 * ProjectedObjectEventHandlerCache under the handle and an event name, so restoreEventHandlers can
 * attach them again to a new wrapper. Preview and source switching go through a
 * VideoStreamRenderer registered for the same handle, or straight to native code when no renderer
 * exists.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

/**
* Represent stream of local video
*/
public final class LocalVideoStream extends OutgoingVideoStream {

	/**
	 * Wraps an existing native handle; the owned flag is passed unchanged to OutgoingVideoStream.
	 */
	LocalVideoStream(long handle, boolean owned) {
		super(handle, owned);
	}

	/**
	 * One pool shared by every instance, used only by switchSourceInternal; a cached pool starts
	 * threads on demand and reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Checks permissions before the native create call, so a missing permission throws before any
	 * native stream exists. A null device is passed as handle 0, and the new native handle is
	 * returned for the public constructor.
	 */
	static long Create(VideoDeviceInfo videoDevice, Context context) {
		long handleVideoDevice = (videoDevice != null) ? videoDevice.getHandle() : 0;
		Out<Long> output_retVal = new Out<Long>();
		PermissionUtility.throwIfNotAppropriatePermissions(context, false, true);
		Status status = NativeLibrary.sam_local_video_stream_create_video_device_info_camera_context_context(handleVideoDevice, context, output_retVal);
		NativeLibraryHelpers.checkStatus(output_retVal.value, status);
		return output_retVal.value;
	}

	/**
	 * Lookup without ownership, used by the static event handlers to find the Java object behind a
	 * native object handle.
	 */
	private static LocalVideoStream getInstance(long handle) {
		return ProjectedObjectCache.getOrCreate(handle, ModelClass.LocalVideoStream, LocalVideoStream.class, false);
	}

	/**
	 * A copy-on-write list lets a callback thread iterate a snapshot while listeners are added or
	 * removed, without ConcurrentModificationException.
	 */
	private List<VideoStreamStateChangedListener> OnStateChangedListeners = new CopyOnWriteArrayList<VideoStreamStateChangedListener>();


	/**
	 * Native code calls this with the stream handle and the event handle. Dispatch is skipped when
	 * the cache yields no object. An event handle of 0 reaches listeners as a null event;
	 * otherwise the event is wrapped without ownership.
	 */
	private static void OnStateChangedStaticHandler(long objHandle, long eventHandle) {
		LocalVideoStream obj = getInstance(objHandle);
		if (obj != null) {
			VideoStreamStateChangedEvent event = (eventHandle != 0) ? VideoStreamStateChangedEvent.getInstance(eventHandle, false) : null;	
			for (VideoStreamStateChangedListener listener : obj.OnStateChangedListeners) {
				listener.onVideoStreamStateChanged(event);	
			}
		}
	}

	/**
	 * Register a listener {@link VideoStreamStateChangedListener } which will get triggered when the stream state changes
	 *
	 * @param listener {@link VideoStreamStateChangedListener}
	 */
	public void addOnStateChangedListener(VideoStreamStateChangedListener listener)
	{
		// The order is local list, then restore cache, then native registration; the native
		// callback is registered again on every add, not only the first.
		OnStateChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnStateChanged", listener);
		final Status status = NativeLibrary.sam_local_video_stream_set_on_state_changed(handle, getHandle(), this);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	/**
	 * Unregister a listener {@link VideoStreamStateChangedListener }
	 *
	 * @param listener {@link VideoStreamStateChangedListener}
	 */
	public void removeOnStateChangedListener(VideoStreamStateChangedListener listener)
	{
		// The listener always leaves the local list, but the native callback is cleared only when
		// removeEventHandler returns true.
		OnStateChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnStateChanged", listener)) {
			final Status status = NativeLibrary.sam_local_video_stream_set_on_state_changed(handle, 0, null);
			NativeLibraryHelpers.checkStatus(handle, status);
		}
	}


	/**
	 * Binding-event listeners follow the same add, dispatch and remove pattern as the state
	 * listeners above.
	 */
	private List<VideoBindingEventStateChangedListener> OnBindingEventStateChangedListeners = new CopyOnWriteArrayList<VideoBindingEventStateChangedListener>();


	private static void OnBindingEventStateChangedStaticHandler(long objHandle, long eventHandle) {
		LocalVideoStream obj = getInstance(objHandle);
		if (obj != null) {
			VideoBindingEventStateChangedEvent event = (eventHandle != 0) ? VideoBindingEventStateChangedEvent.getInstance(eventHandle, false) : null;	
			for (VideoBindingEventStateChangedListener listener : obj.OnBindingEventStateChangedListeners) {
				listener.onVideoBindingEventStateChanged(event);	
			}
		}
	}

	/**
	 * Private; package code reaches it through addOnBindingEventStateChangedListenerInternal.
	 */
	private void addOnBindingEventStateChangedListener(VideoBindingEventStateChangedListener listener)
	{
		OnBindingEventStateChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnBindingEventStateChanged", listener);
		final Status status = NativeLibrary.sam_local_video_stream_set_on_binding_event_state_changed(handle, getHandle(), this);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	private void removeOnBindingEventStateChangedListener(VideoBindingEventStateChangedListener listener)
	{
		OnBindingEventStateChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnBindingEventStateChanged", listener)) {
			final Status status = NativeLibrary.sam_local_video_stream_set_on_binding_event_state_changed(handle, 0, null);
			NativeLibraryHelpers.checkStatus(handle, status);
		}
	}


	/**
	 * Frame-size listeners, dispatched by OnFrameSizeChangedStaticHandler and registered through
	 * the package-level Internal wrappers.
	 */
	private List<VideoFrameSizeChangedListener> OnFrameSizeChangedListeners = new CopyOnWriteArrayList<VideoFrameSizeChangedListener>();


	private static void OnFrameSizeChangedStaticHandler(long objHandle, long eventHandle) {
		LocalVideoStream obj = getInstance(objHandle);
		if (obj != null) {
			VideoFrameSizeChangedEvent event = (eventHandle != 0) ? VideoFrameSizeChangedEvent.getInstance(eventHandle, false) : null;	
			for (VideoFrameSizeChangedListener listener : obj.OnFrameSizeChangedListeners) {
				listener.onVideoFrameSizeChanged(event);	
			}
		}
	}

	private void addOnFrameSizeChangedListener(VideoFrameSizeChangedListener listener)
	{
		OnFrameSizeChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnFrameSizeChanged", listener);
		final Status status = NativeLibrary.sam_local_video_stream_set_on_frame_size_changed(handle, getHandle(), this);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	private void removeOnFrameSizeChangedListener(VideoFrameSizeChangedListener listener)
	{
		OnFrameSizeChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnFrameSizeChanged", listener)) {
			final Status status = NativeLibrary.sam_local_video_stream_set_on_frame_size_changed(handle, 0, null);
			NativeLibraryHelpers.checkStatus(handle, status);
		}
	}


	/**
	 * Device-info listeners, using the same copy-on-write snapshot dispatch as the other event
	 * lists.
	 */
	private List<VideoDeviceInfoUpdatedListener> OnDeviceInfoUpdatedListeners = new CopyOnWriteArrayList<VideoDeviceInfoUpdatedListener>();


	private static void OnDeviceInfoUpdatedStaticHandler(long objHandle, long eventHandle) {
		LocalVideoStream obj = getInstance(objHandle);
		if (obj != null) {
			VideoDeviceInfoUpdatedEvent event = (eventHandle != 0) ? VideoDeviceInfoUpdatedEvent.getInstance(eventHandle, false) : null;	
			for (VideoDeviceInfoUpdatedListener listener : obj.OnDeviceInfoUpdatedListeners) {
				listener.onVideoDeviceInfoUpdated(event);	
			}
		}
	}

	private void addOnDeviceInfoUpdatedListener(VideoDeviceInfoUpdatedListener listener)
	{
		OnDeviceInfoUpdatedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnDeviceInfoUpdated", listener);
		final Status status = NativeLibrary.sam_local_video_stream_set_on_device_info_updated(handle, getHandle(), this);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	private void removeOnDeviceInfoUpdatedListener(VideoDeviceInfoUpdatedListener listener)
	{
		OnDeviceInfoUpdatedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnDeviceInfoUpdated", listener)) {
			final Status status = NativeLibrary.sam_local_video_stream_set_on_device_info_updated(handle, 0, null);
			NativeLibraryHelpers.checkStatus(handle, status);
		}
	}


	/**
	 * The native call fills the Out holder, and the status is checked before the value is unboxed,
	 * so a failed call throws instead of returning a stale value.
	 */
	private boolean getIsSending() {
		Out<Boolean> output_retVal = new Out<Boolean>();
		Status status = NativeLibrary.sam_local_video_stream_get_is_sending(handle, output_retVal);
		NativeLibraryHelpers.checkStatus(handle, status);
		return output_retVal.value;
	}

	private int getPreviewIdInternal() {
		Out<Integer> output_retVal = new Out<Integer>();
		Status status = NativeLibrary.sam_local_video_stream_get_preview_id_internal(handle, output_retVal);
		NativeLibraryHelpers.checkStatus(handle, status);
		return output_retVal.value;
	}

	/**
	 * Получить текущий источник.
	 * @return текущий источник.
	 */
	public VideoDeviceInfo getSource() {
		Out<Long> output_retVal = new Out<Long>();
		Status status = NativeLibrary.sam_local_video_stream_get_source(handle, output_retVal);
		NativeLibraryHelpers.checkStatus(handle, status);
		// A source handle of 0 means no current source and yields null; otherwise the wrapper is
		// fetched as owned.
		return output_retVal.value != 0 ? VideoDeviceInfo.getInstance(output_retVal.value, true) : null;
	}

	/**
	 * The handle is copied to a local before the task is queued, and the runnable reads only that
	 * copy. A checkStatus exception inside runAsync completes the returned future exceptionally
	 * instead of reaching the caller.
	 */
	private CompletableFuture<Void> switchSourceInternal(VideoDeviceInfo videoDevice) {
		long handleLocal = handle;
		return CompletableFuture.runAsync(new Runnable() {
			public void run() {
				long handleVideoDevice = (videoDevice != null) ? videoDevice.getHandle() : 0;
				Status status = NativeLibrary.sam_local_video_stream_switch_source_internal(handleLocal, handleVideoDevice);
				NativeLibraryHelpers.checkStatus(handleLocal, status);
			}
		}, executor);
	}

		/**
		 * Synchronous native switch with no renderer id; a null device is passed as handle 0.
		 */
		private void switchVideoDeviceInfo(VideoDeviceInfo videoDevice) {
		long handleVideoDevice = (videoDevice != null) ? videoDevice.getHandle() : 0;
		Status status = NativeLibrary.sam_local_video_stream_switch_video_device_info(handle, handleVideoDevice);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	/**
	 * Replays every cached listener through the normal add methods, which fills the local lists
	 * again and registers the native callbacks again for this handle.
	 */
	void restoreEventHandlers()
	{
		for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(),
				"OnStateChanged")) {
			addOnStateChangedListener((VideoStreamStateChangedListener) listener);
		}
		for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(),
				"OnBindingEventStateChanged")) {
			addOnBindingEventStateChangedListener((VideoBindingEventStateChangedListener) listener);
		}
		for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(),
				"OnFrameSizeChanged")) {
			addOnFrameSizeChangedListener((VideoFrameSizeChangedListener) listener);
		}
		for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(),
				"OnDeviceInfoUpdated")) {
			addOnDeviceInfoUpdatedListener((VideoDeviceInfoUpdatedListener) listener);
		}
	}

	@Deprecated
	public boolean isSending() {
		return getIsSending();
	}

	/**
	 * The default preview uses CROP scaling.
	 */
	VideoStreamView startPreview(Context context) {
		return startPreview(context, new CreateViewOptions(ScalingMode.CROP));
	}

	/**
	 * Does nothing when no renderer is registered for this handle. Removing the instance after
	 * stopping lets a later startPreview create a new renderer instead of throwing.
	 */
	void stopPreview() {
		IVideoStreamRenderer renderer = VideoStreamRenderer.GetInstance(handle);
		if (renderer != null) {
			renderer.StopPreview();
			VideoStreamRenderer.RemoveInstance(handle);
		}
	}

	/**
	 * Telemetry records an attempt first. The current source is compared to the requested one by
	 * reference (!=). When they are equal, failure telemetry is sent and an already completed
	 * future is returned, with no native call.
	 */
	public CompletableFuture<Void> switchSource(VideoDeviceInfo videoDevice) {
		VideoDeviceInfo currentSource = getSource();
		SwitchSourceTelemetryEvent cameraSwitchEvent = new SwitchSourceTelemetryEvent(this);
		cameraSwitchEvent.sendAttempt();
		if (currentSource != videoDevice) {
			// Returned at once; completed later by the background task or by the renderer, which
			// receives it.
			CompletableFuture<Void> futureSwitchSource = new CompletableFuture<>();
			Executors.newCachedThreadPool().submit(() -> {
				try {
					// With a renderer, the switch and the future's completion are handed to that
					// renderer. Without one, the native switch runs under the fixed id
					// NO_RENDERER_ID and the future is completed here.
					IVideoStreamRenderer renderer = VideoStreamRenderer.GetInstance(handle);
					if (renderer != null) {
						((LocalOutgoingVideoStreamRenderer) renderer).SwitchVideoDeviceInfo(videoDevice, futureSwitchSource);
					} else {
						switchVideoDeviceInfoNative("NO_RENDERER_ID", videoDevice);
						futureSwitchSource.complete(null);
					}
					// Reached after either branch returns without throwing; any exception instead
					// sends failure telemetry with its message and fails the future.
					cameraSwitchEvent.sendSuccess();
				} catch (Exception ex) {
					cameraSwitchEvent.sendFailure(ex.getLocalizedMessage());
					futureSwitchSource.completeExceptionally(ex);
				}
			});
			return futureSwitchSource;
		} else {
			cameraSwitchEvent.sendFailure("Attempt to switch to the same source");
			return CompletableFuture.completedFuture(null);
		}
	}


	/**
	* Create LocalVideoStream instance with video device and context
	* @param videoDevice Video device to create the stream
	* @param context Android context
	*/
	public LocalVideoStream(VideoDeviceInfo videoDevice, Context context) {
		// Create runs before the superclass constructor, so a permission or native error throws
		// before any wrapper exists; the result is marked as owned.
		super(Create(videoDevice, context), true);
	}

	// This constructor restores the event handlers when requested.
	LocalVideoStream(long handle, boolean owned, boolean restoreHadlers) {
		// Listeners are restored only after the two-argument constructor has set up the handle
		// that the add methods use.
		this(handle, owned);
		if (restoreHadlers) {
			this.restoreEventHandlers();
		}
	}

	/**
	 * For an owned handle, a cache hit runs sam_call_video_stream_release on the handle. Without
	 * ownership the lookup is the same as the private getInstance.
	 */
	static LocalVideoStream getInstance(long handle, boolean owned) {
		return owned
				? ProjectedObjectCache.getOrCreate(handle, ModelClass.LocalVideoStream, LocalVideoStream.class, true,
						new ProjectedObjectCacheListener() {
							public void onCacheHit() {
								NativeLibrary.sam_call_video_stream_release(handle);
							}
						})
				: ProjectedObjectCache.getOrCreate(handle, ModelClass.LocalVideoStream, LocalVideoStream.class, false);
	}

	/**
	 * Package-level access to the private frame-size listener methods; the binding and device-info
	 * pairs below do the same.
	 */
	void addOnFrameSizeChangedListenerInternal(VideoFrameSizeChangedListener listener) {
		addOnFrameSizeChangedListener(listener);
	}

	void removeOnFrameSizeChangedListenerInternal(VideoFrameSizeChangedListener listener) {
		removeOnFrameSizeChangedListener(listener);
	}

	void addOnBindingEventStateChangedListenerInternal(VideoBindingEventStateChangedListener listener) {
		addOnBindingEventStateChangedListener(listener);
	}

	void removeOnBindingEventStateChangedListenerInternal(VideoBindingEventStateChangedListener listener) {
		removeOnBindingEventStateChangedListener(listener);
	}

	void addOnDeviceInfoUpdatedListenerInternal(VideoDeviceInfoUpdatedListener listener) {
		addOnDeviceInfoUpdatedListener(listener);
	}

	void removeOnDeviceInfoUpdatedListenerInternal(VideoDeviceInfoUpdatedListener listener) {
		removeOnDeviceInfoUpdatedListener(listener);
	}

	/**
	 * Only LocalVideoEffectsFeature is supported, matched by exact Class identity; any other class
	 * throws CallingCommunicationException with FEATURE_EXTENSION_NOT_FOUND.
	 */
	private <TLocalVideoStreamFeature extends LocalVideoStreamFeature> TLocalVideoStreamFeature feature(Class<TLocalVideoStreamFeature> clazz) {
		if (clazz == LocalVideoEffectsFeature.class) {
			return (TLocalVideoStreamFeature)getLocalVideoEffectsFeature();
		}
		else {
			throw new CallingCommunicationException(CallingCommunicationErrors.FEATURE_EXTENSION_NOT_FOUND, "Feature extension not found");
		}
	}

	/**
	 * Only one renderer may exist per handle, and a second call throws until stopPreview removes
	 * the first. The new renderer is created for this stream and starts the preview with the given
	 * options.
	 */
	VideoStreamView startPreview(Context context, CreateViewOptions createViewOptions) {
		IVideoStreamRenderer renderer = VideoStreamRenderer.GetInstance(handle);
		if (renderer != null) {
			throw new RuntimeException("There is already a view attached");
		}
		renderer = VideoStreamRenderer.CreateInstance(handle, context, this);
		return renderer.StartPreview(createViewOptions);
	}

	/**
	 * The renderer id tells the native side which renderer the preview belongs to;
	 * stopPreviewNative takes the same id.
	 */
	void startPreviewNative(String videoStreamRendererId) {
		final Status status = NativeLibrary.sam_local_video_stream_start_preview_native(handle, videoStreamRendererId);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	void stopPreviewNative(String videoStreamRendererId) {
		final Status status = NativeLibrary.sam_local_video_stream_stop_preview_native(handle, videoStreamRendererId);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	/**
	 * Called with a real renderer id or NO_RENDERER_ID; a null device is passed as handle 0.
	 */
	void switchVideoDeviceInfoNative(String videoStreamRendererId, VideoDeviceInfo videoDevice) {
		long handleVideoDevice = (videoDevice != null) ? videoDevice.getHandle() : 0;
		Status status = NativeLibrary.sam_local_video_stream_switch_video_device_info_native(handle, videoStreamRendererId, handleVideoDevice);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	void unregisterView() {
		final Status status = NativeLibrary.sam_local_video_stream_unregister_view(handle);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	/**
	 * The view object is passed as is to native code; unregisterView takes no view and clears
	 * registration by handle.
	 */
	void registerView(Object view) {
		final Status status = NativeLibrary.sam_local_video_stream_register_view(handle, view);
		NativeLibraryHelpers.checkStatus(handle, status);
	}

	/**
	 * Invoke value of handle for class.
	 */
	@Override
	long getHandle() {
		return handle;
	}
		/**
		 * Returns the native preview id through getPreviewIdInternal, which throws on a failed
		 * status.
		 */
		int getPreviewId() {
		return getPreviewIdInternal();
	}

	/**
	 * Retrieves the feature with the specified LocalVideoStreamFeatureFactory.
	 * Used to Invoke an extension of the class.
	 */
	public <TLocalVideoStreamFeature extends LocalVideoStreamFeature> TLocalVideoStreamFeature feature(LocalVideoStreamFeatureFactory<TLocalVideoStreamFeature> local_video_stream_feature_factory) {
		// The factory only supplies the feature class, and the private feature(Class) does the
		// lookup and the type check.
		return feature(local_video_stream_feature_factory.getLocalVideoStreamFeatureImpl());
	}

	/**
	 * Returns null when native code reports a feature handle of 0; otherwise Factories wraps the
	 * handle as owned.
	 */
	private LocalVideoStreamFeature getLocalVideoEffectsFeature() {
		LocalVideoStreamFeature retval = null;
		Out<Long> LocalVideoEffectsFeatureHandle = new Out<Long>();
		final Status status = NativeLibrary.sam_local_video_stream_get_local_video_effects_feature(handle, LocalVideoEffectsFeatureHandle);
		NativeLibraryHelpers.checkStatus(handle, status);
		if (LocalVideoEffectsFeatureHandle.value != 0) {
			retval = com.azure.android.communication.calling.Factories.LocalVideoStreamFeatureFactory(LocalVideoEffectsFeatureHandle.value, true);
		}
		return retval;
	}

}
