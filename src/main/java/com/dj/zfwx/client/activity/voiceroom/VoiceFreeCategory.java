/*
 * Data holder for a response made of a count, a login flag, a message, a return code and a list of
 * ItemsBean records. It is made only of private fields with plain getters and setters, with no
 * checks or conversions. ItemsBean holds the fields of one entry.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class VoiceFreeCategory {

	/**
	 * Defaults to 0 until setCount is called.
	 */
	private int count;
	private boolean islogin;
	private String msg;
	private int ret;
	/**
	 * Null until setItems is called. The setter keeps the caller's list and getItems returns that
	 * same reference, so changes through either are shared.
	 */
	private java.util.List<ItemsBean> items;

	public int getCount() {
		return count;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public String getMsg() {
		return msg;
	}

	public int getRet() {
		return ret;
	}

	/**
	 * Because the field is named islogin, the boolean getter becomes isIslogin.
	 */
	public boolean isIslogin() {
		return islogin;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	/**
	 * Static nested class, so it can be created without an outer VoiceFreeCategory.
	 */
	public static class ItemsBean {
		/**
		 * Held as a long, unlike the other numeric fields, which are int.
		 */
		private long addtime;
		private int browse_num;
		private int category;
		private int commentnum;
		private int cs_clicktimes;
		private int cs_type;
		/**
		 * disprice, oriprice and price are kept as strings, not numbers.
		 */
		private String disprice;
		private int id;
		private boolean is_bought;
		private boolean is_chosen;
		/**
		 * A String, unlike is_bought, is_chosen and is_like, which are booleans.
		 */
		private String is_first;
		private boolean is_like;
		private int like;
		private String name;
		private String oriprice;
		private int pay_type;
		private String price;
		private String small_img;
		private int studynum;
		private int studyweeknum;
		private String teacher_desc;
		private String transcribe_time;

		public long getAddtime() {
			return addtime;
		}

		public int getBrowse_num() {
			return browse_num;
		}

		public int getCategory() {
			return category;
		}

		public int getCommentnum() {
			return commentnum;
		}

		public int getCs_clicktimes() {
			return cs_clicktimes;
		}

		public int getCs_type() {
			return cs_type;
		}

		public String getDisprice() {
			return disprice;
		}

		public int getId() {
			return id;
		}

		public String getIs_first() {
			return is_first;
		}

		public int getLike() {
			return like;
		}

		public String getName() {
			return name;
		}

		public String getOriprice() {
			return oriprice;
		}

		public int getPay_type() {
			return pay_type;
		}

		public String getPrice() {
			return price;
		}

		public String getSmall_img() {
			return small_img;
		}

		public int getStudynum() {
			return studynum;
		}

		public int getStudyweeknum() {
			return studyweeknum;
		}

		public String getTeacher_desc() {
			return teacher_desc;
		}

		public String getTranscribe_time() {
			return transcribe_time;
		}

		/**
		 * Boolean fields whose names start with is_ get getters named isIs_..., for example
		 * isIs_bought.
		 */
		public boolean isIs_bought() {
			return is_bought;
		}

		public boolean isIs_chosen() {
			return is_chosen;
		}

		public boolean isIs_like() {
			return is_like;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public void setBrowse_num(int browse_num) {
			this.browse_num = browse_num;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public void setCommentnum(int commentnum) {
			this.commentnum = commentnum;
		}

		public void setCs_clicktimes(int cs_clicktimes) {
			this.cs_clicktimes = cs_clicktimes;
		}

		public void setCs_type(int cs_type) {
			this.cs_type = cs_type;
		}

		public void setDisprice(String disprice) {
			this.disprice = disprice;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIs_bought(boolean is_bought) {
			this.is_bought = is_bought;
		}

		public void setIs_chosen(boolean is_chosen) {
			this.is_chosen = is_chosen;
		}

		public void setIs_first(String is_first) {
			this.is_first = is_first;
		}

		public void setIs_like(boolean is_like) {
			this.is_like = is_like;
		}

		public void setLike(int like) {
			this.like = like;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOriprice(String oriprice) {
			this.oriprice = oriprice;
		}

		public void setPay_type(int pay_type) {
			this.pay_type = pay_type;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setSmall_img(String small_img) {
			this.small_img = small_img;
		}

		public void setStudynum(int studynum) {
			this.studynum = studynum;
		}

		public void setStudyweeknum(int studyweeknum) {
			this.studyweeknum = studyweeknum;
		}

		public void setTeacher_desc(String teacher_desc) {
			this.teacher_desc = teacher_desc;
		}

		public void setTranscribe_time(String transcribe_time) {
			this.transcribe_time = transcribe_time;
		}
	}
}
