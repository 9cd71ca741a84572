package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.bean.NewsComment1;

import java.util.HashMap;
import java.util.List;

/**
 * Comments of an author's (cheshihao) video: as VideoCommentsAdapter, but a like goes through
 * zan-or-collect with type cheshihao_comments.
 */
public class VideoCarMarkCommentsAdapter extends VideoCommentsAdapter {

    public VideoCarMarkCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> data, String id, int total) {
        super(context, data, id, total);
    }

    @Override
    protected String putLikeParams(HashMap<String, String> params, NewsComment1.DataBean.ListBean item) {
        params.put("id", item.getId() + "");
        params.put("action", "zan");
        params.put("type", "cheshihao_comments");
        params.put("device_id", deviceId);
        return "https://pk-apis.example/user/person/zan-or-collect";
    }
}
