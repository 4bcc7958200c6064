package app.convert

/** Type-safe converter between [Type1] and [Type2]. */
interface TwoWayConverter<Type1, Type2> {
    /**
     * @return value of type [Type1].
     */
    fun toFirst(value: Type2): Type1

    /**
     * @return value of type [Type2].
     */
    fun toSecond(value: Type1): Type2
}
