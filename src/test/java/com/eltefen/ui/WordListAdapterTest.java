/*
 * Checks the item list that WordListAdapter.setWords builds from a query and entries tagged with a
 * language by setResultType. The tests cover which items are headers, their titles and positions,
 * and whether a bound header view is visible. bind does what RecyclerView would: it creates a
 * holder for the item's view type in a FrameLayout parent, then binds it.
 */
package com.eltefen.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.eltefen.database.Language;
import com.eltefen.model.WordEntry;
import com.eng.uzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sections that WordListAdapter makes of a result list, and how it shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListAdapterTest {

    private static WordEntry entry(String word, String translation, Language language) {
        WordEntry entry = new WordEntry(word, translation);
        entry.setResultType(language.getValue());
        return entry;
    }

    private static WordViewHolder bind(WordListAdapter adapter, int position) {
        WordViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void ownResultsOpenWithAHiddenHeaderAndTheOtherDirectionGetsAVisibleOne() {
        // Two Lang2 entries and one Lang1 entry give five items: a hidden header, then the own
        // results, a visible header titled list_header_title at index 3, and the Lang1 entry at
        // index 4.
        WordListAdapter adapter = new WordListAdapter(Language.Lang2);
        adapter.setWords("kit", Arrays.asList(entry("kitob", "book", Language.Lang2),
                entry("kitobxona", "library", Language.Lang2), entry("book", "kitob", Language.Lang1)));

        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.getItem(0).header);
        assertEquals(0, adapter.getItem(2).position);
        assertTrue(adapter.getItem(3).header);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.list_header_title), adapter.getItem(3).title);
        assertEquals(3, adapter.getItem(4).position);
        assertEquals(View.GONE, bind(adapter, 0).view.getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 3).view.getVisibility());
    }

    @Test
    public void resultsOfTheOtherDirectionAloneOpenWithAVisibleHeader() {
        // With no results in the adapter's own direction, the list opens straight on the visible
        // other-direction header, and the entry follows at index 1.
        WordListAdapter adapter = new WordListAdapter(Language.Lang1);
        adapter.setWords("urban", Arrays.asList(entry("shahar", "<i>n.</i> city; urban area", Language.Lang2)));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.list_header_title), adapter.getItem(0).title);
        assertEquals(View.VISIBLE, bind(adapter, 0).view.getVisibility());
        assertFalse(adapter.getItem(1).header);
    }
}
