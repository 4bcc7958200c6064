package app.dat

import java.util.Date

/**
 * Claims of a JWT; [tree] holds the claim values by name.
 */
class JwtClaims(

    val issuer: String?,

    val subject: String?,

    val issuedAt: Date?,

    val expiresAt: Date?,

    val notBefore: Date?,

    val tokenId: String?,

    val aud: List<String>,

    val tree: Map<String, JsonValue>
)
