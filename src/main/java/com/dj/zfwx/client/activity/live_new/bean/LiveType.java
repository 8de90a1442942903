package com.dj.zfwx.client.activity.live_new.bean;

/**
 * A banner entry of the live list (a course type with its title picture).
 */
public class LiveType {
    private int id;
    private String title;
    private String titlePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }
}
