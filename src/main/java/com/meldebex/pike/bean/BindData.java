package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of act=get-app-bind: {data:["WEIXIN","WEIBO","QQ",...]}, the platforms the account is
 * bound to.
 */
public class BindData extends RBResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
