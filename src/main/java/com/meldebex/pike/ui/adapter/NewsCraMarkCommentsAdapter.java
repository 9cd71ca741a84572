package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.bean.NewsComment1;

import java.util.HashMap;
import java.util.List;

/**
 * Comments of an author's (cheshihao) article: as NewsCommentsAdapter, but a like goes through
 * zan-or-collect with type cheshihao_comments.
 */
public class NewsCraMarkCommentsAdapter extends NewsCommentsAdapter {

    public NewsCraMarkCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> data, String id, int total) {
        super(context, data, id, total);
    }

    @Override
    protected String putLikeParams(HashMap<String, String> params, NewsComment1.DataBean.ListBean item) {
        params.put("id", item.getId() + "");
        params.put("action", "zan");
        params.put("type", "cheshihao_comments");
        params.put("device_id", deviceId);
        return "https://api.autoportal.example/user/person/zan-or-collect";
    }
}
