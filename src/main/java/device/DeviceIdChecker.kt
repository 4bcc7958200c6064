package device

/** Whether the phone-location thing's hardware id is this install's id (this phone's thing). */
object DeviceIdChecker {
    fun matches(hardwareId: String, installId: String): Boolean = hardwareId == installId
}
