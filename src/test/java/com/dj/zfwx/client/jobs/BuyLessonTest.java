package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 21: buy one lesson (CourseXjBuyActivity, as LectureSetNewActivity starts it). */
@RunWith(RobolectricTestRunner.class)
public class BuyLessonTest extends BuyBaseTest {

    private CourseXjBuyActivity open(String name, Double price, String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseXjBuyActivity.class);
        intent.putExtra("buyName", name);
        intent.putExtra("buyPrice", price);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_hour", "45.0");
        return Robolectric.buildActivity(CourseXjBuyActivity.class, intent).setup().get();
    }

    @Test
    public void freeLessonIsRecordedAndReturnsToTheLesson() throws Exception {
        signIn("13800000001", "study123");
        final CourseXjBuyActivity screen = open("民法总则精讲", 0.0, "2001");
        assertEquals("民法总则精讲", ((android.widget.TextView) screen.findViewById(R.id.renew_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.pay_xuanze_linear).getVisibility());

        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("finished after buyZeroCourse.json", await(screen::isFinishing, 10000));
        assertTrue(server.seen.contains("/v3/listen/buyZeroCourse.json"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("buycourse", shadowOf(screen).getResultIntent().getStringExtra("payType"));
    }

    @Test
    public void unpaidAlipayAnswerLeavesTheOrderUnpaid() throws Exception {
        signIn("13800000001", "study123");
        final CourseXjBuyActivity screen = open("刑法分则案例课", 149.0, "2002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay_xuanze_linear).getVisibility());

        screen.findViewById(R.id.renew_zhifubao_all).performClick();
        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("Alipay's unpaid answer is reported",
                await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(server.seen.contains("/paymanage/pay"));
        assertFalse(screen.isFinishing());
        String orderId = (String) field(screen, "orderId");
        assertEquals("2", payCheck(orderId).getString("ret"));
    }

    @Test
    public void freeBuyOfAPaidLessonIsRefusedAndTheScreenStays() throws Exception {
        signIn("13800000001", "study123");
        CourseXjBuyActivity screen = open("刑法分则案例课", 0.0, "2002");
        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/listen/buyZeroCourse.json"), 10000));
        settle(1000);
        assertFalse(screen.isFinishing());
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
