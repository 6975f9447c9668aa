/*
 * Names the two search directions, each mapped to the number that WordEntry stores in resultType.
 */
package com.eltefen.database;

public enum Language {
    Lang1(0),
    Lang2(1);

    private int value;

    Language(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }
}
