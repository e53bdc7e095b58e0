/*
 * Empty class with no members or behaviour.
 */
package com.example.qsd.edictionary.widget.richtext;

public class RichTextControl {
}
