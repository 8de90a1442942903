/*
 * Holds one course, courseware or skill-course record as flat public fields filled from a server
 * JSONObject, and carries part of it between Android components as a Parcelable. The JSON
 * constructor works in stages. It reads the scalar fields, reshapes some HTML and image strings,
 * and sets the cheap flag from the category bits. It then fills the child lists and the share
 * object, copying course-level price, purchase, author and pay-type values into each child
 * courseware. Setters let screens patch likes, study counts and purchase state afterwards.
 * writeToParcel and CREATOR must keep one identical field order, and neither carries the lists,
 * shareVo or the derived fields.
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
 * 技课，课件，课程 用同一个实体
 */
public class MySkCourse extends Goods implements Parcelable {
    /**
     * Fields read with plain optString hold an empty string, not null, when their key is missing
     * from the JSON.
     */
    public String id,name,course_editor,audit_editor,art_editor;


    public String teacher_id,teacher_name;
    public int like_num,haveMultiple,courseAttr,flowSize;
    public String isFirmCourse,is_firm_course;
    public String teacher_desc,oriprice;
    public String classicWord;


    /**
     * Each amount is read with a fallback of 0 and passed through AndroidUtil.formatDoubleToTwo.
     * On an object from the no-arg constructor they stay null until the parcel reader or
     * setNewCourse fills them; setNewCourse leaves proportion and tipping untouched.
     */
    public Double price,hour,csDiscountprice,ori_price,disprice,proportion,tipping,dis_price;

    public String desc,intro,duration,passed,last_time,tch_photo,small_img,img;
    public String is_chosen,is_bought,is_first,firstStatus;

    /**
     * group_id is never written to the parcel, so a copy rebuilt from a parcel keeps this empty
     * initializer.
     */
    public String group_id = "";
    public String group_name = "";
    /**
     * studyNumStr, likeNumStr and commentNumStr fall back to "". The rest start null and are read
     * with their own current value as the fallback, so a missing key leaves them null rather than
     * "".
     */
    public String
            studyNumStr,
            likeNumStr,
            commentNumStr,
            cs_clicktimes,
            addtime,
            add_time,
            relativeTime,
            transcribeTimeString,
            transcribeTime,
            transcribe_time,
            csImgSquare,
            csImgRectangle;
    public String small_img_s;
    /**
     * These start as "" and the constructor passes that value as the fallback, so a missing key
     * keeps "".
     */
    public String studynum = "";
    public String browse_num = "";
    public String readSecend = "";
    /**
     * With a missing key, remain_days, category, count, cs_type and status read as -1, and
     * onlineUsers, pay_type, like and studyCount read as 0. isLike is resolved separately in the
     * constructor.
     */
    public int
            onlineUsers,
            remain_days,
            pay_type,
            isLike,
            like,
            studyCount,
            category,
            count,
            cs_type,
            status;

    /**
     * small_imgone is set only when small_img splits into at least two comma-separated parts.
     * teacher_desc_final is set only when the teacher text holds one of four separators. Neither
     * is parcelled.
     */
    public String small_imgone;
    public String teacher_desc_final;

    /**
     * commentNum and commentnum come from two different JSON keys. setStudyAndCommentNum updates
     * only the lowercase one.
     */
    public String commentNum;
    public String commentnum = "";

    public String studyweeknum = "";
    /**
     * groupInteger and studyState change only through their setters. isFree and freeId are filled
     * while parsing items: freeId is the index of the first free courseware, or -1 when none is
     * free.
     */
    public int groupInteger = 1;
    public int studyState = -1;
    public int freeId = -1;
    public boolean isFree = false;

    /**
     * The constructor passes these initializers as fallbacks, so a response without live data
     * keeps "" and a live_status of -1.
     */
    public String live_roomId = "";
    public String live_begin_time = "";
    public String live_remain_time = "";
    public int live_status = -1;

    /**
     * Read with the fallback "false", so it is "false" rather than "" when missing. Child
     * coursewares receive exactly "true" or "false" derived from it.
     */
    public String isAuthor;

    /**
     * Set in the constructor when the response wraps the course in a nested "result" object.
     */
    private JSONObject result;
    public int getStudyCount() {
        return studyCount;
    }

    public int getStudyState() {
        return studyState;
    }

    /**
     * Set by parseJsonObj only when "shareVo" holds parsable object text; otherwise it stays null.
     * It is never written to the parcel.
     */
    public ShareVo shareVo;
    /**
     * A null argument returns at once, leaving every field at its initializer and every list
     * empty. When the object has a "result" member that is a JSON object, all fields are read from
     * that member instead of the outer object.
     */
    public MySkCourse(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        result = jsonObject.optJSONObject("result");
        if (result != null)
            jsonObject = result;

        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        course_editor = jsonObject.optString("course_editor");
        audit_editor = jsonObject.optString("audit_editor");
        art_editor = jsonObject.optString("art_editor");


        teacher_id = jsonObject.optString("teacher_id");
        teacher_name = jsonObject.optString("teacher_name");// 讲师名字
        commentNum = jsonObject.optString("commentNum");// 评论人数
        like_num = jsonObject.optInt("like_num");// 点赞数
        haveMultiple = jsonObject.optInt("haveMultiple");
        courseAttr = jsonObject.optInt("courseAttr");
        flowSize = jsonObject.optInt("flowSize");


        teacher_desc = jsonObject.optString("teacher_desc");
        classicWord = jsonObject.optString("classicWord");
        oriprice = jsonObject.optString("oriprice");//原价


        // optDouble accepts a numeric string such as "12.5". Text that is not a number, or a
        // missing key, falls back to 0 before formatting.
        price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("price", 0));
        hour = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("hour", 0));
        csDiscountprice =  AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("csDiscountprice", 0));
        ori_price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("ori_price", 0));
        disprice = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("disprice", 0));
        proportion = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("proportion", 0));
        tipping = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("tipping", 0));
        dis_price = AndroidUtil.formatDoubleToTwo(jsonObject.optDouble("dis_price", 0));


        desc = jsonObject.optString("desc");// 简介
        intro = jsonObject.optString("intro");// 课程简介
        duration = jsonObject.optString("duration");// 一共几节
        passed = jsonObject.optString("passed");// 上过多少分钟
        last_time = jsonObject.optString("last_time");// 每节多少分钟
        tch_photo = jsonObject.optString("tch_photo");// 教师头像
        group_name = jsonObject.optString("group_name","");// 课程分类

        small_img = jsonObject.optString("small_img");
        img = jsonObject.optString("img");


        isFirmCourse = jsonObject.optString("isFirmCourse");
        is_firm_course = jsonObject.optString("is_firm_course");
        is_chosen = jsonObject.optString("is_chosen");
        is_bought = jsonObject.optString("is_bought");
        is_buy = jsonObject.optString("is_buy");
        is_first = jsonObject.optString("is_first");
        firstStatus = jsonObject.optString("firstStatus");

        // Passing the field itself as the fallback keeps its initializer value when the key is
        // absent.
        studynum = jsonObject.optString("studynum",studynum);
        studyNumStr = jsonObject.optString("studyNumStr","");
        likeNumStr = jsonObject.optString("likeNumStr","");
        commentNumStr = jsonObject.optString("commentNumStr","");
        browse_num = jsonObject.optString("browse_num",browse_num);// 浏览量
        readSecend = jsonObject.optString("readSecend",readSecend);// 时长
        cs_clicktimes = jsonObject.optString("cs_clicktimes",cs_clicktimes);
        studyweeknum = jsonObject.optString("studyweeknum",studyweeknum);

        // 评论数量
        commentnum = jsonObject.optString("commentnum",commentnum);
        addtime = jsonObject.optString("addtime",addtime);
        add_time = jsonObject.optString("add_time",add_time);
        relativeTime= jsonObject.optString("relativeTime",relativeTime);
        transcribeTimeString= jsonObject.optString("transcribeTimeString", transcribeTimeString);
        transcribeTime= jsonObject.optString("transcribeTime",transcribeTime);
        // Unlike its neighbours, group_id uses plain optString, so a missing key gives "" whatever
        // value the field held before.
        group_id = jsonObject.optString("group_id");
        transcribe_time= jsonObject.optString("transcribe_time", transcribe_time);
        csImgSquare = jsonObject.optString("csImgSquare", csImgSquare);
        csImgRectangle = jsonObject.optString("csImgRectangle", csImgRectangle);
        remain_days = jsonObject.optInt("remain_days", -1);
        pay_type = jsonObject.optInt("pay_type", 0);
        // is_like may arrive as a number or a boolean. optInt yields -1 for a boolean or a missing
        // key, and the check further down resolves that case.
        isLike = jsonObject.optInt("is_like", -1);
        like = jsonObject.optInt("like", 0);
        // Reads the same "studynum" key as the string field. "studynum":"12" gives studynum "12"
        // and studyCount 12, while a non-numeric value such as "1.2k" gives studyCount 0.
        studyCount = jsonObject.optInt("studynum", 0);
        category = jsonObject.optInt("category", -1);
        count = jsonObject.optInt("count", -1);
        cs_type = jsonObject.optInt("cs_type", -1);
        status = jsonObject.optInt("status", -1);

        live_roomId = jsonObject.optString("live_roomId",live_roomId);
        live_begin_time = jsonObject.optString("live_begin_time",live_begin_time);
        live_remain_time = jsonObject.optString("live_remain_time",live_remain_time);
        live_status = jsonObject.optInt("live_status", -1);

        isAuthor = jsonObject.optString("isAuthor","false");
        // islogin is taken from the response with a false fallback and is not written to the
        // parcel.
        islogin = jsonObject.optBoolean("islogin",false);
        //直播中在线学员
        onlineUsers = jsonObject.optInt("onlineUsers",0);
        // Each "<p>" gets eight non-breaking spaces after it, so "<p>Hi" becomes "<p>" +
        // 8×"&#160;" + "Hi". This happens once per construction and is not repeated on unparcel.
        if (teacher_desc != null&&teacher_desc.length()>0){  // 课程主讲老师简介 每段开头缩进（八个空格）
            teacher_desc = teacher_desc.replaceAll("<p>", "<p>" + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;");
        }

        // This adds nine &nbsp; to indent intro paragraphs. With neither "&nbsp;<div>" nor
        // "<div>&nbsp;" present, every "<div>" gets them after it. Otherwise only the first
        // matching form is widened, and "&nbsp;<div>" wins when both occur.
        if (intro != null&&intro.length()>0){  // 课程简介 每行（/nbsp九个）兼容带空格div
            boolean blank = false;
            int dex1 = intro.indexOf("&nbsp;<div>");
            int dex2 = intro.indexOf("<div>&nbsp;");
            if (dex1== -1 && dex2== -1){
                blank = true;
            }
            if (blank){
                intro = intro.replaceAll("<div>", "<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            }else{
                if (dex1 != -1){
                    intro = intro.replaceAll("&nbsp;<div>", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<div>");
                }else{
                    intro = intro.replaceAll("<div>&nbsp;", "<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
            }
        }
        // Reached when "is_like" was not numeric. A boolean true becomes 1, and false or a missing
        // key becomes 0, so isLike never stays -1 past this point.
        if(isLike == -1){
            isLike = jsonObject.optBoolean("is_like") ? 1 : 0;
        }

        // Must run after category has been read above.
        setCategoryStatus();
        // Runs after price, is_bought, isAuthor, pay_type and disprice are read, because
        // parseJsonArray copies those values into every child courseware. Calling it earlier would
        // hand the children empty or default values.
        parseJsonArray(jsonObject);
        // Runs last of the parsing steps, so a failure inside it cannot undo the fields and lists
        // already filled.
        parseJsonObj(jsonObject);

        // Splits a comma-joined pair: "a.jpg,b.jpg" makes small_img "b.jpg" and both small_img_s
        // and small_imgone "a.jpg"; any third part is ignored. For "a.jpg," split drops the
        // trailing empty part, the array has one element, and small_img_s stays null.
        if (small_img !=null && small_img.length()>0 && small_img.indexOf(",") !=-1){
            String [] smallImgArray = small_img.split(",");
            if (smallImgArray != null && smallImgArray.length>1){
                String lastOne = smallImgArray[1];
                // If the second part is empty, as in "a,,c", small_img keeps the whole joined
                // string while small_img_s still takes "a".
                if (lastOne != null && lastOne.length()>0){
                    small_img = lastOne;
                }
                small_img_s = smallImgArray[0];
                small_imgone = smallImgArray[0];
            }
        }else {
            // Without a comma, small_img_s mirrors small_img, which is "" when the key was
            // missing.
            small_img_s = small_img;
        }
        try {
            String teacher =  AndroidUtil.deleteAllHtml(teacher_desc);//教师介绍 取第一段
            if (teacher != null &&teacher.length()>0){
                if (teacher.indexOf("，") != -1){
                    teacher_desc_final =  teacher.substring(0,teacher.indexOf("，"));
                }else if (teacher.indexOf(",") != -1){
                    teacher_desc_final =  teacher.substring(0,teacher.indexOf(","));
                }else if (teacher.indexOf("。") != -1){
                    teacher_desc_final =  teacher.substring(0,teacher.indexOf("。"));
                }else if (teacher.indexOf(".") != -1){
                    teacher_desc_final =  teacher.substring(0,teacher.indexOf("."));
                }
            }
        }catch (Exception ec){
            // Any exception here is printed and leaves teacher_desc_final as it was, so
            // construction still completes.
            ec.printStackTrace();
        }

    }
    /**
     * Reads "shareVo" as text and reparses it, which works whether the value is a JSON object
     * (optString returns its JSON text) or a string holding JSON. A missing key gives "" and is
     * skipped. Malformed text throws JSONException, which is printed and leaves shareVo null.
     */
    private void parseJsonObj(JSONObject jsonObject){
        try {
            if(null!=jsonObject.optString("shareVo") && jsonObject.optString("shareVo").length()>0){
                JSONObject items = new JSONObject(jsonObject.optString("shareVo"));
                shareVo =new ShareVo(items);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     *是否付费
     */
    public String is_buy = "true";
    /**
     * The field starts as "true", but the JSON constructor overwrites it with plain optString. A
     * response without "is_buy" therefore leaves "" here, while only a null JSON argument or the
     * no-arg constructor keeps "true".
     */
    public String getIs_buy() {
        return is_buy;
    }
    /**
     * 子课程
     */
    public ArrayList<Courseware> items = new ArrayList<Courseware>();
    /**
     * Filled from "reviews" by appending, without clearing first.
     */
    public ArrayList<Discuss> reviews = new ArrayList<Discuss>();
    /**
     * 课程讲义
     */
    public ArrayList<PPT> atta = new ArrayList<PPT>();
    /**
     * 课程相关资料
     */
    public ArrayList<PPT> related_atta = new ArrayList<PPT>();

    /**
     * 立即使用的模板
     */
    public ArrayList<Templet> templet = new ArrayList <Templet>();
    /**
     * 听课哪位老师
     */
    public ArrayList<LectureTchsBean> tchs = new ArrayList <LectureTchsBean>();

    /**
     * 推荐课程
     */
    public ArrayList<CourseRelated> recommendCourse = new ArrayList <CourseRelated>();

    /**
     * 猜你喜欢
     */
    public ArrayList<CourseRelated> enjoyCourse = new ArrayList <CourseRelated>();

    /**
     * 加入课程的小伙伴列表
     */
    public ArrayList<LiveMember> liveMember = new ArrayList <LiveMember>();

    /**
     * 主讲老师
     */
    public ArrayList<Teacher> teachers = new ArrayList <Teacher>();
    /**
     * 课程同学列表
     */
    public ArrayList<StudyMember> study_list = new ArrayList <StudyMember>();

    /**
     * 点赞列表
     */
    public ArrayList<VoiceLikeMoreData> like_list = new ArrayList <VoiceLikeMoreData>();

    /**
     * 评论列表
     */
    public ArrayList<VoiceDetailCommentData> lisreaComments = new ArrayList <VoiceDetailCommentData>();

    /**
     * 问题列表
     */
    public ArrayList<VoiceQuestionData> lisrea_question = new ArrayList <VoiceQuestionData>();

    /**
     * Set from the response in the constructor.
     */
    public boolean islogin = false;

    /////////////////// 本地用 //////////////////
    public boolean is_cheap = false;
    /**
     * These flags change only through setIsMajorCourse, setIsExpert and setNewCourse, which resets
     * is_majorcourse to false. None of the three local flags is written to the parcel.
     */
    public boolean is_majorcourse = false;
    public boolean is_expert = false;

    /**
     * Bit 64 of category marks the course cheap, so 65 sets it and 1 does not. A missing category
     * parses as -1 and is skipped, so it does not set is_cheap. Nothing here ever resets
     * is_cheap to false.
     */
    void setCategoryStatus() {
        if (category != -1 && (category & 64) == 64)
            is_cheap = true;
    }

    /**
     * Each key's value is read as text with optString and reparsed as a JSONArray, so either an
     * array value or a string holding array JSON works; an empty or missing key is skipped. Every
     * list shares one try block, so the first exception stops all lists after it while keeping
     * those already filled. The lists are parsed in this order: items, tchs, reviews, atta,
     * related_atta, model_library_list, recommendCourse, enjoyCourse, zb_members, teachers,
     * study_list, like_list, lisreaComments and lisrea_question.
     */
    void parseJsonArray(JSONObject jsonObject) {
        try {

            if (null != jsonObject.optString("items")&&jsonObject.optString("items").length()>0) {
                JSONArray listTa = new JSONArray(jsonObject.optString("items"));
                if (listTa.length() > 0) {
                    // The list is cleared only when the new array is non-empty, so "[]" leaves any
                    // existing items in place.
                    items.clear();
                    for (int i = 0, len = listTa.length(); i < len; i++) {
                        Courseware courseware = new Courseware(listTa.optJSONObject(i));
                        // Each child gets the course's price, pay_type and disprice. Its is_bought
                        // flag is true only for the exact string "true", and any isAuthor value
                        // other than "true" becomes "false".
                        courseware.setPrice(price);
                        courseware.setIs_bought(is_bought.equals("true"));
                        courseware.setIsAuthor("true".equals(isAuthor)?"true":"false");
                        // Only the first free child is recorded. With free children at indexes 2
                        // and 4, freeId is 2, because isFree then blocks later updates.
                        if (courseware.is_free&&!isFree){
                            isFree = true;
                            freeId = i;
                        }
                        courseware.setPay_type(pay_type);
                        courseware.setDisprice(disprice);
                        items.add(courseware);
                    }
                }
            }
            if (null != jsonObject.optString("tchs")&&jsonObject.optString("tchs").length()>0) {
                JSONArray listTa = new JSONArray(jsonObject.optString("tchs"));
                if (listTa.length() > 0) {
                    tchs.clear();
                    for (int i = 0, len = listTa.length(); i < len; i++) {
                        LectureTchsBean tch = new LectureTchsBean(listTa.optJSONObject(i));
                        tchs.add(tch);
                    }
                    System.out.println("240521---tchs="+tchs.size());
                }
            }
            if (null != jsonObject.optString("reviews")&&jsonObject.optString("reviews").length()>0) {
                JSONArray listTa = new JSONArray(jsonObject.optString("reviews"));
                if (listTa.length() > 0) {
                    // This list and those for recommendCourse, enjoyCourse, zb_members, teachers
                    // and study_list append without clearing. That matters only if parsing runs on
                    // an object whose lists already hold entries.
                    for (int i = 0, len = listTa.length(); i < len; i++) {
                        Discuss courseware = new Discuss(listTa
                                .optJSONObject(i));
                        reviews.add(courseware);
                    }
                }
            }
            if (null != jsonObject.optString("atta")&&jsonObject.optString("atta").length()>0) {
                JSONArray attas = new JSONArray(jsonObject.optString("atta"));
                if (attas.length() > 0) {
                    atta.clear();
                    for (int i = 0, len = attas.length(); i < len; i++) {
                        PPT ppt = new PPT(attas.optJSONObject(i));
                        atta.add(ppt);
                    }
                }
            }

            if (null != jsonObject.optString("related_atta")&&jsonObject.optString("related_atta").length()>0) {
                JSONArray attas = new JSONArray(jsonObject.optString("related_atta"));
                if (attas.length() > 0) {
                    related_atta.clear();
                    for (int i = 0, len = attas.length(); i < len; i++) {
                        PPT ppt = new PPT(attas.optJSONObject(i));
                        related_atta.add(ppt);
                    }
                }
            }

            // The "model_library_list" key fills the templet list.
            if (null != jsonObject.optString("model_library_list")&&jsonObject.optString("model_library_list").length()>0) {
                JSONArray attas = new JSONArray(jsonObject.optString("model_library_list"));
                if (attas.length() > 0) {
                    templet.clear();
                    for (int i = 0, len = attas.length(); i < len; i++) {
                        Templet ppt = new Templet(attas.optJSONObject(i));
                        templet.add(ppt);
                    }
                }
            }

            if (null != jsonObject.optString("recommendCourse")&&jsonObject.optString("recommendCourse").length()>0) {
                JSONArray recommendCourse_s = new JSONArray(jsonObject.optString("recommendCourse"));
                if (recommendCourse_s.length() > 0) {
                    for (int i = 0, len = recommendCourse_s.length(); i < len; i++) {
                        CourseRelated ppt = new CourseRelated(recommendCourse_s.optJSONObject(i));
                        recommendCourse.add(ppt);
                    }
                }
            }
            if (null != jsonObject.optString("enjoyCourse")&&jsonObject.optString("enjoyCourse").length()>0) {
                JSONArray recommendCourse_s = new JSONArray(jsonObject.optString("enjoyCourse"));
                if (recommendCourse_s.length() > 0) {
                    for (int i = 0, len = recommendCourse_s.length(); i < len; i++) {
                        CourseRelated ppt = new CourseRelated(recommendCourse_s.optJSONObject(i));
                        enjoyCourse.add(ppt);
                    }
                }
            }

            if (null != jsonObject.optString("zb_members")&& jsonObject.optString("zb_members").length()>0) {
                JSONArray recommendCourse_s = new JSONArray(jsonObject.optString("zb_members"));
                if (recommendCourse_s.length() > 0) {
                    // liveMember stops after the first ten entries: a 25-element array adds
                    // indexes 0 to 9 only.
                    for (int i = 0, len = recommendCourse_s.length(); i < len&&i<10; i++) {
                        LiveMember ppt = new LiveMember(recommendCourse_s.optJSONObject(i));
                        liveMember.add(ppt);
                    }
                }
            }
            if (null != jsonObject.optString("teachers")&&jsonObject.optString("teachers").length()>0) {
                JSONArray recommendCourse_s = new JSONArray(jsonObject.optString("teachers"));
                if (recommendCourse_s.length() > 0) {
                    for (int i = 0, len = recommendCourse_s.length(); i < len; i++) {
                        Teacher ppt = new Teacher(recommendCourse_s.optJSONObject(i));
                        teachers.add(ppt);
                    }
                }
            }

            if (null != jsonObject.optString("study_list")&&jsonObject.optString("study_list").length()>0) {
                JSONArray recommendCourse_s = new JSONArray(jsonObject.optString("study_list"));
                if (recommendCourse_s.length() > 0) {
                    for (int i = 0, len = recommendCourse_s.length(); i < len; i++) {
                        StudyMember  ppt = new StudyMember(recommendCourse_s.optJSONObject(i));
                        study_list.add(ppt);
                    }
                }
            }
            // Unlike the arrays above, these three lists are cleared whenever their key is
            // non-empty. They then receive whatever raw List VoiceNetUtil.parseJsonArray returns
            // for the given class.
            if (null != jsonObject.optString("like_list") && jsonObject.optString("like_list").length()>0) {
                String voidParsStr = jsonObject.optString("like_list");
                List tabs = VoiceNetUtil.getInstance().parseJsonArray(voidParsStr,VoiceLikeMoreData.class);
                like_list.clear();
                like_list.addAll(tabs);

            }
            if (null != jsonObject.optString("lisreaComments") && jsonObject.optString("lisreaComments").length()>0) {
                String voidParsStr = jsonObject.optString("lisreaComments");
                List tabs = VoiceNetUtil.getInstance().parseJsonArray(voidParsStr,VoiceDetailCommentData.class);
                lisreaComments.clear();
                lisreaComments.addAll(tabs);

            }
            if (null != jsonObject.optString("lisrea_question") && jsonObject.optString("lisrea_question").length()>0) {
                String voidParsStr = jsonObject.optString("lisrea_question");
                List tabs = VoiceNetUtil.getInstance().parseJsonArray(voidParsStr,VoiceQuestionData.class);
                lisrea_question.clear();
                lisrea_question.addAll(tabs);

            }

        } catch (Exception e) {
            // Printing the exception is all that happens; the constructor carries on with
            // parseJsonObj.
            e.printStackTrace();
        }

    }
    public void setIsBought() {
        // Stores exactly "true", the string that parseJsonArray compares against when building
        // children. Children that already exist are not changed; setListAllBought handles those.
        is_bought = "true";
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public void setStudyAndCommentNum(String studyNum,String commentNum){
        // Updates the strings only; studyCount, which the JSON constructor reads from the same
        // key, is left unchanged.
        this.studynum = studyNum;
        this.commentnum = commentNum;
    }
    public void setIsMajorCourse(boolean is_majorcourse) {
        this.is_majorcourse = is_majorcourse;
    }

    public void setIsExpert(boolean is_expert) {
        this.is_expert = is_expert;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikes(int likes){
        this.like = likes;
    }

    /**
     * 所有子课程标记为已购买
     */
    public void setListAllBought() {
        // Marks every child courseware as bought without changing the course's own is_bought
        // string.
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

    public void setStudyCount(int count){
        this.studyCount = count;
    }

    /**
     * Reuses a record with a few given values. The four discount amounts become -1.0, name,
     * teacher_name, img and small_img_s become "", and islogin and is_majorcourse become false.
     * proportion, tipping, the remaining strings and all lists keep their current values.
     */
    public void setNewCourse(String id,double price,int likes,double time,String isBought){
        this.id = id;
        this.price = price;
        this.like = likes;
        this.hour = time;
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

    public void setStudyState(int state){
        this.studyState = state;
    }

    public void setGroupInteger(int integer){
        this.groupInteger = integer;
    }

    /**
     * Leaves every field at its initializer. CREATOR uses it before filling fields from the
     * parcel.
     */
    public MySkCourse() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order below is a contract with createFromParcel: each value is read back at
        // the same position and as the same type. A new field must be added at the same point in
        // both methods, or every value after it shifts.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.course_editor);
        parcel.writeString(this.audit_editor);
        parcel.writeString(this.art_editor);

        parcel.writeString(this.teacher_id);
        parcel.writeString(this.teacher_name);
        parcel.writeInt(this.like_num);
        parcel.writeInt(this.haveMultiple);
        parcel.writeInt(this.courseAttr);
        parcel.writeInt(this.flowSize);

        parcel.writeString(this.isFirmCourse);
        parcel.writeString(this.is_firm_course);
        parcel.writeString(this.teacher_desc);
        parcel.writeString(this.oriprice);

        // Eight doubles follow, in the order the reader expects them.
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.hour);
        parcel.writeDouble(this.csDiscountprice);
        parcel.writeDouble(this.ori_price);
        parcel.writeDouble(this.disprice);
        // 读取端总会读这两个值，为空时也要占位
        if (this.proportion != null)
            parcel.writeDouble(this.proportion);
        else
            parcel.writeDouble(0);
        if (this.tipping != null)
            parcel.writeDouble(this.tipping);
        else
            parcel.writeDouble(0);
        parcel.writeDouble(this.dis_price);

        parcel.writeString(this.desc);
        parcel.writeString(this.classicWord);
        parcel.writeString(this.intro);
        parcel.writeString(this.duration);
        parcel.writeString(this.passed);
        parcel.writeString(this.last_time);
        parcel.writeString(this.tch_photo);

        parcel.writeString(this.small_img);
        parcel.writeString(this.small_img_s);
        parcel.writeString(this.img);
        parcel.writeString(this.is_chosen);
        parcel.writeString(this.is_bought);
        parcel.writeString(this.is_buy);
        parcel.writeString(this.is_first);
        parcel.writeString(this.firstStatus);
        parcel.writeString(this.group_name);
        parcel.writeString(this.studynum);
        parcel.writeString(this.studyNumStr);
        parcel.writeString(this.likeNumStr);
        parcel.writeString(this.commentNumStr);
        parcel.writeString(this.browse_num);
        parcel.writeString(this.readSecend);
        parcel.writeString(this.cs_clicktimes);
        parcel.writeString(this.studyweeknum);
        parcel.writeString(this.commentNum);
        parcel.writeString(this.commentnum);
        parcel.writeString(this.addtime);
        parcel.writeString(this.relativeTime);
        parcel.writeString(this.transcribeTimeString);
        parcel.writeString(this.transcribeTime);
        parcel.writeString(this.add_time);
        parcel.writeString(this.transcribe_time);
        parcel.writeString(this.csImgSquare);
        parcel.writeString(this.csImgRectangle);

        // Ten ints follow, then three live strings, live_status and isAuthor, matching the tail of
        // the reader.
        parcel.writeInt(this.remain_days);
        parcel.writeInt(this.pay_type);
        parcel.writeInt(this.onlineUsers);
        parcel.writeInt(this.isLike);
        parcel.writeInt(this.like);
        parcel.writeInt(this.studyCount);
        parcel.writeInt(this.category);
        parcel.writeInt(this.count);
        parcel.writeInt(this.cs_type);
        parcel.writeInt(this.status);
        parcel.writeString(this.live_roomId);
        parcel.writeString(this.live_begin_time);
        parcel.writeString(this.live_remain_time);
        parcel.writeInt(this.live_status);
        parcel.writeString(this.isAuthor);

    }

    public static final Creator<MySkCourse> CREATOR = new Creator<MySkCourse>() {

        @Override
        public MySkCourse createFromParcel(Parcel parcel) {
            // Built through the no-arg constructor, so anything not in the parcel keeps its
            // initializer. For example, group_id is "", studyState and freeId are -1, groupInteger
            // is 1, shareVo is null and every list is empty.
            MySkCourse course = new MySkCourse();
            course.id = parcel.readString();
            course.name = parcel.readString();
            course.course_editor = parcel.readString();
            course.audit_editor = parcel.readString();
            course.art_editor = parcel.readString();

            course.teacher_id = parcel.readString();
            course.teacher_name = parcel.readString();
            course.like_num = parcel.readInt();
            course.haveMultiple = parcel.readInt();
            course.courseAttr = parcel.readInt();
            course.flowSize = parcel.readInt();

            course.isFirmCourse = parcel.readString();
            course.is_firm_course = parcel.readString();
            course.teacher_desc = parcel.readString();
            course.oriprice = parcel.readString();

            // Values are autoboxed into the Double fields. A proportion or tipping written as the
            // 0 placeholder comes back as 0.0, not null.
            course.price = parcel.readDouble();
            course.hour = parcel.readDouble();
            course.csDiscountprice = parcel.readDouble();
            course.ori_price = parcel.readDouble();
            course.disprice = parcel.readDouble();
            course.proportion = parcel.readDouble();
            course.tipping = parcel.readDouble();
            course.dis_price = parcel.readDouble();

            course.desc = parcel.readString();
            course.classicWord = parcel.readString();
            course.intro = parcel.readString();
            course.duration = parcel.readString();
            course.passed = parcel.readString();
            course.last_time = parcel.readString();
            course.tch_photo = parcel.readString();

            course.small_img = parcel.readString();
            course.small_img_s = parcel.readString();
            course.img = parcel.readString();
            course.is_chosen = parcel.readString();
            course.is_bought = parcel.readString();
            course.is_buy = parcel.readString();
            course.is_first = parcel.readString();
            course.firstStatus = parcel.readString();
            course.group_name = parcel.readString();
            course.studynum = parcel.readString();

            course.studyNumStr = parcel.readString();
            course.likeNumStr = parcel.readString();
            course.commentNumStr = parcel.readString();
            course.browse_num = parcel.readString();
            course.readSecend = parcel.readString();
            course.cs_clicktimes = parcel.readString();
            course.studyweeknum = parcel.readString();
            course.commentNum = parcel.readString();
            course.commentnum = parcel.readString();
            course.addtime = parcel.readString();
            course.relativeTime = parcel.readString();
            course.transcribeTimeString = parcel.readString();
            course.transcribeTime = parcel.readString();
            course.add_time = parcel.readString();
            course.transcribe_time = parcel.readString();
            course.csImgSquare = parcel.readString();
            course.csImgRectangle = parcel.readString();

            // The ints are read in the same order as written, starting with remain_days.
            course.remain_days  = parcel.readInt();
            course.pay_type = parcel.readInt();
            course.onlineUsers = parcel.readInt();
            course.isLike = parcel.readInt();
            course.like = parcel.readInt();
            course.studyCount = parcel.readInt();
            course.category = parcel.readInt();
            course.count = parcel.readInt();
            course.cs_type = parcel.readInt();
            course.status = parcel.readInt();
            course.live_roomId = parcel.readString();
            course.live_begin_time = parcel.readString();
            course.live_remain_time = parcel.readString();
            course.live_status = parcel.readInt();
            course.isAuthor = parcel.readString();

            return course;
        }

        @Override
        public MySkCourse[] newArray(int size) {
            // Supports Parcelable array creation; the slots start null.
            return new MySkCourse[size];
        }
    };

}
