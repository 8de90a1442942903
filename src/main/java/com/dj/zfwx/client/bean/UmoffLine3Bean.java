/*
 * Holds a message with a display_type, a msg_id and a nested BodyBean carrying title, text,
 * ticker, custom and after_open strings. It has only getters and setters and parses nothing
 * itself, so every field stays null until set.
 */
package com.dj.zfwx.client.bean;

public class UmoffLine3Bean {

    /**
     * Null until setBody runs, so getBody callers must check before reading body fields.
     */
    private BodyBean body;
    private String display_type;
    private String msg_id;

    public BodyBean getBody() {
        return body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public static class BodyBean {

        private String after_open;
        /**
         * Held as a raw string; any structure inside it is left to the reader.
         */
        private String custom;
        private String text;
        private String ticker;
        private String title;

        public String getAfter_open() {
            return after_open;
        }

        public String getCustom() {
            return custom;
        }

        public String getText() {
            return text;
        }

        public String getTicker() {
            return ticker;
        }

        public String getTitle() {
            return title;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
