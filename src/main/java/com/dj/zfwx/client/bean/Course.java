/*
 * Holds one course's data, built either from a JSON response or from a Parcel, and written back to
 * a Parcel so it can be passed between Android components. The JSON constructor first reads the
 * scalar fields and reformats the description HTML. It then settles the like flag, derives
 * is_cheap from the category bits, and hands the same object to parseJsonArray and parseJsonObj
 * for the nested lists and share data. Last, it splits the image field and shortens the teacher
 * description. Each child courseware copies price, purchase, author and pay-type state from the
 * course, so those scalars must be read before the lists are parsed. writeToParcel and CREATOR
 * must keep one field order, and only the fields they list survive a round trip.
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

public class Course extends Goods implements Parcelable {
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
	public String isFirmCourse;
	
	public String teacher_desc;
	public String classicWord;
	public String oriprice = "";
	public Double price;
    public Double hour;

	public Double csDiscountprice;
	public Double ori_price;
	
	public Double disprice;
	public Double proportion;
	public Double tipping;

	public Double dis_price;
	
	public String desc = "";
	public String intro = "";
	public String duration;
	public String passed;
	public String last_time;
	public int remain_days;
	public int pay_type;
	public String tch_photo;

	public String small_img;
	public String img;

	public String is_firm_course;
	public String is_chosen;
	public String is_bought;
	/**
	 * Stays "true" only for objects made by the no-arg constructor or CREATOR; the JSON
	 * constructor reads is_buy with plain optString, which yields "" when the key is absent.
	 */
	public String is_buy = "true";
	public String is_first;
	public String firstStatus;
	public String group_id = "";
	public String group_name = "";
	public String studynum = "";
	public String studyNumStr;
	public String likeNumStr;
	public String commentNumStr;
	public String browse_num = "";
	public String readSecend = "";

	public String cs_clicktimes;
	public String studyweeknum = "";
	public String commentnum = "";
	public String addtime;
	public String relativeTime;
	public String transcribeTimeString;
	public String transcribeTime;
	public String add_time;
	public String transcribe_time = "";
	public String csImgSquare;

	public String csImgRectangle;
	
	public int isLike;
	public int like;
	public int category;
	public int count ;
	public int cs_type = -1;
	public int status = -1;
	public String live_roomId = "";
	public String live_begin_time = "";
	public String live_remain_time = "";
	public int live_status = -1;
	public int groupInteger = 1;
	public String isAuthor;
	public int onlineUsers;
	
	public boolean is_cheap = false;
	public boolean is_majorcourse = false;
	public boolean is_expert = false;
	public boolean isFree = false;

	public int studyState = -1;
	public int studyCount;
	/**
	 * Index in items of the first courseware flagged free; stays -1 when none is free, and isFree
	 * stays false with it.
	 */
	public int freeId = -1;
	/**
	 * The nested "result" object when the response has one; when set, every field is read from it
	 * and the top-level keys are ignored, e.g. {"result":{"id":"5"},"id":"9"} gives id "5".
	 */
	private JSONObject result;
	/**
	 * Each Courseware added here has been given this course's price, purchase, author, pay-type
	 * and disprice values in parseJsonArray.
	 */
	public ArrayList<Courseware> items = new ArrayList<Courseware>();
	public ArrayList<Discuss> reviews = new ArrayList<Discuss>();
	public ArrayList<PPT> atta = new ArrayList<PPT>();
	public ArrayList<PPT> related_atta = new ArrayList<PPT>();//关联课时PPT
	public ArrayList<Templet> templet = new ArrayList<Templet>();
	public ArrayList<LectureTchsBean> tchs = new ArrayList<LectureTchsBean>();
	public ShareVo shareVo;
	
	public ArrayList<CourseRelated> recommendCourse = new ArrayList<CourseRelated>();
	public ArrayList<CourseRelated> enjoyCourse = new ArrayList<CourseRelated>();
	public ArrayList<LiveMember> liveMember = new ArrayList<LiveMember>();
	public ArrayList<Teacher> teachers = new ArrayList<Teacher>();
	public ArrayList<StudyMember> study_list = new ArrayList<StudyMember>();
	public ArrayList<VoiceLikeMoreData> like_list = new ArrayList<VoiceLikeMoreData>();
	public ArrayList<VoiceDetailNewCommentData> lisreaComments = new ArrayList<VoiceDetailNewCommentData>();
	public ArrayList<VoiceQuestionData> lisrea_question = new ArrayList<VoiceQuestionData>();

	/**
	 * Set to the first part of a comma-separated small_img, or to small_img itself when there is
	 * no comma; small_imgone is set only in the comma case.
	 */
	public String small_img_s;
	public String small_imgone;
	public String teacher_desc_final;// teacher_desc without HTML, cut at the first comma or period

	public boolean islogin = false;

	public Course() {
	}

	/**
	 * A null json returns at once, leaving every field at its initialiser, as the no-arg
	 * constructor does.
	 */
	public Course(JSONObject json) {
		if (json == null)
			return;
		result = json.optJSONObject("result");
		JSONObject res = json;
		if (result != null)
			res = result;
		id = res.optString("id");
		name = res.optString("name");

		course_editor = res.optString("course_editor");
		audit_editor = res.optString("audit_editor");
		art_editor = res.optString("art_editor");

	
		teacher_id=res.optString("teacher_id");
		teacher_name = res.optString("teacher_name");
		commentNum = res.optString("commentNum");
		like_num = res.optInt("like_num");
		
		haveMultiple =res.optInt("haveMultiple");
		courseAttr=res.optInt("courseAttr");
		flowSize=res.optInt("flowSize");
		
		teacher_desc = res.optString("teacher_desc");
		classicWord=res.optString("classicWord");
		oriprice = res.optString("oriprice");
		// A missing or non-numeric key falls back to 0 before the value passes through
		// AndroidUtil.formatDoubleToTwo.
		price = AndroidUtil.formatDoubleToTwo(res.optDouble("price",0));
		hour = AndroidUtil.formatDoubleToTwo(res.optDouble("hour",0));
		csDiscountprice = AndroidUtil.formatDoubleToTwo(res.optDouble("csDiscountprice",0));
		ori_price = AndroidUtil.formatDoubleToTwo(res.optDouble("ori_price",0));

		disprice = AndroidUtil.formatDoubleToTwo(res.optDouble("disprice",0));
		proportion = AndroidUtil.formatDoubleToTwo(res.optDouble("proportion",0));
		tipping = AndroidUtil.formatDoubleToTwo(res.optDouble("tipping",0));
		dis_price= AndroidUtil.formatDoubleToTwo(res.optDouble("dis_price",0));

		desc = res.optString("desc");
		
		intro = res.optString("intro");
		duration=res.optString("duration");
		passed=res.optString("passed");
		last_time=res.optString("last_time");
		tch_photo=res.optString("tch_photo");
		group_name = res.optString("group_name","");
		small_img = res.optString("small_img");
		img = res.optString("img");

		isFirmCourse = res.optString("isFirmCourse");

		is_firm_course = res.optString("is_firm_course");
		is_chosen = res.optString("is_chosen");
		is_bought = res.optString("is_bought");
		is_buy = res.optString("is_buy");
		is_first = res.optString("is_first");
		firstStatus = res.optString("firstStatus");
		
		// Keys read with the field itself as fallback keep the initialiser when absent, e.g. a
		// missing studynum stays "" and a missing cs_clicktimes stays null; keys read with plain
		// optString become "" instead.
		studynum = res.optString("studynum", studynum);
		studyNumStr = res.optString("studyNumStr", "");
		likeNumStr = res.optString("likeNumStr", "");
		commentNumStr = res.optString("commentNumStr", "");
		browse_num = res.optString("browse_num", browse_num);
		readSecend = res.optString("readSecend", readSecend);
		cs_clicktimes = res.optString("cs_clicktimes", cs_clicktimes);
		studyweeknum = res.optString("studyweeknum", studyweeknum);
		commentnum = res.optString("commentnum", commentnum);
		addtime = res.optString("addtime", addtime);
		add_time = res.optString("add_time", add_time);
		relativeTime = res.optString("relativeTime",relativeTime);
		transcribeTimeString = res.optString("transcribeTimeString",transcribeTimeString);
		transcribeTime = res.optString("transcribeTime",transcribeTime);
		
		group_id = res.optString("group_id");
		transcribe_time = res.optString("transcribe_time", transcribe_time);
		csImgSquare = res.optString("csImgSquare", csImgSquare);
		csImgRectangle = res.optString("csImgRectangle", csImgRectangle);
		// remain_days, category, count, cs_type, status and live_status fall back to -1 when
		// missing, while pay_type, like and onlineUsers fall back to 0.
		remain_days = res.optInt("remain_days", -1);
		pay_type=res.optInt("pay_type", 0);
		// optInt cannot turn a JSON boolean into a number, so a boolean is_like also lands on the
		// -1 fallback and is resolved below.
		isLike = res.optInt("is_like", -1);
		like = res.optInt("like", 0);
		// Reads the same "studynum" key as the string field above, but as an int: "120" gives 120,
		// and a non-numeric value gives 0.
		studyCount=res.optInt("studynum", 0);
		category = res.optInt("category",-1);
		count = res.optInt("count",-1);
		cs_type = res.optInt("cs_type", -1);
		status = res.optInt("status", -1);
		live_roomId = res.optString("live_roomId", live_roomId);
		live_begin_time = res.optString("live_begin_time", live_begin_time);
		live_remain_time = res.optString("live_remain_time", live_remain_time);
		live_status = res.optInt("live_status", -1);
		isAuthor = res.optString("isAuthor", "false");
		islogin = res.optBoolean("islogin", false);
		onlineUsers = res.optInt("onlineUsers", 0);

		if (null != teacher_desc && teacher_desc.length() > 0) {
			// Indents each paragraph by inserting eight &#160; entities after every <p>;
			// replaceAll takes "<p>" as a regex, which here matches it literally.
			teacher_desc = teacher_desc.replaceAll("<p>",
					"<p>&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;");
		}
		if (null != intro && intro.length() > 0) {
			int positionDiv = intro.indexOf("&nbsp;<div>");
			int positionDivNsbp = intro.indexOf("<div>&nbsp;");

			// Every branch leaves nine &nbsp; at the start of each block. A bare "<div>" gets nine
			// added after it. In "&nbsp;<div>" the single space is replaced by nine before the
			// tag. In "<div>&nbsp;" the single space is replaced by nine after it. When both forms
			// occur, only the "&nbsp;<div>" form is expanded.
			if (positionDiv == -1 && positionDivNsbp == -1) {
				intro = intro
						.replaceAll(
								"<div>",
								"<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else if (positionDiv != -1) {
				intro = intro
						.replaceAll(
								"&nbsp;<div>",
								"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<div>");
			} else {
				intro = intro
						.replaceAll(
								"<div>&nbsp;",
								"<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
		}

		// is_like may also come as a boolean
		if (isLike == -1) {
			// After this step isLike is never -1: "is_like": true gives -1 then 1, while a missing
			// key gives -1 then optBoolean false, so 0.
			isLike = res.optBoolean("is_like") ? 1 : 0;
		}
		// Order matters: parseJsonArray copies price, is_bought, isAuthor, pay_type and disprice
		// into each courseware, so those must already be read.
		setCategoryStatus();
		parseJsonArray(res);
		parseJsonObj(res);

		// small_img may hold two comma-separated images: the small one first, then the regular one
		if (null != small_img && small_img.length() > 0 && small_img.indexOf(",") != -1) {
			// "a.jpg,b.jpg" gives small_img "b.jpg" and small_img_s "a.jpg". ",b.jpg" gives
			// small_img "b.jpg" and small_img_s "". "a.jpg," splits to one part because split
			// drops trailing empties, so nothing changes and small_img_s stays null.
			String[] smallImgs = small_img.split(",");
			if (smallImgs.length > 1) {
				if (smallImgs[1] != null && smallImgs[1].length() > 0) {
					small_img = smallImgs[1];
				}
				small_img_s = smallImgs[0];
				small_imgone = smallImgs[0];
			}
		} else {
			small_img_s = small_img;
		}

	try {
			// Any exception here only skips teacher_desc_final, leaving it null, and does not
			// abort construction.
			String t_desc_no_html = AndroidUtil.deleteAllHtml(teacher_desc);
			if (t_desc_no_html != null && t_desc_no_html.length() > 0) {

				// Separators are tried by priority, not by position: full-width comma, ASCII
				// comma, full-width period, ASCII period. So "A.B,C" is cut at the comma to "A.B".
				// With none of them present, teacher_desc_final stays null.
				if (t_desc_no_html.indexOf("，") != -1) {
					teacher_desc_final = t_desc_no_html.substring(0,
							t_desc_no_html.indexOf("，"));
				} else if (t_desc_no_html.indexOf(",") != -1) {
					teacher_desc_final = t_desc_no_html.substring(0,
							t_desc_no_html.indexOf(","));
				} else if (t_desc_no_html.indexOf("。") != -1) {
					teacher_desc_final = t_desc_no_html.substring(0,
							t_desc_no_html.indexOf("。"));
				} else if (t_desc_no_html.indexOf(".") != -1) {
					teacher_desc_final = t_desc_no_html.substring(0,
							t_desc_no_html.indexOf("."));
				} 
			}
		} catch (Exception e) {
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
	 * Fills the course's lists from res inside one try block, so the first malformed array stops
	 * every list parsed after it, while the lists already filled are kept.
	 */
	void parseJsonArray(JSONObject res) {
		try {
			// Each value is taken as a string and reparsed, so both a real JSON array and a string
			// holding array text are accepted; a missing key gives "" and is skipped.
			if (res.optString("items") != null
					&& res.optString("items").length() > 0) {
				JSONArray itemsJArr = new JSONArray(res.optString("items"));
				if (itemsJArr.length() > 0) {
					// items, tchs, atta, related_atta, templet and the three voice lists are
					// cleared before filling, while reviews, recommendCourse, enjoyCourse,
					// liveMember, teachers and study_list are appended to, so a second call would
					// duplicate the latter.
					items.clear();
					for (int i = 0; i < itemsJArr.length(); i++) {
						Courseware courseware = new Courseware(itemsJArr
								.optJSONObject(i));
						courseware.setPrice(price);
						// is_bought has been set by optString by this point, so equals is called
						// on a non-null value; only the exact text "true" marks the courseware
						// bought.
						courseware.setIs_bought(is_bought.equals("true"));
						// Any isAuthor other than the exact text "true" is passed on as "false".
						courseware.setIsAuthor("true".equals(isAuthor) ? "true" : "false");
						// Records only the first free courseware: free flags [false, true, true]
						// give freeId 1, and the isFree test stops later items from overwriting
						// it.
						if (courseware.is_free && !isFree) {
							isFree = true;
							freeId = i;
						}
						courseware.setPay_type(pay_type);
						courseware.setDisprice(disprice);
						items.add(courseware);
					}
				}
			}

			if(res.optString("tchs") !=null&&res.optString("tchs").length()>0)
			{
				JSONArray tchsJarr = new JSONArray(res.optString("tchs"));
				if(tchsJarr.length()>0)
				{
					tchs.clear();
					for(int i=0;i<tchsJarr.length();i++)
					{
						LectureTchsBean lecturetch = new LectureTchsBean(tchsJarr.optJSONObject(i));
						tchs.add(lecturetch);
					}
					System.out.println("240521---tchs="+tchs.size());
				}
			}
			
			if (res.optString("reviews") != null
					&& res.optString("reviews").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("reviews"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						Discuss discuss = new Discuss(sJarr.optJSONObject(i));
                        reviews.add(discuss);
					}
				}

			}

			if (res.optString("atta") != null
					&& res.optString("atta").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("atta"));
				if (sJarr.length() > 0) {
					atta.clear();
					for (int i = 0; i < sJarr.length(); i++) {
						PPT ppt = new PPT(sJarr.optJSONObject(i));
                        atta.add(ppt);
					}
				}
			}
			//related_atta,关联PPT数据
			if (res.optString("related_atta") != null
					&& res.optString("related_atta").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("related_atta"));
				if (sJarr.length() > 0) {
					related_atta.clear();
					for (int i = 0; i < sJarr.length(); i++) {
						PPT ppt = new PPT(sJarr.optJSONObject(i));
						related_atta.add(ppt);
					}
				}
			}
			//model_library_list,模板列表数据
			if (res.optString("model_library_list") != null
					&& res.optString("model_library_list").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("model_library_list"));
				if (sJarr.length() > 0) {
					templet.clear();
					for (int i = 0; i < sJarr.length(); i++) {
						Templet ppt = new Templet(sJarr.optJSONObject(i));
						templet.add(ppt);
					}
				}
			}

			if (res.optString("recommendCourse") != null
					&& res.optString("recommendCourse").length() > 0) {
				JSONArray sJarr = new JSONArray(
						res.optString("recommendCourse"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						CourseRelated cRelated = new CourseRelated(
								sJarr.optJSONObject(i));
                        recommendCourse.add(cRelated);
					}
				}
			}

			if (res.optString("enjoyCourse") != null
					&& res.optString("enjoyCourse").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("enjoyCourse"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						CourseRelated cRelated = new CourseRelated(
								sJarr.optJSONObject(i));
                        enjoyCourse.add(cRelated);
					}
				}
			}

			// only the first 10 live members are kept
			if (res.optString("zb_members") != null
					&& res.optString("zb_members").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("zb_members"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						if (i >= 10)
							break;
						LiveMember lMember = new LiveMember(
								sJarr.optJSONObject(i));
                        liveMember.add(lMember);
					}
				}
			}

			if (res.optString("teachers") != null
					&& res.optString("teachers").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("teachers"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						Teacher teacher = new Teacher(sJarr.optJSONObject(i));
                        teachers.add(teacher);
					}
				}
			}

			if (res.optString("study_list") != null
					&& res.optString("study_list").length() > 0) {
				JSONArray sJarr = new JSONArray(res.optString("study_list"));
				if (sJarr.length() > 0) {
					for (int i = 0; i < sJarr.length(); i++) {
						StudyMember studyMember = new StudyMember(
								sJarr.optJSONObject(i));
                        study_list.add(studyMember);
					}
				}

			}

			if (res.optString("like_list") != null
					&& res.optString("like_list").length() > 0) {
				String json = res.optString("like_list");
				// like_list is replaced wholesale by whatever VoiceNetUtil returns for the raw
				// text; the two lists below are handled the same way.
				List<VoiceLikeMoreData> likeMoreDatas = VoiceNetUtil
						.getInstance().parseJsonArray(json, VoiceLikeMoreData.class);
                like_list.clear();
                like_list.addAll(likeMoreDatas);
			}

			if (res.optString("lisreaComments") != null
					&& res.optString("lisreaComments").length() > 0) {
				String json = res.optString("lisreaComments");
				List<VoiceDetailNewCommentData> commentDatas = VoiceNetUtil
						.getInstance().parseJsonArray(json, VoiceDetailNewCommentData.class);
                lisreaComments.clear();
                lisreaComments.addAll(commentDatas);
			}

			if (res.optString("lisrea_question") != null
					&& res.optString("lisrea_question").length() > 0) {
				String json = res.optString("lisrea_question");
				List<VoiceQuestionData> questionDatas = VoiceNetUtil
						.getInstance().parseJsonArray(json, VoiceQuestionData.class);
                lisrea_question.clear();
                lisrea_question.addAll(questionDatas);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds shareVo only when the "shareVo" value is non-empty; malformed text is caught and
	 * shareVo keeps its previous value.
	 */
	private void parseJsonObj(JSONObject json){
		try {
			if (json.optString("shareVo") != null
					&& json.optString("shareVo").length() > 0) {
				JSONObject shareVoObject = new JSONObject(json.optString("shareVo"));
				shareVo=new ShareVo(shareVoObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	/**
	 * Only ever sets is_cheap to true and never clears it. A missing category parses as -1 and is
	 * skipped, so it does not set is_cheap.
	 */
	void setCategoryStatus() {
		// bit 64 of category marks a cheap course
		if (category != -1 && (category & 64) == 64) {
			// -1 has every bit set, so without the -1 test a missing category would pass the mask;
			// 72 (64 + 8) counts as cheap and 8 does not.
			is_cheap = true;
		}
	}
	
	public void setGroupInteger(int groupInteger){
		this.groupInteger = groupInteger;
	}

	public void setIs_buy(String is_buy) {
		this.is_buy = is_buy;
	}

	/**
	 * Changes only the course-level flag; the coursewares in items keep their own flags until
	 * setListAllBought is called.
	 */
	public void setIsBought() {
		this.is_bought = "true";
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

	public void setLikes(int likes) {
		like = likes;
	}

	/**
	 * Marks every courseware in items as bought; an empty list is left as it is, and the
	 * course-level is_bought is not touched.
	 */
	public void setListAllBought() {
		if (items.size()>0) {
			for (Courseware courseware : items) {
				courseware.setIs_bought(true);
			}
			for (int i = 0; i < items.size(); i++) {
				Courseware item=items.get(i);
				item.setIs_bought(true);
				items.set(i, item);
			}
		}
	}

	
	/**
	 * Overwrites id, price, like, hour and is_bought, sets all four discount prices to -1, and
	 * blanks name, teacher_name, img and small_img_s; every other field keeps its value.
	 */
	public void setNewCourse(String coursenewid, double value, int likevalue,
			  double hourValue,String isBought) {
		this.id=coursenewid;
		this.price= value;
		this.like = likevalue;
		this.hour = hourValue;

		this.csDiscountprice=this.ori_price=this.disprice=this.dis_price=-1d;
		this.is_bought=isBought;
		this.is_majorcourse=false;
		this.name=this.teacher_name = this.img =this.small_img_s="";
		islogin=false;
	}

	public void setStudyAndCommentNum(String studynum,
			String commentnum) {
		this.studynum = studynum;
		this.commentnum = commentnum;
	}

	public void setStudyCount(int studyCount) {
		this.studyCount = studyCount;
	}

	public void setStudyState(int studyState) {
		this.studyState = studyState;
	}

    /**
     * createFromParcel must read the fields in exactly the order writeToParcel writes them; a
     * field added to one side needs the same type and position in the other.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Creator<Course>() {
		public Course[] newArray(int size) {
			return new Course[size];
		}

		public Course createFromParcel(Parcel source) {
			// Starts from the no-arg constructor, so fields absent from the parcel, such as the
			// lists, shareVo, group_id and the boolean flags, come back at their initialisers;
			// is_cheap is not recomputed from category.
			Course item = new Course();
			item.id = source.readString();
			item.name = source.readString();

			item.course_editor = source.readString();
			item.audit_editor = source.readString();
			item.art_editor = source.readString();

			item.teacher_id = source.readString();

			item.teacher_name = source.readString();
			item.like_num = source.readInt();
			item.haveMultiple = source.readInt();
			item.courseAttr = source.readInt();
			item.flowSize = source.readInt();
			item.isFirmCourse = source.readString();

			item.is_firm_course = source.readString();
			item.teacher_desc = source.readString();
			item.oriprice = source.readString();
			// readDouble yields a primitive that is boxed into the Double field, so the Double
			// fields are never null after unparcelling.
			item.price = source.readDouble();
			item.hour = source.readDouble();
			item.csDiscountprice = source.readDouble();
			item.ori_price = source.readDouble();

			item.disprice = source.readDouble();
			item.proportion = source.readDouble();
			item.tipping = source.readDouble();

			item.dis_price = source.readDouble();
			item.desc = source.readString();
			item.classicWord = source.readString();
			item.intro = source.readString();
			item.duration = source.readString();
			item.passed = source.readString();
			item.last_time = source.readString();
			item.tch_photo = source.readString();

			item.small_img = source.readString();
			item.small_img_s = source.readString();
			item.img = source.readString();
			item.is_chosen = source.readString();

			item.is_bought = source.readString();
			item.is_buy = source.readString();
			item.is_first = source.readString();
			item.firstStatus = source.readString();
			item.group_name = source.readString();
			
			item.studynum = source.readString();
			item.studyNumStr = source.readString();
			item.likeNumStr = source.readString();
			item.commentNumStr = source.readString();
			item.browse_num = source.readString();
			item.readSecend = source.readString();
			
			item.cs_clicktimes = source.readString();
			item.studyweeknum = source.readString();
			item.commentNum = source.readString();
			item.commentnum = source.readString();
			item.addtime = source.readString();
			item.relativeTime = source.readString();
			item.transcribeTimeString = source.readString();
			item.transcribeTime = source.readString();
			item.add_time = source.readString();
			item.transcribe_time = source.readString();
			item.csImgSquare = source.readString();
			item.csImgRectangle = source.readString();
			

			item.remain_days = source.readInt();
			item.pay_type = source.readInt();
			
			item.onlineUsers = source.readInt();
			item.isLike = source.readInt();
			item.like = source.readInt();
			item.studyCount = source.readInt();
			item.category = source.readInt();
			item.count = source.readInt();
			
			item.cs_type = source.readInt();
			item.status = source.readInt();
			item.live_roomId = source.readString();
			item.live_begin_time = source.readString();
			item.live_remain_time = source.readString();
			item.live_status = source.readInt();
			item.isAuthor = source.readString();

			
			return item;
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the sequence CREATOR reads them; lists, shareVo, group_id,
	 * teacher_desc_final and the boolean flags are not written.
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
		// price, hour, csDiscountprice, ori_price, disprice and dis_price are unboxed directly, so
		// they must be non-null here; the no-arg constructor leaves them null until setNewCourse
		// or the parcel reader sets them.
		dest.writeDouble(price);
		dest.writeDouble(hour);
		dest.writeDouble(csDiscountprice);
		dest.writeDouble(ori_price);
		dest.writeDouble(disprice);
		
		// A null proportion or tipping is written as 0.0, so the reader gets 0.0 in its place.
		if (proportion != null) {
			dest.writeDouble(proportion);
		} else {
			dest.writeDouble(0.0);
		}
		if (tipping != null) {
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
