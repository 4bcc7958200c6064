package com.valsaro.kids.util

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberFormatterTest {
    @Test
    fun contactNumberIsShownWithoutCountryCode() {
        assertEquals("(555) 123-4567", PhoneNumberFormatter.formatNumber("+1 555 123 4567"))
    }

    @Test
    fun typedDigitsAreGroupedAsTheyCome() {
        assertEquals("(5", PhoneNumberFormatter.formatEditedNumber("5", ""))
        assertEquals("(555) 1", PhoneNumberFormatter.formatEditedNumber("(5551", "(555"))
        assertEquals("(555) 123-4", PhoneNumberFormatter.formatEditedNumber("(555) 1234", "(555) 123"))
    }
}
