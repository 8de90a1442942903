/*
 * Gathers, as string constants, the request paths, page paths and a few plain keys that the client
 * uses to reach its server, so that each call site names an endpoint by a constant instead of
 * retyping the path. There is no state, no method and no call order to keep. Each value is a
 * compile-time constant, which Java copies into every class that reads it, so a changed value only
 * reaches callers once they are recompiled. Most values are relative paths ending in .json under
 * prefixes such as v3, v5 or v6, but some start with a slash, end with '?', carry no suffix, or
 * are full https addresses.
 */
package com.dj.zfwx.client.util;

/**
 * Holds only public static final String fields, so members are read through the class name and no
 * instance is needed. Several differently named constants hold the identical path, so finding
 * every user of one endpoint means searching by value as well as by name.
 */
public class InterfaceNameUtil {
	// 直播列表
	public static final String LIVE_LIST = "v3/courses/findZbList.json";
	// 评论接口
	public static final String TK_GETCOMMENT_SWITCH = "comments/getCommentSwitch.json";
	/**
	 * Sits under comments/ (plural). The singular comment/ and the commentAttachments/ directories
	 * further down are different strings, so a change to one prefix does not carry over to the
	 * others.
	 */
	public static final String TK_GETCOMMENTS = "comments/getComment.json";
	/**
	 * Shares the comments/ prefix with the neighbouring switch and comment paths; only the file
	 * name tells it apart.
	 */
	public static final String TK_GETCOMMENTRULE = "comments/getCommentRule.json";
	/**
	 * This is one of several like/unlike pairs in the class, each under its own prefix (comments/,
	 * v3/lisrea/, comment/, v3/study/comment/). The file names repeat, so only the chosen constant
	 * decides which server path is hit.
	 */
	public static final String TK_SAVECOMMENTLIKE = "comments/saveCommentLike.json";
	/**
	 * Pairs with TK_SAVECOMMENTLIKE: the same directory, with del in place of save.
	 */
	public static final String TK_DELCOMMENTLIKE = "comments/delCommentLike.json";
	public static final String TK_SAVEUSRTCOMMENT = "comments/saveUserComment.json";
	/**
	 * Holds exactly the same path as TK_SAVEUSRTCOMMENT, so both names reach one endpoint. Editing
	 * just one of them would split callers between two paths.
	 */
	public static final String TK_SAVE_COMMENT = "comments/saveUserComment.json";
	// 公告接口
	public static final String ALLIANCE_ANNOUNCE = "v3/alliance/queryAnnouncementList.json";

	// 点课
	public static final String TURN_ORDERED_CLASS = "v3/activity/getDiankeDetail.json";
	/**
	 * historyDianke and historyList sit side by side under v3/activity/ and differ only in file
	 * name, so the two are easy to swap by mistake.
	 */
	public static final String TURN_WANT_HISTORY = "v3/activity/historyDianke.json";
	/**
	 * Kept apart from TURN_WANT_HISTORY only by its file name, historyList against historyDianke.
	 */
	public static final String TURN_IN_HISTORY = "v3/activity/historyList.json";
	/**
	 * Sits in the same v3/activity/ directory as the other 点课 paths in this group.
	 */
	public static final String SUBMIT_TURN_WANT = "v3/activity/saveDianke.json";
	/**
	 * Lives under atta/, not v3/activity/, even though it is grouped with the 点课 paths.
	 */
	public static final String USE_TEMPLATE = "atta/useTemplate.json";
	// 版本强制升级接口
	public static final String FORCE_VERSION = "adp/djAppForceUpdate.json";
	/**
	 * adp/home.json has no version prefix, unlike the v3/ paths in this same block.
	 */
	public static final String ADP_HOME = "adp/home.json";
	public static final String FIND_APPCHANNEL = "adp/findAppChannel.json";
	/**
	 * FIND_WEEK_HOT_TEACHER and FIND_WEEK_PHB both sit under phb/ without a version segment.
	 */
	public static final String FIND_WEEK_HOT_TEACHER = "phb/findAppWeekHotTeacher.json";
	public static final String FIND_WEEK_PHB = "phb/findAppWeekPhb.json";
	/**
	 * USER_GENDER uses the v3/user/ directory, which is shared with the many other v3/user/ paths
	 * in the class.
	 */
	public static final String USER_GENDER = "v3/user/gender.json";
	public static final String FIND_APP_SCHOOL = "adp/findAppSchool.json";
	/**
	 * ISLOGIN is another unversioned adp/ path, like ADP_HOME and FIND_APPCHANNEL.
	 */
	public static final String ISLOGIN = "adp/isLogin.json";
	/**
	 * Sits under v3/listen/, like the star-teacher and ldtHomePage paths further down.
	 */
	public static final String GETTEACHERCOURSELIST = "v3/listen/getTeacherCourseList.json";
	// 选课
	public static final String CLASSROOM_LIST="v3/classroom/classroom_list.json";
	/**
	 * verifyInviteCode uses camelCase, while classroom_list and class_list in this group use
	 * snake_case. Each file name has to be copied exactly as written.
	 */
	public static final String CLASS_VERIFY_INVITECODE="v3/classroom/verifyInviteCode.json";
	/**
	 * getOrderId appears both here under v3/classroom/ and as SYSTEM_GETORDERID under v3/system/;
	 * the two are different strings.
	 */
	public static final String CLASS_GET_ORDERID="v3/classroom/getOrderId.json";
	/**
	 * CLASS_SIGNUP sits in the same directory as the invite-code and order-id paths before it.
	 */
	public static final String CLASS_SIGNUP="v3/classroom/signup.json";
	public static final String CLASS_LIST="v3/classroom/class_list.json";
	/**
	 * class_detail and ms_detail (CLASS_OFFLINE_DETAIL) are two separate detail paths in the same
	 * directory.
	 */
	public static final String CLASS_DETAIL="v3/classroom/class_detail.json";
	public static final String CLASS_GET_INVITECODE="v3/classroom/getInviteCode.json";
	/**
	 * like.json also appears as ACTIVITY_LIKE under v3/activity/ and as STUDY_LIKE under
	 * v3/study/, and all three are distinct.
	 */
	public static final String CLASS_LIKE="v3/classroom/like.json";
	public static final String CLASS_OFFLINE_DETAIL="v3/classroom/ms_detail.json";
	/**
	 * Keeps the v3/classroom/ directory but uses a camelCase file name, unlike most of the
	 * classroom paths above.
	 */
	public static final String SELECT_MAJOR_CLASS="v3/classroom/findClassroomByKeywords.json";
	//做题提交答案
	public static final String SUBMITANSWER="homework1/submitAnswer.json";
	//答题状态
	public static final String CHECKPASSEDSTATUS="homework1/checkPassedStatus.json";
	//题目列表
	public static final String QUESTIONLIST="homework1/questionList.json";
	//上次排名变化
	public static final String CHECKRANKINGUP="homework1/checkRankingUp.json";
	//完成答本次题
	public static final String FINISHEXAM="homework1/finishExam.json";
	//生成试题
	public static final String GENERATEHOMEWORKBYUNIT="homework1/generateHomeworkByUnit.json";
	//回复“下次再说”
	public static final String SETNEXTTIME="homework1/setNextTime.json";
	//开始答题
	public static final String STARTANSWER="homework1/startAnswer.json";
	//提交反馈结果
	public static final String SAVEQUESTIONFEEDBACK="homework1/saveQuestionFeedback.json";
	//消耗和增加宝石
	public static final String SAVEGEMS="homework1/saveGems.json";
	//推荐内容
	public static final String RECOMMEND_CONTENT="search/scarousel.json";
	
	//活动点赞
	public static final String ACTIVITY_LIKE="v3/activity/like.json";
	//按类型获取消息描述
	public static final String GETMSGDESBYTYPE="v3/lisrea/getMsgDesByType.json";
	//加入购物车
	public static final String SAVE_DJ_SHOPPINGCART="v3/lisrea/saveDjShoppingCart.json";
	//删除购物车
	public static final String DELETE_DJ_SHOPPINGCART="v3/lisrea/deleteDjShoppingCart.json";
	//删除图文点赞
	public static final String DEL_COMMENT_LIKE="v3/lisrea/delCommentLike.json";
	//添加图文点赞接口
	public static final String SAVE_COMMENT_LIKE="v3/lisrea/saveCommentLike.json";
	//专栏所有评论
	public static final String GET_USER_COMMENTS="v3/lisrea/getUserComments.json";
	//点评讲话
	public static final String SAVE_USER_COMMENT="v3/lisrea/saveUserComment.json";
	//我的购买接口
	public static final String GET_MYLISREAPURCHASES="v3/lisrea/getMyLisreaPurchases.json";
	//我的浏览接口
	public static final String GET_MYLISREABROWSES="v3/lisrea/getMyLisreabrowses.json";
	//取消关注接口
	public static final String UN_ATTENTION_WRITER="v3/lisrea/cancel_attention.json";
	
	//获取播放地址
	public static final String EXPERT_GET_PLAYING="v3/study/cw_m_url_noexpire.json";
	/**
	 * The cert/ paths carry no version prefix, unlike most of the v3/ paths in this class.
	 */
	public static final String CERT_NEWSHOW = "cert/newshow.json";
	/**
	 * download_new and download_detail differ only after the underscore, so it is easy to pick the
	 * wrong one.
	 */
	public static final String CERT_DOWNLOAD = "cert/download_new.json";
	public static final String CERT_DETAIL_DOWNLOAD = "cert/download_detail.json";
	/**
	 * appDetail sits in the same cert/ directory as the download paths, with a camelCase file
	 * name.
	 */
	public static final String CERT_CMXDETAIL = "cert/appDetail.json";
	
	//购买零元课程
	public static final String BUY_ZERO_COURSE="v3/listen/buyZeroCourse.json";
	
	//获取下一个自动播放
	public static final String NEXT_AUTO_PLAY="getNextAutoPlay.json";
	// 检查用户是否在线
	public static final String STUDY_ONLINEUSERS = "v3/user/onlineusers.json";
	// 支付宝与微信获得key
	public static final String USER_GET_ZFBKEY="v3/user/get_zhifubaokey.json";
	/**
	 * USER_GET_WXKEY pairs with USER_GET_ZFBKEY; both are under v3/user/ and differ only in file
	 * name.
	 */
	public static final String USER_GET_WXKEY="v3/user/get_wxkey.json";
	// 获取分享信息
	public static final String GET_SHAREMSG = "v3/app/get_sharemsg.json";
	/**
	 * get_zfcategory is a separate file from get_category, which SELECT_KINDS_LECTURE uses in the
	 * same v3/courses/ directory.
	 */
	public static final String ZFGET_CATEGORY="v3/courses/get_zfcategory.json";
	// 点赞人接口
	public static final String GET_SNSUSER_FOR_LIKE = "v3/lisrea/getSnsUserForLike.json";
	/**
	 * Differs from GET_SNSUSER_FOR_LIKE only in its ending, ForStudy against ForLike.
	 */
	public static final String GET_SNSUSER_FOR_STUDY = "v3/lisrea/getSnsUserForStudy.json";
	// 大家讲接口
	public static final String LDTHOMEPAGE = "v3/listen/ldtHomePage.json";
	/**
	 * GETSTARTEACHERLIST and the detail path below it share v3/listen/ and the getStarTeacher
	 * stem.
	 */
	public static final String GETSTARTEACHERLIST = "v3/listen/getStarTeacherList.json";
	// 获取指定老师的数据
	public static final String GETSTARTEACHERDETIAL = "v3/listen/getStarTeacherDetial.json";
	// 保存设备信息
	public static final String GET_PHONE_INFO = "v3/app/save_devices_infos.json?";
	// 点评讲话分类展示接口
	public static final String REVIEW_CATEGORY = "v3/lisrea/getServiceTypes.json?";
	// 点评讲话改变状态接口
	public static final String REVIEW_CHANGESTATES = "v3/lisrea/changeLisreaStatus.json?";
	// 点评讲话更新接口
	public static final String REVIEW_MODIFY = "v3/lisrea/updateLisreaCourse.json";
	//对话列表
	public static final String GET_CHAT_LIST = "v3/robot/chatList.json";
	/**
	 * robot/chat.json appears three times in this class: under v3 here, under v5 in
	 * XIAO_LI_QUESTION and under v6 in ASK_XIAOLI_QUESTION. Only the version segment tells them
	 * apart, so the chosen constant fixes the API version.
	 */
	public static final String CHAT_SEND_WORD = "v3/robot/chat.json";
	//提问
	public static final String XIAO_LI_QUESTION = "v5/robot/chat.json";
	/**
	 * chatList appears under v5 here and under v3 in GET_CHAT_LIST.
	 */
	public static final String XIAO_LI_GUIDE_ASK = "v5/robot/chatList.json";
	/**
	 * The guide path is under v6, one version above the v5 question and chatList paths just before
	 * it.
	 */
	public static final String XIAO_LI_GUIDE = "v6/robot/guide.json";
	public static final String TAOXIAOWA_CALL = "v6/robot/txw/call.json";
	public static final String TAOXIAOWA_CHAT = "v6/robot/txw/chat.json";
	public static final String TAOXIAOWA_GUIDE = "v6/robot/txw/guide.json";
	/**
	 * These mirror the TAOXIAOWA paths, with jw in place of txw.
	 */
	public static final String JIANGWA_CALL = "v6/robot/jw/call.json";
	public static final String JIANGWA_CHAT = "v6/robot/jw/chat.json";
	/**
	 * Completes the jw set of call, chat and guide.
	 */
	public static final String JIANGWA_GUIDE = "v6/robot/jw/guide.json";
	//HT版操作指引页
	public static final String DTB_OPERATE_INSTRUCTION_URL = "/htGuidepage.html";
	// 点XiaoLi 获取自定义事项
	public static final String GET_DIAN_XIAO_LI = "v6/robot/getCustom.json";
	// 点XiaoLi 是否绑定xiaoli接口
	public static final String ISBIND_DIAN_XIAO_LI = "v6/robot/bind.json";
	// 点XiaoLi 修改小狸名字接口
	public static final String EDOT_XIAO_LI_NAME = "v6/robot/editCustom.json";
	// 点XiaoLi 领养小狸接口
	public static final String ADOPT_DIAN_XIAO_LI = "v6/robot/adopt.json";
	// 点XiaoLi 问小狸接口
	public static final String ASK_XIAOLI_QUESTION = "v6/robot/chat.json";
	// 点XiaoLi 修改小狸头像
	public static final String EDOT_XIAO_LI_PHOTO = "v6/robot/photo.json";
	// 检查续费
	public static final String CHECKRENEW = "/v3/study/checkRenew.json";
	// 自动搜索
	public static final String AUTOMULTI_SEARCH = "searchv2/autoMultiSearchHighway.json";
	// 提现申请列表
	public static final String EXPERT_LIST_CASH = "v3/expert/findApplyMoneyList.json";
	// 综合搜索发现
	public static final String ALL_SEARCH_DISCOVER = "search/discoverFindMulti.json";
	// 获取流水总计的统计数据
	public static final String EXPERT_LIST_STAT = "v3/expert/findFinancesTotal.json";
	// 专家分成明细
	public static final String EXPERT_LIST_DIVIDE = "v3/expert/getSubCourseDetail.json";
	// 专家分成页面 批量分成
	public static final String EXPERT_DIVIDE_BATCH = "v3/expert/SubProCourses.json";
	// 专家分成页面 单个分成
	public static final String EXPERT_DIVIDE_SINGLE = "v3/expert/SubProCourse.json";
	// 专家分成页面 申请提现接口
	public static final String EXPERT_DIVIDE_CASH = "v3/expert/applyMoney.json";
	// 受理提现申请
	public static final String EXPERT_CASH_ACCEPT = "v3/expert/acceptanceMoney.json";
	// 确认收到提现
	public static final String EXPERT_CASH_CONFIRM = "v3/expert/confirmReceiveMoney.json";
	// 点课列表
	public static final String GET_DOT_CLASS_DATA = "apply/dklist.json";
	// 根据关键字搜索专家
	public static final String EXPERT_SEARCH_LECTURE = "v3/expert/by_keywords.json";
	// 专家学习课程详情
	public static final String EXPERT_STUDY_DETAIL = "v3/expert/getStudyCourseDetail.json";
	// 专家学习课程
	public static final String EXPERT_STUDY_SHOW = "v3/expert/getStudyCourse.json";
	// 继续学习接口
	public static final String STUDY_CONTINUE = "v3/study/continue.json";
	// 活动列表
	public static final String REVIEW_PARTY_OLD = "v3/lisrea/listActivity.json";
	// 阿里播放视频的token接口
	public static final String GET_ALIPLAYTOKEN = "component/aliplaytoken.json";
	// 课程过期信息
	public static final String GET_CWEXPIREINFO = "component/getCwExpireInfo.json";
	// 动态详情
	public static final String REVIEW_DYNANIC_INFOR = "v3/lisrea/getNoticeDetial.json";
	// 活动详情
	public static final String REVIEW_PARTY_INFOR = "v3/lisrea/getActivityDetial.json";
	// 点评讲话列表
	public static final String REVIEW_LISREACOURSE = "v3/lisrea/getLisreaCourses.json";
	/**
	 * Holds exactly the same path as REVIEW_LISREACOURSE, so both names reach
	 * getLisreaCourses.json.
	 */
	public static final String REVIEW_PARTY = "v3/lisrea/getLisreaCourses.json";
	// 进行联想词搜索
	public static final String LENOVO_SEARCH = "searchv2/fuzzyMultiSearch2.json";
	// 客服介绍
	public static final String KF_SALE_PROBLEM = "v6/robot/kf/intro";
	// 根据关键字搜索课程
	public static final String SEARCH_LECTURE = "v3/courses/by_keywords.json";
	// 热线
	public static final String GET_HOT_LINE = "app/hotline.json";
	// 合作申请
	public static final String XIAO_LI_HE_ZUO = "v3/system/apply.json";
	// 学习汇总
	public static final String RATE_GET = "v3/study/summary.json";
	// 分享
	public static final String NEW_SHARE = "component/share.json";
	// 会员列表
	public static final String NEW_GET_VIPLIST = "component/vipList.json";
	// 会员说明列表
	public static final String NEW_VIP_EXPLAINLIST = "component/vipExplainList.json";
	// 根据问题查询答案
	public static final String ANSWRE_GET_RESULT = "v3/search/indexSearchByKeywords.json";
	/**
	 * Uses the cert/ directory, like the other cert constants near the top.
	 */
	public static final String GET_SPE_ORG_SETID = "cert/getSpeOrgsetId.json";
	/**
	 * Uses the v5 robot directory, like XIAO_LI_QUESTION and XIAO_LI_GUIDE_ASK.
	 */
	public static final String XIAO_LI_ASK_DOMIAN = "v5/robot/domain.json";
	/**
	 * This is a bare token with no directory and no .json suffix, so it does not follow the
	 * request-path pattern of most constants here.
	 */
	public static final String SEARCH_FIRM = "search_firm";
	// 首页分类
	public static final String GET_INDEX_CATEGORY = "tkcategory/getIndexCategory.json";
	// 根据关键字搜索
	public static final String INDEX_SEARCH = "tkcategory/indexSearch.json";
	// 时间筛选
	public static final String TIME_RANGE_SEARCH = "tkcategory/timeRangeSearch.json";
	// 推荐筛选
	public static final String INDEX_TJ_SEARCH = "tkcategory/indexTjSearch.json";
	// 特惠筛选
	public static final String INDEX_TH_SEARCH = "tkcategory/indexTHSearch.json";
	// 范围搜索
	public static final String INDEX_RANGE_SEARCH = "tkcategory/indexRangeSearch.json";
	// 获取子分类
	public static final String GET_SUBCATEGORY = "v3/courses/get_subcategory.json";
	// 置顶广告
	public static final String SZ_TOP_ADVERTISING = "topDjAdvertising.json";
	// 导览
	public static final String SZ_FINDDJINTRODUCTIONGUIDE = "findDjIntroductionGuide.json";
	// 业务合作
	public static final String SZ_SAVECOOPERATE = "coo/saveCooperate.json";
	// 专家详情
	public static final String EXPERT_SELECT_DETAIL = "v3/expert/get_detail.json";
	// 按分类查询专家
	public static final String EXPERT_SELECT_LECTURE = "v3/expert/by_category.json";
	// 专家分类
	public static final String EXPERT_SELECT_KINDS_LECTURE = "v3/expert/get_category.json";
	// 系统日志
	public static final String SYSTEM_LOG = "v3/system/log.json";
	// 获取免费课接口
	public static final String SZ_ZJ_FINDWXCOURSE = "findWxCourse.json";
	// 获取学习信息
	public static final String SZ_ZJ_GETSTUDYINFO = "v3/study/getStudyInfo.json";
	// 分享信息
	public static final String SZ_ZJ_SHAREINFO = "getDjIntroductionGuideShareVo.json";
	// 学习报告
	public static final String STUDY_REPORT = "/cert/studyReport.json";
	// 系统参数
	public static final String SYSTEM_PARAM = "v3/system/param.json";
	// 作者的点评讲话
	public static final String GET_AUTHOR_LISREAS = "v3/lisrea/getAuthorLisreas.json";
	// 作者的商品
	public static final String GET_AUTHOR_GOODS = "v3/lisrea/getAuthorGoods.json";
	// 作者的视频
	public static final String GET_AUTHOR_VIDEOS = "v3/lisrea/getAuthorVideos.json";
	// 获取广告图接口
	public static final String OPEN_AD_URL = "v3/global/bootPic.json";
	// 获取用户会员列表
	public static final String USER_VIPLIST = "v3/user/VipList.json";
	// 获取我的评论
	public static final String GET_COMMENT = "comment/getMyCommentByUser.json";
	// 用户评论
	public static final String GET_MYCOMMENT = "comment/getCommentByUser.json";
	// 获取回复我
	public static final String GET_REPLYME = "comment/getReplyCommentByUser.json";
	// 关注作者
	public static final String ATTENTION_WRITER = "v3/lisrea/attention.json";
	// 评论点赞
	public static final String SAVE_NEWCOMMENT_LIKE = "comment/saveCommentLike.json";
	// 取消评论点赞
	public static final String DEL_NEWCOMMENT_LIKE = "comment/delCommentLike.json";
	// 保存评论
	public static final String SAVE_USERCOMMENT = "comment/saveUserComment.json";
	// 删除评论
	public static final String USER_DELETECOMMENTBYUSER = "comment/user/deleteCommentByUser.json";
	// 获取当前用户评论列表
	public static final String GET_USER_COMMENT = "comment/user/getMyCommentByUser.json";

	//获取商品列表
	public static final String STUDY_CONTRACT = "v3/study/getGoodsList.json";
	
	// 获取我的购物车列表
	public static final String GET_MYSHOPPINGCARTS = "v3/lisrea/getMyShoppingCarts.json";
	// 获取讲师业务
	public static final String GET_TCHBUSINESS = "v3/lisrea/getTchBusiness.json";

	//点赞接口
	public static final String STUDY_LIKE_VOICE = "v3/lisrea/saveDjCourseLikeUser.json";
	//取消点赞接口
	public static final String STUDY_DISLIKE_VOICE = "v3/lisrea/delDjCourseLikeUser.json";
	// 点评讲话列表
	public static final String VOICE_GET_LIST = "v3/lisrea/getLisreaCoursesForPeople.json";
	// 专题接口
	public static final String VOICE_GET_SPECIAL_LIST = "v3/lisrea/getSpecialTheme.json";

	// 分享获取电币
	public static final String STUDY_SHARE_GET_DIANBI = "v3/app/add_share_record.json";
	// 获取资料库列表
	public static final String STUDY_TEMPLET_LOAD = "v3/study/getLibraryList.json";
	// 申请加入组织
	public static final String USER_ORG_APPLY_ORG = "v3/user/apply_org.json";
	// 获取下级组织
	public static final String USER_ORG_GET_SUB = "v3/org/get_sub.json";
	// 根据党委/党支部id获取所属的党委/总支/支部信息接口
	public static final String USER_ORG_RELATED_ORG = "v3/org/related_org.json";
	// 获取所有的党委/总支/支部信息接口
	public static final String USER_ORG_GET_ALL = "v3/org/get_all.json";
	// 搜索协会
	public static final String SEARCH_SOCIETY = "search_society";
	// 学习(关键字搜索)
	public static final String STUDY_SEARCH = "v3/study/by_keywords.json";
	// 学习课程列表
	public static final String STUDY_SHOW = "v3/study/list_courses.json";
	// 学习专业列表
	public static final String STUDY_LIST_SPECIALTY = "v3/study/list_specialty.json";
	// 学习精选课程列表
	public static final String STUDY_LIST_SPE_COURSES = "v3/study/list_spe_courses.json";

	/**
	 * Sits under v3/activity/mydiscuss/, which is a different directory from the
	 * v3/activity/discuss/ that OFFLINE_DISCUSS_LIST uses.
	 */
	public static final String USER_MYDISCUSS_LIST = "v3/activity/mydiscuss/list.json";

	/**
	 * STUDY_TEST shares the v3/study/ directory with the study list and detail paths.
	 */
	public static final String STUDY_TEST = "v3/study/test.json";

	/**
	 * This is another bare token without a slash or suffix, like SEARCH_FIRM and SEARCH_SOCIETY.
	 */
	public static final String FIND_SOCIETY_ACCOUNT = "find_society_account";
	/**
	 * The file name starts with a capital letter, unlike most paths in v3/lisrea/.
	 */
	public static final String REVIEW_DETAIL = "v3/lisrea/LisreaCourseDetail.json";
	/**
	 * Ends in .do instead of .json and sits under mobile/, so it differs in form from the other
	 * paths.
	 */
	public static final String DOWN_PDF = "mobile/download.do";

	/**
	 * SELECT_LECTURE, SELECT_KINDS_LECTURE and SELECT_DETAIL use the same file names as the
	 * EXPERT_SELECT_* constants, but under v3/courses/ instead of v3/expert/.
	 */
	public static final String SELECT_LECTURE = "v3/courses/by_category.json";
	/**
	 * get_category is here under v3/courses/; EXPERT_SELECT_KINDS_LECTURE uses the same file under
	 * v3/expert/.
	 */
	public static final String SELECT_KINDS_LECTURE = "v3/courses/get_category.json";
	/**
	 * get_detail.json appears under v3/courses/, v3/expert/, v3/study/ and v3/spe_courses/, and
	 * each is a separate constant.
	 */
	public static final String SELECT_DETAIL = "v3/courses/get_detail.json";
	// 课程评价与讲师
	public static final String COURSE_GET_REVIEW = "v3/courses/get_review.json";
	/**
	 * Shares v3/courses/ with COURSE_GET_REVIEW; only the file name differs.
	 */
	public static final String COURSE_GET_TEACHER = "v3/courses/get_teacher.json";
	public static final String COURSE_REVIEW_SUBMIT = "v3/courses/review_submit.json";
	/**
	 * The review find and reply paths sit one level deeper, under v3/courses/review/.
	 */
	public static final String COURSES_REVIEW_FIND = "v3/courses/review/find.json";
	public static final String COURSES_REVIEW_REPLY = "v3/courses/review/reply.json";
	/**
	 * The buy path for special courses is under v3/cart/, not v3/spe_courses/ like the two
	 * constants that follow.
	 */
	public static final String SPE_COURSES_BUY = "v3/cart/buy_spe.json";
	/**
	 * Uses v3/spe_courses/, with an underscore in the directory name.
	 */
	public static final String SPE_COURSES_GET_DETAIL = "v3/spe_courses/get_detail.json";
	public static final String SPE_COURSES_LIST = "v3/spe_courses/list.json";

	/**
	 * getMessage sits under v3/lisrea/, apart from the v3/shop/ message paths further down.
	 */
	public static final String GET_MESSAGE_LIST = "v3/lisrea/getMessage.json";
	/**
	 * getMySpeciality sits under v3/classroom/ with the other classroom paths.
	 */
	public static final String CLASS_GET_SPECIALTY_CLASS = "v3/classroom/getMySpeciality.json";
	// 首页数据
	public static final String ZFHOME_DATA = "v3/global/zfhome.json";
	/**
	 * MODEL, LECTURE, CLASS and ARTICLE discover paths share the search/ directory and the
	 * FindDiscover ending, with only the leading word changing.
	 */
	public static final String MODEL_SEARCH_DISCOVER = "search/goodsFindDiscover.json";
	public static final String LECTURE_SEARCH_DISCOVER = "search/courseFindDiscover.json";
	public static final String CLASS_SEARCH_DISCOVER = "search/activityFindDiscover.json";
	/**
	 * Completes the discover set of goods, course, activity and lisrea.
	 */
	public static final String ARTICLE_SEARCH_DISCOVER = "search/lisreaFindDiscover.json";

	
	/**
	 * getIntro and getConstitution share v3/alliance/ with the other alliance paths.
	 */
	public static final String ALLIANCE_INTRO = "v3/alliance/getIntro.json";
	public static final String ALLIANCE_CONST = "v3/alliance/getConstitution.json";

	/**
	 * Uses the singular comment/ directory, like GET_COMMENT and GET_REPLYME.
	 */
	public static final String GET_NO_READCOMMENT = "comment/getNoReadCommentByUser.json";// 获取当前用户未读评论列表
	/**
	 * myself.json shares v3/global/ with HOME_DATA and ZFHOME_DATA.
	 */
	public static final String GET_MYSELF = "v3/global/myself.json"; // 个人信息
	/**
	 * getVipList under v3/vip/ is a different path from NEW_GET_VIPLIST under component/ and
	 * USER_VIPLIST under v3/user/.
	 */
	public static final String GET_VIPLIST = "v3/vip/getVipList.json"; // 会员列表
	// 首页数据
	public static final String HOME_DATA = "v3/global/home.json";
	// 获取律所
	public static final String ALLIANCE_LSBYCITY = "v3/alliance/getLSByCity.json"; // 根据城市查询律所列表
	/**
	 * user/getUserInfo.json has no v3 prefix, unlike the v3/user/ paths next to it.
	 */
	public static final String GET_USERINFO = "user/getUserInfo.json";
	/**
	 * editUserInfo is under v3/user/, so it is a different directory from GET_USERINFO just above.
	 */
	public static final String USER_INFO_COMPLETE = "v3/user/editUserInfo.json";

	// 获取城市
	public static final String ALLIANCE_CITY = "v3/alliance/getCity.json";
	// 加入联盟
	public static final String ALLIANCE_APPLY = "v3/alliance/applyAlliance.json";
	/**
	 * The alliance news paths split into a list (getContentExtList) and a body (getContentTxt).
	 */
	public static final String ALLIANCE_NEWS = "v3/alliance/getContentExtList.json";
	public static final String ALLIANCE_NEWSDETAIL = "v3/alliance/getContentTxt.json";
	/**
	 * The getOrg* files and getContentExtByOrgId are the law-firm-level counterparts of the
	 * alliance-wide paths above.
	 */
	public static final String ALLIANCE_LS_INTRO = "v3/alliance/getOrgIntro.json";
	public static final String ALLIANCE_LS_MEMBER = "v3/alliance/getOrgLowyer.json";
	public static final String ALLIANCE_LS_NEWS = "v3/alliance/getContentExtByOrgId.json";

	/**
	 * v3/live/ is used only by LIVE_DETAIL; the live list is under v3/courses/ as LIVE_LIST.
	 */
	public static final String LIVE_DETAIL = "v3/live/detail.json";
	/**
	 * The three fuzzy pack searches differ only in file name: fuzzyPackSearch,
	 * fuzzyCsPackSearchOnline and fuzzyCsPackSearch.
	 */
	public static final String WANGKE_TAOKE_SEARCH = "searchv2/fuzzyPackSearch.json";

	/**
	 * Differs from WANGKE_ALL_SEARCH only by its trailing Online.
	 */
	public static final String WANGKE_DANKE_SEARCH = "searchv2/fuzzyCsPackSearchOnline.json";

	/**
	 * Shares the searchv2/ directory with the other fuzzy searches.
	 */
	public static final String WANGKE_ALL_SEARCH = "searchv2/fuzzyCsPackSearch.json";

	/**
	 * This is a bare token, not a request path.
	 */
	public static final String REGISTER_APPLY = "register_apply";

	/**
	 * These slider pages start with a slash, unlike the relative .json paths. If one is joined to
	 * a base that already ends in '/', the result contains a double slash.
	 */
	public static final String PHONECODE_CHECK = "/sliderVerification/Apploginslider.html";

	/**
	 * slider.html and Apploginslider.html share the /sliderVerification/ directory.
	 */
	public static final String H5_CHECK = "/sliderVerification/slider.html";

	/**
	 * Shares v3/user/ with the login and verification paths below.
	 */
	public static final String USER_DETAIL = "v3/user/detail.json";// 填写个人资料

	/**
	 * VERIFY, SEND_CODE and REVOKE are plain words with no directory or suffix, so they do not
	 * follow the path pattern used elsewhere.
	 */
	public static final String VERIFY = "verify"; // 手机验证 验证验证码
	public static final String SEND_CODE = "send_code"; // 手机验证获取验证码
	/**
	 * REVOKE has no comment of its own, but it has the same bare form as VERIFY and SEND_CODE.
	 */
	public static final String REVOKE = "revoke";
	/**
	 * register_openapi and register share v3/auth/ and differ by suffix only.
	 */
	public static final String REGISTER_OPENAPI = "v3/auth/register_openapi.json";// 注册

	public static final String AUTH_REGISTER = "v3/auth/register.json";// 获取验证码
	/**
	 * USER_OPEN and USER_MOBILE_GETCODE carry the same trailing comment but use different files,
	 * open.json and getcode.json.
	 */
	public static final String USER_OPEN = "v3/user/open.json";// 保存信息并获取验证码
	public static final String USER_MOBILE_GETCODE = "v3/user/getcode.json";// 保存信息并获取验证码
	public static final String USER_MOBILE_VERIFY = "v3/user/verify.json";// 注册并登陆
	public static final String AUTH_SET_PWD = "v3/auth/set_pwd.json";// 重置密码
	/**
	 * bind, unbind and bind_login all sit under v3/user/.
	 */
	public static final String USER_USER_BIND = "v3/user/bind.json";// 第三方登录绑定
	public static final String USER_USER_UNBIND = "v3/user/unbind.json";// 第三方登录解绑
	public static final String USER_LOGIN_BIND = "v3/user/bind_login.json";// 第三方登录绑定登陆
	/**
	 * This path has no .json suffix.
	 */
	public static final String PAY_CHECK = "paymanage/paycheck";// 检查支付是否正确

	/**
	 * chpwd sits under v3/auth/, like set_pwd, while the name and photo paths are under v3/user/.
	 */
	public static final String USER_PASSWORD = "v3/auth/chpwd.json";// 修改密码
	public static final String USER_REALNAME = "v3/user/realname.json";// 修改姓名
	public static final String USER_PHOTO = "v3/user/photo.json";// 上传头像
	/**
	 * The v3/system/ paths in this block share one directory with SYSTEM_LOG and SYSTEM_PARAM.
	 */
	public static final String SYSTEM_GET_ADDR = "v3/system/get_addr.json";// 获取地址
	public static final String SYSTEM_QUESTION = "v3/system/question.json";// 意见反馈
	/**
	 * This is the v3/system/ getOrderId, separate from CLASS_GET_ORDERID and ORDER_GET_ID.
	 */
	public static final String SYSTEM_GETORDERID = "v3/system/getOrderId.json";// 获取订单号
	public static final String SYSTEM_VERSION = "v3/system/get_version.json";// 获取版本
	/**
	 * The user-count path sits under v3/auth/, not v3/system/.
	 */
	public static final String SYSTEM_USERNUM = "v3/auth/getLvCount.json";// 用户数
	
	/**
	 * login and logout are the two v3/auth/ files whose names state the action outright.
	 */
	public static final String LOGIN = "v3/auth/login.json";// 登录
	public static final String LOGINOUT = "v3/auth/logout.json";// 退出登录
	/**
	 * These page addresses start with a slash, as do CHECKRENEW and STUDY_REPORT. They are joined
	 * differently from the relative paths if the base ends in '/'.
	 */
	public static final String USER_AGREEMENT_URL = "/userAgreement.html";
	public static final String YINSI_URL = "/Policy.html";
	public static final String SERVICE_TERM_URL = "/appTOS.html";// 会员服务条约
	public static final String AUTHORIZE_AGREEMENT_URL = "/authorize.html";// 授权书
	/**
	 * popup/djPopUpReminder.json is relative, while the H5 variant below starts with a slash.
	 */
	public static final String POPUP_STUDYROLE = "popup/djPopUpReminder.json";
	/**
	 * Ends with "?popId=", so the popup id is appended directly. For example, id 12 gives
	 * "/popup/toPopUpReminder.json?popId=12".
	 */
	public static final String POPUP_STUDYROLE_H5 = "/popup/toPopUpReminder.json?popId=";
	public static final String STUDY_DETAIL = "v3/study/get_detail.json";// 学习详情
	/**
	 * cw_m_url differs from EXPERT_GET_PLAYING, which is cw_m_url_noexpire, only in that suffix.
	 */
	public static final String STUDY_MP4 = "v3/study/cw_m_url.json";// 获取课程地址
	/**
	 * Holds the same path as RATE_GET, so both names reach v3/study/summary.json.
	 */
	public static final String STUDY_SUMMARY = "v3/study/summary.json";// 学习汇总
	/**
	 * The study like and dislike paths are separate from the comment like and dislike paths under
	 * v3/study/comment/.
	 */
	public static final String STUDY_LIKE = "v3/study/like.json";// 学习专栏点赞
	public static final String STUDY_DISLIKE = "v3/study/dislike.json";// 取消点赞
	public static final String COMMENT_LIKE = "v3/study/comment/like.json";// 评论点赞
	public static final String COMMENT_DISLIKE = "v3/study/comment/dislike.json";// 取消评论点赞
	/**
	 * setStuCourseDetail is the only file in this block with a camelCase name.
	 */
	public static final String STUDY_CHANGESTATUS = "v3/study/setStuCourseDetail.json";// 课程状态修改
	/**
	 * timing.json and timing2.json are two separate files in one directory.
	 */
	public static final String STUDY_TIMING = "v3/study/timing.json";// 学习挂机
	public static final String STUDY_TIMING2 = "v3/study/timing2.json";

	/**
	 * by_keywords.json repeats under v3/listen/, v3/study/, v3/courses/, v3/expert/ and
	 * v3/activity/member/.
	 */
	public static final String VOICE_BY_KEYWORDS = "v3/listen/by_keywords.json";

	/**
	 * djsx_list and djsx_detail share the v3/listen/ directory.
	 */
	public static final String VOICE_DJSX_LIST = "v3/listen/djsx_list.json";
	public static final String VOICE_DJSX_DETAIL = "v3/listen/djsx_detail.json";
	/**
	 * This is a bare token, not a request path.
	 */
	public static final String COMMON_WECHAT_LOGIN = "wx_login";
	// 微信授权
	public static final String WECHAT_GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	/**
	 * Like WECHAT_GET_TOKEN, this is a full https address on the public WeChat API host, so it is
	 * complete without any base prefix.
	 */
	public static final String WECHAT_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

	// 活动列表
	public static final String OFFLINE_LIST = "v3/activity/info_list.json";
	// 活动详情
	public static final String OFFLINE_DETAIL = "v3/activity/info_detail.json";
	// 活动票列表
	public static final String OFFLINE_TICKET_LIST = "v3/activity/ticket/list.json";
	// 活动票详情
	public static final String OFFLINE_TICKET_DETAIL = "v3/activity/ticket/detail.json";
	// 活动票核对
	public static final String OFFLINE_TICKET_VERIFY = "v3/activity/ticket/verify.json";
	/**
	 * ticket/show sits with the other ticket paths under v3/activity/ticket/.
	 */
	public static final String OFFLINE_TICKET_SHOW = "v3/activity/ticket/show.json";
	// 活动报名
	public static final String OFFLINE_SIGNUP = "v3/activity/signup.json";
	// 签到列表
	public static final String CHECKIN_LIST = "v3/activity/checkin/list.json";
	// 根据关键字查询参会人员
	public static final String CHECKIN_MEMBER_KEYWORDS = "v3/activity/member/by_keywords.json";
	// 参会人员签到
	public static final String CHECKIN_MEMBER_SIGNUP = "v3/activity/member/signup.json";
	// 参会人员列表
	public static final String CHECKIN_MEMBER_LIST = "v3/activity/member/list.json";
	// 邀请码校验
	public static final String INVITE_CODE_VERIFY = "v3/activity/invite_code/verify.json";
	// 获取邀请码
	public static final String INVITE_CODE_GET = "v3/activity/invite_code/get.json";
	// 提交讨论
	public static final String OFFLINE_DISCUSS_SUBMIT = "v3/activity/discuss/submit.json";
	// 讨论列表
	public static final String OFFLINE_DISCUSS_LIST = "v3/activity/discuss/list.json";
	// 活动订单列表
	public static final String OFFLINE_ORDER_LIST = "v3/activity/order/list.json";
	// 活动订单详情
	public static final String OFFLINE_ORDER_DETAIL = "v3/activity/order/detail.json";
	// 取消活动订单
	public static final String OFFLINE_ORDER_CANCEL = "v3/activity/order/cancel.json";
	// 获取活动订单号
	public static final String ORDER_GET_ID = "v3/activity/order/get_id.json";

	/**
	 * v3/news/ is used only by NEWS_LIST and NEWS_DETAIL.
	 */
	public static final String NEWS_LIST = "v3/news/list.json";
	/**
	 * NEWS_DETAIL is the detail counterpart of NEWS_LIST in the same v3/news/ directory.
	 */
	public static final String NEWS_DETAIL = "v3/news/detail.json";
	// 购物车
	// 购物车加入

	public static final String CART_ADD = "v3/cart/add.json";
	// 购物车批量删除

	public static final String CART_BATCH_DELETE = "v3/cart/batch_delete.json";
	// 购物车删除

	public static final String CART_DELETE = "v3/cart/delete.json";
	// 购物车展示

	public static final String CART_SHOW = "v3/cart/show.json";
	// 购物车购买

	public static final String CART_BUY = "v3/cart/buy.json";
	// 按分类收听

	public static final String LISTEN_BY_CATEGORY = "v3/listen/by_category.json";
	// 文章
	public static final String ARTICLE_DETAIL = "v3/article/detail.json";
	/**
	 * find and newest sit under v3/article/, with detail.
	 */
	public static final String ARTICLE_FIND = "v3/article/find.json";
	public static final String ARTICLE_NEWST = "v3/article/newest.json";
	/**
	 * The article search uses searchv2/, not v3/article/.
	 */
	public static final String ARTICLE_SEARCH = "searchv2/fuzzyLisreaSearch.json";
	// 活动
	public static final String CLASS_SEARCH = "searchv2/fuzzyActivitySearch.json";
	// 模板
	public static final String MODEL_SEARCH = "searchv2/fuzzyDjshSearch.json";

	/**
	 * app/register has no suffix, and it is a different path from AUTH_REGISTER and
	 * REGISTER_OPENAPI.
	 */
	public static final String PASSPORT_REGISTER = "app/register";

	// 纸质活动检票

	public static final String CHECKIN_ORDER_SUCCESS = "v3/activity/order/success.json";

	// 机构第一层

	public static final String SFJD_ORG_LIST = "v3/sfml/orgList.json";

	// 专业列表

	public static final String SFJD_ORG_SPELIST = "v3/sfml/getSpecialtyList.json";

	// 按专业查询

	public static final String SFJD_ORG_SPE = "v3/sfml/bySpecialty.json";

	// 机构详情

	public static final String SFJD_ORG_DETAIL = "v3/sfml/orgdetailById.json";

	// 按机构名称查询
	public static final String SFJD_ORG_BYNAME = "v3/sfml/byOrgName.json";

	// 会员信息
	public static final String OPEN_DTB_INFO = "atta/getVipInfo.json";

	/**
	 * atta/getIsDownload.json is a different path from v3/shop/getIsDownload.json in
	 * MARKET_GET_MARKET_SAVE_DT_VIP_IS_DOWNLOAD.
	 */
	public static final String HT_XZ_GETISDOWNLOAD = "atta/getIsDownload.json";
	// 点课

	public static final String DIANKE_APPLY = "apply/dianke.json";

	/**
	 * likedk and unlikedk share the apply/ directory with DIANKE_APPLY and GET_DOT_CLASS_DATA.
	 */
	public static final String DIANKE_LIKEDK_APPLY = "apply/likedk.json";
	/**
	 * Mirrors DIANKE_LIKEDK_APPLY, with unlikedk in place of likedk.
	 */
	public static final String DIANKE_UNLIKEDK_APPLY = "apply/unlikedk.json";
	// 全部
	public static final String SELCOURSE_ALL = "cscenter/packageAll.json";
	// 热门
	public static final String SELCOURSE_HOT_HOTTOP = "csphb/hotTop.json";
	// 本周热门
	public static final String SELCOURSE_HOT_WEEKTOP = "csphb/weekTop.json";
	// 本月热门
	public static final String SELCOURSE_HOT_MONTHTOP = "csphb/monthTop.json";
	// 年度热点
	public static final String SELCOURSE_HOT_YEARTOP = "csphb/yearTop.json";
	// 课程推荐
	public static final String SELCOURSE_RECOMMEND = "cscenter/tjCourse.json";
	// 新上架课程
	public static final String SELCOURSE_LATEST = "cscenter/lastCourse.json";
	// 特惠专区
	public static final String SELCOURSE_PREFERENTIAL = "cscenter/thCourse.json";

	/**
	 * This page address starts with a slash, like the other .html constants.
	 */
	public static final String SOCIETY_ACCOUNT_ASK_URL = "/appguild.html";
	// 在线服务
	public static final String ONLINE_SERVICE = "/onlineService.html";

	/**
	 * Most MARKET_ paths in this block sit under v3/shop/.
	 */
	public static final String MARKET_GET_STORE_HOME_PAGE = "v3/shop/getStoreHomePage.json";// 商户首页
	public static final String MARKET_GET_PACKAGE_HOME_PAGE = "v3/shop/getPackageHomePage.json";// 套餐首页
	public static final String MARKET_GET_SEARCH_KEYWORD = "v3/shop/getSearchKeyword.json";// 获取商品TAG标签以及热搜词
	public static final String MARKET_GET_DJSHCAT_LIST = "v3/shop/getDjshCatList.json";// 获取商品分类列表
	/**
	 * ByCat, ForFirstPage and the plain list are three separate files with a shared stem.
	 */
	public static final String MARKET_GET_DJSHGOODS_LIST_BYCAT = "v3/shop/getDjshGoodsListByCat.json";// 根据分类获取商品列表
	public static final String MARKET_GET_DJSHGOODS_LIST_FORFIRST = "v3/shop/getDjshGoodsListForFirstPage.json";// 获取首页列表
	public static final String MARKET_GET_DJSHGOODS_LIST = "v3/shop/getDjshGoodsList.json";// 各种列表
	public static final String MARKET_GET_DJSHGOODS_DETAIL = "v3/shop/getDjshGoodsDetail.json";// 商品详情
	public static final String MARKET_GET_PK_AND_GOODS_BY_KEYWORD = "v3/shop/getPKAndGoodsByKeyword.json";// 获取某关键词下的套餐和商品列表
	/**
	 * This one is under v3/user/, not v3/shop/ like its neighbours.
	 */
	public static final String MARKET_GET_GET_DJMONEY_DETAIL = "v3/user/getDjMoneyDetail.json";// 电币使用详情
	public static final String MARKET_GET_OWNGOODS_LIST = "v3/shop/getOwnGoodsList.json";// 获取用户的商品购买列表

	/**
	 * Holds the same path as MARKET_GET_STORE_LIST_SEARCH on the next line.
	 */
	public static final String MARKET_GET_STORE_LIST = "v3/shop/getStoreList.json";// 获取商户列表以及商户名称搜索词
	/**
	 * Identical in value to MARKET_GET_STORE_LIST, so both names reach getStoreList.json.
	 */
	public static final String MARKET_GET_STORE_LIST_SEARCH = "v3/shop/getStoreList.json";// 获取商户列表以及商户名称搜索词
	public static final String MARKET_GET_STORE_SYNTHETICAL_GOODSLIST_IN_STORE = "v3/shop/getGoodsListInStore.json";// 获取商户内商品列表

	/**
	 * saveInvoiceForVip and getIsDownload share v3/shop/ and the DT_VIP naming.
	 */
	public static final String MARKET_GET_MARKET_SAVE_DT_VIP_INVOICE_INFO = "v3/shop/saveInvoiceForVip.json";// 保存发票信息
	public static final String MARKET_GET_MARKET_SAVE_DT_VIP_IS_DOWNLOAD = "v3/shop/getIsDownload.json";

	/**
	 * The preview and the two comment paths all sit under v3/shop/.
	 */
	public static final String MARKET_BROWSER_DETAIL = "v3/shop/getContentForPreview.json";// 预览内容
	public static final String MARKET_COMMENT_LIST = "v3/shop/getAllComments.json";// 全部评论
	public static final String MARKET_CONTRACT_COMMENT = "v3/shop/getOneComment.json";// 单条评论

	//电点币需求接口
	public static final String MARKET_DTB_END_TIME="v3/shop/getUserDTVDate.json";//获取电点币到期时间
	/**
	 * These are named MARKER_ rather than MARKET_, though they share the v3/shop/ directory. A
	 * search on one prefix misses the other.
	 */
	public static final String MARKER_POINT_STATISTIC_DATA = "v3/shop/getDTVStatistics.json";//电点币的统计信息
	public static final String MARKER_POINT_STATISTIC_LIST = "v3/shop/getSystemRecordeDetailFromStatistics.json";//获取电点币的统计信息列表
	public static final String MARKER_POINT_STATISTIC_DETAIL = "v3/shop/getSummaryForDay.json";//获取统计信息的对账信息
	public static final String MARKER_POINT_DIVIDE_DATA = "v3/shop/getSystemRecorde.json";//获取电点币的待分成信息
	/**
	 * divideDTVForUser and divideDTVForAllUser differ only in the AllUser ending.
	 */
	public static final String MARKER_POINT_DAILY_DETAIL_DIVIDE = "v3/shop/divideDTVForUser.json";//按照用户显示的电点币用户分成接口
	public static final String MARKER_POINT_DAILY_DETAIL_DIVIDE_ALL = "v3/shop/divideDTVForAllUser.json";//当天的所有列表的电点币用户分成接口
	/**
	 * The two getUserIncomMoneyDetail files differ only in the FromRecord ending.
	 */
	public static final String MARKER_POINT_COPYRIGHT_DETAIL = "v3/shop/getUserIncomMoneyDetail.json";//得到版权人的电点币流水列表
	public static final String MARKER_POINT_USER_DETAIL = "v3/shop/getUserIncomMoneyDetailFromRecord.json";//按照用户分类得到电点币列表
	/**
	 * getSystemRecordeDetail is one of three getSystemRecorde* paths in this block.
	 */
	public static final String MARKER_POINT_DAILY_DETAIL = "v3/shop/getSystemRecordeDetail.json";//按照日期取得电点币列表
	
	
	
		
	/**
	 * refuseApplay shares the Applay spelling with saveApplay and acceptApplay, so any lookup has
	 * to use that spelling.
	 */
	public static final String MARKET_GET_PURSE_REFUSE_APPLAY = "v3/shop/refuseApplay.json";// 拒绝提现

	/**
	 * shareSuccess is the v3/shop/ path in this block that is not about money or invoices.
	 */
	public static final String MARKET_SHARE_SUCCESS = "v3/shop/shareSuccess.json";// 分享成功返回电币
	/*
	 * 钱包相关接口
	 */
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_INVOICE_INFO = "v3/shop/getInvoiceInfo.json";// 提现获取发票信息
	/**
	 * getInvoiceInfo and getDjshInvoiceInfo are separate files for the two invoice cases.
	 */
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_SAVE_INFO = "v3/shop/getDjshInvoiceInfo.json";// 申请获取发票信息
	public static final String MARKET_GET_PURSE_GET_APPLY_DETAIL = "v3/shop/getApplyDetail.json";// 获取申请详情
	/**
	 * getTransactionDetail is a separate file from getTransaction in MARKET_GET_ACCOUNTING_DIVIDE.
	 */
	public static final String MARKET_GET_PURSE_GET_TRANSACTION_DETAIL = "v3/shop/getTransactionDetail.json";// 获取交易详情
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_USER_MONEY_DETAIL = "v3/shop/getUserMoneyDetail.json";// 用户提现详情

	/**
	 * confirmReceiveMoney.json also exists under v3/expert/ as EXPERT_CASH_CONFIRM. The directory
	 * decides which one is called.
	 */
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_USER_CONFIRM_RECEIVE_MONEY = "v3/shop/confirmReceiveMoney.json";// 用户确认收款
	/**
	 * Differs from the previous path only by its ForApply ending.
	 */
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_USER_CONFIRM_RECEIVE_MONEY_FORAPPLY = "v3/shop/confirmReceiveMoneyForApply.json";// 用户确认收到申请金额
	public static final String MARKET_GET_PURSE_WITHDRAW_CASH_GET_SAVE_APPLAY = "v3/shop/saveApplay.json";// 申请提现
	public static final String MARKET_GET_ACCOUNTING_DIVIDE = "v3/shop/getTransaction.json";// 我的账户待分成
	/**
	 * divide.json is the submit step paired with getTransaction.json for the pending shares.
	 */
	public static final String MARKET_GET_ACCOUNTING_DIVIDE_SUBMIT = "v3/shop/divide.json";// 账户分成
	public static final String MARKET_GET_ACCOUNTING_STATISTICS = "v3/shop/getFinancDetail.json";// 我的账户查看单品详情
	public static final String MARKET_GET_ACCOUNTING_WITHDRAW = "v3/shop/getApply.json";// 我的账户对单品进行提现
	/**
	 * acceptApplay shares the Applay spelling with saveApplay.
	 */
	public static final String MARKET_GET_ACCOUNTING_A_WITHDRAW_CONFIRM = "v3/shop/acceptApplay.json";// 对提现申请统一确认

	/**
	 * toLove and notLove are the set and remove pair for the same item state.
	 */
	public static final String MARKET_SET_LOVE = "v3/shop/toLove.json";
	public static final String MARKET_REMOVE_LOVE = "v3/shop/notLove.json";

	/**
	 * saveComment under v3/shop/ is separate from the other comment-saving paths in the class.
	 */
	public static final String MARKET_GET_SAVE_COMMENT = "v3/shop/saveComment.json";

	/*
	 * 群组相关
	 */
	public static final String GROUP_FIND = "v3/group/find.json";
	/**
	 * The group paths share v3/group/; MEMBER_ADD and MEMBER_MODIFY go one level deeper under
	 * member/.
	 */
	public static final String GROUP_INFO = "v3/group/info.json";
	public static final String GROUP_MESSAGE_POST = "v3/group/message/post.json";
	public static final String GROUP_MESSAGES = "v3/group/messages.json";
	public static final String GROUP_MEMBERS = "v3/group/members.json";
	/**
	 * MEMBER_ADD and MEMBER_MODIFY lack the GROUP_ prefix even though their paths are under
	 * v3/group/.
	 */
	public static final String MEMBER_ADD = "v3/group/member/add.json";
	public static final String MEMBER_MODIFY = "v3/group/member/modify.json";
	/**
	 * These message paths sit under v3/shop/ despite being declared among the group constants.
	 */
	public static final String MARKET_GET_MARKET_MY_MESSAGE_GET_SYSTEM_MESSAGE = "v3/shop/getSystemMessage.json";// 查看系统消息
	public static final String MARKET_GET_MARKET_MY_MESSAGE_LIST_DETAIL = "v3/shop/getMyMessage.json";// 查看我的消息列表详情
	/**
	 * setMessageRead and setSystemMessageRead cover my messages and system messages separately.
	 */
	public static final String MARKET_GET_MARKET_MY_MESSAGE_SET_MESSAGE_READ = "v3/shop/setMessageRead.json";// 设置我的消息已读
	public static final String MARKET_GET_MARKET_MY_MESSAGE_SET_MESSAGE_READ_SYSTEM = "v3/shop/setSystemMessageRead.json";// 设置系统消息已读

	/**
	 * The commentAttachments/ directory reuses the saveUserComment and getComment file names from
	 * comments/.
	 */
	public static final String DTC_SAVEUSRTCOMMENT = "commentAttachments/saveUserComment.json";// 保存文箱评论
	public static final String DTK_GETCOMMENTS = "commentAttachments/getComment.json";// 获取文箱评论
	/**
	 * getMyCourseatta and getMyCourseattaCount differ only by the Count ending.
	 */
	public static final String MY_DOWNLOADS_JY = "atta/getMyCourseatta.json"; // 我的下载

	public static final String MY_DOWNLOADS_COUNT = "atta/getMyCourseattaCount.json"; // 我的下载数量

	/**
	 * topinfo, reddata and tjreddata share the common/ directory.
	 */
	public static final String TKLS_CHANNEL_TOPINFO = "common/topinfo.json";// 栏目头部数据
	public static final String TKLS_CHANNEL_REDDATA = "common/reddata.json";// 栏目红点数据
	public static final String TKLS_CHANNEL_TJREDDATA = "common/tjreddata.json";
	/**
	 * lawyer/lastCourse.json and cscenter/lastCourse.json (SELCOURSE_LATEST) share a file name but
	 * not a directory.
	 */
	public static final String TKLS_CHANNEL_ONLINECOURSE = "lawyer/packageCourse.json";// 最新上架课程
	public static final String TKLS_CHANNEL_ONLINEMODEL = "lawyer/lastDjsh.json";// 最新上架模板
	public static final String TKLS_CHANNEL_ONLINECLASS = "lawyer/lastActivity.json";// 最新上架活动
	public static final String TKLS_CHANNEL_ONLINEARTICLE = "lawyer/tjLisrea.json";// 推荐点评讲话
	/**
	 * The lawyer/ files here have V1 counterparts under lawyer2/ in the four
	 * TKLS_TODAYUPDATE_DATA_* constants.
	 */
	public static final String TKLS_TODAYUPDATE_COURSE = "lawyer/lastCourse.json";// 今日更新课程
	public static final String TKLS_TODAYUPDATE_MODEL = "lawyer/todayDjsh.json";// 今日更新模板
	public static final String TKLS_TODAYUPDATE_CLASS = "lawyer/todayActivity.json";// 今日更新活动
	public static final String TKLS_TODAYUPDATE_ARTICLE = "lawyer/lastLisrea.json";// 今日更新点评讲话
	/**
	 * Each lawyer2/ path adds a V1 suffix to the matching lawyer/ file name.
	 */
	public static final String TKLS_TODAYUPDATE_DATA_COURSE = "lawyer2/lastCourseV1.json";
	public static final String TKLS_TODAYUPDATE_DATA_MODEL = "lawyer2/todayDjshV1.json";
	public static final String TKLS_TODAYUPDATE_DATA_CLASS = "lawyer2/todayActivityV1.json";
	/**
	 * Completes the lawyer2/ V1 set, matching TKLS_TODAYUPDATE_ARTICLE.
	 */
	public static final String TKLS_TODAYUPDATE_DATA_ARTICLE = "lawyer2/lastLisreaV1.json";

	/**
	 * appointSignupActivity sits in common/ with the channel header paths.
	 */
	public static final String TKLS_APPOINT_SIGNUPCLASS = "common/appointSignupActivity.json";

	/**
	 * Both TK paths here sit under atta/, like the download and template paths.
	 */
	public static final String TK_CHECK_ATTACOURSE_ISBUY = "atta/checkAttaCourseCalculation.json";
	public static final String TK_DETAIL_XZ_JY = "atta/getDjPackageAttaByPackId.json";

	/**
	 * The study report is under common/ here, while STUDY_REPORT uses /cert/ with a leading slash.
	 */
	public static final String TK_BUY_STUDYREPORTVO = "common/getDjStudyReportVo.json";// 学习报告

	public static final String TK_BUY_NEXT_PACKAGEID = "common/getNextPackageId.json";
	/**
	 * getImportantNote under common/ is separate from getNote under atta/ on the next line.
	 */
	public static final String TK_BUY_IMPORTANTNOTE = "common/getImportantNote.json";
	public static final String TK_PAY_XZ_JY_IMPORTANTNOTE = "atta/getNote.json";
	public static final String TK_BUY_VERIFYUSERAMOUNT = "common/verifyUserAmount.json";

	/**
	 * getVip sits under v3/shop/, apart from the v3/vip/ and component/ member-list paths.
	 */
	public static final String MARKET_GET_MARKET_GET_DT_VIP = "v3/shop/getVip.json";

	/**
	 * getUsedUser is the last v3/shop/ path in the class.
	 */
	public static final String MARKET_USED_LIST = "v3/shop/getUsedUser.json"; // 已购列表
	/******************************************** 问答接口 ********************************************************/
	public static final String ANSWER_GET_HOMEQUESTION = "v3/search/classicAdvances.json";
	/**
	 * The answer paths mostly use v3/answer/, while the home question and teacher count paths use
	 * v3/search/.
	 */
	public static final String ANSWER_GET_REVIEW_PERMISSON = "v3/answer/validateDjAnswer.json";
	public static final String ANSWER_SUB_REVIEW = "v3/answer/addDjAnswerCommentVos.json";
	public static final String ANSWER_GET_REVIEW = "v3/answer/getAnswerCommentVos.json";
	/**
	 * Ends with '?', so any parameters added after it form the query string directly. For example,
	 * appending "a=1" yields "v3/answer/changePraiseRecord.json?a=1". GET_PHONE_INFO,
	 * REVIEW_CATEGORY and REVIEW_CHANGESTATES end the same way.
	 */
	public static final String ANSWER_CLICK_PRISE = "v3/answer/changePraiseRecord.json?";
	public static final String ANSWER_GET_ANSWERDETAIL = "v3/answer/getAnswerInfo.json";

	/**
	 * teacherOnline is a v3/search/ path placed among the answer constants.
	 */
	public static final String ANSWER_GET_TEACHERNUMBER = "v3/search/teacherOnline.json";

	/**
	 * The history get and clear paths differ by the get/clear verb and the plural Historys ending.
	 */
	public static final String ANSWER_GET_HISTORY = "v3/answer/getDjAdvanceHistorys.json";
	public static final String ANSWER_CLEARHISTORY = "v3/answer/clearDjAdvanceHistory.json";

	public static final String ANSWER_GET_ANSWER = "v3/answer/getDjAnswerPlay.json";
	/**
	 * Holds the same path as ANSWER_GET_ANSWER, so both names reach getDjAnswerPlay.json.
	 */
	public static final String ANSWER_GET_VIDEO = "v3/answer/getDjAnswerPlay.json";

	/**
	 * validateAuthority sits under v3/order/, not v3/answer/.
	 */
	public static final String ANSWER_GET_PERMISSION = "v3/order/validateAuthority.json";
	/**
	 * The WeChat prepay and Alipay paths sit in separate v3/tenpay/ and v3/alipay/ directories.
	 */
	public static final String ANSWER_GET_WXPAY = "v3/tenpay/getTenPayPrepay.json";
	public static final String ANSWER_GET_ZFBPAY = "v3/alipay/getAlipayForWap.json";

	/**
	 * findUserStudiedForCourse and findUserStudiedForTK share csstu/ and differ only in their
	 * ending.
	 */
	public static final String DANKE_STUDENT = "csstu/findUserStudiedForCourse.json";
	public static final String TAOKE_STUDENT = "csstu/findUserStudiedForTK.json";

	/**
	 * The package/ paths have no version prefix.
	 */
	public static final String PACKAGE_COURSE = "package/getPackageCatalog.json";

	public static final String PACKAGE_DATA = "package/getPackageData.json";
	public static final String PACKAGE_NAVIGATION = "package/getPackageCategory.json";
	/**
	 * packMonthStudyTop and topUserRanking share the tkphb/ directory.
	 */
	public static final String PACKAGE_MONTHSTUDYTOP = "tkphb/packMonthStudyTop.json";

	public static final String LECTUIRE_TOPUSERRANKING = "tkphb/topUserRanking.json";// 获取用户榜单

	/**
	 * userCollect and userCancelCollect form the collect and cancel pair.
	 */
	public static final String PACKAGE_USERCANCELCOLLECT = "package/userCancelCollect.json";
	public static final String PACKAGE_USERCOLLECT = "package/userCollect.json";
	public static final String PACKAGE_SAVEUSERCOMMENT = "package/saveUserComment.json";

	/**
	 * saveDjLike and cancelDjLike form the like and cancel pair under package/.
	 */
	public static final String PACKAGE_SAVEDJLIKE = "package/saveDjLike.json";
	public static final String PACKAGE_CANCELDJLIKE = "package/cancelDjLike.json";

	/**
	 * The relevant-package and getSelectKs paths close the package/ group.
	 */
	public static final String PACKAGE_GETRELEVANTDJPACKAGE = "package/getRelevantDjPackage.json";
	/**
	 * getSelectKs sits in package/ with the catalog, data and collect paths.
	 */
	public static final String PACKAGE_GETSELECTKS = "package/getSelectKs.json";

}
