// Stand-in for JVerification's PrivacyBean: one agreement linked from the login page.
package cn.jiguang.verifysdk.api;

/**
 * An agreement: its name, its page and the separator written before it.
 */
public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
