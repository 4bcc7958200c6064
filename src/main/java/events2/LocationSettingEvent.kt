package events2

/** Posted when the device's location setting may have changed. */
class LocationSettingEvent
