package com.eltefen.database.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.eltefen.database.Language;
import com.eltefen.model.WordEntry;

import java.util.ArrayList;
import java.util.List;

public class WordDao {
    public static WordDao instance;

    public static WordDao getInstance() {
        synchronized (WordDao.class) {
            if (instance == null) {
                instance = new WordDao();
            }
            return instance;
        }
    }

    /**
     * Synchronized so searches on the shared instance don't overlap.
     */
    public synchronized List<WordEntry> search(String query, Language lang) {
        // The value of the other language, e.g. Lang1 gives 1.
        int defaultAlternateType = lang == Language.Lang1 ? Language.Lang2.getValue() : Language.Lang1.getValue();
        List<WordEntry> result = new ArrayList<>();
        Realm realm = Realm.k();
        // A null or empty query is searched as "a", so the list is never empty just for lack of
        // input.
        if (query == null || query.isEmpty()) query = "a";
        RealmQuery<WordEntry> wordMatches = realm.b(WordEntry.class)
                .b(WordEntry.WORD_FIELD, query)
                .a(WordEntry.RESULT_TYPE_FIELD, lang.getValue());

        // Word matches come first in the result.
        result.addAll(realm.a(wordMatches.d()));

        // Translation matches are added only for queries of 3+ characters, e.g. "ca" gives word
        // matches only and "cat" gives both.
        if (query.length() > 2) {
            RealmQuery<WordEntry> translationsMatches = realm.b(WordEntry.class)
                    .a(WordEntry.TRANSLATION_FIELD, query)
                    .a(WordEntry.RESULT_TYPE_FIELD, defaultAlternateType)
                    .c()
                    .a()
                    .b(WordEntry.WORD_FIELD, query)
                    .b();
            result.addAll(realm.a(translationsMatches.d()));
        }
        return result;
    }

    public void close() {
        Realm realm = Realm.k();
        if (realm != null && !realm.j()) {
            realm.close();
        }
    }
}
