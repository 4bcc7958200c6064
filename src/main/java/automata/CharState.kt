/*
 * Accepts only its stored character: a match yields a Transition with the input and true, while a
 * mismatch or getFallback yields one with the stored character and false.
 */
package automata

import text.notation.ParserState
import text.notation.Transition

class CharState(child: ParserState?, private val character: Char) : ParserState(child) {

    override fun transition(c: Char) = if (character == c)
        Transition(parent, c, true, c)
    else
        Transition(parent, character, false, character)

    override fun getFallback() = Transition(parent, character, false, character)

    override fun toString() = "{$character} -> ${child?.toString() ?: "null"}"
}
