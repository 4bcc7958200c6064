package events

import com.valsaro.kids.model.VirtualBoundary

/** Posted when a saved virtual boundary is picked as the base of a new one. */
class SavedBoundarySelectEvent(val boundary: VirtualBoundary?)
