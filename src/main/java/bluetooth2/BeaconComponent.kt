package bluetooth2

/**
 * The beacon scanning component the Bluetooth SDK provides; its receivers are handed it.
 */
interface BeaconComponent
