/*
 * Holds a transition's target state, character, alternate character and optional flag.
 */
package text.notation

class Transition(
    val state: ParserState,
    val character: Char?,
    val optional: Boolean,
    val altCharacter: Char?
)
