/*
 * Adds a blank check that trims code points up to 32 from both ends, and fixed-size string
 * chunking.
 */
package text

/**
 * Returns `true` when the string is `null` or contains only characters up to U+0020.
 */
fun String?.isBlank(): Boolean {
  if (this == null) {
    return true
  }


  var startIndex = 0
  var endIndex = this.length - 1
  var startFound = false


  while (startIndex <= endIndex) {


    val index = if (startFound) endIndex else startIndex
    val match = this[index].code <= 32


    if (!startFound) {
      if (match) {
        startIndex += 1
      } else {
        startFound = true
      }
    } else {
      if (match) {
        endIndex -= 1
      } else {

        break
      }
    }
  }

  // For "  a ", startIndex stops at 2 and endIndex drops to 2, which leaves "a", so the result is
  // false.
  return this.subSequence(startIndex, endIndex + 1).toString().isEmpty()
}

public fun String.chunked(size: Int): List<String> {
  // The capacity is the ceiling of length/size: "abcde" with size 2 reserves 3 slots and yields
  // "ab", "cd", "e".
  val result = ArrayList<String>((length + size - 1) / size)
  var index = 0
  while (index < length) {
    val next = index + size
    result.add(substring(index, minOf(length, next)))
    index = next
  }
  return result
}
