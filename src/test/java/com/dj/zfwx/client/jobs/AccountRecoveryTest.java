/*
 * Drives the registration, password-recovery and society-account-recovery screens under
 * Robolectric against a local StandInServer, checking each screen's validation, the requests that
 * reach the server, the server-side records they change and the Intent each screen starts next.
 * Before each test, startServer starts a new server, points ApiClient at it and writes the welcome
 * and privacy flags so no first-run screens get in the way; stopServer ends open screens, clears
 * the base and stops the server. Robolectric only records a started activity, so each later screen
 * is built by hand from the Intent that nextStarted returns.
 */
package com.dj.zfwx.client.jobs;

import static com.dj.zfwx.client.jobs.AccountSignInTest.await;
import static com.dj.zfwx.client.jobs.AccountSignInTest.dialogRoot;
import static com.dj.zfwx.client.jobs.AccountSignInTest.nextStarted;
import static com.dj.zfwx.client.jobs.AccountSignInTest.toastText;
import static com.dj.zfwx.client.jobs.AccountSignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ForgetPwdActivity;
import com.dj.zfwx.client.activity.ModifyPwdActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegisterSucActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegisterWriteInfoActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonResetPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonResetPwdSucActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ForgotSocietyAccountActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ForgotSocietyAccountManualActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ForgotSocietyAccountManualSucActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ForgotSocietyAccountSucActivity;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Registering with an SMS code, recovering the password and recovering a society account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRecoveryTest {

    /** The code the stand-in texts (account-data.json "smsCode"). */
    private static final String SMS_CODE = "2468";

    /**
     * Made new for each test; its seen paths, lastQuery map and user records are how the tests
     * check what reached the server.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Sends the screens' requests to this server's base; stopServer sets it back to null.
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so both flags are stored before the first activity reads
        // them; YinSiZhengCe false counts as the privacy policy already accepted
        // (AccountShellTest's start writes it as the negation of policyAccepted).
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        // Screens are ended before the base is cleared and the server stopped, so anything they
        // still do runs while the server is up.
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneSignsIn() throws Exception {
        // the older recovery screen names a number that is not 11 digits as the phone number's fault
        ForgetPwdActivity older = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Ten digits, one short of the eleven the screen requires, so it is rejected on the
        // device.
        type(older, R.id.reg_view_checkphoto_edittext, "1380000000");
        older.findViewById(R.id.reg_view_checkphoto_next_btn).performClick();
        // The screen shows a custom toast view, so the text is read from its toast_view_tv rather
        // than from the toast's own text.
        assertEquals("手机号格式不正确", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_view_tv)).getText().toString());

        CommonForgotPwdActivity forgot = Robolectric.buildActivity(CommonForgotPwdActivity.class).setup().get();
        type(forgot, R.id.phone_edit, "13800000001");
        forgot.findViewById(R.id.hqyzm_tv).performClick();
        TextView getCode = forgot.findViewById(R.id.hqyzm_tv);
        // A sent code starts a countdown; whether one tick has passed when polled decides between
        // 119 and 120, so either counts.
        assertTrue("countdown after the code is sent",
                await(() -> getCode.getText().toString().contains("119") || getCode.getText().toString().contains("120"), 40000));

        View next = forgot.findViewById(R.id.nextbtn_tv);
        // The code is checked by the server, so the wrong one yields the server's error toast
        // rather than a local check.
        type(forgot, R.id.code_edit, "1357"); // a wrong code: the server's message, no way on
        assertTrue(await(() -> "验证码错误".equals(toastText(forgot)), 40000));
        // The screen attaches next's click listener only once a code is verified, so
        // hasOnClickListeners serves as the enabled test here and below.
        assertFalse(next.hasOnClickListeners());

        type(forgot, R.id.code_edit, SMS_CODE);
        assertTrue("next enabled by a verified code", await(next::hasOnClickListeners, 40000));
        next.performClick();
        Intent toReset = nextStarted(forgot);
        assertEquals(CommonResetPwdActivity.class.getName(), toReset.getComponent().getClassName());

        // Built from the recorded Intent, so whatever the recovery screen put in it reaches the
        // reset screen.
        CommonResetPwdActivity reset = Robolectric.buildActivity(CommonResetPwdActivity.class, toReset).setup().get();
        type(reset, R.id.newpwd_edit, "fresh2024");
        type(reset, R.id.surenewpwd_edit, "fresh2024");
        reset.findViewById(R.id.nextbtn_tv).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/auth/set_pwd.json"), 40000));
        // A one-element array lets the lambda keep the Intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] toSuc = new Intent[1];
        assertTrue(await(() -> (toSuc[0] = nextStarted(reset)) != null, 40000));
        assertEquals(CommonResetPwdSucActivity.class.getName(), toSuc[0].getComponent().getClassName());
        // The server's stored user record, not the screen, shows that the reset took effect.
        assertEquals("fresh2024", server.user("13800000001").get("password").getAsString());

        // "sign in now" on the success page uses the new password
        CommonResetPwdSucActivity suc = Robolectric.buildActivity(CommonResetPwdSucActivity.class, toSuc[0]).setup().get();
        suc.findViewById(R.id.loginbtn_tv).performClick();
        // Signing in is a server round trip, so the flag is awaited rather than asserted at once.
        assertTrue("signed in with the new password", await(() -> MyApplication.getInstance().isLogin(), 40000));
        assertEquals("李明", MyApplication.getInstance().getRealname());

        // signed in, the password is changed on the profile's password screen: the old one first
        ModifyPwdActivity wrong = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // The account's password before the reset, now stale; the next assertion shows it is
        // rejected.
        type(wrong, R.id.modifypwd_old, "study123");
        type(wrong, R.id.modifypwd_new, "newer2025");
        type(wrong, R.id.modifypwd_new_sure, "newer2025");
        wrong.findViewById(R.id.modifypwd_submit).performClick();
        // Asserted without waiting, and with no request to the password-change path recorded, the
        // old password is compared on the device before anything is sent.
        assertEquals(context.getString(R.string.set_modifypwd_oldfailed), ShadowToast.getTextOfLatestToast());
        assertFalse(server.seen.contains("/v3/auth/chpwd.json"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.modifypwd_old, "fresh2024");
        type(modify, R.id.modifypwd_new, "newer2025");
        type(modify, R.id.modifypwd_new_sure, "newer2025");
        modify.findViewById(R.id.modifypwd_submit).performClick();
        assertTrue(await(() -> context.getString(R.string.set_modifypwd_modifypwdsuss).equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertEquals("newer2025", server.user("13800000001").get("password").getAsString());
        // lastQuery holds the request's query string, so no "password" in it means the old and new
        // passwords were not sent in the URL.
        assertFalse("the passwords travel in the body", server.lastQuery.get("/v3/auth/chpwd.json").contains("password"));
        // The saved sign-in credentials follow the change, so a later automatic sign-in uses the
        // new password.
        assertEquals("newer2025", MyApplication.getInstance().getLoginNameAndPwd()[1]);
    }

    @Test
    public void registeringAKnownNumberOffersRecoveryAndANewNumberGoesOnAfterTheCode() throws Exception {
        CommonRegistActivity reg = Robolectric.buildActivity(CommonRegistActivity.class).setup().get();
        // This number already has an account in the server's data set.
        type(reg, R.id.phone_edit, "13800000001"); // already registered
        reg.findViewById(R.id.hqyzm_tv).performClick();
        // The code request is sent first; the server's answer to it is what raises the dialog
        // awaited below.
        assertTrue(await(() -> server.seen.contains("/send_code"), 40000));
        assertTrue("already-registered dialog", await(() -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The dialog may not have appeared yet, so polling goes on until it shows with its
            // bottom_view visible.
            if (latest == null || !latest.isShowing()) {
                return false; // not shown yet
            }
            View d = latest.getWindow().getDecorView();
            return d.findViewById(R.id.bottom_view) != null && d.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE;
        }, 40000));
        assertEquals("找回密码", ((TextView) dialogRoot().findViewById(R.id.agreecontinue_tv)).getText().toString());
        dialogRoot().findViewById(R.id.agreecontinue_tv).performClick();
        // The confirm button in the already-registered dialog leads to the same recovery screen
        // the first test uses.
        assertEquals(CommonForgotPwdActivity.class.getName(), nextStarted(reg).getComponent().getClassName());

        // The same registration screen is reused with a number the data set does not have.
        type(reg, R.id.phone_edit, "13900000077");
        reg.findViewById(R.id.hqyzm_tv).performClick();
        TextView getCode = reg.findViewById(R.id.hqyzm_tv);
        assertTrue(await(() -> getCode.getText().toString().contains("119") || getCode.getText().toString().contains("120"), 40000));
        type(reg, R.id.code_edit, SMS_CODE);
        View next = reg.findViewById(R.id.nextbtn_tv);
        assertTrue(await(next::hasOnClickListeners, 40000));
        next.performClick(); // agreement not ticked: asked first, then on to the details form
        // Confirming the agreement dialog both accepts the agreement and moves on, so no second
        // click on next is needed.
        dialogRoot().findViewById(R.id.agreecontinue_tv).performClick();
        Intent toInfo = nextStarted(reg);
        assertEquals(CommonRegisterWriteInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The verified number travels to the details form in the "phoneEditSave" extra.
        assertEquals("13900000077", toInfo.getStringExtra("phoneEditSave"));
    }

    @Test
    public void detailsFormRegistersAndShowsTheNewAccountNumber() throws Exception {
        // The Intent the previous test asserts, built directly, so this test does not depend on
        // that one.
        Intent intent = new Intent(context, CommonRegisterWriteInfoActivity.class).putExtra("phoneEditSave", "13900000077");
        CommonRegisterWriteInfoActivity info = Robolectric.buildActivity(CommonRegisterWriteInfoActivity.class, intent).setup().get();
        View next = info.findViewById(R.id.nextbtn_tv);
        type(info, R.id.name_edit, "陈静");
        type(info, R.id.job_edit, "明理律师事务所");
        type(info, R.id.setpwd_edit, "chen2024");
        // Passwords that differ keep next without a listener.
        type(info, R.id.surepwd_edit, "chen2025"); // not the same: no way on
        assertFalse(next.hasOnClickListeners());
        type(info, R.id.surepwd_edit, "chen2024");
        // Asserted without waiting: the listener is attached as the matching confirmation is
        // typed, with no server call.
        assertTrue(next.hasOnClickListeners());
        next.performClick();
        Intent[] done = new Intent[1];
        assertTrue(await(() -> (done[0] = nextStarted(info)) != null, 40000));
        assertEquals(CommonRegisterSucActivity.class.getName(), done[0].getComponent().getClassName());
        CommonRegisterSucActivity suc = Robolectric.buildActivity(CommonRegisterSucActivity.class, done[0]).setup().get();
        // Both values come from the Intent the form started, so the success page shows what the
        // server returned at registration.
        assertEquals("DJ000077", ((TextView) suc.findViewById(R.id.djh_tv)).getText().toString());
        assertEquals("13900000077", ((TextView) suc.findViewById(R.id.sjh_tv)).getText().toString());
    }

    @Test
    public void societyAccountIsFoundOrNeedsAChoiceOrManualReview() throws Exception {
        ForgotSocietyAccountActivity find = Robolectric.buildActivity(ForgotSocietyAccountActivity.class).setup().get();
        View next = find.findViewById(R.id.next_tv);
        // All three fields must be non-empty before next gets a listener.
        assertFalse("next off until all three fields are filled", next.hasOnClickListeners());
        type(find, R.id.societyname_edit, "示例市律师协会");
        type(find, R.id.jobname_edit, "明理律师事务所");
        type(find, R.id.realname_edit, "王芳");
        assertTrue(next.hasOnClickListeners());
        next.performClick();
        Intent[] found = new Intent[1];
        assertTrue(await(() -> (found[0] = nextStarted(find)) != null, 40000));
        assertEquals(ForgotSocietyAccountSucActivity.class.getName(), found[0].getComponent().getClassName());
        ForgotSocietyAccountSucActivity suc = Robolectric.buildActivity(ForgotSocietyAccountSucActivity.class, found[0]).setup().get();
        // The found phone is shown masked: the data set's number keeps its first three and last
        // four digits and four asterisks stand for the middle, giving 138****0002.
        assertEquals("138****0002", ((TextView) suc.findViewById(R.id.phone_email_tv)).getText().toString());

        // two people of the same name at the firm: pick one by licence number, then found
        type(find, R.id.jobname_edit, "正和律师事务所");
        type(find, R.id.realname_edit, "张伟");
        next.performClick();
        View choices = find.findViewById(R.id.ycm_lin);
        assertTrue("duplicate-name list", await(() -> choices.getVisibility() == View.VISIBLE, 40000));
        androidx.recyclerview.widget.RecyclerView list = find.findViewById(R.id.ycmqxz_rv);
        // Two candidates of that name at the firm are listed, and next stays off until one is
        // picked.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(next.hasOnClickListeners());

        // nobody of that name: manual review is offered
        type(find, R.id.realname_edit, "无此人");
        next.performClick();
        assertTrue("manual-review dialog", await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && "继续人工审核".equals(((TextView) d.findViewById(R.id.agreecontinue_tv)).getText().toString());
        }, 40000));
        dialogRoot().findViewById(R.id.agreecontinue_tv).performClick();
        Intent manual = nextStarted(find);
        assertEquals(ForgotSocietyAccountManualActivity.class.getName(), manual.getComponent().getClassName());
        // The searched name is carried to the manual-review form in "realnameSave".
        assertEquals("无此人", manual.getStringExtra("realnameSave"));

        // the manual-review form goes to register_apply; its answer names where the result is sent
        ForgotSocietyAccountManualActivity form = Robolectric.buildActivity(ForgotSocietyAccountManualActivity.class, manual).setup().get();
        type(form, R.id.certificate_edit, "13101201810009");
        type(form, R.id.email_edit, "wcr@example.com");
        type(form, R.id.phone_edit, "13900000009");
        form.findViewById(R.id.manualreview_tv).performClick();
        Intent[] applied = new Intent[1];
        assertTrue(await(() -> (applied[0] = nextStarted(form)) != null, 40000));
        assertEquals(ForgotSocietyAccountManualSucActivity.class.getName(), applied[0].getComponent().getClassName());
        // The messages for the success page are built from the searched name and from the phone
        // given on the form, which is where the result is said to be sent.
        assertEquals("无此人，您的申请已提交", applied[0].getStringExtra("fsra_msg1"));
        assertEquals("审核结果将发送至 13900000009", applied[0].getStringExtra("fsra_msg2"));
    }
}
