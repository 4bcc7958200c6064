/*
 * Declares a class with only a private constructor, blocking outside instantiation.
 */
package app.util

class NonInstantiable private constructor() {
}
