package tokenmapping

/**
 * Holds the mapped token and enabled flag; getEffectiveAppToken falls back to the startup token
 * when mapping is off or the mapped token is empty.
 */
internal interface TokenMappingConfigs {
    /**
     * gets the mapped token that is stored in the sdk
     *
     * @return the mapped token
     */
    fun getMappedAppToken2(): String?

    /**
     * stores the mapped app token in the sdk
     *
     * @param token the mapped token
     */
    fun setMappedAppToken(token: String?)

    /**
     * if the feature is enabled and the mapped token is not null/empty then take the mapped token ,
     * else take the app token that was set when starting the sdk
     */
    fun getEffectiveAppToken(): String?

    /**
     * set if the feature is enabled or not
     */
    fun setTokenMappingEnabled(enabled: Boolean)

    /**
     * check if the feature is enabled or not
     */
    fun isTokenMappingEnabled2(): Boolean
}
