package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network diagnostics API
 */
public final class NetworkDiagnostics  {
	/**
	 * Gives you access to the latest diagnostic values.
	 */
	public NetworkDiagnosticValues getLatestDiagnostics() {
		// Returns null when the native side reports no values, so callers must check before use.
		NetworkDiagnosticValues retval = getLatestInternal();
		return retval;
	}

	/**
	 * Adds a listener for changes in the network unavailability.
	 * @param listener An instance of DiagnosticFlagChangedListener.
	 */
	public void addOnIsNetworkUnavailableChangedListener(DiagnosticFlagChangedListener listener) {
		// Three records are kept together: the list feeds dispatch in the static handlers, the
		// handler cache lets a later instance for this handle re-register, and the native call
		// routes events back to this object.
		OnIsNetworkUnavailableChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnIsNetworkUnavailableChanged", listener);
		// The status is checked after the listener is already in the list and the handler cache,
		// so a failing native call leaves the listener recorded in both.
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_set_on_is_network_unavailable_changed(
				handle,
				this.getHandle(),
				this
			)
		);
	}

	/**
	 * Removes a listener for changes in the network unavailability.
	 * @param listener An instance of DiagnosticFlagChangedListener.
	 */
	public void removeOnIsNetworkUnavailableChangedListener(DiagnosticFlagChangedListener listener) {
		// The listener leaves the list first, so it is no longer called even if the native
		// callback stays set.
		OnIsNetworkUnavailableChangedListeners.remove(listener);
		// The native callback is cleared only when the handler cache returns true; otherwise it
		// stays set and keeps dispatching to the listeners still in the list.
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnIsNetworkUnavailableChanged", listener)) {
			NativeLibraryHelpers.checkStatus(
				handle,
				NativeLibrary.sam_network_diagnostics_set_on_is_network_unavailable_changed(
					handle,
					0L,
					null
				)
			);
		}
	}

    // **********  Constructor section  **********
	/**
	 * Creates an instance and optionally restores its cached event handlers.
	 * @param handle  A handle to the native object.
	 * @param ownsHandle  If set to true, the handle's reference is taken over. If set to false, the constructor adds a reference to the object.
	 * @param restoreHandlers  If set to true, the cached event handlers are registered again.
	 */
	NetworkDiagnostics(long handle, boolean ownsHandle, boolean restoreHandlers) {
		// Delegates first so the handle, the reference and the cache entry are in place before any
		// handler is re-added.
		this(handle, ownsHandle);
		if (restoreHandlers) {
			// Re-registering goes through the public add methods, so each cached listener lands in
			// this instance's list and the native callback is set again.
			this.restoreEventHandlers();
		}
	}

	/**
	 * The handle for native object.
	 */
	long handle;
	/**
	 * Copy-on-write lists let a listener add or remove listeners while a static handler iterates;
	 * the loop sees a snapshot and never throws ConcurrentModificationException.
	 */
	private List<DiagnosticFlagChangedListener> OnIsNetworkUnavailableChangedListeners = new CopyOnWriteArrayList<>();
	private List<DiagnosticFlagChangedListener> OnIsNetworkRelaysUnreachableChangedListeners = new CopyOnWriteArrayList<>();
	private List<DiagnosticQualityChangedListener> OnNetworkReconnectionQualityChangedListeners = new CopyOnWriteArrayList<>();
	private List<DiagnosticQualityChangedListener> OnNetworkReceiveQualityChangedListeners = new CopyOnWriteArrayList<>();
	private List<DiagnosticQualityChangedListener> OnNetworkSendQualityChangedListeners = new CopyOnWriteArrayList<>();

	/**
	 * Creates a new instance of this class and initializes it's handle.
	 *
	 * @param self  The native handle.
	 * @param ownsSelf  True if we own the handle, otherwise false.
	 */
	NetworkDiagnostics(long self, boolean ownsSelf) {
		// The handle is stored before the addref so that call and the cache entry both use it.
		this.handle = self;

		// Without ownership the instance takes its own reference here; finalize always releases
		// one, so both paths end balanced.
		if (!ownsSelf) {
			NativeLibrary.sam_network_diagnostics_addref(this.handle);
		}

		// Registering in the cache makes later lookups of the same handle, including those in the
		// static event handlers, return this instance.
		ProjectedObjectCache.add(this, this.handle);
	}

	/**
	 * Retrieves a reference to this class from a given native handle.
	 *
	 * @param self  The native handle.
	 * @param retain  True if the handle already holds a reference, which is released when a cached instance is found.
	 *
	 * @return The retrieved instance.
	 */
	static NetworkDiagnostics getInstance(long self, boolean retain) {
		// With retain the handle already carries a reference; on a cache hit the existing instance
		// holds its own, so the extra one is released in onCacheHit to keep the count balanced.
		if (retain) {
			return ProjectedObjectCache.getOrCreate(self, ModelClass.NetworkDiagnostics, NetworkDiagnostics.class, true, new ProjectedObjectCacheListener() {
				@Override
				public void onCacheHit() {
					NativeLibrary.sam_network_diagnostics_release(self);
				}
			});
		} else {
			// Without retain no reference is handed over, so nothing is released on a hit.
			return ProjectedObjectCache.getOrCreate(self, ModelClass.NetworkDiagnostics, NetworkDiagnostics.class, false);
		}
	}

	private static void OnIsNetworkUnavailableChangedStaticHandler(long parent, long diagnosticFlagChangedEvent) {
		// This lookup takes no reference. If it yields null the event is dropped and no listener
		// is called.
		NetworkDiagnostics parentObject = getInstance(parent);
		if (parentObject != null) {
			// A zero event handle reaches listeners as null rather than being skipped, so
			// listeners must accept a null argument.
			DiagnosticFlagChangedEvent args = diagnosticFlagChangedEvent != 0L ? DiagnosticFlagChangedEvent.getInstance(diagnosticFlagChangedEvent, false) : null;
			for (DiagnosticFlagChangedListener listener : parentObject.OnIsNetworkUnavailableChangedListeners) {
				listener.onDiagnosticFlagChanged(args);
			}
		}
	}

	private static void OnIsNetworkRelaysUnreachableChangedStaticHandler(long parent, long diagnosticFlagChangedEvent) {
		NetworkDiagnostics parentObject = getInstance(parent);
		if (parentObject != null) {
			DiagnosticFlagChangedEvent args = diagnosticFlagChangedEvent != 0L ? DiagnosticFlagChangedEvent.getInstance(diagnosticFlagChangedEvent, false) : null;
			for (DiagnosticFlagChangedListener listener : parentObject.OnIsNetworkRelaysUnreachableChangedListeners) {
				listener.onDiagnosticFlagChanged(args);
			}
		}
	}

	private static void OnNetworkReconnectionQualityChangedStaticHandler(long parent, long diagnosticQualityChangedEvent) {
		NetworkDiagnostics parentObject = getInstance(parent);
		if (parentObject != null) {
			DiagnosticQualityChangedEvent args = diagnosticQualityChangedEvent != 0L ? DiagnosticQualityChangedEvent.getInstance(diagnosticQualityChangedEvent, false) : null;
			for (DiagnosticQualityChangedListener listener : parentObject.OnNetworkReconnectionQualityChangedListeners) {
				listener.onDiagnosticQualityChanged(args);
			}
		}
	}

	private static void OnNetworkReceiveQualityChangedStaticHandler(long parent, long diagnosticQualityChangedEvent) {
		NetworkDiagnostics parentObject = getInstance(parent);
		if (parentObject != null) {
			DiagnosticQualityChangedEvent args = diagnosticQualityChangedEvent != 0L ? DiagnosticQualityChangedEvent.getInstance(diagnosticQualityChangedEvent, false) : null;
			for (DiagnosticQualityChangedListener listener : parentObject.OnNetworkReceiveQualityChangedListeners) {
				listener.onDiagnosticQualityChanged(args);
			}
		}
	}

	private static void OnNetworkSendQualityChangedStaticHandler(long parent, long diagnosticQualityChangedEvent) {
		NetworkDiagnostics parentObject = getInstance(parent);
		if (parentObject != null) {
			DiagnosticQualityChangedEvent args = diagnosticQualityChangedEvent != 0L ? DiagnosticQualityChangedEvent.getInstance(diagnosticQualityChangedEvent, false) : null;
			for (DiagnosticQualityChangedListener listener : parentObject.OnNetworkSendQualityChangedListeners) {
				listener.onDiagnosticQualityChanged(args);
			}
		}
	}

	/**
	 * Retrieves the instance for a native handle without taking over a reference.
	 * 
	 * @param self  A handle to the native object.
	 * 
	 * @return The retrieved instance.
	 */
	private static NetworkDiagnostics getInstance(long self) {
		// Passes false for retain, so a cache hit here never releases a reference.
		return ProjectedObjectCache.getOrCreate(self, ModelClass.NetworkDiagnostics, NetworkDiagnostics.class, false);
	}

	/**
	 * Access to the internal representation of latest diagnostic values.
	 * @return An instance of NetworkDiagnosticValues.
	 */
	private NetworkDiagnosticValues getLatestInternal() {
		Out<Long> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_get_latest_internal(
				handle,
				retval
			)
		);
		// Zero maps to null. The returned handle carries a reference, so it goes in with retain
		// true and a cached instance drops the duplicate.
		return retval.value != 0L ? NetworkDiagnosticValues.getInstance(retval.value, true) : null;
	}

	/**
	 * Gets the handle of this instance.
	 *
	 * @return The handle.
	 */
	long getHandle() {
		return this.handle;
	}

	/**
	 * Adds a listener for changes in the relays unreachability.
	 * @param listener An instance of DiagnosticFlagChangedListener.
	 */
	public void addOnIsNetworkRelaysUnreachableChangedListener(DiagnosticFlagChangedListener listener) {
		OnIsNetworkRelaysUnreachableChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnIsNetworkRelaysUnreachableChanged", listener);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_set_on_is_network_relays_unreachable_changed(
				handle,
				this.getHandle(),
				this
			)
		);
	}

	/**
	 * Removes a listener for changes in the relays unreachability.
	 * @param listener An instance of DiagnosticFlagChangedListener.
	 */
	public void removeOnIsNetworkRelaysUnreachableChangedListener(DiagnosticFlagChangedListener listener) {
		OnIsNetworkRelaysUnreachableChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnIsNetworkRelaysUnreachableChanged", listener)) {
			NativeLibraryHelpers.checkStatus(
				handle,
				NativeLibrary.sam_network_diagnostics_set_on_is_network_relays_unreachable_changed(
					handle,
					0L,
					null
				)
			);
		}
	}

	/**
	 * Adds a listener for changes in the network reconnection quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void addOnNetworkReconnectionQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkReconnectionQualityChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnNetworkReconnectionQualityChanged", listener);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_set_on_network_reconnection_quality_changed(
				handle,
				this.getHandle(),
				this
			)
		);
	}

	/**
	 * Removes a listener for changes in the network reconnection quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void removeOnNetworkReconnectionQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkReconnectionQualityChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnNetworkReconnectionQualityChanged", listener)) {
			NativeLibraryHelpers.checkStatus(
				handle,
				NativeLibrary.sam_network_diagnostics_set_on_network_reconnection_quality_changed(
					handle,
					0L,
					null
				)
			);
		}
	}

	/**
	 * Adds a listener for changes in the network receive quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void addOnNetworkReceiveQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkReceiveQualityChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnNetworkReceiveQualityChanged", listener);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_set_on_network_receive_quality_changed(
				handle,
				this.getHandle(),
				this
			)
		);
	}

	/**
	 * Removes a listener for changes in the network receive quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void removeOnNetworkReceiveQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkReceiveQualityChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnNetworkReceiveQualityChanged", listener)) {
			NativeLibraryHelpers.checkStatus(
				handle,
				NativeLibrary.sam_network_diagnostics_set_on_network_receive_quality_changed(
					handle,
					0L,
					null
				)
			);
		}
	}

	/**
	 * Adds a listener for changes in the network send quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void addOnNetworkSendQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkSendQualityChangedListeners.add(listener);
		ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnNetworkSendQualityChanged", listener);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_network_diagnostics_set_on_network_send_quality_changed(
				handle,
				this.getHandle(),
				this
			)
		);
	}

	/**
	 * Removes a listener for changes in the network send quality value.
	 * @param listener An instance of DiagnosticQualityChangedListener.
	 */
	public void removeOnNetworkSendQualityChangedListener(DiagnosticQualityChangedListener listener) {
		OnNetworkSendQualityChangedListeners.remove(listener);
		if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnNetworkSendQualityChanged", listener)) {
			NativeLibraryHelpers.checkStatus(
				handle,
				NativeLibrary.sam_network_diagnostics_set_on_network_send_quality_changed(
					handle,
					0L,
					null
				)
			);
		}
	}

	/**
	 * Re-adds cached listeners one event at a time in a fixed order; each add sets the matching
	 * native callback again.
	 */
	void restoreEventHandlers() {
		for (Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnIsNetworkUnavailableChanged")) {
			DiagnosticFlagChangedListener listener = (DiagnosticFlagChangedListener)obj;
			addOnIsNetworkUnavailableChangedListener(listener);
		}
		for (Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnIsNetworkRelaysUnreachableChanged")) {
			DiagnosticFlagChangedListener listener = (DiagnosticFlagChangedListener)obj;
			addOnIsNetworkRelaysUnreachableChangedListener(listener);
		}
		for (Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnNetworkReconnectionQualityChanged")) {
			DiagnosticQualityChangedListener listener = (DiagnosticQualityChangedListener)obj;
			addOnNetworkReconnectionQualityChangedListener(listener);
		}
		for (Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnNetworkReceiveQualityChanged")) {
			DiagnosticQualityChangedListener listener = (DiagnosticQualityChangedListener)obj;
			addOnNetworkReceiveQualityChangedListener(listener);
		}
		for (Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnNetworkSendQualityChanged")) {
			DiagnosticQualityChangedListener listener = (DiagnosticQualityChangedListener)obj;
			addOnNetworkSendQualityChangedListener(listener);
		}
	}

    // **********  Finalize section  **********
	/**
	 * Releases this instance's reference to the native object.
	 */
	@Override
	protected void finalize() {
		// Releases the one reference this instance holds, then zeroes the handle so any later use
		// passes 0 instead of a released handle.
		NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_network_diagnostics_release(this.handle));
		this.handle = 0;
	}
}
