/*
 * Pure string helpers that split names, strip version and phone text, and pad a month into
 * "MM/year", plus two helpers that wrap text in a SpannableString carrying one span over a given
 * range. No function keeps state, so they can be called in any order.
 */
package com.valsaro.core.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.kids.util.DrawableImageSpan

object TextFormatter {
   fun firstWord(name: String): String {
      return name.split(" ")[0].trim()
   }

   fun cleanVersion(version: String): String {
      // Keeps only the text before the first "-", then deletes dots, commas, letters and
      // underscores, so "1.2.3-beta" becomes "123".
      return version.split("-")[0].replace("[.,a-zA-Z_-]".toRegex(), "")
   }

   fun fullName(firstName: String, lastName: String): String {
      return (firstName + " " + lastName).trim()
   }

   fun restOfName(name: String): String {
      // Drops the first space-separated word, so a single-word name gives "".
      var restSeq: Sequence<String> = name.split(" ").drop(1).asSequence()
      return restSeq.joinToString(" ").trim()
   }

   fun stripPhoneFormatting(contactNumber: String): String {
      var rc = contactNumber
      rc = rc.replace("(", "")
      rc = rc.replace(")", "")
      rc = rc.replace("-", "")
      rc = rc.replace(" ", "")
      return rc.trim()
   }

   fun formatMonthYear(month: Int, year: String): String {
      val paddedMonth = padTwoDigits(month)
      return paddedMonth + "/" + year
   }

   private fun padTwoDigits(month: Int): String {
      // Pads single digits with a leading zero: 3 gives "03", 11 stays "11".
      return if (month < 10) String.format("%02d", month) else month.toString()
   }

   fun colorText(text: String, start: Int, end: Int, color: Int): SpannableString {
      val sp = SpannableString(text)
      // start and end must lie within text, since setSpan rejects out-of-range indices.
      sp.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      return sp
   }

   fun applyFontSpan(text: String, start: Int, end: Int, fontId: Int): SpannableString {
      val sp = SpannableString(text)
      val fontType = DrawableImageSpan(AsdkContextProvider.context, fontId)
      sp.setSpan(fontType, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      return sp
   }
}
