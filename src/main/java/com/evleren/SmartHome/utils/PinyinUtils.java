package com.evleren.SmartHome.utils;

import android.icu.text.Transliterator;

public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * Writes Chinese characters in pinyin without tone marks and other letters without accents, so
     * that a name can be filed under its first letter ("北京" gives "bei jing"). Other characters
     * stay as they are.
     */
    public static synchronized String toPinyin(String text) {
        if (transliterator == null) {
            // Built on first use and then reused; the lock covers both its creation and every
            // call.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
