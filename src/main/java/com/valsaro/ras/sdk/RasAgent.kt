package com.valsaro.ras.sdk

import com.valsaro.ras.model.UserInfo
import app.ras.session.AuthRunTimeData
import java.util.UUID

/**
 * Every call resets [UserInfo] and syncs the session's run-time variables
 * once the repository has returned its result.
 */
class RasAgent(
    clientId: String,
    environmentName: String,
    transId: String = UUID.randomUUID().toString(),
    debugMode: Boolean = false,
) : RasAgentInterface {
    /**
     * One session is shared by every call. The repository reads it, and each call syncs its
     * run-time variables afterwards.
     */
    private val session = AuthRunTimeData(
        clientId = clientId,
        environment = environmentName,
        transId = transId,
        isOfflineAnalyticsDisable = debugMode,
    )

    /**
     * Declared after session because initializers run in order. Moving it above would pass an
     * uninitialized session.
     */
    private val repository = RasRepository(session)

    /**
     * This method makes a call to the configuration endpoint
     * @return [RasResult] with the configuration or error data
     */
    internal suspend fun configCall(): RasResult {
        // also runs on any returned result, failed ones included, so UserInfo is reset either way.
        // A thrown exception skips both steps.
        return repository.configCall().also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }


    /**
    This method submits the request for an access token and returns the result
    @param passedParams is a Map<String, String>, extended with the session's OAuth parameters
    @param userName is the user's name
    @param password is the user's password
    @return RasResult class constant with tokens or error data
     */
    override suspend fun getAccessToken(
        passedParams: Map<String, String>,
        userName: String?,
        password: String?
    ): RasResult {
        // Works on a fresh copy, so the caller's map is never handed to applyOAuthParams or the
        // repository.
        return passedParams.toMutableMap().apply {
            session.applyOAuthParams(this)
        }.let { mappedWithOAuth ->
            repository.getAccessToken(mappedWithOAuth, userName, password).also {
                UserInfo.reset()
                session.syncRunTimeVariables()
            }
        }
    }

    /**
    This method submits the request for an authorization code and returns the result
    @param passedParams is a Map<String, String>
    @param userName is the user's name
    @param password is the user's password
    @return RasResult class constant with authorization code
     */
    override suspend fun getAuthCode(
        passedParams: Map<String, String>,
        userName: String?,
        password: String?
    ): RasResult {
        // Same copy-then-apply order as getAccessToken, so the OAuth parameters are added before
        // the request is built.
        val copyMap: MutableMap<String, String> = mutableMapOf()
        copyMap.putAll(passedParams)
        session.applyOAuthParams(copyMap)
        return repository.getAuthCode(copyMap, userName, password).also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }

    /**
    This method performs the logout request
    @param passedParams is a Map<String, String>
    @return RasResult class constant with result data
     */
    override suspend fun logout(passedParams: Map<String, String>): RasResult {
        val copyMap: MutableMap<String, String> = mutableMapOf()
        copyMap.putAll(passedParams)
        session.applyOAuthParams(copyMap)
        // Sends the copy carrying the OAuth parameters, not the caller's original map.
        return repository.logout(copyMap).also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }


    /**
     * This method gets profile data using the V1 profile path and returns the result
     *
     * @return RasResult class constant with profile object
     */
    override suspend fun profileV1Call(): RasResult {
        return repository.profileCall(true).also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }

    /**
     * Same as profileV1Call, but with useV1Path false.
     */
    override suspend fun profileV3Call(): RasResult {
        return repository.profileCall(false).also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }

    /**
     * This method makes a call to the configuration endpoint for the full configuration
     * @return [RasResult] with the configuration or error data
     */
    internal suspend fun configAllConfigCall(): RasResult {
        return repository.configAllCall().also {
            UserInfo.reset()
            session.syncRunTimeVariables()
        }
    }

}
