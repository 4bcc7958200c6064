package app.convert

/** Type-safe converter between [FROM] and [TO]. */
interface Converter<FROM, TO> {

    /**
     * @return A converted object.
     */
    fun convert(from: FROM): TO
}
