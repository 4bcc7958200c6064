package com.valsaro.pr.androidcommon.eventbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class EventBus {
  private val eventFlow = MutableSharedFlow<Event>()

  /**
   * Emits [event] to the bus from a new coroutine, so the caller does not suspend.
   */
  fun broadcastDefaultScope(event: Event) {
    // Each call uses a separate coroutine, so order across calls is not guaranteed; with no
    // replay, events sent before any collector subscribes are dropped.
    CoroutineScope(Dispatchers.Default).launch {
      eventFlow.emit(event)
    }
  }
}
