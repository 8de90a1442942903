/*
 * Holds one record of fullname, contactTel, addr, intro, orgId and type, built from a JSONObject
 * or restored from a Parcel. A missing JSON key gives an empty string for a text field and 0 for
 * orgId or type, while a null object leaves the strings null. Every field written to the Parcel is
 * read back, so a round trip keeps the whole record.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SfjdmlSearch  implements Parcelable {
    public String fullname;
    public String contactTel;
    public String addr;
    public String intro;
    public long orgId;
    public int type;

    public SfjdmlSearch() {
    }

    public SfjdmlSearch(JSONObject json) {
        if(json == null) {
            return;
        }
        // orgId is read with optLong, so an id above 2147483647 is kept whole.
        this.orgId = json.optLong("orgId");
        this.fullname = json.optString("fullname");
        this.contactTel = json.optString("contactTel");
        this.addr = json.optString("addr");
        this.intro = json.optString("intro");
        this.type = json.optInt("type");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings, then orgId and type, in this order. createFromParcel must read them in the same order, so change
     * both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullname);
        dest.writeString(contactTel);
        dest.writeString(addr);
        dest.writeString(intro);
        dest.writeLong(orgId);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<SfjdmlSearch> CREATOR = new Parcelable.Creator<SfjdmlSearch>() {
        // Reads fields in the order writeToParcel wrote them; any mismatch would put one field's
        // value in another or misread the long and the int.
        public SfjdmlSearch createFromParcel(Parcel source) {
            SfjdmlSearch sfjdmlSearch = new SfjdmlSearch();
            sfjdmlSearch.fullname = source.readString();
            sfjdmlSearch.contactTel = source.readString();
            sfjdmlSearch.addr= source.readString();
            sfjdmlSearch.intro= source.readString();
            sfjdmlSearch.orgId = source.readLong();
            sfjdmlSearch.type = source.readInt();
            return sfjdmlSearch;
        }

        public SfjdmlSearch[] newArray(int size) {
            return new SfjdmlSearch[size];
        }
    };
}
