/*
 * Reacts to each emitted User by recording its profile user id for analytics and saving it in
 * preferences, but only when the build config enables this.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import io.reactivex.functions.Consumer

internal class UserTmoIdConsumer(private val provider: PlatformDataProvider) : Consumer<User> {

    override fun accept(user: User) {
        if (provider.buildConfig.shouldIncludeTmoIdInAnalyticsEvents) {
            val tmoId = user.userProfile.userId
            provider.analytics.setTmoId(tmoId)
            provider.preferenceSettingsManager.saveObject("tmoId", tmoId)
        }
    }
}
