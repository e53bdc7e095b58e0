package com.example.qsd.edictionary.module.Exercise.comprehensive;

/**
 * Exception occurs when extract the pinyin
 */
public class PinyinException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Checked exception, so callers must catch or declare it; the message is its only detail.
     */
    public PinyinException(String message) {
        super(message);
    }
}
