package com.meldebex.pike.bean;

/**
 * Ranking reference that a brand page script passes as JSON; its four values are handed on to
 * RankInfoActivity.
 */
public class RankInfoBean {
    private String type;
    private String level;
    private String type_name;
    private String level_name;

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLevel_name() {
        return level_name;
    }
}
