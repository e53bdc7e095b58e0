/*
 * Base for word screens, with next and previous hooks that do nothing unless a subclass overrides
 * them.
 */
package com.example.qsd.edictionary.module.course;

import com.example.qsd.edictionary.module.base.BaseActivity;

public class WordBaseActivity extends BaseActivity {

    /**
     * 加载下一个单词
     */
    public void nextWord(String nextId) {

    }

    /**
     * 加载上一个单词
     */
    public void previousWord(String previousId) {

    }
}
