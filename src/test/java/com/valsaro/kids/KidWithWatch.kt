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
import com.valsaro.MainApplication
import com.valsaro.ProgramRun
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The watch that [parentWithKidsWatch] pairs to the kid. */
internal const val KIDS_WATCH_IMEI = "490154203237518"

/** A parent's platform account, as onboarding saves it. */
internal fun parentUser(name: String = "Ana", msisdn: String = "15550100", id: String = ""): User {
    val now = Date()
    return User(
        UserProfile(id, name, "Lee", "${name.lowercase()}@example.com", listOf(msisdn), "1", false, now, now, null, null, null),
        ApplicationProfile("", Preferences(), null, null, null, null, null, null, null, null,
            Locale("en", "US", timeZone = "UTC"), null, emptyList(), now, now, Product.KIDSWATCH)
    )
}

/** The signed-in parent's account saved on the stand-in platform and fetched, as the app holds it after sign-in. */
internal fun PlatformTestBed.signedInParent(users: UserRepository, name: String = "Ana", msisdn: String = "15550100") {
    platform.saveUsers(parentUser(name, msisdn)).blockingFirst()
    users.fetchUsers().blockingFirst()
}

/**
 * The signed-in parent with a kid whose watch is paired and listed; from here on, replies come back on the main
 * looper as in the app. The kid's id.
 */
internal fun PlatformTestBed.parentWithKidsWatch(app: Application, users: UserRepository, things: ThingRepository): String {
    signedInParent(users)
    things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
    val kid = things.createKid(app, users.getCachedUserId()).blockingFirst()
    things.linkDevice(kid.id, KIDS_WATCH_IMEI, null, null).blockingFirst()
    things.fetchKids(app, users.getCachedUserId()).blockingFirst()
    RxAndroidPlugins.reset()
    return kid.id
}

/**
 * [test] on the platform stand-in over TLS (the app's own HTTP client reaches it so alone), closed after it, with the
 * signed-in parent's kid of [parentWithKidsWatch]: the stand-in, the app's user repository (its messaging service's) and the kid's id.
 */
internal fun withKidsWatch(test: (bed: PlatformTestBed, users: UserRepository, kid: String) -> Unit) {
    val bed = PlatformTestBed(tls = ProgramRun.tls())
    try {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val users = Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository
        test(bed, users, bed.parentWithKidsWatch(app, users, AppRepositories(app, bed.services).things))
    } finally {
        bed.close()
    }
}
