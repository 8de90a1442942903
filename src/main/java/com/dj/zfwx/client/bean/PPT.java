/*
 * Describes one attached slide file and its course, parsed from JSON, with download state kept on
 * the object. The parcel pair carries only atta_name, atta_path, atta_addtime, atta_id and
 * course_name, written and read in that order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PPT implements Parcelable {
	
	public String atta_name;
	public String file_name;
	public String atta_path;
	
	public int atta_isfree;
	public double atta_price;
	public int atta_size;
	public String atta_addtime;
	public int atta_down_num;

	public int atta_pagenum;
	
	public boolean atta_isbuy;
	public String atta_id;
	
	public boolean course_isbuy;
	/**
	 * Boxed Long: it is null on an instance from the no-argument constructor or a null JSON
	 * object, but optLong sets 0 when course_id is absent from a non-null object.
	 */
	public Long course_id;
	public String course_name;
	public double course_price;
	/**
	 * Neither isDownEnd nor downStatus is read from JSON or the parcel; they start as false and 4
	 * on every new instance.
	 */
	public boolean isDownEnd;
	public int downStatus = 4;

    public PPT(JSONObject fileObject) {
        super();
        if (fileObject == null)
            return;

        this.atta_name = fileObject.optString("atta_name");
        this.file_name = fileObject.optString("file_name");
        this.atta_path = fileObject.optString("atta_path");
        // When atta_isfree is missing this stores 1, whereas the other int counts fall back to 0.
        this.atta_isfree = fileObject.optInt("atta_isfree",1);
        this.atta_price = fileObject.optDouble("atta_price",0);
        this.atta_size = fileObject.optInt("atta_size",0);
        this.atta_addtime = fileObject.optString("atta_addtime");
        this.atta_down_num = fileObject.optInt("atta_down_num",0);
        this.atta_isbuy = fileObject.optBoolean("atta_isbuy",false);
        this.atta_id = fileObject.optString("atta_id");
        this.course_isbuy = fileObject.optBoolean("course_isbuy",false);
        this.course_id = fileObject.optLong("course_id");
        this.course_name = fileObject.optString("course_name");
		this.course_price = fileObject.optDouble("course_price",0);
		this.atta_pagenum = fileObject.optInt("atta_pagenum",0);
    }

	public PPT() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(atta_name);
		dest.writeString(atta_path);
		dest.writeString(atta_addtime);
		dest.writeString(atta_id);
		dest.writeString(course_name);
	}

	public static final Parcelable.Creator<PPT> CREATOR = new Parcelable.Creator<PPT>(){

		@Override
		public PPT createFromParcel(Parcel source) {
			PPT info = new PPT();
			info.atta_name = source.readString();
			info.atta_path = source.readString();
			info.atta_addtime = source.readString();
			info.atta_id = source.readString();
			info.course_name= source.readString();
			
			return info;
		}

		@Override
		public PPT[] newArray(int size) {
			return new PPT[size];
		}
		
	};
}
