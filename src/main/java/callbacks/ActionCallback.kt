package callbacks

/** An action a screen hands to a dialog, run when the dialog is done with it. */
fun interface ActionCallback<T> {
    fun invoke(): T
}
