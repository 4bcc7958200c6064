/*
 * Builds platform requests for a kid's watch. fetchDailyActivity asks for activity data from the
 * onboarding date to the end of today, and fetchKidThingUpdate sends an update that carries a new
 * goal. A bitmap cache map is also held for callers to get and set. Each request returns the
 * provider's Observable without subscribing to it, so nothing is sent until the caller subscribes.
 */
package com.valsaro.kids.repository

import android.app.Application
import android.graphics.Bitmap
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateKid
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.model.KidsWatchDetail
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger
import io.reactivex.Observable

@Singleton
class KidRepository @Inject constructor(
    private val serviceProvider: ServiceProvider,
    app: Application
) {
    /**
     * Null until setBitmapCache is first called; the setter stores the caller's map reference, so
     * later changes to that map show through getBitmapCache.
     */
    private var bitmapCache: HashMap<Int, Bitmap>? = null


    fun fetchDailyActivity(id: String, onBoardingDate: Date): Observable<DeviceActivity> {
        val currentDate = Calendar.getInstance()
        // Cloned before the end-of-day fields are set, so it keeps the same calendar settings; its
        // time is then replaced by the onboarding date, so the range runs from that instant to
        // 23:59:59.999 local time today.
        val pastDate = currentDate.clone() as Calendar
        currentDate[Calendar.HOUR_OF_DAY] = 23
        currentDate[Calendar.MINUTE] = 59
        currentDate[Calendar.SECOND] = 59
        currentDate[Calendar.MILLISECOND] = 999

        Logger.debug("onboarding date: $onBoardingDate")
        pastDate.time = onBoardingDate

        val queryMap = HashMap<String, String>()
        queryMap[START_DATE_TIME_KEY] = ScheduleDateTimeUtils.formatIsoWithZone(pastDate)
        queryMap[END_DATE_TIME_KEY] = ScheduleDateTimeUtils.formatIsoWithZone(currentDate)

        Logger.debug("getActivity queryMap: $queryMap")

        return serviceProvider.platformProvider.getActivityData(id, queryMap)
    }

    fun getBitmapCache(): HashMap<Int, Bitmap>? {
        return bitmapCache
    }

    fun setBitmapCache(cache: HashMap<Int, Bitmap>) {
        bitmapCache = cache
    }

    fun fetchKidThingUpdate(kid: KidsWatchDetail, goal: Int): Observable<Kid> {
        // The goal is the first ActivityGoals argument; the name comes from the kid's msisdn and
        // coppa from acceptedTerms.
        val updateKid = UpdateKid(
            thingId = kid.id,
            thingType = Thing.Type.WATCH,
            name = kid.msisdn,
            watchType = Kid.Type.CHILD,
            goals = ActivityGoals(goal, null),
            coppa = kid.acceptedTerms
        )
        return serviceProvider.platformProvider.updateThing(updateKid)
    }

    companion object {
        private const val START_DATE_TIME_KEY = "start-date-time"
        private const val END_DATE_TIME_KEY = "end-date-time"
    }
}
