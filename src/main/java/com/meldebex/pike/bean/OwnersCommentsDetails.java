/*
 * Models a response that carries a list of owner comment records, each a DataBean of free-text
 * strings, float ratings and a few identity strings, all set and read through plain getters and
 * setters. The envelope fields match those of the other response beans except that debug is typed
 * Object, so it accepts any value and callers must check its type before casting. Nothing
 * validates ranges or converts units: ratings, the ding count and the strings come back exactly as
 * set. The list returned by getData is the stored instance, so edits through it change this
 * object.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Extends RBResponse; the envelope fields here belong to this subclass, so its getters read only
 * what was set on it.
 */
public class OwnersCommentsDetails extends RBResponse {

    private int code;
    private Object debug;
    private String message;
    private boolean callback;
    private double runtime;
    private boolean status;
    /**
     * Null until setData is called; a missing list and an empty one stay distinct, and no method
     * here turns one into the other.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getDebug() {
        return debug;
    }

    public void setDebug(Object debug) {
        this.debug = debug;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCallback() {
        return callback;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public double getRuntime() {
        return runtime;
    }

    public void setRuntime(double runtime) {
        this.runtime = runtime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment record. Fields are declared in several groups between the accessors, which does
     * not matter to the getters and setters. No equals or hashCode is defined, so two records with
     * identical contents are unequal under equals unless they are the same object.
     */
    public static class DataBean {
        /**
         * The fell_ fields are plain strings with no shared format enforced here; each has one
         * getter and one setter, and nothing combines them.
         */
        private String fell_ssx;
        private String fell_xjb;
        private String fell_dl;
        private String fell_bmy;
        private String fell_yh;
        private String fell_kj;
        private String fell_wg;
        private String fell_qt;
        private String fell_my;
        /**
         * Kept as a string, so any formatting or unit arrives and leaves unchanged; no numeric
         * parsing happens here.
         */
        private String price;     // 价格
        private String actualoilconsumption;
        private String buycar;

        private String prdname;
        private String province;

        /**
         * An int count defaulting to 0; setDing replaces the value outright, so a caller that
         * wants to increment it must read getDing first.
         */
        private int ding;

        private String city;
        private String username; //购车评论用户名
        private String dt; //购车评论时间
        private String buyArea; //购车经销商

        /**
         * The eight rating floats default to 0.0 when never set, so an unset rating and an
         * explicit zero look the same; no minimum or maximum score is enforced.
         */
        private float maneuverability;   //操控
        private float space;   //空间
        private float apperance;   //外观
        private float comfortableness;   //舒适
        private float internal;   //内饰
        private float power;   //动力
        private float oilconsumption;   //油耗
        private float costefficient;   //性价比
        /**
         * Kept as strings, like userid, so ids with leading zeros or non-digit characters pass
         * through unchanged.
         */
        private String id;
        private String avatar;
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Declared after the accessors above them; year and month are separate strings with no
         * check that together they form a valid date.
         */
        private String prdid;
        private String year;
        private String fell_ns;
        private String catesubclass;
        private String fell_ck;
        private String month;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getBuyArea() {
            return buyArea;
        }

        public void setBuyArea(String buyArea) {
            this.buyArea = buyArea;
        }

        /**
         * Starts false for every new instance and changes only through setClick, since no other
         * code here writes it.
         */
        private boolean click = false;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public float getManeuverability() {
            return maneuverability;
        }

        public void setManeuverability(float maneuverability) {
            this.maneuverability = maneuverability;
        }

        public float getSpace() {
            return space;
        }

        public void setSpace(float space) {
            this.space = space;
        }

        public float getApperance() {
            return apperance;
        }

        public void setApperance(float apperance) {
            this.apperance = apperance;
        }

        public float getComfortableness() {
            return comfortableness;
        }

        public void setComfortableness(float comfortableness) {
            this.comfortableness = comfortableness;
        }

        public float getInternal() {
            return internal;
        }

        public void setInternal(float internal) {
            this.internal = internal;
        }

        public float getPower() {
            return power;
        }

        public void setPower(float power) {
            this.power = power;
        }

        public float getOilconsumption() {
            return oilconsumption;
        }

        public void setOilconsumption(float oilconsumption) {
            this.oilconsumption = oilconsumption;
        }

        public float getCostefficient() {
            return costefficient;
        }

        public void setCostefficient(float costefficient) {
            this.costefficient = costefficient;
        }

        public String getFell_ssx() {
            return fell_ssx;
        }

        public void setFell_ssx(String fell_ssx) {
            this.fell_ssx = fell_ssx;
        }

        public String getFell_xjb() {
            return fell_xjb;
        }

        public void setFell_xjb(String fell_xjb) {
            this.fell_xjb = fell_xjb;
        }

        public String getFell_dl() {
            return fell_dl;
        }

        public void setFell_dl(String fell_dl) {
            this.fell_dl = fell_dl;
        }

        public String getFell_bmy() {
            return fell_bmy;
        }

        public void setFell_bmy(String fell_bmy) {
            this.fell_bmy = fell_bmy;
        }

        public String getFell_yh() {
            return fell_yh;
        }

        public void setFell_yh(String fell_yh) {
            this.fell_yh = fell_yh;
        }

        public String getFell_kj() {
            return fell_kj;
        }

        public void setFell_kj(String fell_kj) {
            this.fell_kj = fell_kj;
        }

        public String getFell_wg() {
            return fell_wg;
        }

        public void setFell_wg(String fell_wg) {
            this.fell_wg = fell_wg;
        }

        public String getFell_qt() {
            return fell_qt;
        }

        public void setFell_qt(String fell_qt) {
            this.fell_qt = fell_qt;
        }

        public String getFell_my() {
            return fell_my;
        }

        public void setFell_my(String fell_my) {
            this.fell_my = fell_my;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getActualoilconsumption() {
            return actualoilconsumption;
        }

        public void setActualoilconsumption(String actualoilconsumption) {
            this.actualoilconsumption = actualoilconsumption;
        }

        public String getBuycar() {
            return buycar;
        }

        public void setBuycar(String buycar) {
            this.buycar = buycar;
        }

        public String getPrdid() {
            return prdid;
        }

        public void setPrdid(String prdid) {
            this.prdid = prdid;
        }

        public String getPrdname() {
            return prdname;
        }

        public void setPrdname(String prdname) {
            this.prdname = prdname;
        }

        public String getCatesubclass() {
            return catesubclass;
        }

        public void setCatesubclass(String catesubclass) {
            this.catesubclass = catesubclass;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getFell_ns() {
            return fell_ns;
        }

        public void setFell_ns(String fell_ns) {
            this.fell_ns = fell_ns;
        }

        public String getFell_ck() {
            return fell_ck;
        }

        public void setFell_ck(String fell_ck) {
            this.fell_ck = fell_ck;
        }

        /**
         * Returned exactly as stored; nothing here checks that the string is a usable image
         * address.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns the month string as set, with no padding or range check, so values such as 3 and
         * 03 stay different.
         */
        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }


}
