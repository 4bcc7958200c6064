/*
 * Immutable text with a caret position and gravity, which can be reversed with the caret mirrored.
 */
package text.notation

data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity,
) {

    // Reverses the text and mirrors the caret position
    fun reversed(): CaretString {
        val reversed = string.reversed()
        // Caret 1 in "abc" becomes 2 in "cba".
        return CaretString(reversed, string.length - caretPosition, caretGravity)
    }

    sealed class CaretGravity {
        class Forward(val isSticky: Boolean) : CaretGravity()
        class Backward(val isSticky: Boolean) : CaretGravity()
        /**
         * Non-sticky gravity reports false for both.
         */
        val isForward get() = this is Forward && isSticky
        val isBackward get() = this is Backward && isSticky
    }
}
