package identifier

import java.util.UUID

/**
 * Wrapper around an identifier string, a random UUID by default.
 */
internal class UniqueId private constructor(val value: String?) {
    object Factory {
        /**
         * With no argument, each call makes a new random UUID; passing null explicitly stores
         * null.
         */
        @JvmStatic
        fun of(value: String? = UUID.randomUUID().toString()): UniqueId {
            return UniqueId(value)
        }

        @JvmStatic
        fun generate(): UniqueId = of()
    }
}
