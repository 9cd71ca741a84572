package com.meldebex.pike.bean;

import com.meldebex.pike.ui.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * The "current location" row at the top of the city picker. It keeps a fixed index tag instead of
 * one worked out from pinyin, and its sticky header shows suspensionTag (for example "当前定位"
 * under the index tag "#").
 */
public class ProvinceHeaderBean extends BaseIndexPinyinBean {
    private String city;
    private String suspensionTag;

    public ProvinceHeaderBean(String city, String suspensionTag, String indexBarTag) {
        this.city = city;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    @Override
    public String getTarget() {
        return city;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
