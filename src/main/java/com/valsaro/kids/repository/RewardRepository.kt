/*
 * Creates, deletes and edits message rewards for a device by passing small request builders to the
 * platform provider. It holds no state and, unlike the other repositories here, is not marked as a
 * singleton.
 */
package com.valsaro.kids.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Type
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class RewardRepository @Inject constructor(private val serviceProvider: ServiceProvider) {

    /**
     * The type is fixed to MESSAGE, so every reward created here is a message reward tied to one
     * thing id.
     */
    private fun buildRewardRequest(rewardMessage: String, thingId: String) =
        CreateRewardRequest(
            type = Type.MESSAGE,
            message = rewardMessage,
           thingId = thingId
        )

    /**
     * A single replace operation on /message, so an update patches only the message field.
     */
    private fun buildRewardPatch(rewardMessage: String) =
        listOf(JsonPatch(JsonPatch.Op.REPLACE, "/message", rewardMessage))

    fun createReward(rewardMessage: String, thingId: String): Observable<Reward> {
        return serviceProvider.platformProvider.createReward(
            buildRewardRequest(
                rewardMessage,
                thingId
            )
        )
    }

    fun deleteReward(rewardId: String): Completable {
        return serviceProvider.platformProvider.deleteReward(rewardId)
    }

    fun updateReward(rewardId: String, rewardMessage: String): Observable<Reward> {
        return serviceProvider.platformProvider.updateReward(rewardId, buildRewardPatch(rewardMessage))
    }

}
