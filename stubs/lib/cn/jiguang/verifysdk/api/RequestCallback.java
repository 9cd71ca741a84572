// Stand-in for JVerification's RequestCallback: the answer to an asynchronous request.
package cn.jiguang.verifysdk.api;

/**
 * Answer with a result code and a value.
 */
public interface RequestCallback<T> {
    void onResult(int code, T result);
}
