/*
 * Searches the Realm store of WordEntry rows in a chosen language. It returns detached copies, so
 * the Realm instance can be closed before the list is used. The method is synchronized, so
 * searches run one at a time on the shared instance.
 */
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
     * Word prefix matches come first, then translation matches from the other language. For Lang1
     * with "cat", the list holds type-0 words that start with "cat", then type-1 entries whose
     * translation contains "cat" and whose word does not start with "cat".
     */
    public synchronized List<WordEntry> search(String query, Language lang) {
        // Lang1 maps to 1 and Lang2 to 0: the type that is not being searched.
        int defaultAlternateType = lang == Language.Lang1 ? Language.Lang2.getValue() : Language.Lang1.getValue();
        List<WordEntry> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // An empty or null query becomes "a", so the list is never left blank.
        if (query == null || query.isEmpty()) query = "a";
        RealmQuery<WordEntry> wordMatches = realm.where(WordEntry.class)
                .beginsWith(WordEntry.WORD_FIELD, query)
                .equalTo(WordEntry.RESULT_TYPE_FIELD, lang.getValue());

        result.addAll(realm.copyFromRealm(wordMatches.findAll()));

        // Translation search needs at least three characters; "ca" only gets prefix matches.
        if (query.length() > 2) {
            RealmQuery<WordEntry> translationsMatches = realm.where(WordEntry.class)
                    .contains(WordEntry.TRANSLATION_FIELD, query)
                    .equalTo(WordEntry.RESULT_TYPE_FIELD, defaultAlternateType)
                    .not()
                    .beginGroup()
                    .beginsWith(WordEntry.WORD_FIELD, query)
                    .endGroup();
            result.addAll(realm.copyFromRealm(translationsMatches.findAll()));
        }
        // The results are copies, so the instance is released here.
        realm.close();
        return result;
    }

    /**
     * Takes the default Realm instance and closes it if it is still open.
     */
    public void close() {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
