/*
 * Models a group entry from JSON, with its unread count and a list of avatar pieces split out of
 * the icon string, and parcels it. The parcel carries the six strings and the unread count in
 * order. strings is neither written nor rebuilt on read, so it is null on a parceled copy.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DianGroup implements Parcelable {
	public DianGroup(JSONObject coursewareObject) {
		if (coursewareObject == null) {
			return;
		}
		id = coursewareObject.optString("group_id");
		name = coursewareObject.optString("name");
		icon = coursewareObject.optString("icon");
		new_content = coursewareObject.optString("new_content");//群聊聊天信息
		new_member = coursewareObject.optString("new_member");//最近更新人员
		new_time = coursewareObject.optString("new_time");//信息更新日期

		// A missing "unread" key gives 0.
		on_red=coursewareObject.optInt("unread",0);

		// 按":"拆分头像地址，最多取9个
		String ss=icon;
		// An empty icon skips the split and leaves strings null. Each ':' ends a piece that starts
		// one character past the previous cut point. Text after the last ':' is never kept, and
		// the loop stops when a tenth ':' is found, so at most nine pieces are stored.
		if(ss.length()>0)
		{
			String[] avatarUrls = new String[9];
			int index = 0;
			int iindex = 0;
			for (int i = 0; i < ss.length(); i++) {
				try {
					if (String.valueOf(ss.charAt(i)).equals(":")) {
						int tt = iindex + 1;
						if (tt <= i) {
							iindex = tt;
						}
						String ste = ss.substring(iindex, i);
						if (index > 8) {
							break;
						}
						avatarUrls[index] = ste;
						index++;
						iindex = i;
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}

			// Copies only the filled slots, so the list size equals the number of ':' handled, up
			// to nine.
			strings=new ArrayList<>();
			for (int i=0;i<index;i++)
			{
				strings.add(avatarUrls[i]);
			}
		}
	}

	public int on_red=0;

	public List<String> strings;

	public DianGroup() {

	}

	public String id;

	public String name;
	public String icon;
	public String new_content;//群聊聊天信息
	public String new_member;//最近更新人员
	public String new_time;//信息更新日期

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(icon);
		parcel.writeString(new_content);
		parcel.writeString(new_member);
		parcel.writeString(new_time);
		parcel.writeInt(on_red);
	}

	public static final Parcelable.Creator<DianGroup> CREATOR = new Parcelable.Creator<DianGroup>() {

		@Override
		public DianGroup createFromParcel(Parcel source) {
			DianGroup courseware = new DianGroup();
			courseware.id=source.readString();
			courseware.name=source.readString();
			courseware.icon=source.readString();
			courseware.new_content=source.readString();
			courseware.new_member=source.readString();
			courseware.new_time=source.readString();
			courseware.on_red=source.readInt();
			return courseware;

		}

		@Override
		public DianGroup[] newArray(int size) {
			return new DianGroup[size];
		}

	};

}
