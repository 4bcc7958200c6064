/*
 * Builds a JSON payload holding the device, the OS version as text and the mapped trace list under
 * keys dv, os and tl.
 */
package app.galtalix

import app.device.DeviceInfo
import app.tracesmapping.TraceListMapper
import org.json.JSONObject

internal class TracesPayloadBuilder : TracesSerializer {
    override fun toJson(traces: List<TraceModel?>): JSONObject {
        return JSONObject().apply {
            put("dv", DeviceInfo.getDevice())
            put("os", DeviceInfo.getOsVersion().toString())
            put("tl", TraceListMapper.map(traces))
        }
    }
}
