package ui

/** Marks a fragment that the activity does not take as its current content screen. */
interface UntrackedFragment
