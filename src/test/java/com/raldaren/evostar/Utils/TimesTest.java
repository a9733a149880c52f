/*
 * Checks Times formatting. 3,723,000 ms is 1 h 2 min 3 s, and the seconds are shown only when true
 * is passed. A negative duration prints as zeros, and 75,000 ms prints as 01:15.
 */
package com.raldaren.evostar.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimesTest {
    @Test
    public void formatsDurations() {
        assertEquals("01H 02M", Times.miliToTime(3723000));
        assertEquals("01H 02M 03S", Times.miliToTime(3723000, true));
        assertEquals("00H 00M 00S", Times.miliToTime(-5000, true));
        assertEquals("01:15", Times.miliToTimeMMSS(75000));
    }
}
