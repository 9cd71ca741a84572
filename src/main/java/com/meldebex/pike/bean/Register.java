package com.meldebex.pike.bean;

/**
 * Answer of login, register and relogin: the session that is stored in the preferences.
 */
public class Register extends RBResponse {
    private int code;
    private boolean status;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String session_id;
        private String meldebex_token;
        private String username;
        /**
         * True on the first login of a new account, which then goes to the completion screen.
         */
        private boolean isfirstlogin;

        public String getToken() {
            return token;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getMeldebex_token() {
            return meldebex_token;
        }

        public String getUsername() {
            return username;
        }

        public boolean isfirstlogin() {
            return isfirstlogin;
        }
    }
}
