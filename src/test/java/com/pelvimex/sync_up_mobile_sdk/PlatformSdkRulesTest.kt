package com.pelvimex.sync_up_mobile_sdk

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CachePreResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The rules the SDK's calls rest on: tokens, cache modes, error bodies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformSdkRulesTest {
    private val bed = PlatformTestBed(identity = "")

    @After
    fun tearDown() = bed.close()

    private fun groupNames(mode: CacheMode) =
        bed.core.getGroups(RequestOverrides(responseStrategy = NormalResponseStrategy(mode))).blockingFirst().map { it.name }

    @Test
    fun savedTokenIsReusedThenRefreshedAndDroppedWhenBothExpire() {
        bed.server.setTokenLifetimes(3, 6)
        bed.signIn("id-token-of-parent")
        val first = bed.authorizer.getToken().blockingGet()
        assertEquals(first, bed.authorizer.getToken().blockingGet())

        Thread.sleep(3100)
        val refreshed = bed.authorizer.getToken().blockingGet()
        assertNotEquals(first, refreshed)
        assertTrue(bed.authorizer.getSavedToken()!!.isAccessTokenValid)

        Thread.sleep(6100)
        bed.authorizer.getToken().test().assertErrorMessage("Refresh token has expired.")
        assertNull(bed.authorizer.getSavedToken())
    }

    @Test
    fun cacheModesDecideBetweenStoredAndFreshReplies() {
        bed.signIn("id-token-of-parent")
        bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
        assertEquals(404, (runCatching { groupNames(CacheMode.ONLY) }.exceptionOrNull() as HttpException).code())

        assertEquals(listOf("Family"), groupNames(CacheMode.REFRESH))
        bed.core.createGroup(CreateGroupRequest("Friends")).blockingFirst()
        assertEquals(listOf("Family"), groupNames(CacheMode.ONLY))
        assertEquals(listOf("Family"), groupNames(CacheMode.PREFER))
        assertEquals(listOf("Family", "Friends"), groupNames(CacheMode.NONE))
        assertEquals(listOf("Family"), groupNames(CacheMode.ONLY))

        val cachedThenFresh = bed.core.getGroups(RequestOverrides(responseStrategy = CachePreResponseStrategy))
            .toList().blockingGet().map { groups -> groups.map { it.name } }
        assertEquals(listOf(listOf("Family"), listOf("Family", "Friends")), cachedThenFresh)
        assertEquals(listOf("Family", "Friends"), groupNames(CacheMode.ONLY))
    }

    @Test
    fun errorBodyGivesTheStatusAndTheCustomCode() {
        bed.signIn("id-token-of-parent")
        val group = bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
        val invite = CreateInviteRequest(Role.INVITED_MEMBER, group.id, "5550001111", null, false, "Bo", "Lee", null, null, null, null, null)
        bed.core.createGroupInvite(invite).blockingFirst()

        val error = runCatching { bed.core.createGroupInvite(invite).blockingFirst() }.exceptionOrNull()!!
        val parsed = ErrorResponse.parseError(error)!!
        assertEquals(409, parsed.status)
        assertEquals(listOf(90032), parsed.customStatusCodes)
        assertEquals(90032, parsed.errorCodes.single().code)
    }
}
