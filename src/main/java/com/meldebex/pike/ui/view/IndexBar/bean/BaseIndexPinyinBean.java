package com.meldebex.pike.ui.view.IndexBar.bean;

import com.meldebex.pike.ui.view.suspension.ISuspensionInterface;

/**
 * A row of a list indexed by IndexBar. The subclass names the text to index in getTarget(); the
 * index bar's data helper turns it into pinyin and keeps the first letter, upper case, as the
 * index tag ("#" when the text does not start with a letter). The same tag is the row's sticky
 * title in SuspensionDecoration unless the subclass overrides getSuspensionTag().
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;
    private String baseIndexPinyin;

    /**
     * The text the row is indexed and sorted by, for example a province name.
     */
    public abstract String getTarget();

    /**
     * A row with a fixed tag (set with setBaseIndexTag, e.g. a "#" header row) returns false, so
     * the helper leaves its tag alone.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
