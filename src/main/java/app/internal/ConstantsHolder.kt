/*
 * Declares a class whose only content is an empty companion object.
 */
package app.internal

class ConstantsHolder {
    companion object
}
