// Stand-in for the LinkedME deep-link SDK (not served by any registry): the properties of an opened deep link.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private String channel = "";
    private String lmLink = "";
    private boolean lmNewUser;
    private HashMap<String, String> controlParams = new HashMap<>();

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        public LinkProperties createFromParcel(Parcel in) {
            LinkProperties p = new LinkProperties();
            p.channel = in.readString();
            p.lmLink = in.readString();
            p.lmNewUser = in.readInt() != 0;
            p.controlParams = (HashMap<String, String>) in.readSerializable();
            return p;
        }

        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };

    public String getChannel() {
        return channel;
    }

    public String getLMLink() {
        return lmLink;
    }

    public boolean isLMNewUser() {
        return lmNewUser;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(lmLink);
        dest.writeInt(lmNewUser ? 1 : 0);
        dest.writeSerializable(controlParams);
    }
}
