package com.meldebex.pike.bean;

import com.meldebex.pike.ui.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A province row of the city picker. The index bar sorts the rows by the pinyin of city (the
 * province name) and takes each row's index letter from it; value is the province id.
 */
public class ProvivceBean extends BaseIndexPinyinBean {
    private String city;
    private String value;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The text the index bar turns into pinyin.
     */
    @Override
    public String getTarget() {
        return city;
    }
}
