/*
 * Holds one law search result read from a JSON object and carries it through Parcel. The JSON
 * constructor leaves every field null when given null, and otherwise fills four strings.
 * writeToParcel and CREATOR move those four strings in the same order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LawSearch implements Parcelable {

	public String articleID;
	
	public String title;
	
	public String createTime;
	
	public String url;
	
	public LawSearch(JSONObject obj){
		if(obj==null)
			return;
		
		// optString returns an empty string for a missing key, so a parsed field is empty rather
		// than null.
		articleID = obj.optString("articleID");
		title = obj.optString("title");
		createTime = obj.optString("createTime");
		url = obj.optString("url");
	}
	
	public LawSearch(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(articleID);
		dest.writeString(title);
		dest.writeString(createTime);
		dest.writeString(url);
	}
	
	public static final Parcelable.Creator<LawSearch> CREATOR = new Parcelable.Creator<LawSearch>() {
		public LawSearch createFromParcel(Parcel source) {
			// Fills an empty instance in the order writeToParcel wrote the fields. Reordering
			// either side would swap field values.
			LawSearch ls = new LawSearch();
			ls.articleID = source.readString();
			ls.title = source.readString();
			ls.createTime = source.readString();
			ls.url = source.readString();
			return ls;
		}

		public LawSearch[] newArray(int size) {
			return new LawSearch[size];
		}
	};
}
