package events

import com.valsaro.kids.model.VirtualBoundary

/** Posted when a virtual boundary is picked in a list; null before the row is bound. */
class VirtualBoundarySelectedEvent(val boundary: VirtualBoundary?)
