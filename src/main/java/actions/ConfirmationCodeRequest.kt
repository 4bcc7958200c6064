package actions

/**
 * Represents the necessary parameters to complete an action's authentication.
 *
 * @param oauthParams A map of parameters required for the OAuth authorization flow.
 * @param code The confirmation code entered by the user.
 * @param rememberDevice Flag to indicate whether the user's device should be remembered.
 */
data class ConfirmationCodeRequest(
    val oauthParams: Map<String, String>,
    val code: String,
    val rememberDevice: Boolean
)
