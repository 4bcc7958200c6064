package span

import android.text.style.LineBackgroundSpan

/** A span that draws behind a line of text, such as the dot under a calendar day. */
abstract class BaseLineBackgroundSpan : LineBackgroundSpan
