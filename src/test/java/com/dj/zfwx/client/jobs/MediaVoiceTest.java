package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VoiceInfoActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.BigNamesActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceClassifyActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMainActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceNewsActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyBoughtActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyCollectionActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyFansActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyLisreasActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyReadedActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyTchAttentionsActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.RewardMoneyActivity;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.view.ShareDialogClone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The voice room's home page, opening a lesson, a teacher's articles, the categories, a notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaVoiceTest extends MediaBaseTest {

    @Test
    public void homePageListsTheSectionsAndOpensALesson() throws Exception {
        VoiceMainActivity voice = Robolectric.buildActivity(VoiceMainActivity.class).setup().get();
        final RecyclerView list = voice.findViewById(R.id.voice_main_recyclerview);
        // 2 recommended + 1 free + 1 teacher + 3 hot + 8 fixed rows (titles, ad, banners)
        assertTrue("sections from ldtHomePage.json", await(() -> list.getAdapter().getItemCount() == 15, 40000));
        // one unread notice shows the badge
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice_dot).getVisibility());
        // the banner's picture opens the lesson its adUrl names
        androidx.viewpager.widget.ViewPager banner = voice.findViewById(R.id.voice_main_viewpager);
        assertTrue(await(() -> banner.findViewById(R.id.viewpager_img) != null, 20000));
        banner.findViewById(R.id.viewpager_img).performClick();
        assertEquals("4102", shadowOf(voice).getNextStartedActivity().getStringExtra("VOICEFRAGMENTID"));

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(second, 2);
        assertEquals("公司法股东权利十讲",
                ((TextView) second.itemView.findViewById(R.id.item_voice_main_icon_text)).getText().toString());
        RecyclerView.ViewHolder free = adapter.createViewHolder(list, adapter.getItemViewType(4));
        adapter.bindViewHolder(free, 4);
        assertEquals("每日一案：劳动仲裁",
                ((TextView) free.itemView.findViewById(R.id.item_voice_main_icon_text)).getText().toString());

        free.itemView.findViewById(R.id.item_voice_main_icon).performClick();
        Intent open = shadowOf(voice).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VoiceFreeLectureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4201", open.getStringExtra("VOICEFRAGMENTID"));

        // a theme banner (advB4List) shows its picture, asked of the server
        RecyclerView.ViewHolder gather = adapter.createViewHolder(list, adapter.getItemViewType(8));
        adapter.bindViewHolder(gather, 8);
        assertTrue("the theme banner's picture", await(() -> server.seen.contains("/img/upload/voice-ad-3.png"), 20000));
        gather.itemView.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() / 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue("it fills its half of the row", gather.itemView.findViewById(R.id.item_voice_main_gather).getMeasuredWidth() > list.getWidth() / 3);
        // 热门排行 lists the hot lessons (hotAndPhCsList)
        RecyclerView.ViewHolder hotRow = adapter.createViewHolder(list, adapter.getItemViewType(11));
        adapter.bindViewHolder(hotRow, 11);
        assertEquals("每日一案：劳动仲裁", ((TextView) hotRow.itemView.findViewById(R.id.item_voice_main_icon_text)).getText().toString());

        // the teacher row opens the teacher's page, whose 文章 tab lists the teacher's articles (getAuthorLisreas.json)
        RecyclerView.ViewHolder teacher = adapter.createViewHolder(list, adapter.getItemViewType(7));
        adapter.bindViewHolder(teacher, 7);
        teacher.itemView.findViewById(R.id.item_voice_main_expert_icon).performClick();
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class,
                shadowOf(voice).getNextStartedActivity()).setup().get();
        View articleTab = page.findViewById(R.id.person_detail_tags_2);
        assertTrue(await(() -> articleTab.getVisibility() == View.VISIBLE, 40000));
        articleTab.performClick();
        java.util.ArrayList<View> articles = new java.util.ArrayList<>();
        assertTrue("the teacher's article", await(() -> {
            page.getWindow().getDecorView().findViewsWithText(articles, "民法典婚姻家庭编导读", View.FIND_VIEWS_WITH_TEXT);
            return !articles.isEmpty();
        }, 40000));
        assertEquals("77", server.lastParams.get("/v3/lisrea/getAuthorLisreas.json").get("teacherId"));
        assertTrue("the row's tap area holds its title", await(() -> articles.get(0).getWidth() > 0, 20000)
                && ((View) articles.get(0).getParent()).getId() == R.id.select_out_rel);

        // on the hot list 返回 and 搜索 show their words, 菜单 its picture, and a finger reaches each (搜索 with a word typed)
        VoiceMoreActivity hot = Robolectric.buildActivity(VoiceMoreActivity.class,
                new Intent(context, VoiceMoreActivity.class).putExtra("ISHOT", true)).setup().get();
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        ((View) hot.findViewById(R.id.voice_main_back).getParent()).findViewsWithText(words, "返回", View.FIND_VIEWS_WITH_TEXT);
        ((View) hot.findViewById(R.id.item_voice_top_search).getParent()).findViewsWithText(words, "搜索", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.size());
        assertNotNull(((android.widget.ImageView) hot.findViewById(R.id.voice_main_menu)).getDrawable());
        RecyclerView hotList = hot.findViewById(R.id.voice_classify_fragment_recyclerview);
        assertTrue(await(() -> hotList.getAdapter() != null && hotList.getAdapter().getItemCount() > 0, 40000));
        fingerTap(hot, hot.findViewById(R.id.voice_main_menu));
        assertEquals(VoiceClassifyActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
        // its search field starts hidden; 搜索 shows it in the top bar in the title's place
        TextView hotField = hot.findViewById(R.id.new_design_topbar_serach);
        assertFalse(hotField.isShown());
        fingerTap(hot, hot.findViewById(R.id.item_voice_top_search));
        assertTrue(hotField.isShown() && hotField.getParent() == hot.findViewById(R.id.item_voice_top_title).getParent());
        hotField.setText("民法");
        fingerTap(hot, hot.findViewById(R.id.item_voice_top_search));
        assertEquals("民法", shadowOf(hot).getNextStartedActivity().getStringExtra("KEYWORD"));
        fingerTap(hot, hot.findViewById(R.id.voice_main_back));
        assertTrue(hot.isFinishing());

        // the voice lists' menu opens the classify screen: the college's voice categories, each with its icon
        context.getSharedPreferences("zfwx_setting", android.content.Context.MODE_PRIVATE).edit().putInt("course_group_choose", 10).commit();
        VoiceClassifyActivity classify = Robolectric.buildActivity(VoiceClassifyActivity.class).setup().get();
        RecyclerView grid = classify.findViewById(R.id.voice_classify_fragment_recyclerview);
        assertTrue("categories from get_category.json", await(() -> grid.getChildCount() == 2, 40000));
        assertEquals("法考音频", ((TextView) grid.getChildAt(1).findViewById(R.id.classify_fragment_textview)).getText().toString());
        assertTrue("its icon", await(() -> server.seen.contains("/img/major-51.png"), 40000));
        // the college's voice banner heads them, its picture asked of the server, and it opens its lesson
        assertTrue(await(() -> server.seen.contains("/img/voice-banner-10.png") && classify.findViewById(R.id.viewpager_img) != null, 40000));
        classify.findViewById(R.id.viewpager_img).performClick();
        assertEquals("4101", shadowOf(classify).getNextStartedActivity().getStringExtra("VOICEFRAGMENTID"));

        // the voice guide the lists open before a first lesson offers no 跳过, which nothing would answer
        com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity guide =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.findViewById(R.id.btn_entry_skip).getVisibility());
        // and its picture fills the page (it was a 40dp square in a bar over a blank page)
        assertTrue(guide.findViewById(R.id.background_img).getHeight() > guide.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths: rows are sized by them
    public void mineTabRowsOpenMyListsAndAFollowJoinsThem() throws Exception {
        signIn("13800000001", "study123");
        // the voice room's 我的 tab, as CourseMainVoiceActivity builds it: seven rows, each showing its word, a finger reaching each
        VoiceInfoActivity mine = Robolectric.buildActivity(VoiceInfoActivity.class,
                new Intent(context, VoiceInfoActivity.class).putExtra("isFromVoice", true)).setup().get();
        int[] rows = {R.id.voice_info_bought_rel, R.id.voice_info_collection_rel, R.id.voice_info_readed_rel, R.id.voice_info_attention_rel,
                R.id.voice_info_fans_rel, R.id.voice_info_lisrea_rel, R.id.voice_info_message_rel};
        String[] words = {"已购", "我的收藏", "我的阅读", "我的关注", "我的粉丝", "我的收听", "消息中心"};
        for (int i = 0; i < rows.length; i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            mine.findViewById(rows[i]).findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(words[i], 1, found.size());
        }
        // the tab's title, and the user's name heading the rows
        assertEquals("我的", ((TextView) mine.findViewById(R.id.top_bar_title_label)).getText().toString());
        int[] nameAt = new int[2], firstRowAt = new int[2];
        mine.findViewById(R.id.voice_info_name_txt).getLocationOnScreen(nameAt);
        mine.findViewById(R.id.voice_info_bought_rel).getLocationOnScreen(firstRowAt);
        assertTrue("name above the rows", nameAt[1] < firstRowAt[1]);
        // 已购: the lesson I bought (getMyLisreaPurchases.json), under the loading layer its root now takes
        android.app.Activity bought = open(mine, R.id.voice_info_bought_rel, MyBoughtActivity.class);
        assertTrue(await(() -> shows(bought, "公司法股东权利十讲"), 40000));
        android.view.ViewGroup root = bought.findViewById(R.id.bought_linear);
        View layer = root.getChildAt(root.getChildCount() - 1);
        assertTrue("the loading layer", layer instanceof android.widget.RelativeLayout && ((android.view.ViewGroup) layer).getChildAt(0) instanceof TextView
                && "加载中…".equals(((TextView) ((android.view.ViewGroup) layer).getChildAt(0)).getText().toString()));
        // 我的收藏 and 我的阅读: the lesson I collected, the one I heard
        android.app.Activity collected = open(mine, R.id.voice_info_collection_rel, MyCollectionActivity.class);
        assertTrue(await(() -> shows(collected, "民法典婚姻家庭编导读"), 40000));
        assertFalse("no 暂无数据 over the rows", shows(collected, "暂无数据"));
        assertFalse(shows(collected, "去听课"));
        // two lessons left within the same minute (their ← sends savePlayback.json as the page goes): 我的阅读 lists the last left first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        for (String id : new String[] {"4102", "4101"}) {
            org.robolectric.android.controller.ActivityController<VoiceFreeLectureActivity> left = Robolectric.buildActivity(VoiceFreeLectureActivity.class,
                    new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", id)).setup();
            assertTrue(await(() -> ((TextView) left.get().findViewById(R.id.voicelecture_txt_title)).getText().length() > 0, 40000));
            fingerTap(left.get(), left.get().findViewById(R.id.voice_detail_backlinear));
            assertTrue(left.get().isFinishing());
            left.pause().stop().destroy();
            assertTrue(await(() -> asked("/savePlayback.json") && id.equals(server.lastParams.get("/v3/lisrea/savePlayback.json").get("courseId")), 40000));
        }
        android.app.Activity heard = open(mine, R.id.voice_info_readed_rel, MyReadedActivity.class);
        assertTrue(await(() -> shows(heard, "每日一案：劳动仲裁"), 40000));
        java.util.List<Integer> places = new java.util.ArrayList<>();
        for (String name : new String[] {"民法典婚姻家庭编导读", "公司法股东权利十讲", "每日一案：劳动仲裁"}) {
            places.add(((RecyclerView) row(heard, name).getParent()).getChildAdapterPosition(row(heard, name)));
        }
        assertEquals("4101, 4102, 4201: newest first", java.util.Arrays.asList(0, 1, 2), places);
        // each bar shows one 返回 (their lists' 去听课 presses the hidden voice_statistics_back)
        assertFalse(collected.findViewById(R.id.voice_statistics_back).isShown() || heard.findViewById(R.id.voice_statistics_back).isShown());

        // 我的关注 before any follow: its count reads 共关注…人 and the empty list says 暂无关注
        android.app.Activity noFollows = open(mine, R.id.voice_info_attention_rel, MyTchAttentionsActivity.class);
        assertTrue(await(() -> shows(noFollows, "暂无关注"), 40000));
        assertTrue(shows(noFollows, "共关注") && "0".equals(((TextView) noFollows.findViewById(R.id.attentions_numbers)).getText().toString()));
        // 关注 on 赵老师 in 名家大咖 (its 更多 opens it; attention.json), then 我的关注 lists him
        BigNamesActivity teachers = Robolectric.buildActivity(BigNamesActivity.class,
                new Intent(context, BigNamesActivity.class).putExtra("TITLENAME", "名家大咖")).setup().get();
        RecyclerView list = teachers.findViewById(R.id.voice_classify_fragment_recyclerview);
        assertTrue("teachers from getStarTeacherList.json", await(() -> list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0, 40000));
        assertEquals("赵老师", ((TextView) list.getChildAt(1).findViewById(R.id.item_bignames_name)).getText().toString());
        assertEquals("his fans: 300 and the one following him", "301", ((TextView) list.getChildAt(1).findViewById(R.id.item_bignames_stus)).getText().toString());
        // its follow icon tells the states apart: a plus on a red disc to follow, a tick on a grey one once followed
        android.widget.ImageView followIcon = list.getChildAt(1).findViewById(R.id.item_bignames_attention);
        assertEquals(0xFFEF5350, discColor(followIcon));
        fingerTap(teachers, followIcon);
        assertTrue(await(() -> asked("/v3/lisrea/attention.json"), 40000));
        assertTrue("followed", await(() -> discColor((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.item_bignames_attention)) == 0xFF9E9E9E, 40000));
        // a finger on 赵老师's row opens his page: its 合同 tab lists his template (getAuthorGoods.json), its 课程 tab his course
        fingerTap(teachers, list.getChildAt(1).findViewById(R.id.item_bignames_layout));
        Intent teacher = shadowOf(teachers).getNextStartedActivity();
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class, teacher).setup().get();
        assertTrue("合同 and 课程 from getTchBusiness.json", await(() -> teacherShown(page) && page.findViewById(R.id.person_detail_tags_3).isShown()
                && page.findViewById(R.id.person_detail_tags_4).isShown(), 40000));
        fingerTap(page, page.findViewById(R.id.person_detail_tags_3));
        assertTrue(await(() -> shows(page, "股权转让协议") && shows(page, "劳动合同（通用版）"), 40000));
        // its rows (item_personaldetail_contract.xml): 使用 and 收藏 each before its count, the texts inset from the screen's
        // left edge, a line across the list between the rows
        View contract = row(page, "1830");
        assertEquals("使用 1830 收藏 302", worded(contract.findViewById(R.id.personaldetail_tv_used)) + " " + worded(contract.findViewById(R.id.personaldetail_tv_love)));
        int[] at = new int[2];
        for (int id : new int[] {R.id.personaldetail_tv_title, R.id.personaldetail_tv_content, R.id.personaldetail_tv_num}) {
            contract.findViewById(id).getLocationOnScreen(at);
            assertTrue("text " + at[0] + " px from the screen's left edge", at[0] >= 16);
        }
        RecyclerView contracts = (RecyclerView) contract.getParent();
        android.view.ViewGroup first = (android.view.ViewGroup) contracts.getChildAt(0);
        View divider = first.getChildAt(first.getChildCount() - 1);
        assertTrue("a line across the list under the first row", !(divider instanceof TextView) && divider.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && divider.getHeight() > 0 && divider.getHeight() <= 4 && divider.getWidth() == contracts.getWidth() && divider.getBottom() == first.getHeight());
        // the whole row opens its template
        fingerTap(page, contract.findViewById(R.id.personaldetail_tv_title));
        Intent template = shadowOf(page).getNextStartedActivity();
        assertEquals(7102L, template.getLongExtra("goodsid", 0));
        // its 收藏 (toLove.json) counts on the template, and the teacher's 合同 tab opened again after back counts it too
        ContractDtailActivity detail = Robolectric.buildActivity(ContractDtailActivity.class, template).setup().get();
        assertTrue("getDjshGoodsDetail.json", await(() -> detail.findViewById(R.id.marked_num) != null && ((TextView) detail.findViewById(R.id.marked_num)).getText().toString().equals("302"), 40000));
        fingerTap(detail, detail.findViewById(R.id.marked_num));
        assertTrue("toLove.json", await(() -> ((TextView) detail.findViewById(R.id.marked_num)).getText().toString().equals("303"), 40000));
        detail.onBackPressed();
        PersonalDetailActivity again = Robolectric.buildActivity(PersonalDetailActivity.class, teacher).setup().get();
        assertTrue(await(() -> teacherShown(again), 40000));
        fingerTap(again, again.findViewById(R.id.person_detail_tags_3));
        assertTrue(await(() -> shows(again, "1830"), 40000));
        assertEquals("使用 1830 收藏 303", worded(row(again, "1830").findViewById(R.id.personaldetail_tv_used)) + " " + worded(row(again, "1830").findViewById(R.id.personaldetail_tv_love)));
        page.findViewById(R.id.person_detail_tags_4).performClick();
        assertTrue("getAuthorVideos.json", await(() -> shows(page, "建设工程合同纠纷实务"), 40000));
        assertTrue("the course's picture", await(() -> server.seen.contains("/upload/course-1201.png"), 20000));
        // its row gives each count its word on one line (学习 520 评论 5 点赞 36), and a finger on it opens the course
        View course = page.findViewById(R.id.item_dianjing_video_lessonroot);
        android.view.ViewGroup counts = (android.view.ViewGroup) course.findViewById(R.id.item_dianjing_lesson_study_num).getParent();
        String line = "";
        for (int i = 0; i < counts.getChildCount(); i++) {
            line += ((TextView) counts.getChildAt(i)).getText().toString().trim() + " ";
        }
        assertEquals("学习 520 评论 5 点赞 36 ", line);
        assertTrue(await(() -> course.getHeight() > 0, 20000));
        // each row (1202's shorter title too) is as high as its content, with no blank band under the date and price
        RecyclerView lessons = (RecyclerView) course.getParent().getParent();
        assertTrue(await(() -> lessons.getChildCount() == 2, 20000));
        for (int i = 0; i < 2; i++) {
            android.view.ViewGroup row = lessons.getChildAt(i).findViewById(R.id.item_dianjing_video_lessonroot);
            int low = 0;
            for (int j = 0; j < row.getChildCount(); j++) {
                low = Math.max(low, row.getChildAt(j).getBottom());
            }
            assertTrue("row " + i + " is " + row.getHeight() + " px for content to " + low, row.getHeight() - row.getPaddingBottom() - low < 8);
        }
        fingerTap(page, course);
        assertEquals("1201", shadowOf(page).getNextStartedActivity().getStringExtra("LECTUREID"));
        // its 搜索: the field starts hidden; a finger on 搜索 shows it in the top bar in the title's place, and a word
        // searched there opens the voice search with it
        TextView field = teachers.findViewById(R.id.new_design_topbar_serach);
        assertFalse(field.isShown());
        fingerTap(teachers, teachers.findViewById(R.id.item_voice_top_search));
        assertTrue(field.isShown() && !teachers.findViewById(R.id.item_voice_top_title).isShown());
        assertEquals(teachers.findViewById(R.id.item_voice_top_title).getParent(), field.getParent());
        field.setText("合同");
        fingerTap(teachers, teachers.findViewById(R.id.item_voice_top_search));
        assertEquals("合同", shadowOf(teachers).getNextStartedActivity().getStringExtra("KEYWORD"));
        assertEquals("0", server.lastParams.get("/v3/lisrea/attention.json").get("type"));
        android.app.Activity follows = open(mine, R.id.voice_info_attention_rel, MyTchAttentionsActivity.class);
        assertTrue("我的关注 from getMyTchAttentions.json", await(() -> shows(follows, "赵老师"), 40000));
        assertFalse("no 关注 under the row's 已关注", follows.findViewById(R.id.attentions_guanzhu).isShown());
        assertFalse(shows(follows, "林老师"));
        assertFalse(shows(follows, "暂无关注"));

        // the teacher himself: 我的粉丝 lists who follows him (王芳 in the data, 李明 just now), 我的收听 his own lesson
        com.dj.zfwx.client.util.MyApplication.getInstance().setIsLogin(false);
        signIn("teacher01", "teach789");
        android.app.Activity fans = open(mine, R.id.voice_info_fans_rel, MyFansActivity.class);
        assertTrue("我的粉丝 from getMyFans.json", await(() -> shows(fans, "王芳") && shows(fans, "李明"), 40000));
        assertTrue(shows(fans, "粉丝共") && !shows(fans, "暂无粉丝"));
        android.app.Activity own = open(mine, R.id.voice_info_lisrea_rel, MyLisreasActivity.class);
        assertTrue("我的收听 from getMyLisreas.json", await(() -> shows(own, "合同审查实务六讲"), 40000));
    }

    /** The colour of the disc under a follow icon's mark (0 when the icon is not a disc with a mark). */
    private static int discColor(android.widget.ImageView icon) {
        if (!(icon.getDrawable() instanceof android.graphics.drawable.LayerDrawable)) {
            return 0;
        }
        android.graphics.drawable.LayerDrawable layers = (android.graphics.drawable.LayerDrawable) icon.getDrawable();
        return layers.getNumberOfLayers() > 1 ? ((android.graphics.drawable.GradientDrawable) layers.getDrawable(0)).getColor().getDefaultColor() : 0;
    }

    /** A finger on the 我的 row opens the screen of the class; that screen, built. */
    private android.app.Activity open(VoiceInfoActivity mine, int row, Class<? extends android.app.Activity> screen) {
        fingerTap(mine, mine.findViewById(row));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The list row holding the text. */
    private static View row(android.app.Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The teacher's page has its answer (getTchBusiness.json): his name in the toolbar, the loading layer over the tabs gone. */
    private static boolean teacherShown(android.app.Activity page) {
        return ((TextView) page.findViewById(R.id.person_toolbar_title)).length() > 0 && page.findViewById(R.id.person_detail_tags_3).getWidth() > 0;
    }

    /** Whether a shown view of the screen holds the text. */
    private static boolean shows(android.app.Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void boughtListWithoutNetworkLeavesNoLoadingLayer() throws Exception {
        signIn("13800000001", "study123");
        // 已购 opened with no network: nothing answers getMyLisreaPurchases.json
        app.callback.ApiClient.setServerBase("http://127.0.0.1:1");
        MyBoughtActivity bought = Robolectric.buildActivity(MyBoughtActivity.class).setup().get();
        android.view.ViewGroup root = bought.findViewById(R.id.bought_linear);
        View layer = root.getChildAt(root.getChildCount() - 1);
        assertTrue("the loading layer goes once the request fails", await(() -> layer.getVisibility() == View.GONE, 40000));
        app.callback.ApiClient.setServerBase(server.base());
        // and a finger reaches 返回 again
        fingerTap(bought, bought.findViewById(R.id.bought_back_img));
        assertTrue(bought.isFinishing());
    }

    @Test
    public void noticeOpensWithItsTitleAndAnUnknownOneStaysEmpty() throws Exception {
        // as the home page's notice row opens it
        Intent open = new Intent(context, VoiceNewsActivity.class).putExtra("NEWS_ID", 9101);
        VoiceNewsActivity notice = Robolectric.buildActivity(VoiceNewsActivity.class, open).setup().get();
        final TextView title = notice.findViewById(R.id.voice_news_title);
        assertTrue("notice from djsx_detail.json", await(() -> "本周新增五节免费课".equals(title.getText().toString()), 40000));
        assertEquals("2026-12-10", ((TextView) notice.findViewById(R.id.voice_news_time)).getText().toString());

        VoiceNewsActivity unknown = Robolectric.buildActivity(VoiceNewsActivity.class,
                new Intent(context, VoiceNewsActivity.class).putExtra("NEWS_ID", 1)).setup().get();
        assertTrue(await(() -> asked("/v3/listen/djsx_detail.json") && server.seen.size() >= 2, 40000));
        settle(500, 50);
        assertEquals("", ((TextView) unknown.findViewById(R.id.voice_news_title)).getText().toString());
    }

    @Test
    public void lessonOpensWithItsTitleCommentsAndShare() throws Exception {
        signIn("13800000001", "study123");
        // the lesson page asks for storage and phone state before it loads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        // as the home page's lesson icon opens it
        Intent open = new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", "4201");
        VoiceFreeLectureActivity lesson = Robolectric.buildActivity(VoiceFreeLectureActivity.class, open).setup().get();
        final TextView title = lesson.findViewById(R.id.voicelecture_txt_title);
        assertTrue("lesson from listen/get_detail2.json", await(() -> "每日一案：劳动仲裁".equals(title.getText().toString()), 40000));
        // 在读 counts the catalogue's browse_num, and 点赞 shows its number before any tap
        assertEquals("（980）", ((TextView) lesson.findViewById(R.id.tv_study_list)).getText().toString());
        assertEquals("（0）", ((TextView) lesson.findViewById(R.id.tv_like_list)).getText().toString());
        // its parts (get_detail2's items) fill the content list, and once the speech engine is up the first is read
        android.view.ViewGroup parts = lesson.findViewById(R.id.voiceroom_content_view);
        assertEquals("parts from get_detail2.json", 2, parts.getChildCount());
        assertEquals("案情", ((TextView) parts.getChildAt(0).findViewById(R.id.lectrue_adapter_view_top_title)).getText().toString());
        org.robolectric.shadows.ShadowTextToSpeech speech = shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertTrue("read: " + speech.getSpokenTextList(), speech.getSpokenTextList().get(0).contains("以末位淘汰为由解除劳动合同"));
        // a finger on the second part's play area reads that part
        View play = parts.getChildAt(1).findViewById(R.id.lectrue_adapter_view_play_rel);
        play.requestRectangleOnScreen(new android.graphics.Rect(0, 0, play.getWidth(), play.getHeight() + 300), true);
        settle(300, 50);
        int before = speech.getSpokenTextList().size();
        fingerTap(lesson, play);
        assertTrue("read after the finger: " + speech.getSpokenTextList(), speech.getSpokenTextList().size() > before
                && speech.getSpokenTextList().get(before).contains("属于违法解除"));
        // scrolled down, 回到顶部 shows a picture of its own, not the play control's, and a finger on it brings the page back up
        // (each tick steps the scroll as a drawn frame would)
        android.widget.ScrollView page = lesson.findViewById(R.id.voicelecture_scroll);
        page.scrollTo(0, 1500);
        settle(300, 50);
        android.widget.ImageView up = lesson.findViewById(R.id.voicelecture_img_up_pop);
        assertTrue(page.getScrollY() > 0 && up.isShown());
        assertNotEquals(R.drawable.new_play, shadowOf(up.getDrawable()).getCreatedFromResId());
        fingerTap(lesson, up);
        assertTrue("back at the top", awaitTicking(() -> { page.computeScroll(); return page.getScrollY() == 0; }, 5000, 50));
        // its comments (type 6, as getComment.json lists them) and their count agree
        final TextView count = lesson.findViewById(R.id.vocice_comment_title);
        RecyclerView comments = lesson.findViewById(R.id.tkcomment_rv);
        assertEquals("（2）", count.getText().toString());
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("更多评论", ((TextView) lesson.findViewById(R.id.voice_look_more_comment)).getText().toString());
        // a long press on a comment offers 复制, which copies it and says so
        comments.getChildAt(0).performLongClick();
        android.app.Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> copy.findViewById(R.id.copy_content).getWidth() > 0, 40000));
        fingerTap(copy.getWindow().getDecorView(), copy.findViewById(R.id.copy_content));
        assertTrue(awaitTicking(() -> "复制成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000, 100));
        // 常见问题: the lesson's four questions (lisrea_question)
        assertEquals("如何收听课程？", ((TextView) lesson.findViewById(R.id.voice_common_question1_title)).getText().toString());
        assertEquals("请拨打客服热线400-800-1234。", ((TextView) lesson.findViewById(R.id.voice_common_question4_msg)).getText().toString());
        // 播放, 测试 and the two rules show art; each answer starts hidden and a finger on its question opens it just below
        for (int art : new int[] {R.id.voicelecture_img_wel, R.id.voicelecture_vie_bom_test_img, R.id.voicelecture_vie_bom_rules_img, R.id.shoufei_guizeimg}) {
            assertNotNull(((android.widget.ImageView) lesson.findViewById(art)).getDrawable());
        }
        TextView question = lesson.findViewById(R.id.voice_common_question2_title);
        TextView answer = lesson.findViewById(R.id.voice_common_question2_msg);
        assertEquals(View.GONE, answer.getVisibility());
        question.requestRectangleOnScreen(new android.graphics.Rect(0, 0, question.getWidth(), question.getHeight() + 300), true); // below the parts
        settle(300, 50);
        fingerTap(lesson, question);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(question.getParent(), answer.getParent());
        assertEquals(((android.view.ViewGroup) question.getParent()).indexOfChild(question) + 1,
                ((android.view.ViewGroup) answer.getParent()).indexOfChild(answer));

        // a comment typed in the box's dialog and sent with Enter (commentAttachments/saveUserComment.json) heads them,
        // once getCommentSwitch.json has set the box's hint (the dialog's hint needs it)
        TextView box = lesson.findViewById(R.id.charge_voice_comment_textview);
        assertTrue(await(() -> String.valueOf(box.getHint()).startsWith("请留言评论"), 40000));
        box.performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_voice) != null, 40000));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_voice);
        // the box asks for the keyboard from a thread until it shows; a user sees it before typing
        assertTrue(await(() -> shadowOf(context.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible(), 40000));
        input.setText("听完就懂了");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue("the lesson's comments again from get_detail2.json", awaitTicking(() -> "（3）".equals(count.getText().toString()), 40000, 100));
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("听完就懂了", ((VoiceDetailNewCommentData) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0)).getContent());

        // a free lesson: its paid parts (购买, 首读/跟读支付, the lecture bar) stay hidden; 记录课时 (a finger, once the
        // read-aloud countdown ends) asks to record, and its dialog's 关闭 shows art and closes it
        for (int paid : new int[] {R.id.charge_voice_detial_buy, R.id.shoudu_maiqian_zhifu, R.id.gendu_maiqian_zhifu, R.id.voicelecture_view_bom_lin}) {
            assertFalse(lesson.findViewById(paid).isShown());
        }
        lesson.findViewById(R.id.recordclass_tv).requestRectangleOnScreen(new android.graphics.Rect(), true); // above the questions
        settle(1500, 100);
        fingerTap(lesson, lesson.findViewById(R.id.recordclass_tv));
        android.app.Dialog record = ShadowDialog.getLatestDialog();
        android.widget.ImageView close = record.findViewById(R.id.rc_close);
        assertNotNull(close.getDrawable());
        fingerTap(record.getWindow().getDecorView(), close);
        assertFalse(record.isShowing());

        // 分享 offers the lesson's share (its shareVo)
        settle(300, 50);
        lesson.findViewById(R.id.voice_detail_sharelinear).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialogClone
                && ShadowDialog.getLatestDialog().isShowing(), 40000));

        // 确定记录 on this lesson, which the user has not bought (get_detail2's is_bought "false"), asks to pay for it
        ShadowDialog.getLatestDialog().dismiss();
        fingerTap(lesson, lesson.findViewById(R.id.recordclass_tv));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        fingerTap(confirm.getWindow().getDecorView(), confirm.findViewById(R.id.rc_sure));
        assertTrue("确定记录 sends the purchase", await(() -> asked("/paymanage/pay"), 40000));
        assertEquals("4201", server.lastParams.get("/paymanage/pay").get("product_id"));
        // recorded: the success dialog (which back and outside taps do not close) shows 关闭 with art on its panel,
        // and a finger on it closes the dialog
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rc_ckks) != null, 40000));
        android.app.Dialog recorded = ShadowDialog.getLatestDialog();
        android.widget.ImageView shut = recorded.findViewById(R.id.rc_close);
        assertNotNull(shut.getDrawable());
        fingerTap(recorded.getWindow().getDecorView(), shut);
        assertFalse(recorded.isShowing());
    }

    @Test
    public void paidLessonsSellTheirFirstReadThenFollowReads() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        // nobody has read 合同审查实务六讲 first: its bar offers 首读 ¥19 (可获赏金权, readable on the bar), and 首读支付 takes
        // the first read (getFirst.json) and opens its payment at 19; leaving it lets the first read go (delFirst.json)
        VoiceFreeLectureActivity first = lesson("4301");
        assertTrue(await(() -> first.findViewById(R.id.shoudu_maiqian).isShown(), 40000));
        int bar = ((android.graphics.drawable.ColorDrawable) first.findViewById(R.id.charge_voice_detail_bottom).getBackground()).getColor();
        for (int price : new int[] {R.id.charge_voice_price, R.id.charge_voice_price_2, R.id.charge_voice_price_right}) {
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) first.findViewById(price)).getCurrentTextColor(), bar) > 4.5);
        }
        assertEquals("可获赏金权", ((TextView) first.findViewById(R.id.charge_voice_price_right)).getText().toString());
        fingerTap(first, first.findViewById(R.id.shoudu_maiqian_zhifu));
        assertTrue(await(() -> asked("/v3/lisrea/getFirst.json"), 40000));
        Intent pay = awaitStarted(first);
        assertEquals("0", pay.getStringExtra("VOICE_CHARGE_TYPE"));
        com.dj.zfwx.client.activity.voiceroom.PayForActivity payFor =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.PayForActivity.class, pay).setup().get();
        assertEquals("19", ((TextView) payFor.findViewById(R.id.payfor_price)).getText().toString());
        // the first read's countdown sits in its words (请在 N 秒内完成首读支付), and the chosen way (微信) shows its mark
        assertEquals(payFor.findViewById(R.id.diandu_daojishi_linear), payFor.findViewById(R.id.daojishi_time).getParent());
        assertNotNull(((android.widget.ImageView) payFor.findViewById(R.id.payfor_wechat_select)).getDrawable());
        // meanwhile 王芳's 首读支付 on it finds the first read held: the dialog says so, and its 返回 closes it
        com.dj.zfwx.client.util.MyApplication.getInstance().setIsLogin(false);
        signIn("13800000002", "lawyer456");
        VoiceFreeLectureActivity other = lesson("4301");
        assertTrue(await(() -> other.findViewById(R.id.shoudu_maiqian).isShown(), 40000));
        fingerTap(other, other.findViewById(R.id.shoudu_maiqian_zhifu));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_back) != null, 40000));
        android.app.Dialog held = ShadowDialog.getLatestDialog();
        assertEquals("该课程的首读权正被其他用户抢购，请稍后再试", ((TextView) held.findViewById(R.id.dialog_content_view)).getText().toString());
        // its words stand off the panel's edge, and 返回 is a button
        assertTrue(held.findViewById(R.id.dialog_content_view).getLeft() > 0 && button(held.findViewById(R.id.dialog_back)));
        fingerTap(held.getWindow().getDecorView(), held.findViewById(R.id.dialog_back));
        assertFalse(held.isShowing());
        // back on 李明's phone, leaving the payment asks whether to give the first read up
        com.dj.zfwx.client.util.MyApplication.getInstance().setIsLogin(false);
        signIn("13800000001", "study123");
        fingerTap(payFor, payFor.findViewById(R.id.voice_detail_back));
        android.app.Dialog leave = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> question = new java.util.ArrayList<>();
        leave.getWindow().getDecorView().findViewsWithText(question, "确定放弃本次首读抢购吗？", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, question.size());
        // the question stands off the panel's edge, 确定 and 取消 are buttons side by side
        TextView sure = leave.findViewById(R.id.dialog_sure), cancel = leave.findViewById(R.id.dialog_cancel);
        assertTrue(question.get(0).getLeft() > 0 && button(sure) && button(cancel) && sure.getParent() == cancel.getParent()
                && sure.getTop() == cancel.getTop() && sure.getRight() <= cancel.getLeft());
        fingerTap(leave.getWindow().getDecorView(), leave.findViewById(R.id.dialog_sure));
        assertTrue(await(() -> asked("/v3/lisrea/delFirst.json"), 40000));

        // 王芳 read 民法典婚姻家庭编导读 first: 首读 ¥19 struck through, 赏读 ¥9; 购买 opens the follow read's payment, and so
        // does 跟读支付, at 9
        VoiceFreeLectureActivity follow = lesson("4101");
        assertTrue(await(() -> follow.findViewById(R.id.gendu_maiqian).isShown(), 40000));
        assertEquals("赏读 ¥ 9", ((TextView) follow.findViewById(R.id.charge_voice_price_right)).getText().toString());
        fingerTap(follow, follow.findViewById(R.id.charge_voice_detial_buy));
        assertEquals("1", shadowOf(follow).getNextStartedActivity().getStringExtra("VOICE_CHARGE_TYPE"));
        fingerTap(follow, follow.findViewById(R.id.gendu_maiqian_zhifu));
        assertEquals("9", ((TextView) Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.PayForActivity.class,
                shadowOf(follow).getNextStartedActivity()).setup().get().findViewById(R.id.payfor_price)).getText().toString());

        // the lesson I bought reads 原价 ¥29, 现价 ¥19, with no buy bar
        VoiceFreeLectureActivity bought = lesson("4102");
        assertTrue(await(() -> bought.findViewById(R.id.voice_detial_shoudu_topshow).isShown(), 40000));
        assertEquals("19", ((TextView) bought.findViewById(R.id.gendu_price)).getText().toString());
        assertFalse(bought.findViewById(R.id.charge_voice_detail_bottom).isShown());

        // 首读支付 again, paid by 支付宝: Alipay is asked for the first read's price (19.9, shown as 19), not the follow read's
        VoiceFreeLectureActivity again = lesson("4301");
        assertTrue(await(() -> again.findViewById(R.id.shoudu_maiqian).isShown(), 40000));
        fingerTap(again, again.findViewById(R.id.shoudu_maiqian_zhifu));
        com.dj.zfwx.client.activity.voiceroom.PayForActivity alipay =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.PayForActivity.class, awaitStarted(again)).setup().get();
        fingerTap(alipay, alipay.findViewById(R.id.payfor_zhifubao_all));
        fingerTap(alipay, alipay.findViewById(R.id.sure_payfor));
        java.lang.reflect.Field order = alipay.getClass().getDeclaredField("zfbSign"); // the order string handed to Alipay's PayTask
        order.setAccessible(true);
        String[] sent = {""};
        assertTrue(await(() -> {
            try {
                return (sent[0] = String.valueOf(order.get(alipay))).contains("total_amount");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 40000));
        assertTrue(sent[0], sent[0].endsWith("&total_amount=19.9"));
    }

    @Test
    public void backKeyOnAFirstReadPaymentAsksFirst() throws Exception {
        // the phone's back key on a first read's payment asks, as 返回 does, instead of leaving with the first read held
        com.dj.zfwx.client.activity.voiceroom.PayForActivity payFor = Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.PayForActivity.class,
                new Intent(context, com.dj.zfwx.client.activity.voiceroom.PayForActivity.class).putExtra("VOICE_CHARGE_TYPE", "0").putExtra("voice_id", "4301")).setup().get();
        payFor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        payFor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(payFor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
    }

    /** The voice lesson as the home page's lesson icon opens it, its title shown. */
    private VoiceFreeLectureActivity lesson(String id) throws Exception {
        VoiceFreeLectureActivity lesson = Robolectric.buildActivity(VoiceFreeLectureActivity.class,
                new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", id)).setup().get();
        TextView title = lesson.findViewById(R.id.voicelecture_txt_title);
        assertTrue(await(() -> title.getText().length() > 0, 40000));
        return lesson;
    }

    /** A button: its word on a block of its own colour (at least two lines high), readable on it. */
    private static boolean button(TextView b) {
        return b.getBackground() instanceof android.graphics.drawable.ColorDrawable && b.getHeight() >= 2 * b.getLineHeight()
                && androidx.core.graphics.ColorUtils.calculateContrast(b.getCurrentTextColor(),
                        ((android.graphics.drawable.ColorDrawable) b.getBackground()).getColor()) > 4.5;
    }

    /** The next activity the screen starts, once it starts one. */
    private static Intent awaitStarted(android.app.Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 40000));
        return next[0];
    }

    @Test
    public void lessonOffersOtherLessonsThatOpen() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        VoiceFreeLectureActivity lesson = lesson("4102");
        // 猜你喜欢: the other lessons (get_detail2's enjoyCourse), three at a time; 相关推荐: those of its category (recommendCourse)
        RecyclerView like = lesson.findViewById(R.id.voicelecture_list_course_like), recommend = lesson.findViewById(R.id.voicelecture_list_course_recommend);
        assertTrue("猜你喜欢 from get_detail2.json", awaitTicking(() -> titles(like, R.id.voice_liketitle).equals("民法典婚姻家庭编导读 每日一案：劳动仲裁 合同审查实务六讲 "), 40000, 50));
        assertEquals("合同审查实务六讲 ", titles(recommend, R.id.voice_liketitle));
        // 换一换 (a finger) turns to the next three, which the three others fill again
        View change = lesson.findViewById(R.id.voice_like_huanyihuan);
        change.requestRectangleOnScreen(new android.graphics.Rect(0, 0, change.getWidth(), change.getHeight() + 600), true);
        settle(300, 50);
        fingerTap(lesson, change);
        assertTrue(awaitTicking(() -> titles(like, R.id.voice_liketitle).equals("民法典婚姻家庭编导读 每日一案：劳动仲裁 合同审查实务六讲 "), 20000, 50));
        // a finger on the 相关推荐 row opens that lesson
        View row = recommend.getChildAt(0).findViewById(R.id.voice_detail_cainixihuan);
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight() + 300), true);
        settle(300, 50);
        fingerTap(lesson, row);
        Intent next = awaitStarted(lesson);
        assertEquals("4301", next.getStringExtra("VOICEFRAGMENTID"));
        VoiceFreeLectureActivity opened = Robolectric.buildActivity(VoiceFreeLectureActivity.class, next).setup().get();
        TextView title = opened.findViewById(R.id.voicelecture_txt_title);
        assertTrue(await(() -> "合同审查实务六讲".equals(title.getText().toString()), 40000));
    }

    /** The texts of the list's shown rows' view id, in order, each followed by a space. */
    static String titles(RecyclerView list, int id) {
        String all = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            all += ((TextView) list.getChildAt(i).findViewById(id)).getText() + " ";
        }
        return all;
    }

    @Test
    public void recommendedLessonOpensAndALikeJoinsItsLikers() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        // as the home page's recommended row opens it
        Intent open = new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", "4101");
        VoiceFreeLectureActivity lesson = Robolectric.buildActivity(VoiceFreeLectureActivity.class, open).setup().get();
        final TextView title = lesson.findViewById(R.id.voicelecture_txt_title);
        assertTrue("lesson 4101 from listen/get_detail2.json", await(() -> "民法典婚姻家庭编导读".equals(title.getText().toString()), 40000));
        settle(300, 50);
        lesson.findViewById(R.id.voicelecture_txt_title_like_first).performClick();
        // one earlier liker and this user, from saveDjCourseLikeUser.json
        final TextView likers = lesson.findViewById(R.id.tv_like_list);
        assertTrue(await(() -> "（2）".equals(likers.getText().toString()), 40000));
        // a finger on 更多点赞 (scrolled into view, clear of the floating 回到顶部) opens the likers' page, titled 点赞, with both (getSnsUserForLike.json)
        View likeMore = lesson.findViewById(R.id.voice_like_more);
        likeMore.requestRectangleOnScreen(new android.graphics.Rect(0, 0, likeMore.getWidth(), likeMore.getHeight() + 300), true);
        settle(300, 50);
        fingerTap(lesson, likeMore);
        Intent toLikers = shadowOf(lesson).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreActivity.class.getName(), toLikers.getComponent().getClassName());
        android.app.Activity likersPage = Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreActivity.class, toLikers).setup().get();
        assertEquals("点赞", ((TextView) likersPage.findViewById(R.id.top_bar_title_label)).getText().toString());
        android.widget.GridView likerGrid = likersPage.findViewById(R.id.voice_like_list);
        assertTrue(await(() -> likerGrid.getAdapter().getCount() == 2, 40000));
        // the heart tapped again (a finger on the price bar's, lit) takes the like back: delDjCourseLikeUser.json, one liker left
        fingerTap(lesson, lesson.findViewById(R.id.shoufei_dianzanimg2));
        assertTrue("likers after a second tap: " + likers.getText() + ", " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                await(() -> asked("/delDjCourseLikeUser.json") && "（1）".contentEquals(likers.getText()), 40000));
        // 更多学员 opens the page of who is reading it, titled 在读 as its section
        lesson.findViewById(R.id.voice_study_more).performClick();
        android.app.Activity readers = Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.VoiceStudyMoreActivity.class,
                shadowOf(lesson).getNextStartedActivity()).setup().get();
        assertEquals("在读", ((TextView) readers.findViewById(R.id.top_bar_title_label)).getText().toString());

        // the reward row opens the lesson's rewards: the newest one and their sum (getUserGoodDivides.json)
        View reward = lesson.findViewById(R.id.dashang_jine_linear);
        assertTrue(reward.isShown() && reward.getHeight() > 0);
        reward.performClick();
        Intent rewards = shadowOf(lesson).getNextStartedActivity();
        assertEquals(RewardMoneyActivity.class.getName(), rewards.getComponent().getClassName());
        RewardMoneyActivity money = Robolectric.buildActivity(RewardMoneyActivity.class, rewards).setup().get();
        assertTrue("amounts from getUserGoodDivides.json", await(() -> money.findViewById(R.id.all_jine) != null
                && "7.00".equals(((TextView) money.findViewById(R.id.all_jine)).getText().toString()), 40000));
        assertEquals("2.00", ((TextView) money.findViewById(R.id.this_jine)).getText().toString());
        // with the network gone, 更多学员's and 更多点赞's pages drop their 加载中 layer and say so
        app.callback.ApiClient.setServerBase("http://127.0.0.1:1");
        for (View more : new View[] {lesson.findViewById(R.id.voice_study_more), likeMore}) {
            org.robolectric.shadows.ShadowToast.reset();
            more.performClick();
            Intent page = shadowOf(lesson).getNextStartedActivity();
            Robolectric.buildActivity((Class<? extends android.app.Activity>) Class.forName(page.getComponent().getClassName()), page).setup();
            assertTrue(page.getComponent().getClassName(), await(() -> context.getString(R.string.network_lost)
                    .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 40000));
        }
    }

    @Test
    public void aLikeTakenBackLeavesTheRemainingLikerHerOwnAvatar() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent open = new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", "4101");
        VoiceFreeLectureActivity lesson = Robolectric.buildActivity(VoiceFreeLectureActivity.class, open).setup().get();
        final TextView title = lesson.findViewById(R.id.voicelecture_txt_title);
        assertTrue(await(() -> "民法典婚姻家庭编导读".equals(title.getText().toString()), 40000));
        settle(300, 50);
        // this user (with a photo) likes it and heads the likers; 王芳 (no photo) follows
        lesson.findViewById(R.id.voicelecture_txt_title_like_first).performClick();
        final TextView likers = lesson.findViewById(R.id.tv_like_list);
        assertTrue(await(() -> "（2）".equals(likers.getText().toString()), 40000));
        final android.widget.GridView grid = lesson.findViewById(R.id.gv_like_list);
        settle(300, 50);
        // the like taken back: 王芳 alone is bound to the first cell, which showed this user's avatar
        fingerTap(lesson, lesson.findViewById(R.id.shoufei_dianzanimg2));
        assertTrue(await(() -> "（1）".contentEquals(likers.getText()), 40000));
        settle(300, 50);
        View first = grid.getChildAt(0);
        assertEquals("王芳", ((TextView) first.findViewById(R.id.voicelecture_txt_name)).getText().toString());
        android.graphics.drawable.Drawable avatar = ((android.widget.ImageView) first.findViewById(R.id.voicelecture_img_head)).getDrawable();
        assertEquals("王芳 has no photo: the default avatar, not the earlier liker's", R.drawable.contract_defult_icon,
                shadowOf(avatar).getCreatedFromResId());
    }
}
