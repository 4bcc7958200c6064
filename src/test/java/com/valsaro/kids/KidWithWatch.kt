package com.valsaro.kids

import android.app.Application
import app.di4.UserRepository
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import java.util.Date

/** The signed-in parent, saved on the stand-in platform, with a kid whose watch is paired and listed. */
internal fun PlatformTestBed.parentWithKidsWatch(app: Application, users: UserRepository, things: ThingRepository) {
    val now = Date()
    platform.saveUsers(User(
        UserProfile("", "Ana", "Lee", "ana@example.com", listOf("15550100"), "1", false, now, now, null, null, null),
        ApplicationProfile("", Preferences(), null, null, null, null, null, null, null, null,
            Locale("en", "US", timeZone = "UTC"), null, emptyList(), now, now, Product.KIDSWATCH)
    )).blockingFirst()
    users.fetchUsers().blockingFirst()
    things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
    val kid = things.createKid(app, users.getCachedUserId()).blockingFirst()
    things.linkDevice(kid.id, "490154203237518", null, null).blockingFirst()
    things.fetchKids(app, users.getCachedUserId()).blockingFirst()
    RxAndroidPlugins.reset()
}
