/*
 * Declares an empty class whose private constructor blocks construction from outside it.
 */
package anr

internal class AnrUtils private constructor()
