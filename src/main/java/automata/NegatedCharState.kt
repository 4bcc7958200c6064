/*
 * Accepts any character except its stored one, yielding the input and true; the stored character
 * or getFallback yields false, and the last argument is always null.
 */
package automata

import text.notation.ParserState
import text.notation.Transition

class NegatedCharState(child: ParserState, private val character: Char) : ParserState(child) {
    override fun transition(c: Char) = if (character != c) {
        Transition(parent, c, true, null)
    } else {
        Transition(parent, character, false, null)
    }

    override fun getFallback() = Transition(parent, character, false, null)

    override fun toString() = "$character -> ${child?.toString() ?: "null"}"
}
