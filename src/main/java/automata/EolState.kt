/*
 * End state with no child; transition yields null for every character.
 */
package automata

import text.notation.ParserState
import text.notation.Transition

class EolState: ParserState(null) {

    override fun transition(c: Char): Transition? {
        return null
    }

    override fun toString(): String {
        return "EOL"
    }
}
