/*
 * Holds a response envelope of code, message and version with a result that wraps only an
 * ExpireMapBean of three int fields. The accessors just store and return fields, and result and
 * expireMap are null until they are set.
 */
package com.dj.zfwx.client.activity.dianvideo.bean;

public class GetCwExpireInfoBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs, so getResult().getExpireMap() needs a null check at both levels.
     */
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ResultBean {

        private ExpireMapBean expireMap;

        public ExpireMapBean getExpireMap() {
            return expireMap;
        }

        public void setExpireMap(ExpireMapBean expireMap) {
            this.expireMap = expireMap;
        }

        public static class ExpireMapBean {

            /**
             * These ints default to 0 when never set, so a reader cannot tell an absent value from
             * zero.
             */
            private int expire;
            private int type;
            private int value;

            public int getExpire() {
                return expire;
            }

            public int getType() {
                return type;
            }

            public int getValue() {
                return value;
            }

            public void setExpire(int expire) {
                this.expire = expire;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
