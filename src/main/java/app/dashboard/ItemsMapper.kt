/*
 * Reads a protobuf items response body into an AllItems model and wraps it in an Observable, and
 * also renders matching request paths as text for network logging. parseResponse reads every byte,
 * parseItems decodes them into a ThingInfoList, and toAllItems converts each entry, turning unset
 * optional proto fields into nulls. A body that fails to decode is logged and yields an AllItems
 * with an empty item list rather than an error. toItem maps an already-combined dashboard entry
 * back into the same AllItems.Item shape.
 */
package app.dashboard

import TMobile.Protos.Client.Core.ThingInfoList
import TMobile.Protos.Common.`Flags$FLAGS` as FLAGS
import logging.Logger
import com.google.protobuf.InvalidProtocolBufferException
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.ProtoBufLogMessage
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import java.io.BufferedInputStream
import javax.inject.Inject
import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ItemsMapper @Inject constructor() : ProtoBufLogMessage {

    private fun emitOne(allItem: AllItems, emitter: ObservableEmitter<AllItems>) {
        emitter.onNext(allItem)
    }

    /**
     * Maps each proto flag to the FlagsEntity constant of the same name; valueOf throws
     * IllegalArgumentException when no such constant exists, and nothing here catches it.
     */
    private fun toFlagEntities(flags: List<FLAGS>): List<FlagsEntity> {
        return flags.map { flag ->
            FlagsEntity.valueOf(flag.name)
        }.toList()
    }

    private fun toAllItems(items: ThingInfoList?) : AllItems {
        val temp = ArrayList<AllItems.Item>()

        // A null list, as returned after a failed parse, skips the loop, so the result holds no
        // items.
        items?.itemsList?.forEach { itemCh ->
            temp.add(
                AllItems.Item(
                    itemCh.avatarUrl,
                    // Avoid battery level of 0 being entered
                    if (itemCh.hasBatteryLevel()) itemCh.batteryLevel else null,
                    toFlagEntities(itemCh.flagsList),
                    itemCh.hardwareId,
                    if (itemCh.hasLastUpdatedAt()) {
                        // 0 lastUpdatedAt should translate to absent field in AllItems
                        itemCh.lastUpdatedAt.takeIf { it != 0L }
                    } else null,
                    if (itemCh.hasLatitude()) itemCh.latitude.toDouble() else null,
                    if (itemCh.hasLongitude()) itemCh.longitude.toDouble() else null,
                    itemCh.thingId,
                    itemCh.thingName,
                    itemCh.thingType,
                    itemCh.deviceId
                )
            )
        }

        return AllItems(temp)
    }

    /**
     * Returns null instead of throwing when the bytes are not a valid ThingInfoList, logging only
     * the exception message.
     */
    private fun parseItems(bytes: ByteArray): ThingInfoList? {
        return try {
            ThingInfoList.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger.logger.d(e.message)
            null
        }
    }

    /**
     * Reading and parsing run right here, when parseResponse is called. Only handing the finished
     * AllItems to the emitter sits inside the Observable.create lambda.
     */
    fun parseResponse(responseBody: ResponseBody) = responseBody.byteStream().run {
        val bufferedInputStream = BufferedInputStream(this)
        val bytes = bufferedInputStream.readBytes()
        val byteArraySize = bytes.size

        val targetBytes = ByteArray(byteArraySize)
        for (index in targetBytes.indices) {
            targetBytes[index] = (bytes[index].toInt() and 0xFF).toByte()
        }

        val req = parseItems(targetBytes)
        val item = toAllItems(req)
        // Every subscriber receives the same AllItems instance built above, since the lambda only
        // hands it on.
        Observable.create<AllItems> { emitOne(item, it) }
    }

    /**
     * Copies each field positionally into AllItems.Item, in the constructor's argument order.
     */
    fun toItem(dashboardListItem: CombinedDashboardListItem): AllItems.Item {
        return AllItems.Item(
            dashboardListItem.avatarUrl,
            dashboardListItem.batteryLevel,
            dashboardListItem.flags,
            dashboardListItem.hardwareId,
            dashboardListItem.lastUpdatedAt,
            dashboardListItem.latitude,
            dashboardListItem.longitude,
            dashboardListItem.thingId,
            dashboardListItem.thingName,
            dashboardListItem.thingType,
            dashboardListItem.deviceId,
        )
    }

    override fun parseProtoBytesToLog(path: String, byteArray: ByteArray): String? {
        // Only paths containing core/v1/items are decoded as a ThingInfoList; other paths, and
        // bytes that fail to parse, give null.
        return when (path.contains("core/v1/items")) {
            true -> {
                parseItems(byteArray)?.toString()
            }
            else -> {
                null
            }
        }
    }
}
