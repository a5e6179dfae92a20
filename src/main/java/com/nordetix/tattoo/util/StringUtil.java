package com.nordetix.tattoo.util;

import android.text.Html;

public class StringUtil {

    /**
     * Turns text between its horizontal and vertical form, where vertical text has a line break
     * after each character but the last: "ABC" gives "A\nB\nC", and "A\nB\nC" gives "ABC" back.
     */
    public static String h2v(String text) {
        StringBuilder result = new StringBuilder();
        if (isVertical(text)) {
            for (int i = 0; i < text.length(); i += 2) {
                result.append(text.charAt(i));
            }
        } else {
            for (int i = 0; i < text.length(); i++) {
                if (i > 0) {
                    result.append('\n');
                }
                result.append(text.charAt(i));
            }
        }
        return result.toString();
    }

    private static boolean isVertical(String text) {
        if (text.length() < 3 || text.length() % 2 == 0) {
            return false;
        }
        for (int i = 1; i < text.length(); i += 2) {
            if (text.charAt(i) != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * The text with its HTML markup applied, for a TextView.
     */
    public static CharSequence setText(String text) {
        return Html.fromHtml(text);
    }
}
