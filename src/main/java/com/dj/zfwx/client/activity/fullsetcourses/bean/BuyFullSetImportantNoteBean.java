/*
 * Holds a parsed response whose result is a list of notes, each pairing an image path with note
 * text, alongside the usual code, message and version strings.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class BuyFullSetImportantNoteBean {

    /**
     * result : [{"imgPath":"/fullset/note.png","note":""}]
     * code : success
     * message : 返回成功
     * version : v1
     */

    private String code;
    private String message;
    private String version;
    /**
     * Unlike most of these responses, result is a list rather than a single object. An empty list
     * and null are distinct, and callers need to handle both.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * imgPath : /fullset/note.png
         * note :
         */

        private String imgPath;
        /**
         * Text paired with imgPath, as in the header example. It can be empty while imgPath is
         * set, so callers should not take an empty note to mean no entry.
         */
        private String note;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
