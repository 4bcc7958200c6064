/*
 * Parser state with an optional parent; requireParent throws when parent is null.
 */
package text.notation

abstract class ParserState(val parent: ParserState?) {
    abstract fun transition(char: Char): Transition
    open val fallback: Transition? get() = null
    open fun requireParent() = parent!!
    abstract override fun toString(): String
}
