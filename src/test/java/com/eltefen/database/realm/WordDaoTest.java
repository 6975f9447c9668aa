/*
 * Runs WordDao.search against the dictionary copied from assets before each test, and compares
 * only the headword strings of the results.
 */
package com.eltefen.database.realm;

import com.eltefen.database.Language;
import com.eltefen.model.WordEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WordDao's query rules over the shipped dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {

    @Before
    public void importDictionary() {
        // The copy must report success before any query runs.
        assertTrue(DatabaseFiles.copyFromAssets(RuntimeEnvironment.getApplication(), DatabaseFiles.getFilesDirectory()));
    }

    private static List<String> search(String query, Language language) {
        List<String> words = new ArrayList<>();
        for (WordEntry entry : WordDao.getInstance().search(query, language)) {
            words.add(entry.getWord());
        }
        return words;
    }

    @Test
    public void anEmptyQueryListsTheHeadwordsOfTheTabsOwnDirectionBeginningWithA() {
        for (Language language : Language.values()) {
            List<WordEntry> entries = WordDao.getInstance().search("", language);
            assertFalse(entries.isEmpty());
            for (WordEntry entry : entries) {
                assertTrue(entry.getWord(), entry.getWord().startsWith("a"));
                assertEquals(language.getValue(), entry.getResultType());
            }
            assertEquals(search("", language), search(null, language));
        }
    }

    @Test
    public void fromThreeLettersOnTranslationsOfTheOtherDirectionFollowUnlessTheirHeadwordBeginsWithTheText() {
        assertEquals(Arrays.asList("banana", "bank"), search("ba", Language.Lang1));
        // "banan" translates as banana, but its headword begins with "ban" as well
        assertEquals(Arrays.asList("banana", "bank", "shahar"), search("ban", Language.Lang1));
        assertEquals(Arrays.asList("kitob", "kitobxona", "book"), search("kit", Language.Lang2));
    }
}
