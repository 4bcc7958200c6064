package app.dat

// Carries no token info; all instances are equal.
class CarrierTokens {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CarrierTokens
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "CarrierTokens(carrierTokenInfo=null)"
}
