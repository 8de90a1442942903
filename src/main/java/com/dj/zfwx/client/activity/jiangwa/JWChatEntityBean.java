/*
 * Holds one chat message exchanged with the doll: who sent it (role), what kind it is (type,
 * playType), its text, a voice file path and length, a gift value, its creation time and whether
 * its voice animation is running. Extending LitePal's DataSupport lets instances be saved to and
 * read from the database. JiangwaChatAdapter reads type and role together to pick each row's
 * layout, and reads timeLen and isPlaying to size and animate voice rows.
 */
package com.dj.zfwx.client.activity.jiangwa;

import org.litepal.crud.DataSupport;

/**
 * Getters and setters only copy values; no range checks are made, so type, role and playType may
 * hold any int, including codes not listed in the field comments.
 */
public class JWChatEntityBean extends DataSupport {
	//数据库自增长序文件
    private int _id;
    //主键ID
    private int pid;
    //对方账号，此Bean只用于与娃娃对话，所以账号只能是娃娃的账号。
    private int accountId;
    //角色 1 = 娃娃；2 = 用户
    private int role;
    //类型：1 = 文字回复；2= 语音回复；3= 提问娃娃；4=各种礼物；
    //5=语音对话状态提示；6=免费礼物领取成功；7=用户拨打电话
    private int type;
    //此字段针对type类型为3的bean，
    //0=友情提示(未登陆) ；1=座位已满；2=为娃娃充值不够一次；3=为娃娃充值
    //一次提示未满；4=提示友情提示(在抓娃娃,等待中)；5=为娃娃充值了
    //一次以上
    private int playType;
    //文字内容，任何类型都需要
    private String content;
    //语音类型才需要的路径地址，文字、礼物本字段为null
    private String contentPath;
    //语音类型才需要的时长
    private String timeLen;
    //玩耍类型，如果不需要可以为null
    private Object giftType;
    //创建时间
    private long createTime;
    //判断语音是否显示动画
    private boolean isPlaying;


    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * giftType is typed as Object, so callers must know what they stored before casting it back.
     */
    public Object getGiftType() {
        return giftType;
    }

    public void setGiftType(Object giftType) {
        this.giftType = giftType;
    }

    /**
     * The id is exposed as getId/setId even though the field is named _id.
     */
    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * The length is kept as text; the adapter parses it with Float.parseFloat and falls back to 0
     * seconds when it is null or not a number.
     */
    public String getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The adapter starts the voice animation and fires its finish callback for robot voice rows
     * whose bean returns true here.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

}
