package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dj.zfwx.client.jobs.StandInJobTest.fingerTap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.alliance.AllianceLsMainActivity;
import com.dj.zfwx.client.activity.alliance.AllianceMainActivity;
import com.dj.zfwx.client.activity.alliance.AllianceNewsDetailActivity;
import com.dj.zfwx.client.activity.apply.ApplyMainActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.classroom.ClassRoomActivity;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.FormTJSuccessActivity;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.ZhengFuFormActivity;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.XieHuiActivity;
import com.dj.zfwx.client.activity.expert.ExpertCashActivity;
import com.dj.zfwx.client.activity.face.activity.FaceOrderActivity;
import com.dj.zfwx.client.activity.face.activity.FacePayforActivity;
import com.dj.zfwx.client.activity.face.activity.FaceSearchActivity;
import com.dj.zfwx.client.activity.face.activity.FaceSignUpActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommitCooperationActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzCommitCoopSucActivity;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.OrderDetailActivity;
import com.dj.zfwx.client.activity.SignSubmitActivity;
import com.dj.zfwx.client.activity.SignupOnlineActivity;
import com.dj.zfwx.client.activity.party.PartyOrderActivity;
import com.dj.zfwx.client.activity.party.PartyTicketActivity;
import com.dj.zfwx.client.activity.party.TurnClassActivity;
import com.dj.zfwx.client.activity.party.TurnHistoryAtivity;
import com.dj.zfwx.client.activity.party.TurnWantActivity;
import com.dj.zfwx.client.activity.review.DynamicActivity;
import com.dj.zfwx.client.activity.review.ReviewActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Offline teaching and organisations: each job's screen started as its callers start
 * it, loading from the stand-in server (stubs/server, OfflineRoutes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OfflineJobsTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        // a returning user: guide and privacy policy done, college 10 chosen
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
        MyApplication.getInstance().setGroupChoose(10);
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The professional classroom lists the college's classrooms of the chosen kind. */
    @Test
    public void classroomListsTheCollegesClassroomsByKind() throws Exception {
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
        ListView list = ((com.dj.zfwx.client.view.LoadMoreView) activity.findViewById(R.id.classroom_loadMoreView))
                .getMoreViewListView();
        assertTrue("first tab's classrooms", await(() -> rows(list).size() == 2, 40000));
        assertTrue(rows(list).get(0).contains("民法实务研修班"));
        assertTrue(rows(list).get(1).contains("刑事辩护提高班"));

        activity.findViewById(R.id.classroom_top_rel_right).performClick(); // all kinds (sent as -1)
        assertTrue("all of college 10's classrooms", await(() -> rows(list).size() == 3, 40000));
        assertTrue(rows(list).get(2).contains("公司法律顾问班"));

        // the first classroom's open class, and its detail from class_detail.json
        // a finger on the row opens it
        assertTrue(await(() -> list.getChildCount() > list.getHeaderViewsCount(), 40000));
        fingerTap(activity, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.classroom_adapter_out_rel));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("301", open.getStringExtra("CLASSROOM_ID"));
        Activity info = Robolectric.buildActivity(ClassInfoActivity.class, open).setup().get();
        ListView classes = ((com.dj.zfwx.client.view.LoadMoreView) info.findViewById(R.id.class_loadMoreView)).getMoreViewListView();
        assertTrue("classes from class_list.json", await(() -> rows(classes).size() == 1, 40000));
        // a finger on the row's title opens the class
        assertTrue(await(() -> classes.getChildCount() > classes.getHeaderViewsCount(), 40000));
        fingerTap(info, classes.getChildAt(classes.getHeaderViewsCount()).findViewById(R.id.partyinfo_view_title));
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ClassDetailActivity.class, detail).setup().get();
        assertTrue("class_detail.json", await(() -> texts(shown.getWindow().getDecorView()).contains("北京市海淀区中关村大街1号"), 40000));
        String page = texts(shown.getWindow().getDecorView());
        assertTrue(page, page.contains("民法实务研修班第3期") && page.contains("3800") && page.contains("线上+面授"));
        assertFalse("no console on the class detail", page.contains("控制台"));
        // 课程介绍 shows the course panel, its 线上课程/线下课程 tabs below the top bar; 线下课程 lists the face-to-face plans
        fingerTap(shown, shown.findViewById(R.id.classdetail_course_info));
        // the panel's online course: its picture comes from the course's record (a path after the site), not the server's root
        assertTrue("class_detail.json's image_url", await(() -> server.seen.contains("/img/course-2001.png"), 40000));
        assertFalse(server.seen.contains("/"));
        View offline = shown.findViewById(R.id.classdetail_txt_course_title_offline);
        View topBar = (View) shown.findViewById(R.id.top_bar_title_label).getParent();
        int[] tab = new int[2];
        int[] bar = new int[2];
        offline.getLocationInWindow(tab);
        topBar.getLocationInWindow(bar);
        assertTrue("线下课程 below the top bar", offline.isShown() && tab[1] >= bar[1] + topBar.getHeight());
        fingerTap(shown, offline);
        assertTrue(texts(shown.findViewById(R.id.classdetail_courselist)).contains("合同审查工作坊"));
        // a finger on a plan's row opens that plan
        ListView plans = shown.findViewById(R.id.classdetail_courselist);
        assertTrue(await(() -> plans.getChildCount() > plans.getHeaderViewsCount(), 40000));
        fingerTap(shown, plans.getChildAt(plans.getHeaderViewsCount()).findViewById(R.id.classdetail_offline_adapter_out_rel));
        Intent plan = shadowOf(shown).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.classroom.ClassOfflineDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("合同审查工作坊", plan.getStringExtra("OFFLINE_NAME"));
        // the class starts ahead of the clock: it offers its sign-up with the days left (remain_time)
        TextView signUp = shown.findViewById(R.id.classdetail_signup_btn);
        assertTrue(signUp.isShown() && signUp.getWidth() > 0);
        assertEquals("立即报名", signUp.getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.classdetail_lefttime)).getText().toString().matches("剩余时间：[1-9]\\d*"));

        // signed in, a finger on a class row's 分享 offers the share
        signIn("13800000001", "study123");
        Activity mine = Robolectric.buildActivity(ClassInfoActivity.class, open).setup().get();
        ListView mineList = ((com.dj.zfwx.client.view.LoadMoreView) mine.findViewById(R.id.class_loadMoreView)).getMoreViewListView();
        assertTrue(await(() -> mineList.getChildCount() > mineList.getHeaderViewsCount()
                && mineList.getChildAt(mineList.getHeaderViewsCount()).findViewById(R.id.partyinfo_view_statue_lin) != null, 40000));
        View share = mineList.getChildAt(mineList.getHeaderViewsCount()).findViewById(R.id.partyinfo_view_statue_lin);
        assertTrue(texts(share).contains("分享"));
        fingerTap(mine, share);
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.dj.zfwx.client.view.ShareDialog, 40000));

        // 李明 paid for the class: its row's 班群 opens its group (class_list.json's group_id) with its members and messages
        assertTrue(await(() -> texts(mineList).contains("班群"), 40000));
        fingerTap(mine, mineList.findViewById(R.id.partyinfo_view_common_lin));
        Intent group = shadowOf(mine).getNextStartedActivity();
        assertEquals("g3011", group.getStringExtra("DID"));
        Activity chat = Robolectric.buildActivity(DianDetailActivity.class, group).setup().get();
        assertTrue("group/messages.json", await(() -> texts(chat.findViewById(R.id.group_detail_view_list)).contains("开班前请先学完线上课程《合同纠纷实务》。"), 40000));
        // the input sits under the messages, and the members' strip, when it slides in 10 s later, lies over them and takes them no room
        View messages = chat.findViewById(R.id.group_detail_view_bom_pullDownView);
        int[] listAt = new int[2], inputAt = new int[2];
        messages.getLocationInWindow(listAt);
        chat.findViewById(R.id.group_detail_bottom_txt).getLocationInWindow(inputAt);
        assertTrue(inputAt[1] >= listAt[1] + messages.getHeight());
        assertFalse("no empty search field", chat.findViewById(R.id.top_bar_search_edittext).isShown());
        int listHeight = messages.getHeight();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertTrue(chat.findViewById(R.id.group_detail_view_top_heads_scroll).isShown());
        assertEquals(listHeight, messages.getHeight());
        fingerTap(chat, chat.findViewById(R.id.top_bar_right_rel_dian));
        Intent toMembers = shadowOf(chat).getNextStartedActivity();
        assertEquals("group/members.json", 2, ((List<?>) toMembers.getExtras().get("DMEMBERS")).size());
        // its 群成员 page names the class's 班长, 班主任 and 老师 (group/info.json)
        Activity members = Robolectric.buildActivity(com.dj.zfwx.client.activity.DianInfoActivity.class, toMembers).setup().get();
        assertTrue("group/info.json", await(() -> texts(members.getWindow().getDecorView()).contains("民法实务研修班第3期|2|李明|赵老师|刘洋|"), 40000));
        // a member's message, typed and sent by the keyboard's action key (发送), joins the group's messages (group/message/post.json)
        EditText input = chat.findViewById(R.id.group_detail_bottom_txt);
        fingerTap(chat, input);
        input.setText("请问第一次课在几号教室？");
        EditorInfo keyboard = new EditorInfo(); // the action key a keyboard shows for the input
        input.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertTrue("group/message/post.json", await(() -> texts(chat.findViewById(R.id.group_detail_view_list)).contains("请问第一次课在几号教室？"), 40000));
        assertEquals("", input.getText().toString());
        // the groups list shows that message on its group's row, dated 今天
        Activity groups = Robolectric.buildActivity(DianGroupActivity.class).setup().get();
        ListView groupList = groups.findViewById(R.id.dian_group_view_list);
        String[] sent = new String[1];
        assertTrue("group/find.json", await(() -> (sent[0] = rows(groupList).stream().filter(row -> row.contains("请问第一次课在几号教室？"))
                .findFirst().orElse(null)) != null, 40000));
        assertTrue(sent[0], sent[0].matches(".*\\|今天 \\d\\d:\\d\\d\\|.*"));
        // a day starts at 00:00: a message of its first minute is 今天, one of yesterday's first minute 昨天
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 30);
        assertEquals("今天 00:00", com.dj.zfwx.client.util.AndroidUtil.setTimeToShow(String.valueOf(midnight.getTimeInMillis())));
        midnight.add(java.util.Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 00:00", com.dj.zfwx.client.util.AndroidUtil.setTimeToShow(String.valueOf(midnight.getTimeInMillis())));

        // the class's lecture screen, opened with class_detail.json as SignShareActivity opens it: its title and
        // course tab show, and its bottom buttons answer a finger
        Activity lecture = StandInJobTest.classLecture();
        TextView title = lecture.findViewById(R.id.top_bar_title_label);
        assertTrue(title.getText().length() > 0 && title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
        assertTrue(lecture.findViewById(R.id.classlecture_view_bom_title).getWidth() > 0);
        assertTrue("the course pages get room", lecture.findViewById(R.id.classlecture_view_viewpager).getHeight() > 0);
        // the pager's two pages: 讲师 (a third) is not offered; 简介 shows the class's courses and 课程 its plan again
        assertFalse(lecture.findViewById(R.id.classlecture_view_bom_teacher).isShown());
        androidx.viewpager.widget.ViewPager pages = lecture.findViewById(R.id.classlecture_view_viewpager);
        ViewGroup lectureAll = lecture.findViewById(R.id.classlecture_view_all); // each page loads the detail under a loading layer
        assertTrue(await(() -> lectureAll.getChildAt(lectureAll.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        fingerTap(lecture, lecture.findViewById(R.id.classlecture_view_bom_info));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(texts(pages).contains("合同纠纷实务"));
        assertTrue(await(() -> lectureAll.getChildAt(lectureAll.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        fingerTap(lecture, lecture.findViewById(R.id.classlecture_view_bom_title));
        assertEquals(0, pages.getCurrentItem());
        for (int id : new int[] {R.id.classlecture_bom_btn_notice, R.id.classlecture_bom_btn_more}) {
            org.robolectric.shadows.ShadowToast.reset();
            await(() -> false, 1300); // the screen drops the same toast within 1200 ms
            fingerTap(lecture, lecture.findViewById(id));
            assertEquals(context.getString(R.string.classroom_doing), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        assertFalse("no picture asked of the server's root", server.seen.contains("/"));

        // 王芳 keeps 李明's class invite (zfwx://sign?signid=3011&code=10001); her 立即报名 signs her up and opens the pay
        // page, which checks the code (verifyInviteCode.json) and takes the class's invite price (200) off its 3800
        signIn("13800000002", "lawyer456");
        MyApplication.getInstance().setInviteCode("3011@10001");
        Activity invited = Robolectric.buildActivity(ClassDetailActivity.class, detail).setup().get();
        TextView join = invited.findViewById(R.id.classdetail_signup_btn);
        assertTrue(await(() -> "立即报名".equals(join.getText().toString()) && join.isShown(), 40000));
        fingerTap(invited, join);
        assertTrue("signup.json", await(() -> shadowOf(invited).peekNextStartedActivity() != null, 40000));
        Intent toPay = shadowOf(invited).getNextStartedActivity();
        assertEquals(SignSubmitActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(SignSubmitActivity.class, toPay).setup().get();
        TextView price = pay.findViewById(R.id.signsubmit_view_titletxt_now);
        assertTrue("verifyInviteCode.json", await(() -> price.isShown() && "实付：3600.0元".equals(price.getText().toString()), 40000));
        // a code of someone not in the class is refused
        MyApplication.getInstance().setInviteCode("3011@10003");
        Activity refused = Robolectric.buildActivity(SignSubmitActivity.class, toPay).setup().get();
        TextView why = refused.findViewById(R.id.signsubmit_view_code_failed);
        assertTrue(await(() -> "邀请码无效".equals(why.getText().toString()) && why.isShown(), 40000));
        assertFalse(refused.findViewById(R.id.signsubmit_view_titletxt_now).isShown());
        MyApplication.getInstance().setInviteCode(null);
        Activity uninvited = Robolectric.buildActivity(SignSubmitActivity.class, toPay).setup().get();
        assertFalse("no invite, no refusal line", uninvited.findViewById(R.id.signsubmit_view_code_failed).isShown());

        // 李明, whose profile lacks an organisation, signs up for 刑事辩护提高班第5期 through the sign-up form: its pay
        // page offers 线下支付, which opens the offline payment's page
        signIn("13800000001", "study123");
        Activity other = Robolectric.buildActivity(ClassDetailActivity.class, new Intent().putExtra("CLASSID", "3021")).setup().get();
        TextView otherJoin = other.findViewById(R.id.classdetail_signup_btn);
        assertTrue(await(() -> otherJoin.isShown() && "立即报名".equals(otherJoin.getText().toString()), 40000));
        fingerTap(other, otherJoin);
        assertTrue(await(() -> shadowOf(other).peekNextStartedActivity() != null, 40000));
        Activity form = Robolectric.buildActivity(SignupOnlineActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> "李明".equals(((TextView) form.findViewById(R.id.signuponline_view_name_edittext)).getText().toString()), 40000));
        // its fields in order, each with its word beside it, and 提交 under the last
        String[] words = {"姓名", "手机号", "单位", "邮箱", "身份证号"};
        int[] inputs = {R.id.signuponline_view_name_edittext, R.id.signuponline_view_phone_txt, R.id.signuponline_view_group_txt,
                R.id.signuponline_view_email_edittext, R.id.signuponline_view_identity_edittext};
        for (int i = 0; i < inputs.length; i++) {
            View field = form.findViewById(inputs[i]);
            assertTrue(words[i], field.isShown() && texts((View) field.getParent()).startsWith(words[i] + "|")
                    && (i == 0 || top(field) > top(form.findViewById(inputs[i - 1]))));
        }
        assertTrue(top(form.findViewById(R.id.signuponline_view_btn_submit)) > top(form.findViewById(R.id.signuponline_view_identity_edittext)));
        fingerTap(form, form.findViewById(R.id.signuponline_view_btn_submit));
        assertTrue("signup.json", await(() -> shadowOf(form).peekNextStartedActivity() != null, 40000));
        Activity formPay = Robolectric.buildActivity(SignSubmitActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        View offlinePay = formPay.findViewById(R.id.signsubmit_view_btn_tobuy);
        assertTrue(texts((View) offlinePay.getParent()).contains("线下支付"));
        fingerTap(formPay, offlinePay);
        Intent toOffline = shadowOf(formPay).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.OutLineActivity.class.getName(), toOffline.getComponent().getClassName());
        Activity offlinePage = Robolectric.buildActivity(com.dj.zfwx.client.activity.OutLineActivity.class, toOffline).setup().get();
        assertEquals("线下支付", ((TextView) offlinePage.findViewById(R.id.top_bar_title_label)).getText().toString());
    }

    /** The face-to-face home shows the college's classes; one opens, is signed up for and paid by Alipay, which stays unpaid. */
    @Test
    public void faceToFaceHomeShowsTheCollegesClassesAndACourseReachesPayment() throws Exception {
        signIn("13800000001", "study123");
        Activity activity = Robolectric.buildActivity(FaceTeachRecyHeaderActivity.class, new Intent()).setup().get();
        assertTrue("class courses from ftfHomePage.json",
                await(() -> texts(activity.getWindow().getDecorView()).contains("企业合规面授课"), 40000));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("合同审查面授课"));
        assertTrue("each row shows its day (beginTimeStr)", shown.matches("(?s).*合同审查面授课\\|\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\|.*"));
        assertFalse("a salon is not a class", shown.contains("诉讼文书写作沙龙"));
        assertEquals(View.GONE, activity.findViewById(R.id.face_null_text).getVisibility());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.face_header_recy);
        assertTrue("the header leaves room for the course rows", await(() -> rows.getChildCount() > 0
                && rows.getChildAt(0).getHeight() > 0 && rows.getChildAt(0).getTop() < rows.getHeight(), 20000));

        // 企业合规面授课 is bought (its order is paid); 合同审查面授课's order still waits for payment
        assertEquals("已报名", detailButton(activity, 1).getText().toString());
        TextView signUp = detailButton(activity, 0);
        assertEquals("立即报名", signUp.getText().toString());
        signUp.performClick();
        Intent form = shadowOf((Activity) signUp.getContext()).getNextStartedActivity();
        assertEquals(1200f, form.getFloatExtra("cashPrice", 0), 0);
        Activity sign = Robolectric.buildActivity(FaceSignUpActivity.class, form).setup().get();
        TextView phone = sign.findViewById(R.id.sign_edit_phone);
        assertTrue("filled from getDjActivitySignup.json", await(() -> "13800000001".equals(phone.getText().toString()), 40000));
        assertTrue("下一步 under the fields", top(sign.findViewById(R.id.face_sign_bottom_next)) > top(sign.findViewById(R.id.sign_edit_unit)));
        fingerTap(sign, sign.findViewById(R.id.face_sign_bottom_next));
        assertTrue(await(() -> shadowOf(sign).peekNextStartedActivity() != null, 40000));
        Activity pay = Robolectric.buildActivity(FacePayforActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.payfor_zhifubao_all).performClick();
        pay.findViewById(R.id.sure_payfor).performClick();
        // paymanage/pay prices product type 21 from the course; the Alipay stand-in leaves it unpaid
        assertTrue(await(() -> "支付失败".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 40000));
        assertTrue(server.seen.contains("/paymanage/pay"));

        // a free course (the salon): its sign-up is kept as a bought order, so the detail no longer offers 立即报名
        activity.findViewById(R.id.face_btn_salon).performClick();
        assertTrue(await(() -> texts(rows).contains("诉讼文书写作沙龙"), 40000));
        TextView free = detailButton(activity, 0);
        assertEquals("立即报名", free.getText().toString());
        free.performClick();
        Activity freeForm = Robolectric.buildActivity(FaceSignUpActivity.class, shadowOf((Activity) free.getContext()).getNextStartedActivity()).setup().get();
        TextView freePhone = freeForm.findViewById(R.id.sign_edit_phone);
        assertTrue(await(() -> "13800000001".equals(freePhone.getText().toString()), 40000));
        freeForm.findViewById(R.id.face_sign_bottom_next).performClick();
        assertTrue("saveOrUpdateSignup.json", await(() -> shadowOf(freeForm).peekNextStartedActivity() != null, 40000));
        Activity again = Robolectric.buildActivity(FaceTeachDetailActivity.class, shadowOf(freeForm).getNextStartedActivity()).setup().get();
        TextView signedUp = again.findViewById(R.id.face_detail_signup);
        assertTrue("getActivityDetail.json", await(() -> "已报名".equals(signedUp.getText().toString()), 40000));
        String page = loadedPage(again);
        assertTrue(page, page.contains("<h2>诉讼文书写作沙龙</h2>") && page.contains("地点：上海市徐汇区") && page.contains("费用：免费"));
        Activity orders = Robolectric.buildActivity(FaceOrderActivity.class, new Intent()).setup().get();
        RecyclerView bought = orders.findViewById(R.id.order_bought_recyview);
        assertTrue("getOrders.json (bought)", await(() -> bought.getAdapter() != null && texts(bought).contains("诉讼文书写作沙龙"), 40000));
        assertEquals("the loading layer joins the tab", 2, ((ViewGroup) bought.getParent().getParent().getParent()).getChildCount());
        String paid = texts(bought);
        assertFalse(paid, paid.contains("取消订单") || paid.contains("去支付") || paid.contains("重新申请"));
        assertTrue("企业合规面授课's price and its 点币 part", paid.contains("800.0|200|"));

        // 王芳 signs up for 企业合规面授课 (800 and 200 点币): her pay page asks for her coins (getOrderReady.json), 100 do
        // not cover the 200, so it shows her balance and offers no payment
        signIn("13800000002", "lawyer456");
        Activity home = Robolectric.buildActivity(FaceTeachRecyHeaderActivity.class, new Intent()).setup().get();
        assertTrue(await(() -> texts(home.getWindow().getDecorView()).contains("企业合规面授课"), 40000));
        TextView mixed = detailButton(home, 1);
        assertEquals("立即报名", mixed.getText().toString());
        fingerTap((Activity) mixed.getContext(), mixed);
        Activity mixedForm = Robolectric.buildActivity(FaceSignUpActivity.class, shadowOf((Activity) mixed.getContext()).getNextStartedActivity()).setup().get();
        TextView herPhone = mixedForm.findViewById(R.id.sign_edit_phone);
        assertTrue(await(() -> "13800000002".equals(herPhone.getText().toString()), 40000));
        fingerTap(mixedForm, mixedForm.findViewById(R.id.face_sign_bottom_next));
        assertTrue("saveOrUpdateSignup.json", await(() -> shadowOf(mixedForm).peekNextStartedActivity() != null, 40000));
        View start = android.view.LayoutInflater.from(context).inflate(R.layout.activity_face_payfor, null);
        assertEquals("until the balance answers: no shortfall, only the greyed 确认支付", View.GONE + " " + View.GONE + " " + View.VISIBLE,
                start.findViewById(R.id.pay_yue_buzu_rela).getVisibility() + " " + start.findViewById(R.id.sure_payfor).getVisibility()
                        + " " + start.findViewById(R.id.sure_payfor_grey).getVisibility());
        Activity coins = Robolectric.buildActivity(FacePayforActivity.class, shadowOf(mixedForm).getNextStartedActivity()).setup().get();
        TextView balance = coins.findViewById(R.id.pay_dianbi_yue);
        assertTrue("getOrderReady.json", await(() -> "100".equals(balance.getText().toString()), 40000));
        assertFalse("only the greyed 确认支付", coins.findViewById(R.id.sure_payfor).isShown());
        String due = texts(coins.findViewById(R.id.pay_dianbi_linear));
        assertTrue("the 点币 part, then the shortfall row's words, balance and 充值: " + due, coins.findViewById(R.id.sure_payfor_grey).isShown()
                && due.contains("另付点币：|200点币|") && texts(coins.findViewById(R.id.pay_yue_buzu_rela)).equals("余额不足，点币余额：|100|充值|"));
    }

    /** Paid by Alipay from the course's detail: the success page's back arrow closes the form and the pay page and reopens the detail. */
    @Test
    public void faceToFacePaidCourseBackArrowClosesTheFormAndThePayPage() throws Exception {
        signIn("13800000001", "study123");
        Activity sign = submittedForm(new Intent().putExtra("activityId", 801));
        Activity pay = Robolectric.buildActivity(FacePayforActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.payfor_zhifubao_all).performClick();
        com.alipay.sdk.app.PayTask.setResultStatusForTest("9000");
        try {
            pay.findViewById(R.id.sure_payfor).performClick();
            assertTrue("paid: the success page", await(() -> shadowOf(pay).peekNextStartedActivity() != null, 40000));
        } finally {
            com.alipay.sdk.app.PayTask.setResultStatusForTest("6001");
        }
        Activity done = Robolectric.buildActivity(com.dj.zfwx.client.activity.face.activity.PaySuccessActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        fingerTap(done, done.findViewById(R.id.face_success_back));
        assertTrue("the form and the pay page are closed", sign.isFinishing() && pay.isFinishing() && done.isFinishing());
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(FaceTeachDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(801, back.getIntExtra("activityId", 0));
    }

    /** The face-to-face homes list the college's classes: the class tab (FaceTeachRecyActivity), where a row opens its
     *  course, and the lower list's 面授课 button (FaceTeachActivity). */
    @Test
    public void faceToFaceHomesListTheCollegesClasses() throws Exception {
        Activity home = Robolectric.buildActivity(com.dj.zfwx.client.activity.face.activity.FaceTeachRecyActivity.class, new Intent()).setup().get();
        RecyclerView[] tab = new RecyclerView[1];
        assertTrue("ftfHomePage.json (type 2) in the class tab", await(() -> (tab[0] = home.findViewById(R.id.face_class_recyview)) != null
                && tab[0].getAdapter() != null && texts(tab[0]).contains("合同审查面授课"), 40000));
        RecyclerView.ViewHolder holder = tab[0].getAdapter().createViewHolder(tab[0], tab[0].getAdapter().getItemViewType(0));
        tab[0].getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals(FaceTeachDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the home's lower list (FaceTeachActivity): its 面授课 button shows the college's classes
        Activity lower = Robolectric.buildActivity(com.dj.zfwx.client.activity.face.activity.FaceTeachActivity.class, new Intent()).setup().get();
        assertTrue("ftfHomePage.json: the lower list's row", await(() -> lower.findViewById(R.id.item_face_btn_class) != null, 40000));
        lower.findViewById(R.id.item_face_btn_class).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the classes (type 2) under the buttons", await(() -> (list[0] = lower.findViewById(R.id.face_down_page_recyview)) != null
                && list[0].getAdapter() != null && texts(list[0]).contains("合同审查面授课"), 40000));
    }

    /** The page the detail screen's WebView loaded (getActivityDetail.json's h5Url), as the server answers it. */
    private String loadedPage(Activity detail) throws Exception {
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.face_detail_webview)).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith(server.base()));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The detail screen of the home list's row, as its click opens it, once loaded: its sign-up button. */
    private TextView detailButton(Activity home, int row) throws Exception {
        RecyclerView list = home.findViewById(R.id.face_header_recy);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceTeachDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FaceTeachDetailActivity.class, open).setup().get();
        TextView button = detail.findViewById(R.id.face_detail_signup);
        assertTrue("getActivityDetail.json", await(() -> button.getText().length() > 0, 40000));
        return button;
    }

    /** A search finds the college's course by name and is remembered until cleared. */
    @Test
    public void faceToFaceSearchFindsByNameAndKeepsTheWord() throws Exception {
        signIn("13800000001", "study123");
        Activity search = Robolectric.buildActivity(FaceSearchActivity.class).setup().get();
        assertTrue(await(() -> server.seen.contains("/v3/facetoface/getSearchRecord.json"), 40000));
        assertEquals("the loading layer joins the page", 2, ((ViewGroup) search.findViewById(R.id.search_big_linear)).getChildCount());
        TextView edit = search.findViewById(R.id.face_search_edit);
        edit.setText("合规");
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        assertTrue("getActivitySearch.json", await(() -> "(1)".equals(((TextView) search.findViewById(R.id.face_search_course_number)).getText().toString()), 40000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.face_search_success_linear).getVisibility());
        assertTrue(texts(search.findViewById(R.id.face_search_course_recyview)).contains("企业合规面授课"));
        assertTrue("the count heads the list", top(search.findViewById(R.id.face_search_course_number)) < top(search.findViewById(R.id.face_search_course_recyview)));

        Activity again = Robolectric.buildActivity(FaceSearchActivity.class).setup().get();
        assertTrue("the word in getSearchRecord.json", await(() -> texts(again.findViewById(R.id.face_search_history_recyview)).contains("合规"), 40000));
        View field = again.findViewById(R.id.face_search_edit);
        View cancel = again.findViewById(R.id.face_search_cancel);
        int fieldMiddle = top(field) + field.getHeight() / 2;
        assertTrue("the field and 取消 in one row", cancel.isShown() && top(cancel) <= fieldMiddle && fieldMiddle <= top(cancel) + cancel.getHeight());
        assertTrue("that row at the top, above the history", top(field) < again.getWindow().getDecorView().getHeight() / 8
                && top(field) + field.getHeight() <= top(again.findViewById(R.id.face_search_history_recyview)));
        assertFalse("one 清空历史, the one the screen wires", again.findViewById(R.id.face_clear_history).isShown());
        again.findViewById(R.id.clearhis_lin).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/facetoface/delSearchRecord.json"), 40000));
        Activity third = Robolectric.buildActivity(FaceSearchActivity.class).setup().get();
        assertTrue(await(() -> server.seen.stream().filter("/v3/facetoface/getSearchRecord.json"::equals).count() == 3, 40000));
        await(() -> false, 300);
        assertEquals(View.GONE, third.findViewById(R.id.clearhis_lin).getVisibility());
        assertFalse("no 清空历史 without a history", third.findViewById(R.id.face_clear_history).isShown());
        TextView none = third.findViewById(R.id.face_search_edit);
        none.setText("刑法");
        none.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        assertTrue("nothing found: its box says so", await(() -> texts(third.findViewById(R.id.face_search_fail_linear)).contains("没有找到相关课程"), 40000));
    }

    /** The user's order waiting for payment is cancelled and leaves the list. */
    @Test
    public void faceToFaceOrderWaitingForPaymentIsCancelled() throws Exception {
        signIn("13800000001", "study123");
        Activity orders = Robolectric.buildActivity(FaceOrderActivity.class, new Intent()).setup().get();
        RecyclerView waiting = orders.findViewById(R.id.order_wait_recyview);
        assertTrue("getOrders.json (to pay)", await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1, 40000));
        String row = rows(waiting).get(0);
        assertTrue(row, row.contains("MS8010001") && row.contains("合同审查面授课"));
        assertTrue(row, row.contains("取消订单|去支付|") && !row.contains("重新申请"));
        RecyclerView.ViewHolder holder = waiting.getAdapter().createViewHolder(waiting, waiting.getAdapter().getItemViewType(0));
        waiting.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.order_wait_cancel).performClick();
        View page = waiting;
        while (page.findViewById(R.id.order_none_linear) == null) { // the to-pay tab's own "none" view
            page = (View) page.getParent();
        }
        View none = page.findViewById(R.id.order_none_linear);
        assertTrue("cancelActivityOrder.json, then the list again", await(() -> none.getVisibility() == View.VISIBLE, 40000));
        assertTrue(server.seen.contains("/v3/facetoface/cancelActivityOrder.json"));
        orders.findViewById(R.id.order_state_canceled).performClick(); // the 已取消 tab lists it
        RecyclerView canceled = orders.findViewById(R.id.order_canceled_recyview);
        assertTrue("getOrders.json (cancelled)", await(() -> canceled.getAdapter() != null && texts(canceled).contains("MS8010001"), 40000));
    }

    /** A cancel the server refuses (the order was cancelled elsewhere) lifts the loading layer again. */
    @Test
    public void faceToFaceOrderCancelRefusedLiftsTheLoadingLayer() throws Exception {
        signIn("13800000001", "study123");
        Activity orders = Robolectric.buildActivity(FaceOrderActivity.class, new Intent()).setup().get();
        RecyclerView waiting = orders.findViewById(R.id.order_wait_recyview);
        assertTrue("getOrders.json (to pay)", await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1, 40000));
        try (java.io.InputStream in = new java.net.URL(server.base() + "/v3/facetoface/cancelActivityOrder.json?orderId=MS8010001&access_token="
                + MyApplication.getInstance().getAccess_token()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("true")); // cancelled on another device
        }
        RecyclerView.ViewHolder holder = waiting.getAdapter().createViewHolder(waiting, waiting.getAdapter().getItemViewType(0));
        waiting.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.order_wait_cancel).performClick();
        View page = waiting;
        while (page.getId() != R.id.order_wait_linear) { // the to-pay tab, whose last child is the loading layer
            page = (View) page.getParent();
        }
        View layer = ((ViewGroup) page).getChildAt(((ViewGroup) page).getChildCount() - 1);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue("cancelActivityOrder.json answers false, the layer goes", await(() -> layer.getVisibility() == View.GONE, 40000));
    }

    /** The class-swap (点课) list marks what the signed-in user has signed up for. */
    @Test
    public void classSwapListMarksTheUsersSignUps() throws Exception {
        signIn("13800000001", "study123");
        Activity activity = Robolectric.buildActivity(TurnClassActivity.class).setup().get();
        assertTrue("newest 点课 from info_list.json",
                await(() -> texts(activity.getWindow().getDecorView()).contains("股权激励方案设计"), 40000));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("婚姻家事案件代理") && shown.contains("已支付")); // a free class: signed up is paid
        assertTrue(shown, shown.contains("去报名"));
        assertFalse("an opening class is not among the newest", shown.contains("建设工程纠纷实务"));
        // the row's 报名 opens the 点课's detail; its sign-up there (saveOrUpdateSignup.json) is kept, so the detail then says 已报名
        fingerTap(activity, inRow(activity, "股权激励方案设计", R.id.new_go_signup));
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(903, toDetail.getIntExtra("activityId", 0));
        assertEquals("已报名", signUpFromDetail(toDetail));
        Activity listAgain = Robolectric.buildActivity(TurnClassActivity.class).setup().get();
        assertTrue("info_list.json counts the sign-up", await(() -> texts(listAgain.getWindow().getDecorView()).contains("股权激励方案设计")
                && !texts(listAgain.getWindow().getDecorView()).contains("去报名"), 40000));
        // 历史's 进行中 shows the same sign-up: paid, nothing to pay for a free class
        listAgain.findViewById(R.id.turn_bom_lin_txt).performClick();
        Activity mine = Robolectric.buildActivity(TurnHistoryAtivity.class, shadowOf(listAgain).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.turn_history_in).performClick();
        ListView going = ((com.dj.zfwx.client.view.LoadMoreView) mine.findViewById(R.id.turn_history_loadmore)).getMoreViewListView();
        assertTrue("historyList.json", await(() -> rows(going).stream().anyMatch(r -> r.startsWith("股权激励方案设计|") && r.contains("|已支付")), 40000));
        // 全部: the class in session offers its 班群; a finger opens the 点课's group, its members those who signed up
        fingerTap(listAgain, listAgain.findViewById(R.id.title_all));
        assertTrue(await(() -> texts(listAgain.getWindow().getDecorView()).contains("建设工程纠纷实务|班群|"), 40000));
        fingerTap(listAgain, inRow(listAgain, "建设工程纠纷实务", R.id.teaching_after_img));
        Activity group = Robolectric.buildActivity(DianDetailActivity.class, shadowOf(listAgain).getNextStartedActivity()).setup().get();
        awaitGroupLoaded(group);
        fingerTap(group, group.findViewById(R.id.top_bar_right_rel_dian));
        Activity members = Robolectric.buildActivity(com.dj.zfwx.client.activity.DianInfoActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        assertTrue("group/members.json", await(() -> texts(members.getWindow().getDecorView()).contains("建设工程纠纷实务|2|")
                && texts(members.getWindow().getDecorView()).contains("李明|王芳|"), 40000));
        // the 点课 group's 班长 and 老师 (group/info.json); none of its members is its 班主任
        assertTrue("group/info.json", await(() -> texts(members.getWindow().getDecorView()).contains("建设工程纠纷实务|2|王芳||周老师|"), 40000));

        // a class request (我要点课) is kept: 历史 lists it first (its first page asked as pageno 0), and it opens with its fields
        signIn("13800000002", "lawyer456"); // a complete profile
        server.seen.clear();
        activity.findViewById(R.id.turn_bom_lin_btn).performClick();
        Activity want = Robolectric.buildActivity(TurnWantActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> server.seen.stream().anyMatch(p -> p.endsWith("/user/detail.json")), 40000));
        await(() -> false, 1000); // the profile read
        int[] fields = {R.id.turn_want_title, R.id.turn_want_content, R.id.turn_want_teacher, R.id.turn_want_name, R.id.turn_want_phone, R.id.turn_want_zhiwu};
        String[] values = {"建设工程施工合同纠纷", "实际施工人权利保护", "周老师", "王芳", "13800000002", "示例市律师协会 律师"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) want.findViewById(fields[i])).setText(values[i]);
        }
        want.findViewById(R.id.turn_bom_lin_btn).performClick();
        assertTrue("saveDianke.json", await(() -> ((TextView) want.findViewById(R.id.turn_want_title)).getText().length() == 0, 40000));
        activity.findViewById(R.id.turn_bom_lin_txt).performClick();
        Activity history = Robolectric.buildActivity(TurnHistoryAtivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView requests = ((com.dj.zfwx.client.view.LoadMoreView) history.findViewById(R.id.turn_history_loadmore)).getMoreViewListView();
        assertTrue("historyDianke.json", await(() -> rows(requests).size() == 2, 40000));
        assertTrue(rows(requests).get(0), rows(requests).get(0).matches("建设工程施工合同纠纷\\|\\d{4}-\\d{2}-\\d{2}\\|"));
        assertTrue(rows(requests).get(1), rows(requests).get(1).startsWith("建设工程纠纷实务|2026-11-03|"));
        requests.getAdapter().getView(requests.getHeaderViewsCount(), null, requests).findViewById(R.id.turn_history_list).performClick();
        Activity asked = Robolectric.buildActivity(TurnWantActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        TextView content = asked.findViewById(R.id.turn_want_content);
        assertTrue("getDiankeDetail.json", await(() -> "实际施工人权利保护".equals(content.getText().toString()), 40000));
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((TextView) asked.findViewById(fields[i])).getText().toString());
        }
        assertFalse("a request from 历史 is only viewed", asked.findViewById(R.id.turn_bom_lin_btn).isShown());
        // 进行中: the request, still gathering, then the class the user asked for, now in class
        history.findViewById(R.id.turn_history_in).performClick();
        assertTrue("historyList.json", await(() -> rows(requests).size() == 2
                && rows(requests).get(0).startsWith("建设工程施工合同纠纷|开始时间："), 40000));
        assertTrue(rows(requests).get(1), rows(requests).get(1).startsWith("建设工程纠纷实务|授课时间：2026-11-03|"));
        // a finger on the class's row opens it: the detail of the 点课 the user signed up for
        assertTrue(await(() -> requests.getChildCount() > requests.getHeaderViewsCount() + 1, 40000));
        fingerTap(history, requests.getChildAt(requests.getHeaderViewsCount() + 1).findViewById(R.id.partyinfo_view_title));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(902, open.getIntExtra("activityId", 0));
        Activity inClass = Robolectric.buildActivity(FaceTeachDetailActivity.class, open).setup().get();
        TextView signedUp = inClass.findViewById(R.id.face_detail_signup);
        assertTrue("getActivityDetail.json knows the 点课", await(() -> "已报名".equals(signedUp.getText().toString()), 40000));
        assertTrue(loadedPage(inClass).contains("<h2>建设工程纠纷实务</h2><p>时间：2026-11-03 14:00</p>"));
    }

    /**
     * Signs up as a finger does from the detail screen intent opens (立即报名, the form as filled from the account,
     * 下一步): the text of the sign-up button on the detail screen the form opens again.
     */
    private String signUpFromDetail(Intent open) throws Exception {
        Activity form = submittedForm(open);
        Activity again = Robolectric.buildActivity(FaceTeachDetailActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TextView after = again.findViewById(R.id.face_detail_signup);
        assertTrue("getActivityDetail.json", await(() -> after.getText().length() > 0, 40000));
        return after.getText().toString();
    }

    /** 立即报名 on the detail screen intent opens, then 下一步 on the form as filled from the account: the form, once
     *  saveOrUpdateSignup.json took it. */
    private Activity submittedForm(Intent open) throws Exception {
        Activity detail = Robolectric.buildActivity(FaceTeachDetailActivity.class, open).setup().get();
        TextView button = detail.findViewById(R.id.face_detail_signup);
        assertTrue("getActivityDetail.json", await(() -> "立即报名".equals(button.getText().toString()), 40000));
        fingerTap(detail, button);
        Activity form = Robolectric.buildActivity(FaceSignUpActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView phone = form.findViewById(R.id.sign_edit_phone);
        assertTrue("getDjActivitySignup.json", await(() -> phone.getText().length() == 11, 40000));
        fingerTap(form, form.findViewById(R.id.face_sign_bottom_next));
        assertTrue("saveOrUpdateSignup.json", await(() -> shadowOf(form).peekNextStartedActivity() != null, 40000));
        return form;
    }

    /** The signed-in user's event tickets and orders, and an order's detail. */
    @Test
    public void eventTicketsAndOrdersAreTheUsers() throws Exception {
        signIn("13800000001", "study123");
        Activity tickets = Robolectric.buildActivity(PartyTicketActivity.class).setup().get();
        ListView ticketList = tickets.findViewById(R.id.partyticket_view_list);
        assertTrue("tickets not yet taken, from ticket/list.json", await(() -> rows(ticketList).size() == 1, 40000));
        assertTrue(rows(ticketList).get(0).contains("律师党员专题党课"));
        assertTrue(await(() -> ticketList.getChildCount() > ticketList.getHeaderViewsCount(), 40000));
        fingerTap(tickets, ticketList.getChildAt(ticketList.getHeaderViewsCount()).findViewById(R.id.partyorder_adapter_rel));
        Intent toTicket = shadowOf(tickets).getNextStartedActivity();
        assertEquals("TK7110001", toTicket.getStringExtra("TICKETID"));
        // the ticket's detail: its event's check-in window, place and day (ticket/detail.json)
        Activity ticket = Robolectric.buildActivity(com.dj.zfwx.client.activity.TicketDetailActivity.class, toTicket).setup().get();
        assertTrue("ticket/detail.json", await(() -> texts(ticket.getWindow().getDecorView())
                .contains("TK7110001|律师党员专题党课|报名时间：2026年10月15日 08:00 至 09:00|市律师协会大礼堂|2026年10月15日|2026年10月15日|"), 40000));
        android.widget.ImageView code = ticket.findViewById(R.id.ticketdetail_view_integel_ticket_img);
        assertTrue("the ticket's code from the server", await(() -> server.seen.contains("/img/qrcode-TK7110001.png") && code.getDrawable() != null, 40000));
        server.seen.clear();
        fingerTap(ticket, ticket.findViewById(R.id.top_bar_right_rel_refresh)); // 刷新 asks for the ticket again
        assertTrue(await(() -> server.seen.contains("/v3/activity/ticket/detail.json"), 40000));

        Activity orders = Robolectric.buildActivity(PartyOrderActivity.class).setup().get();
        assertTrue("orders to pay, from order/list.json",
                await(() -> texts(orders.getWindow().getDecorView()).contains("党建引领律所发展"), 40000));
        orders.findViewById(R.id.partyorder_top_rel_mid).performClick(); // paid
        assertTrue(await(() -> texts(orders.getWindow().getDecorView()).contains("青年律师成长沙龙"), 40000));
        ListView orderList = orders.findViewById(R.id.partyorder_view_list);
        assertTrue(rows(orderList).get(0).startsWith("OD7130001|"));
        assertTrue(await(() -> orderList.getChildCount() > orderList.getHeaderViewsCount()
                && texts(orderList.getChildAt(orderList.getHeaderViewsCount())).startsWith("OD7130001|"), 40000));
        fingerTap(orders, orderList.getChildAt(orderList.getHeaderViewsCount()).findViewById(R.id.partyorder_adapter_rel));
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        TextView no = detail.findViewById(R.id.orderdetail_view_orderid_txt);
        assertTrue("order/detail.json", await(() -> "OD7130001".equals(no.getText().toString()), 40000));
        assertEquals("青年律师成长沙龙", ((TextView) detail.findViewById(R.id.orderdetail_view_informationname_txt)).getText().toString());

        // the class groups of what the user signed up for, each row with its members' photos
        Activity groups = Robolectric.buildActivity(DianGroupActivity.class).setup().get();
        ListView groupList = groups.findViewById(R.id.dian_group_view_list);
        // (the data set's three, then those of the 点课 and events the user signed up for)
        assertTrue("group/find.json", await(() -> rows(groupList).size() == 7, 40000));
        assertTrue(rows(groupList).get(0), rows(groupList).get(0).contains("婚姻家事案件代理群|李明：下周二开课，请提前预习。"));
        assertTrue(await(() -> server.seen.contains("/photo/avatar-liming.png"), 40000));
        // the search field shows only once 搜索 is tapped, where a finger reaches it
        View groupSearch = groups.findViewById(R.id.top_bar_search_edittext);
        assertFalse(groupSearch.isShown());
        fingerTap(groups, groups.findViewById(R.id.top_bar_search_btn_rel));
        fingerTap(groups, groupSearch);
        assertTrue(groupSearch.isShown() && groupSearch.hasFocus());
        int[] field = new int[2];
        int[] tabs = new int[2];
        groupSearch.getLocationInWindow(field);
        groups.findViewById(R.id.dian_group_top_lin_left).getLocationInWindow(tabs);
        assertTrue("the field sits in the top bar, above the tabs", field[1] + groupSearch.getHeight() <= tabs[1]);
        // a finger on the 我的 tab asks for the user's own groups; one opens, and its 群成员 button the members
        server.lastParams.remove("/v3/group/find.json");
        fingerTap(groups, groups.findViewById(R.id.dian_group_top_lin_mid));
        assertTrue(await(() -> server.lastParams.containsKey("/v3/group/find.json"), 40000));
        assertEquals("2", server.lastParams.get("/v3/group/find.json").get("state"));
        assertTrue(await(() -> rows(groupList).size() == 1 && groupList.getChildCount() > groupList.getHeaderViewsCount()
                && groupList.getChildAt(groupList.getHeaderViewsCount()).findViewById(R.id.adapter_dian_group_view_top) != null, 40000));
        fingerTap(groups, groupList.getChildAt(groupList.getHeaderViewsCount()).findViewById(R.id.adapter_dian_group_view_top));
        Activity group = Robolectric.buildActivity(com.dj.zfwx.client.activity.DianDetailActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        awaitGroupLoaded(group);
        fingerTap(group, group.findViewById(R.id.top_bar_right_rel_dian));
        assertEquals(com.dj.zfwx.client.activity.DianInfoActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        // the bottom bar's cell between 学习 and 更多 says what it opens: the main screen's 面授 tab (its fourth, index 3)
        View faceTab = groups.findViewById(R.id.diangroup_view_bom_partyinfo);
        assertTrue(texts((View) faceTab.getParent()).contains("面授"));
        fingerTap(groups, faceTab);
        Intent toFace = shadowOf(groups).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.CourseMainActivity.class.getName(), toFace.getComponent().getClassName());
        assertEquals(3, toFace.getIntExtra("BOTTOMINDEX", -1));
        com.dj.zfwx.client.activity.CourseMainActivity.bottomIndex = -1; // the tap leaves it for the main screen it opens
        // that main screen's tab bar (initUI's indicators for college 10, not from home or voice) names each tab, and the
        // 选课 and 我的 indicators carry the ids its touch listener compares
        StringBuilder bar = new StringBuilder();
        for (int tab : new int[] {R.layout.coursemain_view_select, R.layout.coursemain_view_study, R.layout.coursemain_view_partyinfo, R.layout.coursemain_view_more}) {
            bar.append(texts(android.view.LayoutInflater.from(groups).inflate(tab, null)));
        }
        assertEquals("选课|听课|面授|我的|", bar.toString());
        assertEquals(R.id.bottom_bar_img_select, android.view.LayoutInflater.from(groups).inflate(R.layout.coursemain_view_select, null).getId());
        assertEquals(R.id.bottom_bar_img_more, android.view.LayoutInflater.from(groups).inflate(R.layout.coursemain_view_more, null).getId());

        // another user signs up for a 党课 from its detail, as the event list's row opens it: signed up, its order waits for payment
        signIn("13800000002", "lawyer456");
        Activity events = Robolectric.buildActivity(com.dj.zfwx.client.activity.party.PartyInfoActivity.class).setup().get();
        ListView eventList = ((com.dj.zfwx.client.view.LoadMoreView) events.findViewById(R.id.partyinfo_loadMoreView)).getMoreViewListView();
        assertTrue("党课 events from info_list.json", await(() -> eventList.getChildCount() > eventList.getHeaderViewsCount() + 1, 40000));
        fingerTap(events, eventList.getChildAt(eventList.getHeaderViewsCount() + 1).findViewById(R.id.partyinfo_view_title));
        Intent toEvent = shadowOf(events).getNextStartedActivity();
        assertEquals(712, toEvent.getIntExtra("activityId", 0));
        assertEquals("已报名", signUpFromDetail(toEvent));
        Activity toPay = Robolectric.buildActivity(PartyOrderActivity.class).setup().get();
        assertTrue("the order to pay, from order/list.json",
                await(() -> texts(toPay.getWindow().getDecorView()).contains("OD71210002|党建引领律所发展"), 40000));
        // 李明's invite link (zfwx://sign?signid=712&code=10001) leaves his code, which the pay step checks: 30 less his 10
        MyApplication.getInstance().setInviteCode("712@10001");
        Activity invited = Robolectric.buildActivity(SignSubmitActivity.class, new Intent().putExtra("SIGNID", "712")
                .putExtra("SIGNNORCASH", 30.0).putExtra("SIGNINVCASH", 10.0)).setup().get();
        TextView paid = invited.findViewById(R.id.signsubmit_view_titletxt_now);
        assertTrue("invite_code/verify.json", await(() -> paid.isShown() && paid.getText().toString().contains("20.0"), 40000));
        // from 执业报名 the invite-code field is hidden, and so is its 确定
        Activity fromApply = Robolectric.buildActivity(SignSubmitActivity.class, new Intent().putExtra("SIGNID", "702")
                .putExtra("SIGNNORCASH", 30.0).putExtra("ISFROMAPPLY", true)).setup().get();
        assertFalse(fromApply.findViewById(R.id.signsubmit_view_code_btn).isShown());
        // with no invite kept, the pay page offers what a finger on it shows: the like offer (获得福利红包)
        MyApplication.getInstance().setInviteCode(null);
        Activity plain = Robolectric.buildActivity(SignSubmitActivity.class, new Intent().putExtra("SIGNID", "712")
                .putExtra("SIGNNORCASH", 30.0).putExtra("SIGNINLIKECASH", 5.0)).setup().get();
        TextView welfare = plain.findViewById(R.id.signsubmit_view_getcash_txt);
        assertTrue(welfare.isShown() && "获得福利红包".equals(welfare.getText().toString()));
    }

    /** The practice-registration screen opens on the college's registration events. */
    @Test
    public void practiceRegistrationListsTheCollegesEvents() throws Exception {
        signIn("13800000001", "study123");
        Activity activity = Robolectric.buildActivity(ApplyMainActivity.class).setup().get();
        assertTrue("events from info_list.json",
                await(() -> texts(activity.getWindow().getDecorView()).contains("实习律师考核面试"), 40000));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("2026年申请执业人员集中培训"));
        assertFalse("another college's event", shown.contains("申请执业人员宣誓仪式"));

        // an event's notice (info_detail.json)
        ListView events = activity.findViewById(R.id.fragment1_listview);
        assertTrue(await(() -> events.getChildCount() > events.getHeaderViewsCount(), 40000));
        fingerTap(activity, events.getChildAt(events.getHeaderViewsCount()).findViewById(R.id.apply_adapter_rel));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity notice = Robolectric.buildActivity(ApplyNoticeDetailActivity.class, open).setup().get();
        TextView content = notice.findViewById(R.id.apply_noticedetail_txt_content);
        assertTrue(await(() -> content.getText().toString().contains("集中培训为期三天"), 40000));
        assertEquals("2026年申请执业人员集中培训", ((TextView) notice.findViewById(R.id.apply_noticedetail_txt_title)).getText().toString());
        // signed up, not yet paid: the sign-up button offers to pay
        assertEquals(context.getString(R.string.informationdetail_signup_pay_online),
                ((TextView) notice.findViewById(R.id.apply_noticedetail_signup_btn)).getText().toString());
        // the bottom tabs turn the pages; each one's icon sits inside it, where the screen looks for it
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.apply_viewpager);
        activity.findViewById(R.id.apply_bom_button_rule).performClick();
        assertEquals(2, pages.getCurrentItem());
        // 规则's page shows its picture (the page is still being built)
        android.widget.ImageView building = ((ApplyMainActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dj.zfwx.client.activity.apply.ApplyFragment7).findFirst().get()
                .getView().findViewById(R.id.apply_img_building);
        assertTrue(await(() -> building.isShown() && building.getDrawable() != null && building.getWidth() > 0, 20000));
        activity.findViewById(R.id.apply_bom_button_meterial).performClick();
        assertEquals(3, pages.getCurrentItem());

        // signing up for the other one: the profile lacks an organisation, so the form; signup.json answers the order to pay
        events.getAdapter().getView(events.getHeaderViewsCount() + 1, null, events).findViewById(R.id.apply_adapter_rel).performClick();
        Activity other = Robolectric.buildActivity(ApplyNoticeDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView join = other.findViewById(R.id.apply_noticedetail_signup_btn);
        assertTrue(await(() -> "立即报名".equals(join.getText().toString()), 40000));
        join.performClick();
        assertTrue(await(() -> shadowOf(other).peekNextStartedActivity() != null, 40000));
        Activity form = Robolectric.buildActivity(SignupOnlineActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        TextView name = form.findViewById(R.id.signuponline_view_name_edittext);
        assertTrue(await(() -> "李明".equals(name.getText().toString()), 40000));
        form.findViewById(R.id.signuponline_view_btn_submit).performClick();
        assertTrue("v3/activity/signup.json", await(() -> shadowOf(form).peekNextStartedActivity() != null, 40000));
        Intent order = shadowOf(form).getNextStartedActivity();
        assertEquals(SignSubmitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("OD70210001", order.getStringExtra("ORDERNO"));
        assertEquals("实习律师考核面试", order.getStringExtra("SIGNNAME"));
        Activity submit = Robolectric.buildActivity(SignSubmitActivity.class, order).setup().get();
        assertEquals("its fee", "200.0", ((TextView) submit.findViewById(R.id.signsubmit_view_titletxt_normal)).getText().toString());
        Activity orders = Robolectric.buildActivity(PartyOrderActivity.class).setup().get();
        assertTrue("the order to pay, from order/list.json",
                await(() -> texts(orders.getWindow().getDecorView()).contains("OD70210001|实习律师考核面试"), 40000));
        // the notices screen (执业报名 on the home page): its bottom cells share one row under the list, and a
        // finger on a notice opens it
        Activity notices = Robolectric.buildActivity(com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity.class).setup().get();
        ListView noticeList = notices.findViewById(R.id.apply_main_notice_listview);
        assertTrue(await(() -> noticeList.getChildCount() > noticeList.getHeaderViewsCount() + 1, 40000));
        int[] cell = new int[2];
        notices.findViewById(R.id.diangroup_view_bom_more).getLocationInWindow(cell);
        int[] buy = new int[2];
        notices.findViewById(R.id.diangroup_view_bom_buy).getLocationInWindow(buy);
        assertEquals(buy[1], cell[1]);
        fingerTap(notices, noticeList.getChildAt(noticeList.getHeaderViewsCount()).findViewById(R.id.apply_adapter_rel));
        assertEquals("701", shadowOf(notices).getNextStartedActivity().getStringExtra("NEWSID"));
        // its bottom cells: 学习 opens the main screen's third tab; 报名 (this screen) says so and stays
        fingerTap(notices, notices.findViewById(R.id.diangroup_view_bom_study));
        assertEquals(2, shadowOf(notices).getNextStartedActivity().getIntExtra("BOTTOMINDEX", -1));
        View applyCell = notices.findViewById(R.id.diangroup_view_bom_partyinfo);
        assertTrue(texts((View) applyCell.getParent()).contains("报名"));
        fingerTap(notices, applyCell);
        assertNull(shadowOf(notices).getNextStartedActivity());
        // its top bar holds 我的群组 and 更多; 更多 shows the panel of 报名指南 and the rest, hidden until then
        assertTrue(texts((View) notices.findViewById(R.id.top_bar_title_label).getParent()).contains("我的群组|更多|"));
        View direct = notices.findViewById(R.id.apply_main_more_direct);
        assertFalse(direct.isShown());
        fingerTap(notices, notices.findViewById(R.id.top_bar_btn_set_img));
        assertTrue(direct.isShown());
        fingerTap(notices, direct);
        assertEquals(com.dj.zfwx.client.activity.apply.ApplyGuideActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        fingerTap(notices, notices.findViewById(R.id.top_bar_left_set_textview));
        assertEquals(DianGroupActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // the 指南 tab's page, and the guide screen's bundled page, say what they are
        activity.findViewById(R.id.apply_top_lin_txt_direct).performClick();
        assertEquals(1, pages.getCurrentItem());
        await(() -> texts(activity.getWindow().getDecorView()).contains("报名指南"), 20000);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("报名指南"));
        Activity guide = Robolectric.buildActivity(com.dj.zfwx.client.activity.apply.ApplyGuideActivity.class).setup().get();
        String url = shadowOf((android.webkit.WebView) guide.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals("file:///android_asset/guild.html", url);
        assertTrue(texts((View) guide.findViewById(R.id.top_bar_title_label).getParent()).contains("分组|更多|"));
        fingerTap(guide, guide.findViewById(R.id.top_bar_btn_set_img));
        assertTrue(guide.findViewById(R.id.apply_main_more_file).isShown());
        // the guide's bottom cells share one row; 报名 opens the notices, 更多 the main screen's fifth tab
        int[] guideBuy = new int[2];
        int[] guideMore = new int[2];
        guide.findViewById(R.id.diangroup_view_bom_buy).getLocationInWindow(guideBuy);
        guide.findViewById(R.id.diangroup_view_bom_more).getLocationInWindow(guideMore);
        assertEquals(guideBuy[1], guideMore[1]);
        View guideApply = guide.findViewById(R.id.diangroup_view_bom_partyinfo);
        assertTrue(texts((View) guideApply.getParent()).contains("报名"));
        fingerTap(guide, guideApply);
        assertEquals(com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        fingerTap(guide, guide.findViewById(R.id.diangroup_view_bom_more));
        assertEquals(4, shadowOf(guide).getNextStartedActivity().getIntExtra("BOTTOMINDEX", -1));
        com.dj.zfwx.client.activity.CourseMainActivity.bottomIndex = -1;
        try (java.io.InputStream in = context.getAssets().open("guild.html")) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("报名指南"));
        }
        // the file list opens on its entries
        Activity files = Robolectric.buildActivity(com.dj.zfwx.client.activity.apply.ApplyFileActivity.class).setup().get();
        assertTrue(await(() -> texts(files.getWindow().getDecorView()).contains("规定标题1"), 20000));

        // the screen left while its events are asked for, and then the network drops: no crash on its closed page
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        ApiClient.setServerBase("http://127.0.0.1:" + silent.getLocalPort());
        org.robolectric.android.controller.ActivityController<ApplyMainActivity> left = Robolectric.buildActivity(ApplyMainActivity.class).setup();
        ViewGroup loading = left.get().findViewById(R.id.apply_fragment1_rel);
        left.pause().stop().destroy();
        silent.close();
        assertTrue(await(() -> loading.getChildAt(loading.getChildCount() - 1).getVisibility() == View.GONE, 40000));
    }

    /** An institution reviewer sees its courses waiting for approval. */
    @Test
    public void approvalsListTheInstitutionsPendingCourses() throws Exception {
        signIn("13800000002", "lawyer456"); // institution domain 14
        Activity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.review_activity_list);
        assertTrue("pending courses from getLisreaCourses.json", await(() -> rows(list).size() == 2, 40000));
        assertTrue(rows(list).get(0).contains("律所管理入门"));
        assertTrue(rows(list).get(1).contains("律师职业伦理"));

        // a finger on a course opens its review: 保存 keeps a corrected name (updateLisreaCourse.json), 通过 passes it;
        // each time the list, reloaded on the review's result, shows it
        Intent review = openReview(activity, list, 0);
        Activity renaming = reviewLoaded(review);
        assertTrue("get_detail.json: the list's record", texts(renaming.findViewById(R.id.review_detail_all_rel))
                .contains("课程名称：|律所管理入门|原价：|99|讲师：|陈明|"));
        ((TextView) renaming.findViewById(R.id.review_detail_name_edit)).setText("律所管理实务入门");
        ((TextView) renaming.findViewById(R.id.review_detail_price_edit)).setText("129");
        fingerTap(renaming, renaming.findViewById(R.id.review_detail_save_btn));
        assertTrue("updateLisreaCourse.json", await(renaming::isFinishing, 40000));
        shadowOf(activity).receiveResult(review, shadowOf(renaming).getResultCode(), null);
        assertTrue(await(() -> rows(list).size() == 2 && rows(list).get(0).contains("律所管理实务入门"), 40000));
        Intent again = openReview(activity, list, 0);
        Activity passing = reviewLoaded(again);
        assertTrue("as corrected", texts(passing.findViewById(R.id.review_detail_all_rel)).contains("课程名称：|律所管理实务入门|原价：|129|"));
        fingerTap(passing, passing.findViewById(R.id.review_detail_pass_btn));
        assertTrue(await(passing::isFinishing, 40000));
        shadowOf(activity).receiveResult(again, shadowOf(passing).getResultCode(), null);
        assertTrue("passed: no longer pending", await(() -> rows(list).size() == 1 && rows(list).get(0).contains("律师职业伦理"), 40000));

        // the 面授 service (serviceId 33): an activity's review shows its picture (getActivityDetial.json's publicityImg)
        activity.findViewById(R.id.review_activity_group_rl).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView services = popup.getContentView().findViewById(R.id.popup_view_listview);
        assertTrue("services from getServiceTypes.json", await(() -> services.getAdapter().getCount() == 3, 40000));
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1);
        assertTrue(await(() -> rows(list).size() == 1 && rows(list).get(0).contains("律所合规管理面授课") && list.getChildCount() > 0, 40000));
        fingerTap(activity, list.getChildAt(0).findViewById(R.id.review_activity_article_item_allrl));
        server.seen.clear();
        Activity face = Robolectric.buildActivity(com.dj.zfwx.client.activity.review.ReviewMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> server.seen.contains("/img/party-6201.png"), 40000));
        TextView fee = face.findViewById(R.id.review_party_price); // set after its dates: both are read from its record
        assertTrue("its place and fee", await(() -> "¥600".contentEquals(fee.getText())
                && "上海市静安区".contentEquals(((TextView) face.findViewById(R.id.review_party_class_place)).getText()), 40000));
        assertFalse(server.seen.contains("/"));
        // its detail loaded under the page's loading layer, gone with the answer; 通过 runs under it too
        ViewGroup facePage = face.findViewById(R.id.review_main);
        assertTrue(await(() -> facePage.getChildCount() == 2 && facePage.getChildAt(1).getVisibility() == View.GONE, 40000));
        // one the server no longer has (getActivityDetial.json: 内容不存在): its loading layer goes with the answer too
        Activity gone = Robolectric.buildActivity(com.dj.zfwx.client.activity.review.ReviewMainActivity.class,
                new Intent(context, com.dj.zfwx.client.activity.review.ReviewMainActivity.class).putExtra("PartyId", 6299)).setup().get();
        ViewGroup gonePage = gone.findViewById(R.id.review_main);
        assertTrue(await(() -> gonePage.getChildCount() == 2 && gonePage.getChildAt(1).getVisibility() == View.GONE, 40000));
        // 不通过's dialog shows its close, and a finger on it closes the dialog, sending nothing
        fingerTap(face, face.findViewById(R.id.review_activity_bottom_fail_linear));
        android.app.Dialog fail = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ImageView close = fail.findViewById(R.id.review_activity_dailog_cancle_iv);
        assertTrue("the close has a picture", close.getDrawable() != null && close.getDrawable().getIntrinsicWidth() > 0);
        fingerTap(fail.getWindow().getDecorView(), close);
        assertFalse(fail.isShowing());
        assertTrue(server.seen.stream().noneMatch(path -> path.endsWith("/changeLisreaStatus.json")));
        fingerTap(face, face.findViewById(R.id.review_activity_bottom_pass_linear));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.review_activity_dialog_other_submit).performClick();
        assertEquals(View.VISIBLE, facePage.getChildAt(1).getVisibility());
        assertTrue("changeLisreaStatus.json", await(() -> "操作成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && facePage.getChildAt(1).getVisibility() == View.GONE, 40000));
        // passed: the list's 通过 holds it beside the one passed before, its 待审 no longer (each loaded under the list's loading layer)
        ViewGroup page = activity.findViewById(R.id.review_activity_allrl);
        for (int state : new int[] {1, 0}) {
            fingerTap(activity, activity.findViewById(R.id.review_activity_state_rl));
            ListView states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_view_listview);
            assertTrue(await(() -> states.getChildCount() == 5, 40000));
            fingerTap(states.getRootView(), states.getChildAt(state));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list clicks its row once the press has shown
            assertEquals(state == 1 ? "通过" : "待审", ((TextView) activity.findViewById(R.id.review_activity_state_content)).getText().toString());
            assertTrue(await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() != View.VISIBLE, 40000));
            assertEquals(rows(list).toString(), state == 1 ? 2 : 0, rows(list).size());
            assertEquals(state == 1, rows(list).toString().contains("律所合规管理面授课"));
        }

        // the 机构动态 service (serviceId 38): the institution's notices waiting for review
        activity.findViewById(R.id.review_activity_group_rl).performClick();
        services.performItemClick(services.getAdapter().getView(2, null, services), 2, 2);
        assertTrue("notices from getLisreaCourses.json", await(() -> rows(list).size() == 1, 40000));
        assertTrue(rows(list).get(0), rows(list).get(0).contains("本所新增三名合伙人|2026-11-02\n10:30:00"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.review_activity_article_item_allrl).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(6301, open.getIntExtra("contentId", 0));
        Activity notice = Robolectric.buildActivity(DynamicActivity.class, open).setup().get();
        TextView title = notice.findViewById(R.id.alliance_newsdetail_txt_title);
        assertTrue("getNoticeDetial.json", await(() -> "本所新增三名合伙人".equals(title.getText().toString()), 40000));
        assertTrue("the list gets room on screen", list.getHeight() > 0);
    }

    /** A finger on the approvals list's row: the review screen it opens. */
    private static Intent openReview(Activity approvals, ListView list, int row) throws InterruptedException {
        assertTrue(await(() -> list.getChildCount() > row && list.getChildAt(row).findViewById(R.id.review_activity_article_item_allrl) != null, 40000));
        fingerTap(approvals, list.getChildAt(row).findViewById(R.id.review_activity_article_item_allrl));
        Intent open = shadowOf(approvals).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.review.ReviewDatailActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** The review screen open builds, once its loading layer (the last view over the page) has gone: it takes the taps until then. */
    private static Activity reviewLoaded(Intent open) throws InterruptedException {
        Activity review = Robolectric.buildActivity(com.dj.zfwx.client.activity.review.ReviewDatailActivity.class, open).setup().get();
        ViewGroup page = review.findViewById(R.id.review_detail_all_rel);
        assertTrue(await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() != View.VISIBLE, 40000));
        return review;
    }

    /** The alliance screen opens on its introduction, with style blocks taken out. */
    @Test
    public void allianceShowsItsIntroduction() throws Exception {
        Activity activity = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        assertTrue("intro from getIntro.json", await(() -> {
            TextView intro = (TextView) activity.findViewById(R.id.fragment1_txt_intro);
            return intro != null && intro.getText().toString().contains("盟校联盟由各地法学院");
        }, 40000));
        TextView intro = (TextView) activity.findViewById(R.id.fragment1_txt_intro);
        assertFalse(intro.getText().toString().contains("color"));

        activity.findViewById(R.id.txt_zhangcheng).performClick(); // the constitution
        assertTrue("getConstitution.json", await(() -> {
            TextView rules = activity.findViewById(R.id.fragment2_txt_content);
            return rules != null && rules.getText().toString().contains("第一条 盟校联盟以促进律师继续教育为宗旨");
        }, 40000));
        activity.findViewById(R.id.txt_dongtai).performClick(); // the news
        assertTrue("getContentExtList.json", await(() -> {
            ListView news = activity.findViewById(R.id.alliance_fragment5_select_view_list);
            return news != null && rows(news).size() == 2 && rows(news).get(0).contains("盟校联盟年会在京召开");
        }, 40000));
        settle(activity.findViewById(R.id.alliance_viewpager));
        ListView news = activity.findViewById(R.id.alliance_fragment5_select_view_list);
        assertTrue(await(() -> news.getChildCount() > news.getHeaderViewsCount(), 40000));
        fingerTap(activity, news.getChildAt(news.getHeaderViewsCount()).findViewById(R.id.alliance_news_select_out_rel));
        Activity story = Robolectric.buildActivity(AllianceNewsDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue("the body from getContentTxt.json", await(() -> shadowOf((android.webkit.WebView) story.findViewById(R.id.alliance_newsdetail_wb))
                .getLastLoadDataWithBaseURL() != null, 40000));
        assertTrue(shadowOf((android.webkit.WebView) story.findViewById(R.id.alliance_newsdetail_wb)).getLastLoadDataWithBaseURL().data
                .contains("盟校联盟年会在北京召开，各成员单位交流了一年来的继续教育工作。"));
        activity.findViewById(R.id.txt_jiameng).performClick(); // applying to join
        assertTrue(await(() -> activity.findViewById(R.id.fragment4_btn_apply) != null, 40000));
        settle(activity.findViewById(R.id.alliance_viewpager));
        ((TextView) activity.findViewById(R.id.fragment4_txt_name)).setText("东城律师事务所");
        ((TextView) activity.findViewById(R.id.fragment4_txt_address)).setText("北京市东城区");
        ((TextView) activity.findViewById(R.id.fragment4_txt_email)).setText("dc@example.com");
        ((TextView) activity.findViewById(R.id.fragment4_txt_tel)).setText("13912345678");
        fingerTap(activity, activity.findViewById(R.id.fragment4_btn_apply));
        assertTrue("applyAlliance.json took it: the form gives way to the done message",
                await(() -> activity.findViewById(R.id.fragment4_done_lin).isShown(), 40000));
        assertFalse(activity.findViewById(R.id.fragment4_btn_apply).isShown());

        activity.findViewById(R.id.txt_chengyuan).performClick(); // the member firms of the first city
        assertTrue("getLSByCity.json", await(() -> {
            ListView firms = activity.findViewById(R.id.alliance_fragment3_select_view_list);
            return firms != null && rows(firms).size() == 2;
        }, 40000));
        settle(activity.findViewById(R.id.alliance_viewpager));
        ListView firms = activity.findViewById(R.id.alliance_fragment3_select_view_list);
        assertTrue(await(() -> firms.getChildCount() > firms.getHeaderViewsCount(), 40000));
        fingerTap(activity, firms.getChildAt(firms.getHeaderViewsCount()).findViewById(R.id.alliance_ls_select_out_rel));
        Intent firm = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AllianceLsMainActivity.class, firm).setup().get();
        assertTrue("the firm's introduction from getOrgIntro.json", await(() -> {
            TextView text = page.findViewById(R.id.alliance_ls_fragment1_txt_content);
            return text != null && text.getText().toString().contains("北京明德律师事务所成立于2001年");
        }, 40000));
        // its eleven lawyers, ten a page: a finger at the list's end brings the eleventh (getOrgLowyer.json's pageNo 2) once
        page.findViewById(R.id.ls_txt_lvshi).performClick();
        ListView lawyers = page.findViewById(R.id.alliance_ls_fragment2_select_view_list);
        assertTrue(await(() -> rows(lawyers).size() == 10, 40000));
        settle(page.findViewById(R.id.alliance_ls_viewpager));
        assertTrue(StandInJobTest.awaitTicking(() -> {
            StandInJobTest.fingerDrag(page.getWindow().getDecorView(), lawyers, lawyers.getHeight() / 2f);
            return rows(lawyers).size() > 10;
        }, 40000, 300));
        assertEquals("2", server.lastParams.get("/v3/alliance/getOrgLowyer.json").get("pageNo"));
        assertTrue(rows(lawyers).size() == 11 && rows(lawyers).get(10).contains("卫红"));

        // the alliance's announcements, one opened by a finger
        activity.findViewById(R.id.alliance_bottons_notice).performClick();
        Activity announces = Robolectric.buildActivity(com.dj.zfwx.client.activity.alliance.AllianceAnnounceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView announceList = announces.findViewById(R.id.alliance_announce_select_view_list);
        assertTrue("queryAnnouncementList.json", await(() -> announceList.getChildCount() > announceList.getHeaderViewsCount()
                && announceList.getChildAt(announceList.getHeaderViewsCount()).findViewById(R.id.alliance_announce_select_out_rel) != null, 40000));
        fingerTap(announces, announceList.getChildAt(announceList.getHeaderViewsCount()).findViewById(R.id.alliance_announce_select_out_rel));
        assertEquals(com.dj.zfwx.client.activity.alliance.AllianceAnnounceDetailActivity.class.getName(),
                shadowOf(announces).getNextStartedActivity().getComponent().getClassName());

        // the firm's page left (on 律所业务) while its requests wait, and then the network drops: no crash on its closed pages
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        ApiClient.setServerBase("http://127.0.0.1:" + silent.getLocalPort());
        org.robolectric.android.controller.ActivityController<AllianceLsMainActivity> left = Robolectric.buildActivity(AllianceLsMainActivity.class, firm).setup();
        left.get().findViewById(R.id.ls_txt_yewu).performClick();
        ViewGroup business = left.get().findViewById(R.id.alliance_ls_fragment3_rel);
        left.pause().stop().destroy();
        silent.close();
        assertTrue(await(() -> business.getChildAt(business.getChildCount() - 1).getVisibility() == View.GONE, 40000));
    }

    /** An expert asks to cash out part of the balance and reaches the done panel. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths: the 测验 dialog is sized by its words
    public void expertCashesOutPartOfTheBalance() throws Exception {
        signIn("teacher01", "teach789");
        Intent intent = new Intent(context, ExpertCashActivity.class)
                .putExtra("IDENTITY", 0).putExtra("REMAINMONEY", 120.5);
        Activity activity = Robolectric.buildActivity(ExpertCashActivity.class, intent).setup().get();
        View next = activity.findViewById(R.id.expert_cash_btn_next);
        assertFalse(next.isEnabled());
        ((TextView) activity.findViewById(R.id.expert_cash_edit_apply_sum)).setText("100");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expert_cash_lin_confirm).getVisibility());
        activity.findViewById(R.id.expert_cash_btn_confirm).performClick();
        assertTrue("applyMoney.json accepted",
                await(() -> activity.findViewById(R.id.expert_cash_lin_done).getVisibility() == View.VISIBLE, 40000));
        assertTrue(server.seen.contains("/v3/expert/applyMoney.json"));

        // the 法律职业学院 (0), whose home offers 名师专家, lists its course there
        MyApplication.getInstance().setGroupChoose(0);
        Activity college = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertCoursesActivity.class).setup().get();
        assertTrue("college 0's expert courses from expert/by_category.json",
                await(() -> texts(college.getWindow().getDecorView()).contains("主观题答题方法"), 40000));

        // the expert course list loads as it opens (no swipe needed) on 最新, the newest first with its date; its hidden
        // 分类 button hides its word; 最热 lists the most studied first, and a row opens that course's detail
        MyApplication.getInstance().setGroupChoose(14);
        Activity experts = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertCoursesActivity.class).setup().get();
        ViewGroup pages = experts.findViewById(R.id.course_view_viewpager);
        ListView[] bound = new ListView[1];
        assertTrue("the college's expert courses from expert/by_category.json", await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView list = pages.getChildAt(i).findViewById(R.id.select_view_list);
                if (list != null && rows(list).size() == 2) {
                    bound[0] = list;
                }
            }
            return bound[0] != null;
        }, 40000));
        assertTrue(rows(bound[0]).get(0), rows(bound[0]).get(0).contains("民商事诉讼实务") && rows(bound[0]).get(0).contains("2026.10.26"));
        // a list row: the picture beside the title, and each count with its word
        assertTrue(await(() -> bound[0].getChildCount() > bound[0].getHeaderViewsCount(), 40000));
        View newest = bound[0].getChildAt(bound[0].getHeaderViewsCount());
        View picture = newest.findViewById(R.id.select_view_left_imgview);
        int[] pic = new int[2], name = new int[2];
        picture.getLocationInWindow(pic);
        newest.findViewById(R.id.select_view_title).getLocationInWindow(name);
        assertTrue(picture.getWidth() > 0 && pic[0] + picture.getWidth() <= name[0] && name[1] < pic[1] + picture.getHeight());
        assertTrue(texts(newest), texts(newest).contains("|980|人在学|") && texts(newest.findViewById(R.id.select_view_like_lin)).equals("点赞|64|")
                && texts(newest.findViewById(R.id.select_view_talk_lin)).matches("讨论\\|\\d+\\|"));
        // a comment posted on its 讨论 page, then a finger on its 点赞 (which fetches the list again): the row reads
        // the comments get_review.json lists and one like more
        fingerTap(experts, newest.findViewById(R.id.select_view_talk_lin));
        Activity talk = Robolectric.buildActivity(com.dj.zfwx.client.activity.ReplyActivity.class, shadowOf(experts).getNextStartedActivity()).setup().get();
        ((TextView) talk.findViewById(R.id.reply_view_edit)).setText("诉讼时效讲得透彻");
        fingerTap(talk, talk.findViewById(R.id.top_bar_right_send_txt));
        ListView said = talk.findViewById(R.id.reply_view_view_list);
        assertTrue("review_submit.json", await(() -> rows(said).size() == 1 && rows(said).get(0).contains("诉讼时效讲得透彻"), 40000));
        fingerTap(experts, newest.findViewById(R.id.select_view_like_lin));
        assertTrue(texts(newest), await(() -> texts(bound[0].getChildAt(bound[0].getHeaderViewsCount())).contains("点赞|65|讨论|1|"), 40000));
        assertFalse(experts.findViewById(R.id.top_bar_btn_set_txt).isShown());
        ((ViewGroup) experts.findViewById(R.id.lin_tab_out)).getChildAt(2).performClick();
        ListView courses = pages.getChildAt(2).findViewById(R.id.select_view_list);
        assertTrue("most studied first", await(() -> rows(courses).size() == 2 && rows(courses).get(0).contains("律师执业规范") && rows(courses).get(0).contains("|2210|")
                && courses.getChildCount() > 0, 40000));
        View row = courses.getChildAt(courses.getHeaderViewsCount()).findViewById(R.id.select_out_rel);
        assertTrue("the row's tap area holds the row", row.getHeight() > 0 && texts(row).contains("律师执业规范"));
        row.performClick();
        Intent detail = shadowOf(experts).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class.getName(), detail.getComponent().getClassName());
        org.junit.Assert.assertNotNull("the manifest declares it", context.getPackageManager().resolveActivity(detail, 0));

        // that course's lessons (1401) show in the detail's pager, under the player
        Activity lecture = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class, detail).setup().get();
        assertTrue("get_detail.json's lessons", await(() -> { // the list stands on the pager's first page, made when the pager lays out
            ListView lessons = lecture.findViewById(R.id.lecture_view_listview);
            return lessons != null && rows(lessons).size() > 0 && rows(lessons).get(0).contains("第一讲 执业纪律");
        }, 40000));
        View pager = lecture.findViewById(R.id.lecture_view_viewpager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertTrue("the pager has room on screen", pager.getHeight() > 0 && at[1] + pager.getHeight() <= lecture.getWindow().getDecorView().getHeight());
        // opened from the list, the course offers its purchase (its prices in the 购买 part); the 课程 tab sits with the others, not in the top bar
        View expertBuy = lecture.findViewById(R.id.lecture_vie_bom_buy_course_expert_lin);
        assertTrue(expertBuy.isShown() && texts(expertBuy).contains("购买") && texts(expertBuy).startsWith("￥"));
        org.junit.Assert.assertSame(lecture.findViewById(R.id.lecture_view_bom_ppt).getParent(), lecture.findViewById(R.id.lecture_view_bom_title).getParent());
        // 最热's second row (1402) offers its own prices
        courses.getChildAt(courses.getHeaderViewsCount() + 1).findViewById(R.id.select_out_rel).performClick();
        Intent toPriced = shadowOf(experts).getNextStartedActivity();
        Activity priced = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class, toPriced).setup().get();
        assertTrue(await(() -> texts(priced.findViewById(R.id.lecture_vie_bom_buy_course_expert_lin)).contains("￥299.0|￥239.0元")
                && "65".contentEquals(((TextView) priced.findViewById(R.id.lecture_view_like_txt)).getText()), 40000)); // liked on its row
        // its heart shows that like (get_detail.json's is_like), and a finger on it takes the like back: opened again, it reads 64, unliked
        android.widget.ImageView heart = priced.findViewById(R.id.lecture_view_like_img);
        assertEquals("liked", R.drawable.course_view_dislike_bg, shadowOf(heart.getDrawable()).getCreatedFromResId());
        ViewGroup pricedAll = priced.findViewById(R.id.lecture_view_all);
        assertTrue(await(() -> pricedAll.getChildCount() == 1 || pricedAll.getChildAt(1).getVisibility() != View.VISIBLE, 40000));
        fingerTap(priced, heart); // the heart itself, in its 点赞
        assertTrue(await(() -> server.seen.contains("/v3/study/dislike.json"), 40000));
        Activity again = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class, toPriced).setup().get();
        assertTrue(await(() -> "64".contentEquals(((TextView) again.findViewById(R.id.lecture_view_like_txt)).getText()), 40000));
        assertEquals("unliked", R.drawable.course_view_like_bg, shadowOf(((android.widget.ImageView) again.findViewById(R.id.lecture_view_like_img)).getDrawable()).getCreatedFromResId());
        // its 收藏 follows the cart: a finger adds it (add.json); once the page has fetched its details again, a second takes it out (delete.json)
        ViewGroup againAll = again.findViewById(R.id.lecture_view_all);
        BooleanSupplier againLoaded = () -> againAll.getChildCount() == 1 || againAll.getChildAt(1).getVisibility() != View.VISIBLE;
        assertTrue(await(againLoaded, 40000));
        fingerTap(again, again.findViewById(R.id.lecture_vie_bom_tocart_img));
        assertTrue(await(() -> server.seen.lastIndexOf("/v3/expert/get_detail.json") > server.seen.indexOf("/v3/cart/add.json")
                && server.seen.contains("/v3/cart/add.json") && againLoaded.getAsBoolean(), 40000));
        fingerTap(again, again.findViewById(R.id.lecture_vie_bom_tocart_img));
        assertTrue("a second 收藏 sends delete.json", await(() -> server.seen.contains("/v3/cart/delete.json"), 40000));
        // a finger on 简介 turns to the course's introduction, and one on 课程 back to the lessons (each page fetches
        // the details again under a loading layer that takes the taps until it goes)
        ViewGroup all = lecture.findViewById(R.id.lecture_view_all);
        BooleanSupplier loaded = () -> all.getChildCount() == 1 || all.getChildAt(1).getVisibility() != View.VISIBLE;
        assertTrue(await(loaded, 40000));
        StandInJobTest.fingerTap(lecture, lecture.findViewById(R.id.lecture_view_bom_info));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        assertTrue(await(loaded, 40000));
        StandInJobTest.fingerTap(lecture, lecture.findViewById(R.id.lecture_view_bom_title));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());

        // its 课件 tab: the college's free template downloads through the server setting
        lecture.findViewById(R.id.lecture_view_bom_ppt).performClick();
        assertTrue("getLibraryList.json", await(() -> lecture.findViewById(R.id.lecture_view_templet_list) != null
                && ((ListView) lecture.findViewById(R.id.lecture_view_templet_list)).getAdapter().getCount() == 2, 40000));
        ListView templets = lecture.findViewById(R.id.lecture_view_templet_list);
        View free = templets.getAdapter().getView(1, null, templets);
        assertEquals("律师执业承诺书范本", ((TextView) free.findViewById(R.id.ppt_title)).getText().toString());
        free.findViewById(R.id.ppt_click).performClick();
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "zfwx/download/律师执业承诺书范本.doc");
        assertTrue("the template's file from the stand-in", await(() -> saved.length() > 0, 40000));
        assertTrue(server.seen.contains("/atta/chengnuo.doc"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.charset.StandardCharsets.UTF_8).contains("律师执业承诺书范本"));

        // the study tab's 专家教室 (its side menu) lists 王芳's courses of college 10's expert majors (getStudyCourse.json):
        // of her 刑法分则案例课 (being heard) and 民法总则精讲 (not yet), only the second
        signIn("13800000002", "lawyer456");
        MyApplication.getInstance().setGroupChoose(10);
        com.dj.zfwx.client.activity.StudyActivity.isFromCart = false;
        Activity study = Robolectric.buildActivity(com.dj.zfwx.client.activity.StudyActivity.class).setup().get();
        ListView heard = ((com.dj.zfwx.client.view.LoadMoreView) study.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        assertTrue("her 正听", await(() -> rows(heard).size() == 1 && rows(heard).get(0).contains("刑法分则案例课"), 40000));
        study.findViewById(R.id.study_view_expertRoom_bom_rel).performClick();
        TextView none = study.findViewById(R.id.study_view_nolecture);
        assertTrue("no expert course being heard", await(() -> none.isShown() && "暂无正听课程".equals(none.getText().toString()), 40000));
        fingerTap(study, study.findViewById(R.id.study_top_rel_mid)); // 未听
        assertTrue("getStudyCourse.json", await(() -> rows(heard).size() == 1 && rows(heard).get(0).contains("民法总则精讲")
                && heard.getChildCount() > heard.getHeaderViewsCount(), 40000));
        View course = heard.getChildAt(heard.getHeaderViewsCount());
        fingerTap(study, course.findViewById(R.id.item_recordtime).isShown() ? course.findViewById(R.id.item_recordtime) : course.findViewById(R.id.select_out_rel));
        Intent toStudied = shadowOf(study).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class.getName(), toStudied.getComponent().getClassName());
        // its lessons (getStudyCourseDetail.json); a finger on one plays it from the address cw_m_url_noexpire.json gives
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false); // on mobile data, with the play alert on (its default), the lesson asks first
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        Activity studied = Robolectric.buildActivity(com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity.class, toStudied).setup().get();
        ListView[] lessons = new ListView[1];
        assertTrue("getStudyCourseDetail.json", await(() -> (lessons[0] = studied.findViewById(R.id.lecture_view_listview)) != null
                && rows(lessons[0]).size() == 2 && rows(lessons[0]).get(0).contains("第一讲 民法的基本原则")
                && lessons[0].getChildCount() > lessons[0].getHeaderViewsCount(), 40000));
        ViewGroup studiedAll = studied.findViewById(R.id.lecture_view_all); // its loading layer takes the taps until it goes
        assertTrue(await(() -> studiedAll.getChildCount() == 1 || studiedAll.getChildAt(1).getVisibility() != View.VISIBLE, 40000));
        // hers already: no purchase, no price and no trial bar on it
        String owned = texts(studied.getWindow().getDecorView());
        assertFalse(owned, owned.contains("购买") || owned.contains("￥") || owned.contains("试听"));
        assertEquals("its likes, as on its row", "88", ((TextView) studied.findViewById(R.id.lecture_view_like_txt)).getText().toString());
        assertEquals("its 学习人数, as on its row", "1520", ((TextView) studied.findViewById(R.id.lecture_view_learn_txt)).getText().toString());
        assertEquals("its 讨论, the comments get_review.json lists", "1", ((TextView) studied.findViewById(R.id.lecture_view_talk_txt)).getText().toString());
        fingerTap(studied, lessons[0].getChildAt(lessons[0].getHeaderViewsCount()).findViewById(R.id.lectrue_adapter_view_top_title));
        // the warning's row ticks its box and a second tap unticks it; 确定 plays the lesson and keeps the choice (no warning again)
        android.app.Dialog warn = shadowOf(studied).getDialogById(9121);
        assertTrue("the mobile-data warning", warn != null && warn.isShowing());
        android.widget.ImageView box = warn.findViewById(R.id.dialog_warnning_info_img);
        fingerTap(warn.getWindow().getDecorView(), warn.findViewById(R.id.dialog_warnning_info_rel));
        assertEquals("ticked", R.drawable.exam_check_correct, shadowOf(box.getDrawable()).getCreatedFromResId());
        fingerTap(warn.getWindow().getDecorView(), box);
        assertEquals("unticked", R.drawable.exam_check_normal, shadowOf(box.getDrawable()).getCreatedFromResId());
        fingerTap(warn.getWindow().getDecorView(), warn.findViewById(R.id.dlg_warnning_btn_sure));
        assertFalse(MyApplication.getInstance().getIsAlertPlay());
        wifi.setWifiEnabled(true);
        Object player = studied.findViewById(R.id.dianjing_expert_player);
        assertTrue("cw_m_url_noexpire.json", await(() -> String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(player, "videoUrl"))
                .startsWith("http://media.invalid/20011."), 40000));
        // 收藏 and 测验 show a picture under their word, as 分享 does; a finger on 测验 lists the lessons' names whole
        for (int id : new int[] {R.id.lecture_vie_bom_tocart_img, R.id.lecture_vie_bom_test_img}) {
            android.widget.ImageView control = studied.findViewById(id);
            assertTrue(control.getContentDescription() + " shows", control.isShown() && control.getWidth() > 0 && control.getDrawable() != null
                    && texts((View) control.getParent()).equals(control.getContentDescription() + "|"));
        }
        fingerTap(studied, studied.findViewById(R.id.lecture_vie_bom_test_img));
        android.app.Dialog exam = shadowOf(studied).getDialogById(9110);
        assertTrue("测验's dialog", exam != null && exam.isShowing());
        ViewGroup names = exam.findViewById(R.id.dialog_exam_bom_lin);
        assertEquals(2, names.getChildCount());
        for (int i = 0; i < names.getChildCount(); i++) {
            TextView lesson = names.getChildAt(i).findViewById(R.id.dialog_exam_content_txt);
            assertTrue(lesson.getText() + " whole in " + lesson.getWidth() + " px", lesson.getLayout().getEllipsisCount(0) == 0
                    && lesson.getPaint().measureText(lesson.getText().toString()) <= lesson.getWidth());
            View line = names.getChildAt(i).findViewById(R.id.dialog_exam_dashline);
            assertTrue("a thin line between the lessons, " + line.getHeight() + " px", line.getHeight() <= 3
                    && line.getWidth() == names.getChildAt(i).getWidth() && (line.getVisibility() == View.VISIBLE) == (i == 0));
        }
        // its close shows the cross the other dialogs' closes show, and a finger on it closes the dialog
        android.widget.ImageView close = exam.findViewById(R.id.dialog_exam_cancel);
        assertTrue("the 测验 dialog's close shows a picture", close.isShown() && close.getWidth() > 0 && close.getDrawable() != null
                && shadowOf(close.getDrawable()).getCreatedFromResId() == R.drawable.review_activity_dialog_close);
        fingerTap(exam.getWindow().getDecorView(), close);
        // it closes through removeDialog(9110), which under Robolectric only forgets the dialog (a device also dismisses it)
        assertNull("a finger on its close closes the dialog", shadowOf(studied).getDialogById(9110));
    }

    /** A filled cooperation form is sent and the success screen shows the server's text. */
    @Test
    public void cooperationFormReachesTheSuccessScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(CommitCooperationActivity.class).setup().get();
        fillCooperation(activity, "13912345678");
        activity.findViewById(R.id.commit_tv).performClick();
        assertTrue("saveCooperate.json answered", await(() -> activity.isFinishing(), 40000));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SzCommitCoopSucActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("保存成功", started.getStringExtra("resultStr"));
    }

    /** An association lists its member associations and its form is saved only when complete. */
    @Test
    public void associationFormIsSavedWhenComplete() throws Exception {
        Activity association = Robolectric.buildActivity(XieHuiActivity.class).setup().get();
        RecyclerView members = association.findViewById(R.id.xiehui_linear1_recy);
        assertTrue("findCooperatesub.json", await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2, 40000));
        assertTrue(rows(members).get(0), rows(members).get(0).contains("北京市律师协会"));
        association.findViewById(R.id.xiehui_tijiao).performClick();
        Intent open = shadowOf(association).getNextStartedActivity();
        assertEquals(ZhengFuFormActivity.class.getName(), open.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(ZhengFuFormActivity.class, open).setup().get();
        // the keyboard's 下一项 on a field moves on to the next one
        TextView unit = form.findViewById(R.id.zhengfu_edit_danwei);
        unit.requestFocus();
        unit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        assertTrue("下一项 moves to 联系人", form.findViewById(R.id.zhengfu_edit_name).hasFocus());
        ((TextView) form.findViewById(R.id.zhengfu_edit_danwei)).setText("海淀区律师协会");
        ((TextView) form.findViewById(R.id.zhengfu_edit_name)).setText("张三");
        ((TextView) form.findViewById(R.id.zhengfu_edit_phone)).setText("13912345678");
        ((TextView) form.findViewById(R.id.zhengfu_edit_email)).setText("zhang@example");
        form.findViewById(R.id.topright_tj).performClick();
        // all four fields filled, but the server refuses the address: its reason shows and the form stays
        assertTrue(await(() -> server.seen.contains("/coo/saveCooperate.json"), 40000));
        assertTrue(await(() -> "请输入正确的邮箱".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 40000));
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((TextView) form.findViewById(R.id.zhengfu_edit_email)).setText("zhang@example.com");
        form.findViewById(R.id.topright_tj).performClick();
        assertTrue("保存成功", await(form::isFinishing, 40000));
        assertEquals(FormTJSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // the government's form (ZhengFuActivity's 提交) with a 备注 and a bad phone: the refusal shows
        Activity government = Robolectric.buildActivity(com.dj.zfwx.client.activity.djyunshouye.hezuo.ZhengFuActivity.class).setup().get();
        assertFalse("expanded: 收起 shows, 展开 waits for it", government.findViewById(R.id.zhengfu_zhankai).isShown());
        government.findViewById(R.id.zhengfu_tijiao).performClick();
        Activity noted = Robolectric.buildActivity(ZhengFuFormActivity.class, shadowOf(government).getNextStartedActivity()).setup().get();
        int[] fields = {R.id.zhengfu_edit_danwei, R.id.zhengfu_edit_name, R.id.zhengfu_edit_phone, R.id.zhengfu_edit_email, R.id.zhengfu_edit_beizhu};
        String[] values = {"海淀区司法局", "李四", "0571-1234", "li@example.com", "普法讲座"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) noted.findViewById(fields[i])).setText(values[i]);
        }
        noted.findViewById(R.id.topright_tj).performClick();
        assertTrue(await(() -> "请输入正确的手机号".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 40000));
        assertFalse(noted.isFinishing());
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The view with id in the row (the nearest enclosing view holding one) of the first view showing text. */
    private static View inRow(Activity activity, String text, int id) {
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        View row = shown.get(0);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Waits until the class group page's loading layer (the last view over the page) goes: members, user and messages loaded. */
    private static void awaitGroupLoaded(Activity group) throws InterruptedException {
        ViewGroup page = group.findViewById(R.id.group_detail_view_all);
        assertTrue(await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() == View.GONE, 40000));
    }

    /** Lets the pager's scroll to the chosen page end: Robolectric draws no frames, and a pager moves only as it is drawn. */
    private static void settle(View pager) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
    }

    static void fillCooperation(Activity activity, String phone) {
        ((TextView) activity.findViewById(R.id.associationname_edit)).setText("海淀区律师协会");
        ((TextView) activity.findViewById(R.id.name_edit)).setText("张三");
        ((TextView) activity.findViewById(R.id.email_edit)).setText("zhang@example.com");
        ((TextView) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((TextView) activity.findViewById(R.id.beizhu_edit)).setText("开展会员培训");
    }

    /** Signs in the way the sign-in screen does: AuthManager.login, then AndroidUtil.onLoginDataReady. */
    static void signIn(String account, String password) throws Exception {
        String before = MyApplication.getInstance().getAccess_token();
        new AuthManager().login(account, password, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject json) {
                if (json.optInt("ret", 0) == 0) {
                    AndroidUtil.onLoginDataReady(json, account, password, true);
                }
            }

            @Override
            public void handleError(int errorCode) {
            }
        }, false);
        assertTrue("signed in as " + account, await(() -> MyApplication.getInstance().isLogin()
                && MyApplication.getInstance().getAccess_token() != null
                && !MyApplication.getInstance().getAccess_token().equals(before), 40000));
    }

    /** The text of each row the list's adapter makes, as the list would show it. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return rows;
        }
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The text of each row the recycler's adapter makes, whether scrolled into view or not. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** All texts shown under the view, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            for (String row : rows((ListView) v)) {
                sb.append(row);
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            for (String row : rows((RecyclerView) v)) {
                sb.append(row);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Idles the main looper until cond holds or realMs pass (the server answers on its own threads). */
    static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
