/*
 * Checks the add and remove rules of BookmarkDbHelper through its singleton.
 */
package com.eltefen.database;

import com.eltefen.model.WordEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDbHelperTest {

    private BookmarkDbHelper store;

    @Before
    public void newStore() throws Exception {
        // The singleton lives in a private static field. Clearing it by reflection makes
        // getInstance build a new helper for this test's application.
        Field instance = BookmarkDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store = BookmarkDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aWordIsStoredOnceByItsExactTextAndRemovedWithAllItsRows() {
        // Duplicates are decided by the word text alone and case-sensitively. A second "cat" with
        // another translation is refused, while "Cat" is a new entry.
        assertTrue(store.add(new WordEntry("cat", "<i>n.</i> mushuk")));
        assertFalse(store.add(new WordEntry("cat", "another translation")));
        assertTrue(store.add(new WordEntry("Cat", "<i>n.</i> mushuk")));
        assertEquals(2, store.getAll().size());

        // Removal matches by word only, so a null translation is enough, and removing the same
        // word again reports false.
        assertTrue(store.remove(new WordEntry("cat", null)));
        assertFalse(store.remove(new WordEntry("cat", null)));
        assertEquals("Cat", store.getAll().get(0).getWord());
    }
}
