package events

/** Posted when the watch's sound setting was saved. */
class SoundSettingChangedEvent(val sound: Boolean?)
