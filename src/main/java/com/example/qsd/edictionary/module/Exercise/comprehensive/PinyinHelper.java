package com.example.qsd.edictionary.module.Exercise.comprehensive;

import com.example.qsd.edictionary.CustomerApplication;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Chinese to pinyin conversion for the reading questions. The work is done by the jpinyin library
 * (com.github.stuxuhai.jpinyin); this class translates the app's own PinyinFormat and
 * PinyinException to and from the library's.
 */
public final class PinyinHelper {
    /**
     * User dictionaries in the app's files directory, in jpinyin's dictionary format
     * ("汉字=pīn,yīn" per line). They override the dictionaries built into the library.
     */
    private static final String USER_PINYIN_DICT = "pinyin.dict";
    private static final String USER_MUTIL_PINYIN_DICT = "mutil_pinyin.dict";

    private PinyinHelper() {
    }

    /**
     * Loads the user dictionaries that are present in the app's files directory into the library.
     * Without such files the library's own dictionaries are used as they are.
     */
    public static void updatePinyinDict() throws FileNotFoundException {
        File dir = CustomerApplication.getInstance().getFilesDir();
        File pinyinDict = new File(dir, USER_PINYIN_DICT);
        if (pinyinDict.isFile()) {
            com.github.stuxuhai.jpinyin.PinyinHelper.addPinyinDict(pinyinDict.getAbsolutePath());
        }
        File mutilPinyinDict = new File(dir, USER_MUTIL_PINYIN_DICT);
        if (mutilPinyinDict.isFile()) {
            com.github.stuxuhai.jpinyin.PinyinHelper.addMutilPinyinDict(mutilPinyinDict.getAbsolutePath());
        }
    }

    /**
     * Converts every Chinese character of str to pinyin in the given format, the syllables joined
     * by separator (for example "你好", "," and WITH_TONE_MARK give "nǐ,hǎo"). Other characters are
     * kept as they are.
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat pinyinFormat)
            throws PinyinException {
        try {
            return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(str, separator,
                    toLibraryFormat(pinyinFormat));
        } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
            throw new PinyinException(e.getMessage());
        }
    }

    private static com.github.stuxuhai.jpinyin.PinyinFormat toLibraryFormat(PinyinFormat pinyinFormat) {
        return com.github.stuxuhai.jpinyin.PinyinFormat.valueOf(pinyinFormat.name());
    }
}
