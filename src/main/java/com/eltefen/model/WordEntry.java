/*
 * Defines the dictionary entry that Realm stores and queries. It is also Serializable, so dialogs
 * can pass it through Bundle arguments. The three field name constants are used in WordDao queries
 * and have to match the fields they name. resultType holds a Language value.
 */
package com.eltefen.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class WordEntry extends RealmObject implements Serializable {

    public static String WORD_FIELD = "word";
    public static String TRANSLATION_FIELD = "translation";
    public static String RESULT_TYPE_FIELD = "resultType";

    private String word;
    private String translation;
    private int resultType;

    /**
     * Realm needs a constructor with no arguments.
     */
    public WordEntry() {}

    /**
     * resultType is left at 0, which equals Lang1's value.
     */
    public WordEntry(String word, String translation) {
        this.word = word;
        this.translation = translation;
    }

    public String getWord() {
        return word;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public int getResultType() {
        return resultType;
    }

    public String getTranslation() {
        return translation;
    }
}
