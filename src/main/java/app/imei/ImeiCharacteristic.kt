/*
 * Declares a read characteristic named readIMEI under a fixed UUID, with no value.
 */
package app.imei

import characteristic.Characteristic
import java.util.UUID

class ImeiCharacteristic : Characteristic(
    name = "readIMEI",
    characteristicUUID = UUID.fromString("d784f146-b9b9-42eb-8671-7f679b8a7108"),
    value = null,
    type = "read"
)
