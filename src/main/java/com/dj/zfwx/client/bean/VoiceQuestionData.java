/*
 * Plain holder for five values of one entry, read and written only through getters and setters
 * with no checks. ddId is the only int, and the other four are strings that stay null until set.
 */
package com.dj.zfwx.client.bean;

public class VoiceQuestionData {

    private String ddDesc;
    private int ddId;
    private String ddNote;
    private String ddValue;
    private String diItem;

    public String getDdDesc() {
        return ddDesc;
    }

    public int getDdId() {
        return ddId;
    }

    public String getDdNote() {
        return ddNote;
    }

    public String getDdValue() {
        return ddValue;
    }

    public String getDiItem() {
        return diItem;
    }

    public void setDdDesc(String ddDesc) {
        this.ddDesc = ddDesc;
    }

    public void setDdId(int ddId) {
        this.ddId = ddId;
    }

    public void setDdNote(String ddNote) {
        this.ddNote = ddNote;
    }

    public void setDdValue(String ddValue) {
        this.ddValue = ddValue;
    }

    public void setDiItem(String diItem) {
        this.diItem = diItem;
    }
}
