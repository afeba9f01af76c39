/*
 * Checks how Config parses INI-like text into sections and looks keys up. Keys before any header
 * are read with no section or with "". A named section that exists falls back to them, and a
 * repeated header adds to the earlier section of that name.
 */
package com.cylaza.sdk.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ConfigTest {

    @Test
    public void keysBeforeAnyHeaderAreInDotAndNamedSectionsFallBackToIt() {
        // Mixes CRLF and LF endings and includes a comment line and a line without '=', none of
        // which may disturb the other keys; k's value splits at the first '=' only.
        Config config = new Config("a = 1\r\n# a comment\r\nno equals sign\r\n[s]\r\nb = 2\r\nk = x=y\n");
        assertEquals("1", config.get("a"));
        assertEquals("1", config.get("", "a"));
        assertEquals("2", config.get("s", "b"));
        // Section s has no a, so the lookup falls back to the value from before the header.
        assertEquals("1", config.get("s", "a"));
        assertEquals("x=y", config.get("s", "k"));
        assertNull(config.get(".", "b"));
        // Fallback needs the section to exist: t is never declared, so even a is null, and only
        // the three-argument form supplies a default.
        assertNull(config.get("t", "a"));
        assertEquals("d", config.get("t", "a", "d"));
    }

    @Test
    public void aRepeatedHeaderKeepsItsKeys() {
        // b and c from two [s] blocks, and e after a [t] block, all end up in one s section.
        Config config = new Config("[s]\nb = 1\n[s]\nc = 2\n[t]\nd = 3\n[s]\ne = 4\n");
        assertEquals("1", config.get("s", "b"));
        assertEquals("2", config.get("s", "c"));
        assertEquals("4", config.get("s", "e"));
        assertEquals("3", config.get("t", "d"));
    }

    @Test
    public void toStringReadsBackTheSameSections() {
        Config config = new Config("a = 1\n[s]\nk = x=y\n");
        // Parsing the printed form must give the same text again and the same values, including
        // the '=' inside a value.
        Config back = new Config(config.toString());
        assertEquals(config.toString(), back.toString());
        assertEquals("1", back.get("a"));
        assertEquals("x=y", back.get("s", "k"));
    }
}
