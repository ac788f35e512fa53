/*
 * JUnit checks of ValidateUtil's static predicates on input values, each with the border cases the
 * screens depend on.
 */
package com.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The checks that the screens run on what a person enters and on what the server sends. */
public class ValidateUtilTest {

    @Test
    public void mobileNumbersAndPasswordsAreCheckedAsTheLoginScreensNeed() {
        assertFalse(ValidateUtil.isNotMobile("13812345678"));
        // A landline with area code also passes, so isNotMobile accepts more than mobile numbers.
        assertFalse(ValidateUtil.isNotMobile("010-12345678"));
        // Ten digits, or eleven beginning with 12, are rejected, as is null.
        assertTrue(ValidateUtil.isNotMobile("1381234567"));
        assertTrue(ValidateUtil.isNotMobile("12812345678"));
        assertTrue(ValidateUtil.isNotMobile(null));
        // Four characters pass while three and twenty fail, so the accepted length lies between
        // them.
        assertFalse(ValidateUtil.isNotPassword("abcd"));
        assertTrue(ValidateUtil.isNotPassword("abc"));
        assertTrue(ValidateUtil.isNotPassword("abcdefghijklmnopqrst"));
    }

    @Test
    public void emptyValuesAndZeroCoordinatesAreRejected() {
        assertTrue(ValidateUtil.isNull(""));
        assertFalse(ValidateUtil.isNotNull(null));
        assertFalse(ValidateUtil.isAbsList(Collections.emptyList()));
        assertTrue(ValidateUtil.isAbsList(Arrays.asList("a")));
        // A zero latitude counts as no location even with a real longitude.
        assertFalse(ValidateUtil.isLatLng(0d, 116.4));
        assertTrue(ValidateUtil.isLatLng(39.9, 116.4));
        // isAbsInteger accepts zero, while isAbsDouble rejects it.
        assertTrue(ValidateUtil.isAbsInteger(0));
        assertFalse(ValidateUtil.isAbsDouble(0d));
    }
}
