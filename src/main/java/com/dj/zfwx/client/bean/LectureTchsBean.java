/*
 * Holds one lecturer entry read from a JSON object, with getters for name, note and photo, a
 * setter for the note, and a display flag. The flag is not read from JSON: it starts true and
 * changes only through setDisplayComplete. toString prints every field read from JSON, including a
 * note replaced by setTchNote.
 */
package com.dj.zfwx.client.bean;

import org.json.JSONObject;

public class LectureTchsBean {
    /**
     * courseId and teacherId are boxed Integers. They stay null when the constructor receives
     * null, and otherwise hold the autoboxed result of optInt, which is 0 for a missing or
     * non-numeric key.
     */
    private Integer courseId;
    private String tchName;
    private String tchNote;
    private String tchPhoto;
    private String tchSpedesc;
    private Integer teacherId;

    /**
     * Starts true for every instance, including one built from a null JSON object.
     */
    private boolean isDisplayComplete = true;

    public LectureTchsBean(JSONObject obj) {
        if (obj == null) {
            return;
        }
        courseId = obj.optInt("courseId", 0);
        tchName = obj.optString("tchName");
        tchNote = obj.optString("tchNote");
        tchPhoto = obj.optString("tchPhoto");
        tchSpedesc = obj.optString("tchSpedesc");
        teacherId = obj.optInt("teacherId", 0);
    }

    public String getTchName() {
        return tchName;
    }

    public String getTchNote() {
        return tchNote;
    }

    public String getTchPhoto() {
        return tchPhoto;
    }

    public boolean isDisplayComplete() {
        return isDisplayComplete;
    }

    public void setDisplayComplete(boolean displayComplete) {
        isDisplayComplete = displayComplete;
    }

    public void setTchNote(String tchNote) {
        this.tchNote = tchNote;
    }

    @Override
    public String toString() {
        return "LectureTchsBean{" +
                "courseId=" + courseId +
                ", tchName='" + tchName + '\'' +
                ", tchNote='" + tchNote + '\'' +
                ", tchPhoto='" + tchPhoto + '\'' +
                ", tchSpedesc='" + tchSpedesc + '\'' +
                ", teacherId=" + teacherId +
                '}';
    }
}
