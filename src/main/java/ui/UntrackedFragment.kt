package ui

/**
 * Marks a fragment that BaseActivity does not take for the screen's current content fragment.
 */
interface UntrackedFragment
