/*
 * Url.deserialize returns the url member of a JSON object, and null for a bare link that is not
 * JSON.
 */
package com.raldaren.evostar.DataHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlTest {
    @Test
    public void readsTheLinkOrNothing() {
        assertEquals("https://example.org/game", Url.deserialize("{\"url\":\"https://example.org/game\"}"));
        assertNull(Url.deserialize("https://example.org/game"));
    }
}
