/*
 * Checks MyPreferences through the application's shared instance. It covers the per-key search
 * history list (newest first, no repeats, bounded size), which fields cleanAllInfo resets and
 * which it keeps, and the default for first launch. firstLaunchDefaultsToTrue expects storage
 * without the setIsFirst(false) made in another test.
 */
package com.belrivel.haichang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    private final MyPreferences preferences = MyApplication.myPreferences;

    @Test
    public void historyKeepsNewestFirstWithoutRepeatsWithinMaxSize() {
        preferences.putSearchHistory("h", "a", 3);
        // Blank and null entries are not stored: the list ends up holding only a, b and c.
        preferences.putSearchHistory("h", " ", 3);
        preferences.putSearchHistory("h", null, 3);
        preferences.putSearchHistory("h", "b", 3);
        preferences.putSearchHistory("h", "c", 3);
        // Adding a again moves it to the front with no duplicate, so c, b, a becomes a, c, b.
        preferences.putSearchHistory("h", "a", 3);
        assertEquals(Arrays.asList("a", "c", "b"), preferences.getSearchHistory("h"));

        // A fourth entry with a maximum of 3 drops the oldest entry, b; the inner space is kept.
        preferences.putSearchHistory("h", "new york", 3);
        assertEquals(Arrays.asList("new york", "a", "c"), preferences.getSearchHistory("h"));

        preferences.clearSearchHistory("h");
        assertEquals(Collections.emptyList(), preferences.getSearchHistory("h"));
    }

    @Test
    public void cleanAllInfoResetsOnlyTheLogin() {
        preferences.setUid("token");
        preferences.setIsWorker(true);
        preferences.setIsVisitor(true);
        preferences.setIsFirst(false);
        preferences.setPaklat("39.08");
        preferences.putSearchHistory("h", "a", 3);

        preferences.cleanAllInfo();

        assertEquals("", preferences.getUid());
        assertFalse(preferences.getIsWorker());
        assertFalse(preferences.getIsVisitor());
        assertFalse(preferences.getIsFirst());
        // The parking latitude and, below, the history both survive cleanAllInfo.
        assertEquals("39.08", preferences.getPaklat());
        assertEquals(Collections.singletonList("a"), preferences.getSearchHistory("h"));
    }

    @Test
    public void firstLaunchDefaultsToTrue() {
        assertTrue(preferences.getIsFirst());
    }
}
