/*
 * Holds a response envelope of code, message and version plus a nested result that carries one
 * PlayAuthBean and one ExpireMapBean. Every member is a plain field: its getter returns the stored
 * value and its setter overwrites it, with nothing checked, derived or copied. The nested objects
 * stay null until something sets them.
 */
package com.dj.zfwx.client.activity.dianvideo.bean;

public class AliPlayUrlBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs, so a chain like getResult().getPlayAuth().getPlayUrl() needs a
     * null check at each level.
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

    /**
     * Static nested, so it can be created without an AliPlayUrlBean instance.
     */
    public static class ResultBean {

        private PlayAuthBean playAuth;
        private ExpireMapBean expireMap;

        public ExpireMapBean getExpireMap() {
            return expireMap;
        }

        public PlayAuthBean getPlayAuth() {
            return playAuth;
        }

        public void setExpireMap(ExpireMapBean expireMap) {
            this.expireMap = expireMap;
        }

        public void setPlayAuth(PlayAuthBean playAuth) {
            this.playAuth = playAuth;
        }

        public static class PlayAuthBean {

            /**
             * Four fields here are typed Object, so their setters accept any value and callers
             * must check or cast the runtime type after reading them; only audioUrl and playUrl
             * are typed String.
             */
            private Object audioPlayAuth;
            private String audioUrl;
            private Object audioVid;
            private Object id;
            private Object playAuth;
            private String playUrl;

            public Object getAudioPlayAuth() {
                return audioPlayAuth;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public Object getAudioVid() {
                return audioVid;
            }

            public Object getId() {
                return id;
            }

            public Object getPlayAuth() {
                return playAuth;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setAudioPlayAuth(Object audioPlayAuth) {
                this.audioPlayAuth = audioPlayAuth;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public void setAudioVid(Object audioVid) {
                this.audioVid = audioVid;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public void setPlayAuth(Object playAuth) {
                this.playAuth = playAuth;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }
        }

        /**
         * Has the same three int fields as the ExpireMapBean in GetCwExpireInfoBean but is a
         * separate type, so an instance of one cannot be assigned to the other.
         */
        public static class ExpireMapBean {

            /**
             * Primitive ints default to 0, so a field that was never set cannot be told apart from
             * one set to 0.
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
