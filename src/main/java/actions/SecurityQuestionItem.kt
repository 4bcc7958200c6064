package actions

/**
 * Represents a security question and the user provided answer.
 * @param securityQuestion The text of the security question.
 * @param securityAnswer The user provided answer to the security question.
 */
data class SecurityQuestionItem(
    val securityQuestion: String,
    var securityAnswer: String
)
