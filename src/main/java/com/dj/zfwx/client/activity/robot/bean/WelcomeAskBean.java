/*
 * Carries the parsed fields of an ask reply and writes them into an Android Parcel, so the whole
 * reply, including the nested domain, its choice list and the chat lines, can travel in an Intent
 * extra. writeToParcel and the protected Parcel constructor form a pair that must stay aligned
 * field for field, and CREATOR connects that constructor to the platform's unparceling.
 */
package com.dj.zfwx.client.activity.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;

import java.util.List;

/**
 * Reply of the robot's ask request: ret and msg, the chosen domain and scene (with a search
 * keyword), the domains to choose from, the opening chat lines, and the question asked (asktype
 * "chat" or "instruct"). Parcelable, as the welcome screen hands an "instruct" reply to the
 * domain screen ("KEY_DATA").
 */
public class WelcomeAskBean implements Parcelable {
    private int ret;
    private String msg;
    private String nicknameId;
    private String ask;
    private String asktype;
    private String scene;
    private String keyword;
    private ChoicesBean domain;
    private List<ChoicesBean> choices;
    private List<ChatEntityBean> chat;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNicknameId() {
        return nicknameId;
    }

    public void setNicknameId(String nicknameId) {
        this.nicknameId = nicknameId;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAsktype() {
        return asktype;
    }

    public void setAsktype(String asktype) {
        this.asktype = asktype;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ChoicesBean getDomain() {
        return domain;
    }

    public void setDomain(ChoicesBean domain) {
        this.domain = domain;
    }

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    public List<ChatEntityBean> getChat() {
        return chat;
    }

    public void setChat(List<ChatEntityBean> chat) {
        this.chat = chat;
    }

    public WelcomeAskBean() {
    }

    /**
     * Rebuilds a reply in the same ten-field order writeToParcel uses: one int, six strings, the
     * nested domain, then the two typed lists. A new field has to be added at the same position on
     * both sides.
     */
    protected WelcomeAskBean(Parcel in) {
        ret = in.readInt();
        msg = in.readString();
        nicknameId = in.readString();
        ask = in.readString();
        asktype = in.readString();
        scene = in.readString();
        keyword = in.readString();
        // readParcelable needs ChoicesBean's class loader to locate the class while unmarshalling;
        // a null domain written by writeParcelable comes back as null.
        domain = in.readParcelable(ChoicesBean.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a reply with no
        // choices or chat keeps those fields null after the round trip instead of getting empty
        // lists.
        choices = in.createTypedArrayList(ChoicesBean.CREATOR);
        chat = in.createTypedArrayList(ChatEntityBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(msg);
        dest.writeString(nicknameId);
        dest.writeString(ask);
        dest.writeString(asktype);
        dest.writeString(scene);
        dest.writeString(keyword);
        // The domain is written together with its class name, while the two lists below carry no
        // type information and depend on the reader passing the matching CREATOR.
        dest.writeParcelable(domain, flags);
        dest.writeTypedList(choices);
        dest.writeTypedList(chat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WelcomeAskBean> CREATOR = new Creator<WelcomeAskBean>() {
        @Override
        public WelcomeAskBean createFromParcel(Parcel in) {
            return new WelcomeAskBean(in);
        }

        @Override
        public WelcomeAskBean[] newArray(int size) {
            return new WelcomeAskBean[size];
        }
    };
}
