/*
 * Defines a sharing policy that emits START once, ignores the subscriber count, and prints as
 * Eagerly.
 */
package kotlinx.coroutines.flow

internal class l1 : SharingStarted {

    override fun command(stateFlow: StateFlow<Int>): Flow<SharingCommand> {
        return flowOf(SharingCommand.START)
    }

    override fun toString(): String {
        return "SharingStarted.Eagerly"
    }
}
