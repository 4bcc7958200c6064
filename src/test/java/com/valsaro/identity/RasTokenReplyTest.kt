package com.valsaro.identity

import android.app.Application
import android.provider.Settings
import app.ras.session.AuthRunTimeData
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.ras.sdk.AccessTokenResult
import com.valsaro.ras.sdk.ActionTokenResult
import com.valsaro.ras.sdk.FailedResult
import com.valsaro.ras.sdk.RasAgentInternal
import com.valsaro.ras.sdk.tasks.GetAccessTokenTask
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How the RAS token task reads the token endpoint's replies: which result each kind of body gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RasTokenReplyTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AsdkContextProvider.context = app
        RunTimeVariables.getInstance().sdkVersion = "1.0"
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
    }

    private fun task() = GetAccessTokenTask("dat", "user@example.com", "secret", null,
        AuthRunTimeData("client", "local", "trans", false), mapOf("client_id" to "client"))

    private fun reply(code: Int, body: String) = Response.Builder()
        .request(Request.Builder().url("http://localhost/ras/v1/token").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("reply")
        .body(body.toResponseBody("application/json".toMediaType())).build()

    private fun data(result: Result<*>): Any? = when (result) {
        is Result.Success -> result.data
        is Result.Error -> result.data
        else -> result
    }

    @Test
    fun tokenRepliesGiveTheirResults() {
        val access = data(task().handleSuccess("req", reply(200,
            """{"access_token":"at","access_token_type":"Bearer","sso_session_id":"s1","user_id":"user@example.com"}"""), HashMap()))
        assertTrue(access is AccessTokenResult)
        assertEquals("at", (access as AccessTokenResult).accessToken.accessToken)
        assertEquals(200, access.httpResponseCode)

        // An action token wins over an access token in the same reply.
        val action = data(task().handleSuccess("req", reply(200,
            """{"action_token":"act","access_token":"at","actions":[{"type":"accept_terms"}]}"""), HashMap()))
        assertTrue(action is ActionTokenResult)
        assertEquals("act", (action as ActionTokenResult).actionTokenResponse.actionToken)

        // An auth code in place of a token is a Rebellion reply.
        val rebellion = data(task().handleSuccess("req", reply(200, """{"auth_code":"ac","user_id":"u"}"""), HashMap()))
        assertTrue(rebellion is RasAgentInternal.RebellionResult)
    }

    @Test
    fun refusedReplyFails() {
        val refused = data(task().handleResponse("req", reply(400,
            """{"error":"invalid_grant","error_description":"The user ID or password is incorrect"}"""), HashMap()))
        assertTrue(refused is FailedResult)
        assertEquals("invalid_grant", (refused as FailedResult).error)
        assertEquals(400, refused.httpResponseCode)

        // A 200 whose body is no JSON object fails with its parse error, without reading the body twice.
        val unreadable = data(task().handleSuccess("req", reply(200, "<html>busy</html>"), HashMap()))
        assertTrue(unreadable is FailedResult)
        assertEquals(200, (unreadable as FailedResult).httpResponseCode)
    }
}
