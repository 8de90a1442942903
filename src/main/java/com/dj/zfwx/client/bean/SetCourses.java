/*
 * Builds a course record from server JSON and carries it between Android components as a
 * Parcelable. The JSON constructor unwraps an optional "result" object and reads the scalar fields
 * with fallbacks. It then adjusts the HTML in teacher_desc and intro, derives is_cheap from
 * category, fills the nested lists and shareVo, and finally splits small_img and shortens the
 * teacher description. Courseware items copy price, bought, author, pay type and discount values
 * that were read earlier, so those reads must come first. writeToParcel and CREATOR write and read
 * the same scalar fields in the same order; the lists, shareVo and several flags are not carried
 * through a parcel.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */
public class SetCourses extends Goods implements Parcelable {
	/**
	 * These fields start as "". For several of them the JSON constructor passes the current value
	 * as the optString fallback, so a missing key leaves "" rather than null.
	 */
	public String studynum = "";
	public String browse_num = "";
	public String readSecend = "";
	public String oriprice = "";
	/**
	 * These are boxed, so they stay null on an object built with the no-arg constructor until
	 * something sets them. The JSON constructor fills them from optDouble with a 0.0 fallback.
	 */
	public Double proportion;
	public Double tipping;
	public String desc = "";
	public String intro = "";
	public String group_id = "";
	public String group_name = "";
	public String studyweeknum = "";
	public String commentnum = "";
	public String transcribe_time = "";
	public String live_roomId = "";
	public String live_begin_time = "";
	public String live_remain_time = "";

	/**
	 * groupInteger and studyState change only through their setters. Neither is read from JSON nor
	 * written to a parcel.
	 */
	public int groupInteger = 1;
	public int studyState = -1;
	/**
	 * Stays -1 unless parseJsonArray finds a courseware marked free. It then holds that item's
	 * index in items and is set together with isFree.
	 */
	public int freeId = -1;
	public int cs_type = -1;
	public int status = -1;
	public int live_status = -1;

	/**
	 * is_cheap is only ever set to true, by setCategoryStatus, and never reset. is_majorcourse and
	 * is_expert come only from setters, and setNewCourse resets is_majorcourse.
	 */
	public boolean is_cheap = false;
	public boolean is_majorcourse = false;
	public boolean is_expert = false;
	public boolean isFree = false;

	public ShareVo shareVo; //分享实体
	/**
	 * Every list starts empty and non-null. A null JSON argument, a missing key or a
	 * parcel-created object therefore leaves the list empty rather than null.
	 */
	public ArrayList<Courseware> items = new ArrayList<>();
	public ArrayList<Discuss> reviews = new ArrayList<>();
	public ArrayList<PPT> atta = new ArrayList<>();
	public ArrayList<PPT> related_atta = new ArrayList<>();
	public ArrayList<Templet> templet = new ArrayList<>();
	public ArrayList<LectureTchsBean> tchs = new ArrayList<>();
	public ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
	public ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
	public ArrayList<LiveMember> liveMember = new ArrayList<>();
	public ArrayList<Teacher> teachers = new ArrayList<>();
	public ArrayList<StudyMember> study_list = new ArrayList<>();
	public ArrayList<VoiceLikeMoreData> like_list = new ArrayList<>();
	public ArrayList<VoiceDetailCommentData> lisreaComments = new ArrayList<>();
	public ArrayList<VoiceQuestionData> lisrea_question = new ArrayList<>();

	public boolean islogin = false;
	/**
	 * The "true" default survives only the no-arg constructor. The JSON constructor replaces it
	 * through optString, which gives "" when the key is missing, and createFromParcel overwrites
	 * it with the parcelled value.
	 */
	public String is_buy = "true";

	/**
	 * Reads must follow writeToParcel's order and types exactly. A field added to one side must be
	 * added at the same position on the other, or every later value shifts.
	 */
	public static final Parcelable.Creator<SetCourses> CREATOR = new Parcelable.Creator<SetCourses>() {
		public SetCourses createFromParcel(Parcel source) {

			// Starts from the no-arg constructor, so fields not read here keep their initializers.
			// The lists are empty, shareVo is null, and is_cheap stays false even when category
			// has its bit set, because setCategoryStatus is not called.
			SetCourses courses = new SetCourses();
			courses.id = source.readString();
			courses.name = source.readString();
			courses.course_editor = source.readString();
			courses.audit_editor = source.readString();
			courses.art_editor = source.readString();
			courses.teacher_id = source.readString();
			courses.teacher_name = source.readString();
			courses.like_num = source.readInt();
			courses.haveMultiple = source.readInt();
			courses.courseAttr = source.readInt();
			courses.flowSize = source.readInt();
			courses.isFirmCourse = source.readString();
			courses.is_firm_course = source.readString();
			courses.teacher_desc = source.readString();

			courses.oriprice = source.readString();
			courses.price = source.readDouble();
			courses.hour = source.readDouble();
			courses.csDiscountprice = source.readDouble();
			courses.ori_price = source.readDouble();
			courses.disprice = source.readDouble();
			courses.proportion = source.readDouble();
			courses.tipping = source.readDouble();
			courses.dis_price = source.readDouble();

			courses.desc = source.readString();
			courses.classicWord = source.readString();
			courses.intro = source.readString();
			courses.duration = source.readString();
			courses.passed = source.readString();
			courses.last_time = source.readString();
			courses.tch_photo = source.readString();
			courses.small_img = source.readString();
			courses.small_img_s = source.readString();
			courses.img = source.readString();
			courses.is_chosen = source.readString();
			courses.is_bought = source.readString();
			courses.is_buy = source.readString();
			courses.is_first = source.readString();
			courses.firstStatus = source.readString();
			courses.group_name = source.readString();
			courses.studynum = source.readString();
			courses.studyNumStr = source.readString();
			courses.likeNumStr = source.readString();
			courses.commentNumStr = source.readString();
			courses.browse_num = source.readString();
			courses.readSecend = source.readString();
			courses.cs_clicktimes = source.readString();
			courses.studyweeknum = source.readString();
			courses.commentNum = source.readString();
			courses.commentnum = source.readString();
			courses.addtime = source.readString();
			courses.relativeTime = source.readString();
			courses.transcribeTimeString = source.readString();
			courses.transcribeTime = source.readString();
			courses.add_time = source.readString();
			courses.transcribe_time = source.readString();
			courses.csImgSquare = source.readString();
			courses.csImgRectangle = source.readString();

			courses.remain_days = source.readInt();
			courses.pay_type = source.readInt();

			courses.onlineUsers = source.readInt();
			courses.isLike = source.readInt();            //是否喜欢
			courses.like = source.readInt();            //喜欢数
			courses.studyCount = source.readInt();        //学习数
			courses.category = source.readInt();
			courses.count = source.readInt();
			courses.cs_type = source.readInt();
			courses.status = source.readInt();


			courses.live_roomId = source.readString();
			courses.live_begin_time = source.readString();
			courses.live_remain_time = source.readString();
			courses.live_status = source.readInt();
			courses.isAuthor = source.readString();
			//shareVo 对象没有传递

			return courses;
		}

		public SetCourses[] newArray(int size) {
			return new SetCourses[size];
		}
	};
	/**
	 * Holds the nested "result" object when the server wraps the course in one, otherwise null.
	 */
	private JSONObject result;
	public String id;
	public String name;
	public String course_editor;
	public String audit_editor;
	public String art_editor;
	public String teacher_id;
	public String teacher_name;
	public String commentNum;
	public int like_num;
	public int haveMultiple;
	public int courseAttr;
	public int flowSize;
	public String teacher_desc;
	public String classicWord;
	public Double price;
	public Double hour;
	public Double csDiscountprice;
	public Double ori_price;
	public Double disprice;
	public Double dis_price;
	public String duration;
	public String passed;
	public String last_time;
	public String tch_photo;
	public String small_img;
	public String img;
	public String isFirmCourse;
	public String is_firm_course;
	public String is_chosen;
	public String is_bought;
	public String is_first;
	public String firstStatus;
	public String studyNumStr;
	public String likeNumStr;
	public String commentNumStr;
	public String cs_clicktimes;
	public String addtime;
	public String add_time;
	public String relativeTime;
	public String transcribeTimeString;
	public String transcribeTime;
	public String csImgSquare;
	public String csImgRectangle;
	public int remain_days;
	public int pay_type;
	public int isLike;
	public int like;
	public int studyCount;
	public int category;
	public int count;
	public String isAuthor;
	public int onlineUsers;
	public String small_img_s;
	public String small_imgone;
	public String teacher_desc_final;

	/**
	 * A null argument returns at once, leaving every field at its declared default.
	 */
	public SetCourses(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// When "result" is an object, all later reads use it instead of the outer object.
		// Otherwise the outer object is read directly.
		result = jsonObject.optJSONObject("result");
		if (result != null) {
			jsonObject = result;
		}
		// optString without a fallback gives "" for a missing key, so these fields come out empty
		// rather than null when the key is absent.
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		course_editor = jsonObject.optString("course_editor");
		audit_editor = jsonObject.optString("audit_editor");
		art_editor = jsonObject.optString("art_editor");
		teacher_id = jsonObject.optString("teacher_id");
		teacher_name = jsonObject.optString("teacher_name");
		commentNum = jsonObject.optString("commentNum");
		like_num = jsonObject.optInt("like_num");
		haveMultiple = jsonObject.optInt("haveMultiple");
		courseAttr = jsonObject.optInt("courseAttr");
		flowSize = jsonObject.optInt("flowSize");
		teacher_desc = jsonObject.optString("teacher_desc");
		classicWord = jsonObject.optString("classicWord");
		oriprice = jsonObject.optString("oriprice");
		// A missing or non-numeric value becomes 0.0 before it is passed to
		// AndroidUtil.formatDoubleToTwo.
		price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("price",0.00));
		hour = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("hour",0.00));
		csDiscountprice = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("csDiscountprice",0.00));
		ori_price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("ori_price",0.00));
		disprice = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("disprice",0.00));
		proportion = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("proportion",0.00));
		tipping = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("tipping",0.00));
		dis_price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("dis_price",0.00));
		desc = jsonObject.optString("desc");
		intro = jsonObject.optString("intro");
		duration = jsonObject.optString("duration");
		passed = jsonObject.optString("passed");
		last_time = jsonObject.optString("last_time");
		tch_photo = jsonObject.optString("tch_photo");
		group_name = jsonObject.optString("group_name", "");
		small_img = jsonObject.optString("small_img");
		img = jsonObject.optString("img");
		isFirmCourse = jsonObject.optString("isFirmCourse");
		is_firm_course = jsonObject.optString("is_firm_course");
		is_chosen = jsonObject.optString("is_chosen");
		is_bought = jsonObject.optString("is_bought");
		is_buy = jsonObject.optString("is_buy");
		is_first = jsonObject.optString("is_first");
		firstStatus = jsonObject.optString("firstStatus");
		// The fallback is the field's current value, which is "" from its initializer at this
		// point.
		studynum = jsonObject.optString("studynum", studynum);
		studyNumStr = jsonObject.optString("studyNumStr","");
		likeNumStr = jsonObject.optString("likeNumStr","");
		commentNumStr = jsonObject.optString("commentNumStr","");
		browse_num = jsonObject.optString("browse_num", browse_num);
		readSecend = jsonObject.optString("readSecend", readSecend);
		// Like the nearby reads, this falls back to the field's current value. That value is null
		// here because these fields have no initializer, so a missing key leaves null, not "".
		cs_clicktimes = jsonObject.optString("cs_clicktimes", cs_clicktimes);
		studyweeknum = jsonObject.optString("studyweeknum", studyweeknum);
		commentnum = jsonObject.optString("commentnum", commentnum);
		addtime = jsonObject.optString("addtime", addtime);
		add_time = jsonObject.optString("add_time", add_time);
		relativeTime = jsonObject.optString("relativeTime", relativeTime);
		transcribeTimeString = jsonObject.optString("transcribeTimeString", transcribeTimeString);
		transcribeTime = jsonObject.optString("transcribeTime", transcribeTime);
		group_id = jsonObject.optString("group_id");
		transcribe_time = jsonObject.optString("transcribe_time", transcribe_time);
		csImgSquare = jsonObject.optString("csImgSquare", csImgSquare);
		csImgRectangle = jsonObject.optString("csImgRectangle", csImgRectangle);
		// A missing remain_days gives -1, and a missing pay_type gives 0. The pay_type value is
		// later copied into each courseware.
		remain_days = jsonObject.optInt("remain_days", -1);
		pay_type = jsonObject.optInt("pay_type", 0);
		// -1 means the value was missing or not numeric, which triggers the boolean fallback
		// further down.
		isLike = jsonObject.optInt("is_like", -1);            //是否喜欢
		like = jsonObject.optInt("like", 0);					//喜欢数
		// Reads the same "studynum" key as an int. For example, "120" gives studynum "120" and
		// studyCount 120, while "abc" or a missing key gives 0.
		studyCount = jsonObject.optInt("studynum", 0);            //学习数
		category = jsonObject.optInt("category", -1);
		count = jsonObject.optInt("count", -1);
		cs_type = jsonObject.optInt("cs_type", -1);
		status = jsonObject.optInt("status", -1);

		live_roomId = jsonObject.optString("live_roomId", live_roomId);
		live_begin_time = jsonObject.optString("live_begin_time", live_begin_time);
		live_remain_time = jsonObject.optString("live_remain_time", live_remain_time);

		live_status = jsonObject.optInt("live_status", -1);

		// Defaults to "false". parseJsonArray treats only the exact string "true" as author.
		isAuthor = jsonObject.optString("isAuthor", "false");
		islogin = jsonObject.optBoolean("islogin", false);
		onlineUsers = jsonObject.optInt("onlineUsers", 0);

		if ((teacher_desc != null) && (teacher_desc.length() > 0)) {
			// Every "<p>" gets eight &#160; entities appended, so each paragraph starts indented.
			// For example, "<p>A</p><p>B</p>" is indented twice. The pattern has no regex
			// metacharacters, so replaceAll matches it literally.
			teacher_desc = teacher_desc.replaceAll("<p>", "<p>&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;");
		}
		int index;
		int div;
		// Exactly one rewrite is applied. If neither "&nbsp;<div>" nor "<div>&nbsp;" occurs, nine
		// &nbsp; follow every "<div>". Otherwise each single &nbsp; at one marker becomes nine,
		// and "&nbsp;<div>" takes priority. Text that already has a &nbsp; beside <div> therefore
		// ends with nine spaces there, not ten.
		if ((intro != null) && (intro.length() > 0)) {
			index = intro.indexOf("&nbsp;<div>");
			div = intro.indexOf("<div>&nbsp;");
			if ((index == -1) && (div == -1)) {
				intro = intro
						.replaceAll(
								"<div>",
								"<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else if (index != -1) {
				intro = intro
						.replaceAll(
								"&nbsp;<div>",
								"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<div>");
			} else {
				intro = intro.replaceAll(
						"<div>&nbsp;",
						"<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
		}

		// Handles a boolean or text "is_like". For example, true or "true" gives 1, while "false"
		// or a missing key gives 0.
		if (isLike == -1) {
			isLike = jsonObject.optBoolean("is_like") ? 1 : 0;
		}
		// Must follow the category read. A missing category stays -1 and does not set is_cheap.
		setCategoryStatus();
		// parseJsonArray relies on price, is_bought, isAuthor, pay_type and disprice having been
		// read above, because it copies them into each courseware.
		parseJsonArray(jsonObject);
		parseJsonObj(jsonObject);
		// Splitting example: "a.jpg,b.jpg" makes small_img "b.jpg" and both small_img_s and
		// small_imgone "a.jpg". The input ",b.jpg" gives small_img "b.jpg" and small_img_s "".
		if (small_img != null && small_img.length() > 0 && small_img.indexOf(",") != -1) {
			String[] small_imgs = small_img.split(",");
			// String.split drops trailing empty strings. An input like "a.jpg," yields one
			// element, so this block is skipped and small_img_s is not assigned.
			if (small_imgs.length > 1) {
				String small_img_two = small_imgs[1];
				if (small_img_two != null && small_img_two.length() > 0) {
					small_img = small_img_two;
				}
				small_img_s = small_imgs[0];
				small_imgone = small_imgs[0];
			}

		}else
		{
			// Without a comma, small_img_s mirrors small_img and small_imgone stays null.
			small_img_s = small_img;
		}
		try {
			// The text is cut before the first separator, checking separator kinds in a fixed
			// order: full-width comma, ASCII comma, full-width period, then ASCII period. Kind,
			// not position, decides the cut. For example, "A. B，C" becomes "A. B".
			String teacher_desc_one = AndroidUtil.deleteAllHtml(teacher_desc);
			// If the stripped text is empty or contains none of the four separators,
			// teacher_desc_final stays null.
			if (teacher_desc_one != null && teacher_desc_one.length() > 0) {
				if (teacher_desc_one.indexOf("，") != -1) {
					teacher_desc_final = teacher_desc_one.substring(0, teacher_desc_one.indexOf("，"));
				} else if (teacher_desc_one.indexOf(",") != -1) {
					teacher_desc_final = teacher_desc_one.substring(0, teacher_desc_one.indexOf(","));
				} else if (teacher_desc_one.indexOf("。") != -1) {
					teacher_desc_final = teacher_desc_one.substring(0, teacher_desc_one.indexOf("。"));
				} else if (teacher_desc_one.indexOf(".") != -1) {
					teacher_desc_final = teacher_desc_one.substring(0, teacher_desc_one.indexOf("."));
				}
			}
		}catch (Exception e)
		{
			// Any exception is printed, and teacher_desc_final keeps whatever value it had.
			e.printStackTrace();
		}
	}

	private void parseJsonObj(JSONObject json) {
		try {
			// The value is fetched as text and parsed again as an object. A missing key gives ""
			// and is skipped. Text that is not an object raises JSONException, which is printed,
			// and shareVo stays null.
			if (json.optString("shareVo") != null && json.optString("shareVo").length() > 0) {
				JSONObject shareVoJson = new JSONObject(json.optString("shareVo"));
				shareVo = new ShareVo(shareVoJson);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getIs_buy() {
		return is_buy;
	}

	public int getStudyCount() {
		return studyCount;
	}

	public int getStudyState() {
		return studyState;
	}

	/**
	 * All sections share one try block. An exception in any section stops the remaining ones,
	 * while the lists filled earlier keep their entries. For example, a malformed "atta" leaves
	 * related_atta, templet and every later list empty.
	 */
	void parseJsonArray(JSONObject json) {
		try {
			// Each array is read as text through optString and parsed again. A missing key gives
			// "" and is skipped. An empty array leaves the list as it was, because the clear only
			// runs for a non-empty array.
			if (json.optString("items") != null && json.optString("items").length() > 0) {
				JSONArray jsonArray = new JSONArray(json.optString("items"));
				if (jsonArray.length() > 0) {
					// items, tchs, atta, related_atta, templet and the three voice lists are
					// cleared before filling. reviews, recommendCourse, enjoyCourse, liveMember,
					// teachers and study_list are appended to without clearing.
					items.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						// optJSONObject gives null for an element that is not an object, and that
						// null is passed on to the element constructor.
						JSONObject itemJson = jsonArray.optJSONObject(i);
						Courseware courseware = new Courseware(itemJson);
						courseware.setPrice(price);
						// The bought flag is true only when is_bought is exactly "true". isAuthor
						// is normalised to "true" or "false".
						courseware.setIs_bought(is_bought.equals("true")?true:false);
						courseware.setIsAuthor("true".equals(isAuthor)?"true":"false");
						// Only the first free item counts. For example, if items 1 and 3 are free,
						// isFree becomes true and freeId becomes 1.
						if (courseware.is_free && !isFree) {
							isFree = true;
							freeId  = i;
						}
						courseware.setPay_type(pay_type);
						courseware.setDisprice(disprice);
						items.add(courseware);
					}
				}
			}

			if (json.optString("tchs") != null && json.optString("tchs").length() > 0) {
				JSONArray jsonArray = new JSONArray(json.optString("tchs"));
				if (jsonArray.length() > 0) {
					tchs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject temp = jsonArray.optJSONObject(i);
						LectureTchsBean tch = new LectureTchsBean(temp);
						tchs.add(tch);
					}
					System.out.println("240521---tchs="+tchs.size());
				}
			}

			if ((json.optString("reviews") != null)
					&& (json.optString("reviews").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("reviews"));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						Discuss discuss = new Discuss(itemJson);
						reviews.add(discuss);
					}
				}
			}
			if ((json.optString("atta") != null)
					&& (json.optString("atta").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("atta"));
				if (jsonArray.length() > 0) {
					atta.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						PPT ppt = new PPT(itemJson);
						atta.add(ppt);
					}
				}
			}
			if ((json.optString("related_atta") != null)
					&& (json.optString("related_atta").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("related_atta"));
				if (jsonArray.length() > 0) {
					related_atta.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						PPT ppt = new PPT(itemJson);
						related_atta.add(ppt);
					}
				}
			}
			// The server key "model_library_list" fills the templet list.
			if ((json.optString("model_library_list") != null)
					&& (json.optString("model_library_list").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("model_library_list"));
				if (jsonArray.length() > 0) {
					templet.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						Templet mTemplet = new Templet(itemJson);
						templet.add(mTemplet);
					}
				}
			}

			if ((json.optString("recommendCourse") != null) && (json.optString("recommendCourse").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("recommendCourse"));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						CourseRelated courseRelated = new CourseRelated(itemJson);
						recommendCourse.add(courseRelated);
					}
				}
			}
			if ((json.optString("enjoyCourse") != null) && (json.optString("enjoyCourse").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("enjoyCourse"));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						CourseRelated courseRelated = new CourseRelated(itemJson);
						enjoyCourse.add(courseRelated);
					}
				}
			}

			if ((json.optString("zb_members") != null) && (json.optString("zb_members").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("zb_members"));
				if (jsonArray.length() > 0) {
					// Keeps at most the first ten members; for example, 25 entries yield 10.
					for (int i = 0; i < jsonArray.length() && i<10; i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						LiveMember liveMembers = new LiveMember(itemJson);
						liveMember.add(liveMembers);
					}
				}
			}

			if ((json.optString("teachers") != null) && (json.optString("teachers").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("teachers"));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						Teacher teacher = new Teacher(itemJson);
						teachers.add(teacher);
					}
				}
			}
			if ((json.optString("study_list") != null) && (json.optString("study_list").length() > 0)) {
				JSONArray jsonArray = new JSONArray(json.optString("study_list"));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJson = jsonArray.optJSONObject(i);
						StudyMember studyMember = new StudyMember(itemJson);
						study_list.add(studyMember);
					}
				}
			}

			if (json.optString("like_list") != null && json.optString("like_list").length() > 0) {
				String codeStringlikeList = json.optString("like_list");
				// Element parsing is delegated to VoiceNetUtil with the element class. The list is
				// replaced only when the key holds non-empty text.
				List<VoiceLikeMoreData> listLike = VoiceNetUtil.getInstance().parseJsonArray(codeStringlikeList,VoiceLikeMoreData.class);
				like_list.clear();
				like_list.addAll(listLike);
			}

			if (json.optString("lisreaComments") != null && json.optString("lisreaComments").length() > 0) {
				String codeStringlisreaComments = json.optString("lisreaComments");
				List<VoiceDetailCommentData> listLisreaComments = VoiceNetUtil.getInstance().parseJsonArray(codeStringlisreaComments,VoiceDetailCommentData.class);
				lisreaComments.clear();
				lisreaComments.addAll(listLisreaComments);
			}

			if (json.optString("lisrea_question") != null && json.optString("lisrea_question").length() > 0) {
				String codeStringlisrea_question = json.optString("lisrea_question");
				List<VoiceQuestionData> listLisreaComments = VoiceNetUtil.getInstance().parseJsonArray(codeStringlisrea_question,VoiceQuestionData.class);
				lisrea_question.clear();
				lisrea_question.addAll(listLisreaComments);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setCategoryStatus() {
		// The -1 check is needed because -1 has every bit set and would otherwise pass the bit
		// test. Bit 6 has value 64, so a category of 66 (64 + 2) sets is_cheap, while 2 does not.
		if (category != -1 && (category & (1 << 6)) == (1 << 6)) {
			is_cheap = true;
		}
	}

	public void setGroupInteger(int groupInteger){
		this.groupInteger = groupInteger;
	}

	/**
	 * This changes only the string. Courseware objects already in items keep their own bought flag
	 * until setListAllBought updates them.
	 */
	public void setIsBought() {
		is_bought = "true";
	}

	public void setIsExpert(boolean is_expert) {
		this.is_expert = is_expert;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public void setIsMajorCourse(boolean is_majorcourse) {
		this.is_majorcourse = is_majorcourse;
	}


	public void setIs_buy(String all) {
		this.is_buy = all;
	}

	public void setLikes(int like1) {
		this.like = like1;
	}

	/**
	 * Marks every courseware in items as bought. An empty list is left unchanged.
	 */
	public void setListAllBought() {
		if (items.size() > 0) {
			for (Courseware courseware : items) {
				courseware.setIs_bought(true);
			}
			for (int i = 0; i < items.size(); i++) {
				Courseware courseware = items.get(i);
				courseware.setIs_bought(true);
				items.set(i, courseware);
			}
		}
	}

	/**
	 * Sets the four discount prices to -1.0 and the display strings to "", and resets
	 * is_majorcourse and islogin. Every other field keeps its current value.
	 */
	public void setNewCourse(String id, double price, int like, double hour,
							 String isBought) {
		this.id = id;
		this.price = price;
		this.like = like;
		this.hour = hour;
		this.csDiscountprice = -1.0;
		this.ori_price = -1.0;
		this.disprice = -1.0;
		this.dis_price = -1.0;
		this.is_bought = isBought;
		this.is_majorcourse = false;
		this.name = "";
		this.teacher_name = "";
		this.img = "";
		this.small_img_s = "";
		this.islogin = false;

	}

	/**
	 * Updates only the two strings. studyCount, the int read from the same JSON key, is left
	 * unchanged.
	 */
	public void setStudyAndCommentNum(String studynum1, String commentnum1) {
		this.studynum = studynum1;
		this.commentnum = commentnum1;
	}

	public void setStudyCount(int studyCount) {
		this.studyCount = studyCount;
	}

	public void setStudyState(int setStudyState) {
		this.studyState = setStudyState;
	}

	/**
	 * Used by CREATOR and by callers that fill fields through setters. Every field keeps its
	 * declared initializer.
	 */
	public SetCourses() {
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the exact order createFromParcel reads. The lists, shareVo, group_id, islogin,
	 * the boolean flags, studyState, freeId, groupInteger, small_imgone and teacher_desc_final are
	 * not written.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(course_editor);
		dest.writeString(audit_editor);
		dest.writeString(art_editor);
		dest.writeString(teacher_id);
		dest.writeString(teacher_name);
		dest.writeInt(like_num);
		dest.writeInt(haveMultiple);
		dest.writeInt(courseAttr);
		dest.writeInt(flowSize);
		dest.writeString(isFirmCourse);
		dest.writeString(is_firm_course);
		dest.writeString(teacher_desc);

		dest.writeString(oriprice);
		dest.writeDouble(price);
		dest.writeDouble(hour);
		dest.writeDouble(csDiscountprice);
		dest.writeDouble(ori_price);
		dest.writeDouble(disprice);
		// createFromParcel always reads these two values, so keep the slots filled
		if(proportion!=null){
			dest.writeDouble(proportion);
		} else {
			dest.writeDouble(0.0);
		}
		if(tipping!=null){
			dest.writeDouble(tipping);
		} else {
			dest.writeDouble(0.0);
		}
		dest.writeDouble(dis_price);

		dest.writeString(desc);
		dest.writeString(classicWord);
		dest.writeString(intro);
		dest.writeString(duration);
		dest.writeString(passed);
		dest.writeString(last_time);
		dest.writeString(tch_photo);
		dest.writeString(small_img);
		dest.writeString(small_img_s);
		dest.writeString(img);
		dest.writeString(is_chosen);
		dest.writeString(is_bought);
		dest.writeString(is_buy);

		dest.writeString(is_first);
		dest.writeString(firstStatus);

		dest.writeString(group_name);
		dest.writeString(studynum);
		dest.writeString(studyNumStr);
		dest.writeString(likeNumStr);
		dest.writeString(commentNumStr);
		dest.writeString(browse_num);
		dest.writeString(readSecend);
		dest.writeString(cs_clicktimes);
		dest.writeString(studyweeknum);
		dest.writeString(commentNum);
		dest.writeString(commentnum);
		dest.writeString(addtime);
		dest.writeString(relativeTime);
		dest.writeString(transcribeTimeString);
		dest.writeString(transcribeTime);

		dest.writeString(add_time);
		dest.writeString(transcribe_time);
		dest.writeString(csImgSquare);
		dest.writeString(csImgRectangle);
		// The int block must stay in the same sequence as the reads: remain_days, pay_type,
		// onlineUsers, isLike, like, studyCount, category, count, cs_type and status.
		dest.writeInt(remain_days);
		dest.writeInt(pay_type);
		dest.writeInt(onlineUsers);
		dest.writeInt(isLike);
		dest.writeInt(like);
		dest.writeInt(studyCount);
		dest.writeInt(category);
		dest.writeInt(count);
		dest.writeInt(cs_type);
		dest.writeInt(status);
		dest.writeString(live_roomId);
		dest.writeString(live_begin_time);
		dest.writeString(live_remain_time);
		dest.writeInt(live_status);
		dest.writeString(isAuthor);
	}

}
