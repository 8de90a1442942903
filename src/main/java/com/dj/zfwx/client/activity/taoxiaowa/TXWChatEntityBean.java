/*
 * A LitePal model: extending DataSupport lets rows of this class be saved and queried through
 * LitePal, with each private field mapped by name to a column.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

import org.litepal.crud.DataSupport;

/**
 * Stored chat row of the taoxiaowa chat (LitePal table). role 1 = the robot, 2 = the user; type 1 = text, 2 = voice; contentPath and timeLen are set for voice rows only.
 */
public class TXWChatEntityBean extends DataSupport {
    /**
     * LitePal uses the id field as the row's primary key.
     */
    private int id;
    private int role;
    private int type;
    private int playType;
    private String content;
    private String contentPath;
    private String timeLen;
    /**
     * playing is a plain field like the others, so its value is stored with the row whenever the
     * row is saved.
     */
    private boolean playing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
