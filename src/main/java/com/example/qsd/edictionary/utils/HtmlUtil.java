/*
 * Builds Spanned text from HTML where chosen pieces are wrapped in red font tags, so parts of a
 * sentence can be highlighted. fromHtmlForRed colours the first argument or even positions, and
 * fromHtmlForRed2 colours odd positions.
 */
package com.example.qsd.edictionary.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtil {

    public static Spanned fromHtmlForRed(String preColor, String color) {
        return android.text.Html.fromHtml(stringToHtmlRed(preColor) + color);
    }

    public static Spanned fromHtmlForRed(int preColor, String color) {
        // The int is turned into text by string concatenation before it is wrapped.
        return android.text.Html.fromHtml(stringToHtmlRed("" + preColor) + color);
    }

    /**
     * Even indices are coloured: ("3", " words left") shows a red "3" followed by plain text.
     */
    public static Spanned fromHtmlForRed(String... contents) {
        StringBuilder htmlStr = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i % 2 == 0) {
                htmlStr.append(stringToHtmlRed(contents[i]));
            } else {
                htmlStr.append(contents[i]);
            }
        }
        return Html.fromHtml(htmlStr.toString());
    }

    /**
     * Odd indices are coloured: ("You have ", "3", " left") makes only the "3" red.
     */
    public static Spanned fromHtmlForRed2(String... contents) {
        StringBuilder htmlStr = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i % 2 == 1) {
                htmlStr.append(stringToHtmlRed(contents[i]));
            } else {
                htmlStr.append(contents[i]);
            }
        }
        return Html.fromHtml(htmlStr.toString());
    }

    /**
     * Content is inserted as is, so any markup in it is parsed by Html.fromHtml.
     */
    private static String stringToHtmlRed(String content) {
        return "<font size=\"3\" color=\"red\">" + content + "</font>";
    }

    /**
     * Returns a raw HTML string rather than a Spanned, so the caller must pass it through
     * Html.fromHtml.
     */
    public static String stringToHtmlGreen(int content) {
        return "<font size=\"3\" color=\"#01CBCB\">" + content + "</font>";
    }
}
