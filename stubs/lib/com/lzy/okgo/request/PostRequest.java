// Stand-in for OkGo's PostRequest: a form or multipart POST, sent with okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST: the parameters go as a form, or as multipart when a file is among them.
 */
public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Marks the request, so requests of one screen can be told apart. */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** A text parameter; a second one of the same key replaces the first. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    /** A file parameter, sent as a multipart file part. */
    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Sends the request. A failure to reach the server is retried up to OkGo's retry count; the
     * answer, or the failure, goes to callback on the main thread.
     */
    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        HttpHeaders all = new HttpHeaders();
        all.put(okGo.getCommonHeaders());
        all.put(headers);
        Request.Builder builder = new Request.Builder().url(url).post(body()).tag(tag);
        for (String name : all.names()) {
            builder.header(name, all.get(name));
        }
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries < okGo.getRetryCount() && !call.isCanceled()) {
                    retries++;
                    call.clone().enqueue(this);
                } else {
                    deliver(Response.<String>error(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(Response.success(text));
                    } else {
                        deliver(Response.<String>error(new IOException("HTTP " + response.code())));
                    }
                } catch (IOException e) {
                    deliver(Response.<String>error(e));
                } finally {
                    response.close();
                }
            }

            private void deliver(final Response<String> answer) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.getException() == null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onError(answer);
                        }
                    }
                });
            }
        });
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(), RequestBody.create(mediaType, file.getValue()));
        }
        return multipart.build();
    }
}
