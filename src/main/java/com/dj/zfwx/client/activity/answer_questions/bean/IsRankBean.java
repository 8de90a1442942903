/*
 * Carries a reply with an int packId and a rankingUp flag inside the code, message and version
 * envelope. It has no Serializable marker and no toString.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**

 是否排名上升
 */

public class IsRankBean {

    /**
     * code : 0
     * message : ok
     * result : {"packId":0,"rankingUp":false}
     * version :
     */

    private String code;
    private String message;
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
     * Both fields are primitives, so a result whose setters never ran reads packId 0 and rankingUp
     * false, with no null to show absence.
     */
    public static class ResultBean {
        /**
         * packId : 0
         * rankingUp : false
         */

        private int packId;
        private boolean rankingUp;

        public int getPackId() {
            return packId;
        }

        public boolean isRankingUp() {
            return rankingUp;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setRankingUp(boolean rankingUp) {
            this.rankingUp = rankingUp;
        }
    }
}
