package com.dj.zfwx.client.activity.custom_dan_view;

/** One scrolling comment: its text, colour, position and how far it moves each frame. */
public class DanmakuItem {
    public String text;
    public int x;
    public int y;
    public int color;
    public int speed = 5;

    public DanmakuItem(String text, int x, int y, int color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
