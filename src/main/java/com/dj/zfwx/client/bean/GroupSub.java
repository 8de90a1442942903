/*
 * Builds a tree of groups from a JSON object and carries that tree between Android components
 * through Parcel. The JSON constructor reads one node and calls parseJsonArray, which turns each
 * element of the node's "sub" array into a child by calling the same constructor again, so nesting
 * can go to any depth. writeToParcel writes the child list with writeList, and CREATOR reads it
 * back with readArrayList, so each nested node goes through this same CREATOR.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupSub implements Parcelable {

	public String id;
	public String name;
	/**
	 * Starts as an empty list so parseJsonArray can append to it without a null check. CREATOR
	 * replaces it with the list read from the parcel.
	 */
	public List<GroupSub> sub = new ArrayList<>();
	public boolean hasChild;
	public int level;

	public GroupSub(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public GroupSub() {
	}

	public GroupSub(JSONObject obj) {
		if (obj == null) {
			return;
		}
		id = obj.optString("id");
		name = obj.optString("name");
		level = obj.optInt("level");
		// A missing "is_leaf" defaults to false, so hasChild becomes true. A node counts as having
		// children unless the JSON marks it as a leaf.
		hasChild = !obj.optBoolean("is_leaf",false);
		parseJsonArray(obj);
	}

	void parseJsonArray(JSONObject obj) {
		JSONArray jsonArray = obj.optJSONArray("sub");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					// optJSONObject returns null for an element that is not an object. The
					// constructor then returns early, and a child with null id and name is still
					// added.
					GroupSub bean = new GroupSub(jsonArray.optJSONObject(i));
					sub.add(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeList(sub);
		// hasChild is written as a single byte, 1 or 0. CREATOR reads any nonzero byte as true.
		dest.writeByte((byte) (hasChild ? 1 : 0));
		dest.writeInt(level);
	}

	public static final Creator<GroupSub> CREATOR = new Creator<GroupSub>() {
		public GroupSub createFromParcel(Parcel source) {
			GroupSub mGroupSub = new GroupSub();
			mGroupSub.id = source.readString();
			mGroupSub.name = source.readString();
			// The class loader lets the parcel find GroupSub when it rebuilds the elements that
			// writeList wrote.
			mGroupSub.sub = source.readArrayList(GroupSub.class.getClassLoader());
			mGroupSub.hasChild = source.readByte() != 0;
			mGroupSub.level = source.readInt();
			return mGroupSub;
		}

		public GroupSub[] newArray(int size) {
			return new GroupSub[size];
		}
	};
}
