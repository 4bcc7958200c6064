package quicktour

import androidx.annotation.RawRes

/** One page of the quick tour: its animation (a raw resource), title and description. */
data class QuickTourItem(@RawRes val animation: Int, val title: String, val description: String)
