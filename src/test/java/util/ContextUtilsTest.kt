package util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContextUtilsTest {
    @Test
    fun bankgiroNumbersHaveSevenOrEightDigitsAndACheckDigit() {
        assertTrue(ContextUtils.isBgNumber("5050-1055"))
        assertTrue(ContextUtils.isBgNumber("123 4566"))
        assertFalse(ContextUtils.isBgNumber("5050-1056"))
        assertFalse(ContextUtils.isBgNumber("12344"))
        assertFalse(ContextUtils.isBgNumber("5050-105a"))
        assertFalse(ContextUtils.isBgNumber(null))
    }

    @Test
    fun plusgiroNumbersHaveTwoToEightDigitsAndACheckDigit() {
        assertTrue(ContextUtils.isPgNumber("90189-2"))
        assertTrue(ContextUtils.isPgNumber("12344"))
        assertFalse(ContextUtils.isPgNumber("90189-3"))
        assertFalse(ContextUtils.isPgNumber("123456789"))
        // A number of seven or eight digits may be valid as both.
        assertTrue(ContextUtils.isPgNumber("5050-1055"))
    }

    @Test
    fun ocrReferencesAreDigitsEndingInACheckDigit() {
        assertTrue(ContextUtils.isValidOcr("47118"))
        assertFalse(ContextUtils.isValidOcr("47119"))
        assertFalse(ContextUtils.isValidOcr("4711-8"))
        assertFalse(ContextUtils.isValidOcr(""))
    }
}
