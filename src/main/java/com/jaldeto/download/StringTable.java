/*
 * Singleton table whose getString returns the decimal text of the entry number, for example 20
 * gives "20". Every key or column name built from it is therefore distinct, though as an SQL name
 * it must be quoted.
 */
package com.jaldeto.download;

import android.content.Context;

/**
 * The SDK's string table. Its texts are its maker's and are not part of this project: each entry
 * is a stable placeholder, the entry's number, so keys built from it stay distinct. A text that
 * must be a real value (a system-service name, a colour) is therefore not one here.
 */
public final class StringTable {
    private static StringTable instance;

    private StringTable() {
    }

    public static StringTable getInstance(Context context) {
        if (instance == null) {
            instance = new StringTable();
        }
        return instance;
    }

    public String getString(int n) {
        return String.valueOf(n);
    }
}
