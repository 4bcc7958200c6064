package app.dat

/** A carrier token as a list of name/value elements, the form it is logged and sent in. */
data class Token(val token: List<TokenElement>)
