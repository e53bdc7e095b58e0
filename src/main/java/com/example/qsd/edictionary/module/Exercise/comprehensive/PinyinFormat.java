package com.example.qsd.edictionary.module.Exercise.comprehensive;

/**
 * Pinyin format
 */
public enum PinyinFormat {
    /**
     * 按汉语拼音规则生成有声调符号的拼音（例如：ài）
     */
    WITH_TONE_MARK,
    /**
     * 没有声调的拼音（例如：ai）
     */
    WITHOUT_TONE,
    /**
     * 用声调数值表示声调的拼音（例如：ai4）
     */
    WITH_TONE_NUMBER
}
