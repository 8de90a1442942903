// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Search, catalogue and course-selection centre, from courses.json and discover-packages.json. */
class DiscoverRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        switch (name) {
            case "discoverFindMulti.json": // SySearchActivity: "discover" words → SearchDiscoverBean
            case "courseFindDiscover.json":
                return discover(server);
            case "autoMultiSearchHighway.json": // SsResultAllOptimizeFragment → AutoMutliSearchBean
                return search(p, img, server);
            case "fuzzyMultiSearch2.json": // SySearchActivity.searchLenovo → SearchLenovBean
                return suggestions(p, server);
            case "activityFindDiscover.json": // SySearchActivity, 班级 chosen: the classes most booked → SearchDiscoverBean
                return popular("activities", "activityName", "appointmentNum", server);
            case "goodsFindDiscover.json": // ... 范本: the contract templates most used
                return popular("models", "goodsName", "useNum", server);
            case "lisreaFindDiscover.json": // ... 文章: the articles most read
                return popular("articles", "csName", "studyNum", server);
            case "fuzzyActivitySearch.json": // typing after 班级, SsResultClassFragment: classes whose name holds keyWord → ClassSearchBean
                return lawyer("activities", p.getOrDefault("keyWord", "").trim(), p, img, server);
            case "fuzzyDjshSearch.json": // ... 范本, SsResultModelFragment: templates → ModelSearchBean
                return lawyer("models", p.getOrDefault("keyWord", "").trim(), p, img, server);
            case "fuzzyLisreaSearch.json": // ... 文章, SsResultArticleFragment: articles → ArticleSearchBean
                return lawyer("articles", p.getOrDefault("keyWord", "").trim(), p, img, server);
            case "fuzzyCsPackSearch.json": // typing after 网课, SsResultLectureFragment 全部: courses and packages → LectureSearchBean
            case "fuzzyCsPackSearchOnline.json": // ... its 单课: the courses only
            case "fuzzyPackSearch.json": // ... its 套课: the packages only
                return lectures(!name.equals("fuzzyPackSearch.json"), !name.equals("fuzzyCsPackSearchOnline.json"), p, img, server);
            case "packageAll.json": // SelCourseAllFragment → LectureSearchBean
                return packages(p, img, server);
            case "weekTop.json": // SelCourseHotcourseFragment: rankings → LectureSearchBean
                return ranking("week", p, server);
            case "monthTop.json":
                return ranking("month", p, server);
            case "yearTop.json":
                return ranking("year", p, server);
            case "hotTop.json":
                return ranking("all", p, server);
            case "lastCourse.json": // SelCourseLatestFragment: newest single courses first → LectureSearchBean
            case "tjCourse.json": // SelCourseRecommendFragment: the recommended ones
                return singles(name.equals("tjCourse.json"), p, img, server);
            case "getIndexCategory.json": // DsProfessionalClassifyActivity: the category tree → TkCategoryBean
                return categories(p.getOrDefault("cgId", "-10"), server);
            case "dklist.json": // SelCourseOrderClassFragment: requested classes → DotClassDataBean
                return requests(p, server);
            case "likedk.json": // ... a "me too" on a request, and taking it back
            case "unlikedk.json": {
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                Set<String> liked = likes(server);
                String key = u.get("account").getAsString() + "/" + p.get("id");
                if (name.equals("likedk.json")) {
                    liked.add(key);
                } else {
                    liked.remove(key);
                }
                return StandInServer.coded(null);
            }
            case "dianke.json": { // SelCourseOrderClassFragment: a signed-in user asks for a class (multipart form)
                JsonObject u = server.userByToken(p.get("access_token"));
                JsonObject r = new JsonObject();
                if (u == null || p.getOrDefault("title", "").trim().isEmpty()) {
                    r.addProperty("code", u == null ? "101" : "102");
                    r.addProperty("message", u == null ? "未登录" : "请填写课程名称");
                    return r;
                }
                JsonObject d = new JsonObject();
                d.addProperty("account", u.get("account").getAsString());
                d.addProperty("id", 900 + asked(server).size());
                d.addProperty("status", 0);
                d.addProperty("showStatus", "0");
                d.addProperty("title", p.get("title"));
                d.addProperty("content", p.getOrDefault("content", ""));
                d.addProperty("teacher", p.getOrDefault("teacher", ""));
                d.addProperty("realname", p.getOrDefault("realname", u.get("realname").getAsString()));
                d.addProperty("likeNum", 0);
                asked(server).add(d);
                return StandInServer.coded(null);
            }
            case "topinfo.json": // TkLsChannelCollegeFragment (domain 0): banners and menus → TklsTestBean
                return topInfo(p, img, server);
            case "reddata.json": // ... the red bar: who is signed in and how much he studied → RedDataBean
            case "tjreddata.json":
                return redData(name.equals("tjreddata.json"), p, server);
            case "todayActivity.json": // ... offline classes (today's count, the latest, the page) → *ClassBean
            case "lastActivity.json":
            case "todayActivityV1.json":
                return lawyer("activities", null, p, img, server);
            case "appointSignupActivity.json": { // ... a class row's 我要预约 (signed in): kept for the class lists → FsCommonResultIntBean
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "104");
                    r.addProperty("message", "未登录");
                    return r;
                }
                boolean known = false;
                for (JsonElement e : server.data("discover-lawyer.json").getAsJsonObject().getAsJsonArray("activities")) {
                    known |= e.getAsJsonObject().get("activityId").getAsString().equals(p.get("activityId"));
                }
                if (!known) {
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "102");
                    r.addProperty("message", "班级不存在");
                    return r;
                }
                JsonObject r = StandInServer.coded(null); // result 1: booked now; 0: he had booked it already
                r.addProperty("result", appointed(server).add(u.get("account").getAsString() + "/" + p.get("activityId")) ? 1 : 0);
                return r;
            }
            case "lastLisrea.json": // ... practice articles of a field (domain or domains) → *ArticleBean
            case "tjLisrea.json":
            case "lastLisreaV1.json":
                return lawyer("articles", null, p, img, server);
            case "todayDjsh.json": // ... contract templates → *ModelBean
            case "lastDjsh.json":
            case "todayDjshV1.json":
                return lawyer("models", null, p, img, server);
            case "lastCourseV1.json": // ... the college's single courses, newest first → TodayUpdateCourseBean
                return singles(false, p, img, server);
            case "packageCourse.json": // ... the college's packages → OnlineCourseBean
                return packages(p, img, server);
            case "topDjAdvertising.json": { // SzChannelCollegeFragment (domain 12): the college's banners → FindSzTopAdverBean
                JsonArray ads = new JsonArray();
                for (JsonElement e : server.data("banners.json").getAsJsonObject().getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))) {
                        ads.add(ad(b, ads.size() + 1, img));
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("domain", p.getOrDefault("domain", "-1"));
                result.add("advertisings", ads);
                return StandInServer.coded(result);
            }
            case "findDjIntroductionGuide.json": { // ... service introduction / guide of a channel → FindDjIntroductionGuideBean
                JsonArray guides = new JsonArray();
                for (JsonElement e : server.data("discover-lawyer.json").getAsJsonObject().getAsJsonArray("guides")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    if (g.get("channel").getAsString().equals(p.getOrDefault("channel", "1"))) {
                        g.addProperty("displayOrder", guides.size() + 1);
                        if (g.has("img")) {
                            g.addProperty("imgPath", img + g.remove("img").getAsString() + ".png");
                            g.addProperty("imgWidth", 240);
                            g.addProperty("imgHeight", 120);
                        }
                        guides.add(g);
                    }
                }
                JsonObject r = StandInServer.coded(null);
                r.add("result", guides);
                return r;
            }
            case "findAppSchool.json": { // DragAllSchoolActivity, ChooseVipSchoolActivity → FindAllSchoolBean
                JsonObject r = StandInServer.coded(null);
                r.add("result", schools(p.get("domains"), img, server));
                return r;
            }
            case "home.json": // adp/home.json (RecyclerviewDjyunActivity, ChannelCloudFragment) → NewNewShouYeBean
                return cloudHome(p, img, server);
            case "by_category.json": // CoursesManager.getCoursesByCategory → "items" of Course
                return byCategory(p, img, server);
            case "by_keywords.json": // CoursesManager.searchCourses (CoursesActivity.by_keywords) → the same "items"
                return p.getOrDefault("_path", "").endsWith("/courses/by_keywords.json") ? byCategory(p, img, server) : null;
            case "get_category.json": // CoursesManager/ExpertManager.getCategory (MajorFind*, classify screens) → items
                return majors(p, img, server);
            case "get_subcategory.json": // SwitchPagePresenter.getSecondCategory (college 8's 分类: VideoPageSwitchActivity belong 0, ReadPageSwitchActivity 1) → SubcategoryData
                return subcategories(p, img, server);
            case "findWxCourse.json": // SzzjCourseClassifyResultActivity (cgId), the Szzj selection centre's tabs (condition) → SzzjCourseCenterBean
                return wxCourses(p, img, server);
            case "like.json": // StudyManager.likeCourse / dislikeCourse (CoursesActivity.like, dislike): the user's like of course_id → its likes now
            case "dislike.json": {
                if (!p.getOrDefault("_path", "").endsWith("/study/" + name)) {
                    return null;
                }
                JsonObject u = server.userByToken(p.get("access_token"));
                JsonObject r = new JsonObject();
                JsonObject c = null;
                for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
                    c = e.getAsJsonObject().get("courseId").getAsString().equals(p.get("course_id")) ? e.getAsJsonObject() : c;
                }
                if (u == null || c == null) {
                    r.addProperty("ret", u == null ? 10008 : 20101);
                    r.addProperty("msg", u == null ? "请先登录" : "课程不存在");
                    return r;
                }
                String key = u.get("account_id").getAsString() + "/" + p.get("course_id");
                if (name.equals("like.json")) {
                    courseLikes(server).add(key);
                } else {
                    courseLikes(server).remove(key);
                }
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                r.addProperty("likeNumStr", String.valueOf(likeCount(c, server)));
                return r;
            }
            default:
                return null;
        }
    }

    /** A banner of banners.json as an advertising entry (adImg, advType, targetId ...). */
    private static JsonObject ad(JsonObject b, int id, String img) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("domain", b.get("domain").getAsInt());
        o.addProperty("adTitle", b.get("adTitle").getAsString());
        o.addProperty("adImg", img + b.get("img").getAsString() + ".png");
        o.addProperty("adUrl", b.get("adUrl").getAsString());
        o.addProperty("adType", 1);
        o.addProperty("advType", b.get("advType").getAsString());
        o.addProperty("targetId", b.get("targetId").getAsString());
        o.addProperty("adStatus", 1);
        o.addProperty("adOrder", id);
        return o;
    }

    /** The college's banners, the home menu cells (colleges.json), five to a row, and the week's listeners and teachers. */
    private static JsonObject topInfo(Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonArray ads = new JsonArray();
        for (JsonElement e : server.data("banners.json").getAsJsonObject().getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))) {
                ads.add(ad(e.getAsJsonObject(), ads.size() + 1, img));
            }
        }
        JsonObject colleges = server.data("colleges.json").getAsJsonObject();
        JsonArray menus = new JsonArray();
        for (JsonElement e : colleges.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("domains") && !m.getAsJsonArray("domains").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(p.getOrDefault("domain", "-1"))))) {
                continue; // a cell only the colleges listed have (名师专家: where the expert centre builds its pages)
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", m.get("id").getAsString());
            o.addProperty("title", m.get("title").getAsString());
            o.addProperty("imageUrl", img + m.get("img").getAsString() + ".png");
            o.addProperty("thumbImageUrl", img + m.get("img").getAsString() + ".png");
            o.addProperty("msgCount", 0);
            menus.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("menuSize", colleges.get("menuColumns").getAsString());
        result.add("productMenus", menus);
        result.add("packCsAdvertisings", ads);
        JsonArray teachers = new JsonArray(); // the 周热课名师 page's records, each counting its listeners
        for (JsonElement e : LearnRoutes.weekTeachers(p.getOrDefault("domain", "0"), server)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.add("csStudyWeekNum", t.get("listeners"));
            teachers.add(t);
        }
        result.add("weekFamousTeachers", teachers);
        result.add("weekStarStudents", LearnRoutes.weekStars(p.getOrDefault("domain", "0"), img, server));
        return StandInServer.coded(result);
    }

    /**
     * The red bar: a guest is asked to sign in (type 0); a signed-in user sees his study hours (type 4,
     * account-data.json's profile), or, for the recommendation bar (tj), the recommendations (type 2), and his college's
     * yearly plan (orgSetId of learn-study.json; 0 without one).
     */
    private static JsonObject redData(boolean tj, Map<String, String> p, StandInServer server) throws IOException {
        JsonObject u = server.userByToken(p.get("access_token"));
        JsonObject result = new JsonObject();
        if (u == null) {
            result.addProperty("redDataType", "0");
            result.addProperty("redDataContent", "登录后查看学习进度");
        } else {
            JsonObject profiles = server.data("account-data.json").getAsJsonObject().getAsJsonObject("profiles");
            String account = u.get("account").getAsString();
            String hours = profiles.has(account) ? profiles.getAsJsonObject(account).get("user_hour").getAsString() : "0";
            result.addProperty("redDataType", tj ? "2" : "4");
            result.addProperty("redDataContent", u.get("realname").getAsString() + "，您已学习" + hours + "课时");
            result.addProperty("userName", account);
            result.addProperty("studentCompletionHour", (int) Double.parseDouble(hours));
            // the yearly plan of the college asked for, or of the user's own college (as the study report picks it)
            JsonObject plans = server.data("learn-study.json").getAsJsonObject().getAsJsonObject("plans");
            String d = p.getOrDefault("domain", "0");
            d = d.equals("0") || d.equals("-1") ? u.get("domain").getAsString() : d;
            result.addProperty("orgSetId", plans.has(d) ? plans.getAsJsonObject(d).get("orgSetId").getAsLong() : 0);
        }
        return StandInServer.coded(result);
    }

    /**
     * One list of discover-lawyer.json (articles of the field asked for; a search's word: those whose name holds it),
     * newest first, page pageNo of pageSize; a class shows how many booked it and whether the signed-in user did.
     */
    private static JsonObject lawyer(String list, String word, Map<String, String> p, String img, StandInServer server) throws IOException {
        String field = p.containsKey("domains") ? p.get("domains") : p.get("domain");
        String nameKey = list.equals("activities") ? "activityName" : list.equals("models") ? "goodsName" : "csName";
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonObject user = server.userByToken(p.get("access_token"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("discover-lawyer.json").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("days")) { // a class: its day and last day to book, counted from today
                c = c.deepCopy();
                c.addProperty("date", java.time.LocalDate.now().plusDays(c.remove("days").getAsInt()).toString());
                c.addProperty("signupEnd", java.time.LocalDate.now().plusDays(c.remove("signupEndDays").getAsInt()).toString());
            }
            if (word != null ? !word.isEmpty() && c.get(nameKey).getAsString().contains(word)
                    : !list.equals("articles") || c.get("domain").getAsString().equals(field)) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i).deepCopy();
            String date = c.remove("date").getAsString();
            if (list.equals("articles")) {
                c.addProperty("csAddtimeStr", date);
                c.addProperty("csImg", img + "article-" + c.get("courseId").getAsString() + ".png");
                c.addProperty("studyNumStr", c.get("studyNum").getAsString());
                c.addProperty("likeNumStr", c.get("likeNum").getAsString());
                c.addProperty("commentNumStr", c.get("commentNum").getAsString());
                c.addProperty("payType", "1");
            } else if (list.equals("activities")) {
                c.addProperty("activityImg", img + "activity-" + c.get("activityId").getAsString() + ".png");
                c.addProperty("beginTimeStr", date);
                c.addProperty("studyTimeStr", date); // the class row's 上课时间
                c.addProperty("beginTimeStr1", c.remove("signupEnd").getAsString()); // ... its 报名截止
                c.addProperty("domain", "0");
                int booked = 0;
                synchronized (appointed(server)) {
                    for (String k : appointed(server)) {
                        booked += k.endsWith("/" + c.get("activityId").getAsString()) ? 1 : 0;
                    }
                }
                c.addProperty("appointmentNum", c.get("appointmentNum").getAsInt() + booked);
                c.addProperty("isAppointment", user != null && appointed(server).contains(
                        user.get("account").getAsString() + "/" + c.get("activityId").getAsString()) ? 1 : 0);
            } else {
                c.addProperty("imgPath", img + "model-" + c.get("goodsId").getAsString() + ".png");
                c.addProperty("useNumStr", c.get("useNum").getAsString());
                c.addProperty("loveNumStr", c.get("loveNum").getAsString());
                c.addProperty("commentNumStr", c.get("commentNum").getAsString());
            }
            data.add(c);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** All colleges, those named in domains (joined with "_") first and in that order: domain, name, imgurl. */
    private static JsonArray schools(String domains, String img, StandInServer server) throws IOException {
        List<String> order = new ArrayList<>();
        if (domains != null && !domains.isEmpty()) {
            order.addAll(java.util.Arrays.asList(domains.split("_")));
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data("colleges.json").getAsJsonObject().getAsJsonArray("channels")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> rank(order, a) - rank(order, b));
        JsonArray result = new JsonArray();
        for (JsonObject c : all) {
            JsonObject o = new JsonObject();
            o.addProperty("domain", c.get("domain").getAsString());
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("imgurl", img + "college-" + c.get("domain").getAsString() + ".png");
            result.add(o);
        }
        return result;
    }

    private static int rank(List<String> order, JsonObject college) {
        int i = order.indexOf(college.get("domain").getAsString());
        return i < 0 ? order.size() : i;
    }

    /** The cloud home: every banner, the colleges (in the user's order), and per college up to five of its courses. */
    private static JsonObject cloudHome(Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonArray slideshow = new JsonArray();
        for (JsonElement e : server.data("banners.json").getAsJsonObject().getAsJsonArray("banners")) {
            slideshow.add(ad(e.getAsJsonObject(), slideshow.size() + 1, img));
        }
        JsonArray schools = schools(p.get("domains"), img, server);
        JsonArray colleges = new JsonArray();
        for (JsonElement s : schools) {
            JsonObject college = new JsonObject();
            for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("domain").getAsString().equals(s.getAsJsonObject().get("domain").getAsString()) && college.size() < 5) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("id", c.get("courseId").getAsInt());
                    slot.addProperty("name", c.get("csName").getAsString());
                    slot.addProperty("img", img + c.get("img").getAsString() + ".png");
                    slot.addProperty("type", 0);
                    slot.addProperty("adv", c.get("csSummary").getAsString());
                    college.add("p" + (college.size() + 1), slot);
                }
            }
            if (college.size() > 0) {
                college.addProperty("title", s.getAsJsonObject().get("name").getAsString());
                college.addProperty("domain", s.getAsJsonObject().get("domain").getAsInt());
                colleges.add(college);
            }
        }
        JsonObject basedata = new JsonObject();
        basedata.add("slideshow", slideshow);
        basedata.add("appschool", schools);
        basedata.add("collegeList", colleges);
        JsonObject result = new JsonObject();
        result.addProperty("domains", p.getOrDefault("domains", ""));
        result.add("basedata", basedata);
        return StandInServer.coded(result);
    }

    /** The most studied courses' names, most studied first (six at most). */
    private static JsonObject discover(StandInServer server) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("csStudynum").getAsInt() - a.get("csStudynum").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject c : all.subList(0, Math.min(6, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("csName", c.get("csName").getAsString());
            o.addProperty("unionType", 0);
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The names of one list of discover-lawyer.json, the most counted first (six at most). */
    private static JsonObject popular(String list, String nameKey, String countKey, StandInServer server) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data("discover-lawyer.json").getAsJsonObject().getAsJsonArray(list)) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get(countKey).getAsInt() - a.get(countKey).getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject c : all.subList(0, Math.min(6, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, c.get(nameKey).getAsString());
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /**
     * The courses (unionType 0) and/or the packages (unionType 2) whose name or teacher holds keyWord, courses first; page pageNo
     * of pageSize; isBuy "1" for a course the signed-in user bought.
     */
    private static JsonObject lectures(boolean courses, boolean packs, Map<String, String> p, String img, StandInServer server) throws IOException {
        String word = p.getOrDefault("keyWord", "").trim();
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonObject user = server.userByToken(p.get("access_token"));
        JsonArray bought = user == null ? null : server.data("learn-courses.json").getAsJsonObject().getAsJsonObject("bought")
                .getAsJsonArray(user.get("account_id").getAsString());
        JsonArray hits = new JsonArray();
        for (JsonElement e : courses && !word.isEmpty() ? server.data("courses.json").getAsJsonArray() : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("csName").getAsString().contains(word) || c.get("tchNames").getAsString().contains(word)) {
                String id = c.get("courseId").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("unionType", 0);
                o.addProperty("courseId", id);
                o.addProperty("csName", c.get("csName").getAsString());
                o.addProperty("tchNames", c.get("tchNames").getAsString());
                o.addProperty("csImg", img + c.get("img").getAsString() + ".png");
                o.addProperty("csPrice", c.get("csPrice").getAsString());
                o.addProperty("csHour", c.get("csHour").getAsString());
                o.addProperty("domain", c.get("domain").getAsString());
                o.addProperty("studyNumStr", c.get("csStudynum").getAsString());
                o.addProperty("likeNumStr", String.valueOf(likeCount(c, server)));
                o.addProperty("commentNumStr", c.get("csCommentnum").getAsString());
                o.addProperty("isBuy", user != null && (bought != null && bought.contains(new com.google.gson.JsonPrimitive(id))
                        || BuyRoutes.bought(server, user, id)) ? "1" : "0");
                hits.add(o);
            }
        }
        for (JsonElement e : packs && !word.isEmpty() ? server.data("discover-packages.json").getAsJsonArray() : new JsonArray()) {
            JsonObject k = e.getAsJsonObject();
            JsonObject full = LearnRoutes.pack(server, k.get("packId").getAsString());
            boolean teacher = false;
            for (JsonElement t : full != null ? full.getAsJsonArray("teachers") : new JsonArray()) {
                teacher |= t.getAsJsonObject().get("tchName").getAsString().contains(word);
            }
            if (k.get("packName").getAsString().contains(word) || teacher) {
                JsonObject o = new JsonObject();
                o.addProperty("unionType", 2);
                for (String key : new String[]{"packId", "packName", "packPrice", "courseNums", "tchNums", "ckNums", "domain"}) {
                    o.addProperty(key, k.get(key).getAsString());
                }
                o.addProperty("packAppImg", img + k.get("img").getAsString() + ".png");
                if (full != null) { // its learners, level and category (first/second level), as the package row shows them
                    o.addProperty("studyNumStr", full.get("stuNum").getAsString());
                    o.addProperty("packLevel", full.get("packLevel").getAsString());
                    for (JsonElement c : server.data("discover-categories.json").getAsJsonArray()) {
                        String name = c.getAsJsonObject().get("cgName").getAsString();
                        if (c.getAsJsonObject().get("cgId").getAsString().equals(full.get("cgId").getAsString())) {
                            o.addProperty("categoryPath", name);
                        }
                        for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("categorys")) {
                            if (sub.getAsJsonObject().get("cgId").getAsString().equals(full.get("cgId").getAsString())) {
                                o.addProperty("categoryPath", name + "/" + sub.getAsJsonObject().get("cgName").getAsString());
                            }
                        }
                    }
                }
                o.addProperty("isBuy", "0");
                hits.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", hits.size());
        result.addProperty("totalPage", (hits.size() + size - 1) / size);
        result.add("data", StandInServer.slice(hits, page, size));
        return StandInServer.coded(result);
    }

    /**
     * One group per kind holding the keyword: courses and packages (unionType 0) by name or teacher, articles (1), classes (3)
     * and templates (4) by name; no group for a kind with none.
     */
    private static JsonObject search(Map<String, String> p, String img, StandInServer server) throws IOException {
        String keyWord = p.getOrDefault("keyWord", "");
        JsonArray data = new JsonArray();
        String[][] kinds = {{"", "网课", "0"}, {"articles", "文章", "1"}, {"activities", "班级", "3"}, {"models", "范本", "4"}};
        for (String[] k : kinds) { // each kind as its tab finds it (fuzzyCsPackSearch, fuzzyLisreaSearch, fuzzyActivitySearch, fuzzyDjshSearch)
            JsonObject found = (k[0].isEmpty() ? lectures(true, true, p, img, server) : lawyer(k[0], keyWord.trim(), p, img, server)).getAsJsonObject("result");
            JsonArray rows = found.getAsJsonArray("data");
            int total = found.get("totalCount").getAsInt();
            if (rows.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("title", k[1]);
                group.addProperty("unionType", Integer.parseInt(k[2]));
                group.addProperty("page", 1);
                group.addProperty("pageSize", rows.size());
                group.addProperty("totalPage", (total + rows.size() - 1) / rows.size());
                group.addProperty("totalCount", total);
                group.add("data", rows);
                data.add(group);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", 1);
        result.addProperty("totalCount", data.size());
        result.addProperty("pageSize", 10);
        result.addProperty("totalPage", 1);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** Courses whose name holds the typed words, page pageNo of pageSize. */
    private static JsonObject suggestions(Map<String, String> p, StandInServer server) throws IOException {
        String keyWord = p.getOrDefault("keyWord", "").trim();
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "7")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!keyWord.isEmpty() && c.get("csName").getAsString().contains(keyWord)) {
                JsonObject o = new JsonObject();
                o.addProperty("unionType", 0);
                o.addProperty("courseId", c.get("courseId").getAsString());
                o.addProperty("csName", c.get("csName").getAsString());
                o.addProperty("domain", c.get("domain").getAsString());
                hits.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(hits.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's packages, page pageNo of pageSize. */
    private static JsonObject packages(Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.data("discover-packages.json").getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            if (k.remove("domain").getAsString().equals(domain)) {
                k.remove("addTime");
                k.addProperty("packAppImg", img + k.remove("img").getAsString() + ".png");
                k.addProperty("domain", domain);
                k.addProperty("completeStatus", "1");
                k.addProperty("isBuy", "0");
                mine.add(k);
            }
        }
        JsonArray data = StandInServer.slice(mine, page, size);
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's single courses, most studied in the period first; page pageNo of pageSize. */
    private static JsonObject ranking(String period, Map<String, String> p, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("discover-ranking.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("domain").getAsString().equals(domain)) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> b.get(period).getAsInt() - a.get(period).getAsInt());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"courseId", "csName", "tchNames", "csPrice", "domain"}) {
                o.addProperty(k, c.get(k).getAsString());
            }
            o.addProperty("studyNumStr", c.get(period).getAsString());
            o.addProperty("isBuy", "0");
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's single courses (only the recommended ones if asked), newest first; page pageNo of pageSize. */
    private static JsonObject singles(boolean recommended, Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("discover-ranking.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("domain").getAsString().equals(domain) && (!recommended || c.get("recommend").getAsBoolean())) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> b.get("addTime").getAsInt() - a.get("addTime").getAsInt());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"courseId", "csName", "tchNames", "csPrice", "domain", "csKs", "csHour"}) {
                o.addProperty(k, c.get(k).getAsString());
            }
            String t = c.get("addTime").getAsString();
            o.addProperty("transcribeTimeStr", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6));
            o.addProperty("csImg", img + "course-" + c.get("courseId").getAsString() + ".png");
            o.addProperty("studyNumStr", c.get("all").getAsString());
            o.addProperty("isBuy", "0");
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The whole tree for the root (cgId -10 or unknown), else the sub-categories of that first level. */
    private static JsonObject categories(String cgId, StandInServer server) throws IOException {
        JsonArray tree = server.data("discover-categories.json").getAsJsonArray();
        JsonArray categorys = tree;
        for (JsonElement e : tree) {
            if (e.getAsJsonObject().get("cgId").getAsString().equals(cgId)) {
                categorys = e.getAsJsonObject().getAsJsonArray("categorys");
            }
        }
        JsonObject result = new JsonObject();
        result.add("categorys", categorys);
        return StandInServer.coded(result);
    }

    /** Who liked which request ("account/id"), per running server. */
    private static final Map<StandInServer, Set<String>> LIKES = new WeakHashMap<>();

    private static synchronized Set<String> likes(StandInServer server) {
        return LIKES.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new HashSet<>()));
    }

    /** Classes booked through appointSignupActivity.json ("account/activityId"), per running server. */
    private static final Map<StandInServer, Set<String>> APPOINTED = new WeakHashMap<>();

    private static synchronized Set<String> appointed(StandInServer server) {
        return APPOINTED.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new HashSet<>()));
    }

    /** Course likes given through like.json ("account_id/courseId"), per running server. */
    private static final Map<StandInServer, Set<String>> COURSE_LIKES = new WeakHashMap<>();

    static synchronized Set<String> courseLikes(StandInServer server) {
        return COURSE_LIKES.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new HashSet<>()));
    }

    /** Whether the signed-in user (null when signed out) has liked the course through like.json. */
    static boolean liked(StandInServer server, JsonObject user, String courseId) {
        return user != null && courseLikes(server).contains(user.get("account_id").getAsString() + "/" + courseId);
    }

    /** A course's likes: those of the data and those given while the server runs. */
    static int likeCount(JsonObject c, StandInServer server) {
        int likes = c.get("csLike").getAsInt();
        synchronized (courseLikes(server)) {
            for (String k : courseLikes(server)) {
                likes += k.endsWith("/" + c.get("courseId").getAsString()) ? 1 : 0;
            }
        }
        return likes;
    }

    /** Classes asked for through dianke.json, per running server. */
    private static final Map<StandInServer, List<JsonObject>> ASKED = new WeakHashMap<>();

    private static synchronized List<JsonObject> asked(StandInServer server) {
        return ASKED.computeIfAbsent(server, s -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * Requests of the type (1 everyone's, 2 my own) and status asked (an empty status = all), page of size; likes count
     * the users'. Those asked for through dianke.json come first.
     */
    private static JsonObject requests(Map<String, String> p, StandInServer server) throws IOException {
        String type = p.getOrDefault("type", "1");
        String status = p.getOrDefault("status", "");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonObject u = server.userByToken(p.get("access_token"));
        Set<String> liked = likes(server);
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> hits = new ArrayList<>();
        JsonArray source = new JsonArray();
        synchronized (asked(server)) {
            for (int i = asked(server).size() - 1; i >= 0; i--) {
                JsonObject d = asked(server).get(i).deepCopy();
                boolean mine = u != null && d.remove("account").getAsString().equals(u.get("account").getAsString());
                d.addProperty("type", type.equals("2") && !mine ? "-" : type);
                source.add(d);
            }
        }
        source.addAll(server.data("discover-dianke.json").getAsJsonArray());
        for (JsonElement e : source) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (!d.remove("type").getAsString().equals(type)) {
                continue;
            }
            int likeNum = d.get("likeNum").getAsInt();
            synchronized (liked) {
                for (String k : liked) {
                    if (k.endsWith("/" + d.get("id").getAsString())) {
                        likeNum++;
                    }
                }
            }
            d.addProperty("likeNum", likeNum);
            d.addProperty("agree", u != null && liked.contains(u.get("account").getAsString() + "/" + d.get("id").getAsString()));
            all.add(d);
            if (status.isEmpty() || d.get("status").getAsString().equals(status)) {
                hits.add(d);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(hits.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", all.size());
        result.addProperty("amount", hits.size());
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's majors of one kind (cg_belong; expert paths: 2), each with its number of courses. */
    private static JsonObject majors(Map<String, String> p, String img, StandInServer server) throws IOException {
        String belong = p.getOrDefault("_path", "").contains("/expert/") ? "2" : p.getOrDefault("cg_belong", "0");
        JsonArray items = new JsonArray();
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))
                    && m.get("cg_belong").getAsString().equals(belong)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsString());
                o.addProperty("name", m.get("name").getAsString());
                o.addProperty("count", String.valueOf(m.getAsJsonArray("courses").size()));
                o.addProperty("dd_count", "0");
                o.addProperty("adUrl", img + "major-" + m.get("id").getAsString() + ".png");
                o.addProperty("cgIcon", img + "major-" + m.get("id").getAsString() + ".png"); // the voice classify grid's icon
                o.add("sub", new JsonArray());
                items.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("itemsize", items.size());
        r.add("items", items);
        JsonArray banners = new JsonArray(); // the voice categories' banners (ClassifyData.BannersBean): each opens its lesson (adUrl)
        for (JsonElement e : server.data("banners.json").getAsJsonObject().getAsJsonArray("voiceBanners")) {
            JsonObject b = e.getAsJsonObject();
            if (belong.equals("1") && b.get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", banners.size() + 1);
                o.addProperty("adTitle", b.get("adTitle").getAsString());
                o.addProperty("adImg", img + b.get("img").getAsString() + ".png");
                o.addProperty("adUrl", b.get("lessonId").getAsString());
                banners.add(o);
            }
        }
        r.addProperty("bannersize", banners.size());
        r.add("banners", banners);
        return r;
    }

    /** The majors under the category pid of one kind (belong: cg_belong), as the switch pages' tiles. */
    private static JsonObject subcategories(Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonArray subs = new JsonArray();
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("pid") && m.get("pid").getAsString().equals(p.get("pid"))
                    && m.get("cg_belong").getAsString().equals(p.getOrDefault("belong", "0"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsInt());
                o.addProperty("name", m.get("name").getAsString());
                o.addProperty("cgIcon", img + "major-" + m.get("id").getAsString() + ".png");
                o.addProperty("count", m.getAsJsonArray("courses").size());
                o.addProperty("dd_count", 0);
                o.add("sub", new JsonArray());
                subs.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.add("subList", subs);
        return r;
    }

    /**
     * The courses of the major cgId (its name as "message", the screen's title), else of the signed-in
     * user's college (all colleges when signed out) by condition: "required" / "choice" the required /
     * elective ones of learn-study.json, "coursehot" most studied first, "coursenews" newest first, "coursetj"
     * the recommended ones (courses.json's "recommend"), any other all of them; page
     * pageNo of pageSize, isBuy "1" for a course the user bought.
     */
    private static JsonObject wxCourses(Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject user = server.userByToken(p.get("access_token"));
        JsonObject major = null;
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            major = e.getAsJsonObject().get("id").getAsString().equals(p.get("cgId")) ? e.getAsJsonObject() : major;
        }
        JsonObject kinds = server.data("learn-study.json").getAsJsonObject().getAsJsonObject("courses");
        String condition = p.getOrDefault("condition", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("courseId").getAsString();
            String kind = kinds.has(id) ? kinds.getAsJsonObject(id).get("kind").getAsString() : "";
            if (major != null ? major.getAsJsonArray("courses").contains(c.get("courseId"))
                    : (user == null || c.get("domain").getAsString().equals(user.get("domain").getAsString()))
                    && (condition.equals("required") ? kind.equals("required") : !condition.equals("choice") || kind.equals("elective"))) {
                mine.add(c);
            }
        }
        if (condition.equals("coursehot")) {
            mine.sort((a, b) -> b.get("csStudynum").getAsInt() - a.get("csStudynum").getAsInt());
        } else if (condition.equals("coursenews")) { // newest first
            mine.sort((a, b) -> b.get("addTime").getAsInt() - a.get("addTime").getAsInt());
        } else if (condition.equals("coursetj")) { // the recommended ones
            mine.removeIf(c -> !c.has("recommend") || !c.get("recommend").getAsBoolean());
        }
        JsonArray bought = user == null ? null : server.data("learn-courses.json").getAsJsonObject().getAsJsonObject("bought")
                .getAsJsonArray(user.get("account_id").getAsString());
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i);
            String id = c.get("courseId").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("courseId", id);
            o.addProperty("csName", c.get("csName").getAsString());
            o.addProperty("tchNames", c.get("tchNames").getAsString());
            o.addProperty("csPrice", c.get("csPrice").getAsDouble());
            o.addProperty("csDiscountprice", c.get("csDiscountprice").getAsDouble());
            o.addProperty("csKs", c.get("csHour").getAsDouble());
            o.addProperty("csStudynum", c.get("csStudynum").getAsInt());
            o.addProperty("studyNum", c.get("csStudynum").getAsString());
            o.addProperty("csLike", c.get("csLike").getAsInt());
            o.addProperty("likeNum", c.get("csLike").getAsString());
            o.addProperty("csCommentnum", c.get("csCommentnum").getAsInt());
            o.addProperty("commentNum", c.get("csCommentnum").getAsString());
            o.addProperty("csImg", img + c.get("img").getAsString() + ".png");
            o.addProperty("domain", c.get("domain").getAsString());
            o.addProperty("isBuy", user != null && (bought != null && bought.contains(new com.google.gson.JsonPrimitive(id))
                    || BuyRoutes.bought(server, user, id)) ? "1" : "0");
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", mine.size());
        result.addProperty("page", page);
        result.addProperty("pagesize", size);
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("list", list);
        JsonObject r = StandInServer.coded(result);
        if (major != null) {
            r.addProperty("message", major.get("name").getAsString());
        }
        return r;
    }

    /**
     * The college's courses (of the major "id" when it names one; by_keywords: those whose name or teacher holds
     * the keywords) in the order of the tab's value, from row start (by_keywords: page pageno), pagesize rows;
     * count = all of them.
     */
    private static JsonObject byCategory(Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        String keywords = p.get("keywords");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "10")));
        int start = p.containsKey("pageno") ? (Math.max(1, Integer.parseInt(p.get("pageno"))) - 1) * size
                : Math.max(0, Integer.parseInt(p.getOrDefault("start", "0")));
        JsonArray major = null; // a chosen major's courses (id -1 or none: all of the college's)
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                major = e.getAsJsonObject().getAsJsonArray("courses");
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("domain").getAsString().equals(domain)
                    && (major == null || major.contains(e.getAsJsonObject().get("courseId")))
                    && (keywords == null || e.getAsJsonObject().get("csName").getAsString().contains(keywords)
                        || e.getAsJsonObject().get("tchNames").getAsString().contains(keywords))) {
                mine.add(e.getAsJsonObject());
            }
        }
        switch (p.getOrDefault("value", "-1")) { // the list page's tab: 2 最新, 1 最热, 3 排行, 14 the expert list's last page
            case "2":
                mine.sort((a, b) -> b.get("addTime").getAsInt() - a.get("addTime").getAsInt());
                break;
            case "1":
                mine.sort((a, b) -> b.get("csStudynum").getAsInt() - a.get("csStudynum").getAsInt());
                break;
            case "3":
                mine.sort((a, b) -> b.get("csLike").getAsInt() - a.get("csLike").getAsInt());
                break;
            case "14": // its rows show the discounted price: cheapest first
                mine.sort((a, b) -> Double.compare(a.get("csDiscountprice").getAsDouble(), b.get("csDiscountprice").getAsDouble()));
                break;
            default: // -1 全部 (and the search): as the data lists them
        }
        JsonObject user = server.userByToken(p.get("access_token"));
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("courseId").getAsString());
            o.addProperty("name", c.get("csName").getAsString());
            o.addProperty("teacher_name", c.get("tchNames").getAsString());
            o.addProperty("price", c.get("csPrice").getAsDouble());
            o.addProperty("csDiscountprice", c.get("csDiscountprice").getAsDouble());
            o.addProperty("hour", c.get("csHour").getAsDouble());
            o.addProperty("like_num", c.get("csLike").getAsInt());
            o.addProperty("like", likeCount(c, server)); // CoursesAdapter's 点赞 (名师专家 rows)
            o.addProperty("commentNum", c.get("csCommentnum").getAsString());
            o.addProperty("commentnum", String.valueOf(LearnRoutes.talks(server, o.get("id").getAsString()))); // its 讨论 (名师专家 rows)
            o.addProperty("desc", c.get("csSummary").getAsString());
            o.addProperty("studynum", c.get("csStudynum").getAsString());
            o.addProperty("studyNumStr", c.get("csStudynum").getAsString());
            o.addProperty("likeNumStr", String.valueOf(likeCount(c, server)));
            o.addProperty("is_like", liked(server, user, o.get("id").getAsString()) ? 1 : 0);
            o.addProperty("addtime", String.valueOf(java.time.LocalDate.parse(c.get("addTime").getAsString(),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
            o.addProperty("commentNumStr", c.get("csCommentnum").getAsString());
            o.addProperty("img", img + c.get("img").getAsString() + ".png");
            o.addProperty("small_img", "upload/" + c.get("img").getAsString() + ".png"); // the rows put the site before it
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("islogin", server.userByToken(p.get("access_token")) != null);
        r.addProperty("count", mine.size());
        r.add("items", items);
        return r;
    }
}
