/*
 * Holds five strings, a description, a thumbnail image URL, a title and two page URLs, filled
 * through setters, from a JSONObject or from a Parcel. All five travel through the Parcel in one
 * fixed order, and no method checks or alters a value.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShareVo implements Parcelable {

    /**
     * The fields are private, and the nested CREATOR can still assign them directly because it is
     * declared inside this class.
     */
    private String description;
    private String thumbImageUrl;
    private String title;
    private String webpageUrl;
    private String wappageUrl;

    public ShareVo(){}

    public String getDescription() {
        return description;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWappageUrl() {
        return wappageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWappageUrl(String wappageUrl) {
        this.wappageUrl = wappageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is description, thumbImageUrl, title, webpageUrl, wappageUrl. createFromParcel
        // must read the same order, and because webpageUrl and wappageUrl are both strings a swap
        // would go unnoticed.
        dest.writeString(description);
        dest.writeString(thumbImageUrl);
        dest.writeString(title);
        dest.writeString(webpageUrl);
        dest.writeString(wappageUrl);
    }

    public static final Parcelable.Creator<ShareVo> CREATOR = new Parcelable.Creator<ShareVo>() {
        @Override
        public ShareVo createFromParcel(Parcel in) {
            ShareVo vo = new ShareVo();
            vo.description = in.readString();
            vo.thumbImageUrl = in.readString();
            vo.title = in.readString();
            vo.webpageUrl = in.readString();
            vo.wappageUrl = in.readString();
            return vo;
        }

        @Override
        public ShareVo[] newArray(int size) {
            return new ShareVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null json leaves all five fields null, while a non-null one gives an empty string for each
     * missing key, so an absent value may show up as either null or empty.
     */
    public ShareVo(JSONObject json) {
        if(json == null) {
            return;
        }
        this.description = json.optString("description");
        this.thumbImageUrl = json.optString("thumbImageUrl");
        this.title = json.optString("title");
        this.webpageUrl = json.optString("webpageUrl");
        this.wappageUrl = json.optString("wappageUrl");
    }
}
