/*
 * Stores one chat message as a LitePal DataSupport record and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because Parcel data carries no field names. CREATOR is the hook Android uses to
 * rebuild instances. The playing flag travels in the parcel along with the stored fields.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class ChatEntityBean extends DataSupport implements Parcelable {
    private String contentPath;
    private String timeLen;
    private int role;
    private int type;
    private String content;
    private int pid;
    private long createTime;
    private int playType;
    /**
     * Boxed so that an absent gift type stays null; the parcel code writes a marker byte to carry
     * that case.
     */
    private Integer giftType;

    /**
     * Exposed as getId and setId rather than under its own name.
     */
    private int _id;
    private int accountId;

    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public ChatEntityBean() {
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;

    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accountId);
        dest.writeString(this.content);
        dest.writeString(this.contentPath);
        dest.writeLong(this.createTime);
        // A flag byte comes first: 0 means null and no int follows, 1 means an int follows. For
        // example, giftType 3 writes byte 1 and then int 3.
        if (this.giftType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.giftType);
        }
        dest.writeInt(this._id);
        dest.writeInt(this.pid);
        dest.writeInt(this.playType);
        dest.writeInt(this.role);
        dest.writeString(this.timeLen);
        dest.writeInt(this.type);
        // The boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; changing one side without the
     * other shifts every later read onto the wrong field.
     */
    protected ChatEntityBean(Parcel in) {
        this.accountId = in.readInt();
        this.content = in.readString();
        this.contentPath = in.readString();
        this.createTime = in.readLong();
        // Mirrors the null marker: a 0 byte leaves giftType null and reads no int.
        if (in.readByte() == 0) {
            this.giftType = null;
        } else {
            this.giftType = in.readInt();
        }
        this._id = in.readInt();
        this.pid = in.readInt();
        this.playType = in.readInt();
        this.role = in.readInt();
        this.timeLen = in.readString();
        this.type = in.readInt();
        // Any nonzero byte counts as true.
        this.isPlaying = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChatEntityBean> CREATOR = new Parcelable.Creator<ChatEntityBean>() {
        @Override
        public ChatEntityBean createFromParcel(Parcel source) {
            return new ChatEntityBean(source);
        }

        @Override
        public ChatEntityBean[] newArray(int size) {
            return new ChatEntityBean[size];
        }
    };
}
