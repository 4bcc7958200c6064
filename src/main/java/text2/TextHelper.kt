/*
 * Builds display initials from a name by taking the first grapheme of the first and last
 * space-separated words and joining them with a space, unless both words are emoji. Emoji
 * detection matches the whole word against code-point ranges. The code-point splitter keeps
 * surrogate pairs together so that an emoji is never cut into half-characters.
 */
package text2

internal object TextHelper {
    fun initials(text: String?): String {
        var output = ""
        // Null, empty and whitespace-only input all give an empty string.
        if (text.isNullOrEmpty() || text.isBlank()) {
            return output
        }

        // Only the first and last words are used, so "Ann Marie Lee" yields "A L" and the middle
        // word is ignored.
        val firstLastName = text.trim().split(" ")
        val firstNameInitial = firstLastName.first()
        val lastNameInitial = firstLastName.last()

        // For example, "Ann Lee" gives "A L", while the single word "Ann" goes to the else branch
        // and gives "A".
        output = if (firstLastName.size>1) {
            if (firstNameInitial.isEmoji() && lastNameInitial.isEmoji()) {
                // When both words are emoji, only the first word's emoji is kept, without a space
                // or a second emoji.
                firstNameInitial.firstGrapheme()
            } else
                "${firstNameInitial.firstGrapheme()} ${
                    lastNameInitial.firstGrapheme()
                }"
        } else {
            firstNameInitial.firstGrapheme()
        }
        return output
    }

    // Keeps a leading emoji whole; otherwise joins the first character of each space-separated word.
    private fun String.firstGrapheme(): String =
        splitCodePoints(this.trim())[0]
            .let {
                // Only the first code point is examined. An emoji written as several code points,
                // such as one followed by U+FE0F, keeps just its first code point.
                if (it.isEmoji()) it
                else it.trim()
                    .split(" ")
                    .mapNotNull {
                        it.firstOrNull()?.toString()
                    }
                    .reduce { acc, c -> acc + c }
            }

    // True when the whole string consists of emoji.
    private fun String.isEmoji(): Boolean =
        this.matches(
            Regex(
                "(?:[\\x{1F300}-\\x{1F5FF}]|[\\x{1F900}-\\x{1F9FF}]|[\\x{1F600}-\\x{1F64F}]|"
                        + "[\\x{1F680}-\\x{1F6FF}]|[\\x{2600}-\\x{26FF}]\\x{FE0F}?|"
                        + "[\\x{2700}-\\x{27BF}]\\x{FE0F}?|\\x{24C2}\\x{FE0F}?|"
                        + "[\\x{1F1E6}-\\x{1F1FF}]{1,2}|"
                        + "[\\x{1f170}\\x{1f171}\\x{1f17e}\\x{1f17f}\\x{1f18e}\\x{1f191}-\\x{1f19a}]\\x{FE0F}?|"
                        + "[#*0-\\x{39}]\\x{FE0F}?\\x{20E3}|[\\x{2194}-\\x{2199}\\x{21A9}-\\x{21AA}]\\x{FE0F}?|"
                        + "[\\x{2B05}-\\x{2B07}\\x{2B1B}\\x{2B1C}\\x{2B50}\\x{2B55}]\\x{FE0F}?|"
                        + "[\\x{2934}\\x{2935}]\\x{FE0F}?|[\\x{3030}\\x{303D}]\\x{FE0F}?|"
                        + "[\\x{3297}\\x{3299}]\\x{FE0F}?|"
                        + "[\\x{1F201}\\x{1F202}\\x{1F21A}\\x{1F22F}\\x{1F232}-\\x{1F23A}\\x{1F250}\\x{1F251}]\\x{FE0F}?|"
                        + "[\\x{203C}\\x{2049}]\\x{FE0F}?|[\\x{25AA}\\x{25AB}\\x{25B6}\\x{25C0}\\x{25FB}-\\x{25FE}]\\x{FE0F}?|"
                        + "[\\x{00A9}\\x{00AE}]\\x{FE0F}?|[\\x{2122}\\x{2139}]\\x{FE0F}?|"
                        + "\\x{1F004}\\x{FE0F}?|\\x{1F0CF}\\x{FE0F}?|"
                        + "[\\x{231A}\\x{231B}\\x{2328}\\x{23CF}\\x{23E9}-\\x{23F3}\\x{23F8}-\\x{23FA}]\\x{FE0F}?)+"
            )
        )

    // Splits a string into one string per Unicode code point.
    private fun splitCodePoints(s: String): List<String> {
        val charSequence = mutableListOf<String>()
        var i = 0
        while (i < s.length) {
            val c = s.codePointAt(i)
            charSequence.add(String(Character.toChars(c)))
            // Advancing by charCount steps over both halves of a surrogate pair, so U+1F600, which
            // takes two chars, becomes one string.
            i += Character.charCount(c)
        }
        return charSequence
    }
}
