/*
 * Drives the account screens with Robolectric against a local HTTP server that keeps per-user
 * records. Each test signs in through the shared AccountSignInTest helpers, works the screens by
 * clicks or finger taps, and waits with await until both the screen and the server's stored record
 * have changed. The profile test runs through several sign-ins in turn and reuses the profile
 * screen built for the second user. The cancel test revokes an account and checks that it can no
 * longer sign in. Most waits poll for up to 40 seconds.
 */
package com.dj.zfwx.client.jobs;

import static com.dj.zfwx.client.jobs.AccountSignInTest.await;
import static com.dj.zfwx.client.jobs.AccountSignInTest.clickText;
import static com.dj.zfwx.client.jobs.AccountSignInTest.dialogRoot;
import static com.dj.zfwx.client.jobs.AccountSignInTest.signIn;
import static com.dj.zfwx.client.jobs.AccountSignInTest.toastText;
import static com.dj.zfwx.client.jobs.AccountSignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CancelAccountActivity;
import com.dj.zfwx.client.activity.ChoosePlaceActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.cropimg.CropImageActivity;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Cancelling the account and viewing / editing the profile, signed in through the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountProfileTest {

    private StandInServer server;
    private Context context;

    /**
     * Each test starts its own server and sends all API traffic there. The Welcome and
     * YinSiZhengCe flags in zfwx_setting are written false with commit, which stores them before
     * any screen is built.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    /**
     * TestEnd.endScreens runs while the server still answers; then the base address is reset and
     * the server stopped.
     */
    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures keep their pixels: the avatar shown is the one uploaded
    public void profileShowsTheServersDetailsAndANewNameIsSaved() throws Exception {
        signIn("13800000002", "lawyer456");
        // from the 我的 tab, which shows the name she signed in with, to her profile
        org.robolectric.android.controller.ActivityController<SettingActivity> tab = Robolectric.buildActivity(SettingActivity.class).setup();
        TextView tabName = tab.get().findViewById(R.id.setting_name_txt);
        assertEquals("王芳", tabName.getText().toString());
        tab.get().findViewById(R.id.setting_userinfo_rel).performClick();
        // The profile screen is built from the very intent the tab started, so it gets whatever
        // extras the tab put on it.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        TextView name = info.findViewById(R.id.userinfo_name_txt);
        // await polls until detail.json's answer has filled in the name, because that request
        // completes on another thread.
        assertTrue("details from detail.json", await(() -> "王芳".equals(name.getText().toString()), 40000));
        assertEquals("13800000002", ((TextView) info.findViewById(R.id.userinfo_phone_txt)).getText().toString());
        assertEquals("wangfang@example.com", ((TextView) info.findViewById(R.id.userinfo_email_txt)).getText().toString());
        assertEquals(context.getString(R.string.dialog_modifysex_mrs), ((TextView) info.findViewById(R.id.userinfo_sex_txt)).getText().toString());
        // her QQ bind, kept by the server, shows from signing in (login.json's items); a finger drops it (unbind.json)
        TextView qq = info.findViewById(R.id.userinfo_view_qq_check_txt);
        assertEquals("已绑定", qq.getText().toString());
        // fingerTap sends a touch through the view tree rather than calling performClick, so the
        // row's touch handling is exercised as well.
        StandInJobTest.fingerTap(info, info.findViewById(R.id.userinfo_qq_rel));
        StandInJobTest.fingerTap(dialogRoot(), AccountSignInTest.findText(dialogRoot(), context.getString(R.string.btn_ok)));
        // Both the label and the server's record must change, so a label updated without the
        // unbind request would still fail.
        assertTrue("unbind.json", await(() -> "未绑定".equals(qq.getText().toString()) && !server.user("13800000002").has("qqUid"), 40000));

        info.findViewById(R.id.userinfo_name_rel).performClick();
        ((EditText) dialogRoot().findViewById(R.id.dlg_userinfo_name_edittext)).setText("王芳芳");
        dialogRoot().findViewById(R.id.dlg_userinfo_btn_ok).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/user/realname.json"), 40000));
        assertTrue(await(() -> "王芳芳".equals(server.user("13800000002").get("realname").getAsString()), 40000));
        // At least two detail.json requests show that the name comes from a reload after the save,
        // not from the dialog's text.
        assertTrue("shown after the reload", await(() -> "王芳芳".equals(name.getText().toString())
                && server.seen.stream().filter("/v3/user/detail.json"::equals).count() >= 2, 40000));
        // Pausing and resuming makes the tab refresh; the name is then checked at once, with no
        // wait.
        tab.pause().resume(); // back on the 我的 tab
        assertEquals("the 我的 tab shows the new name", "王芳芳", tabName.getText().toString());

        // 李明's organisation is not verified: he picks one the server suggests and applies to join it
        signIn("13800000001", "study123");
        // Built without an intent. This instance stays in use for the rest of the test, including
        // for later users.
        org.robolectric.android.controller.ActivityController<UserInfoActivity> shown = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity mine = shown.get();
        TextView org = mine.findViewById(R.id.userinfo_group_show_txt);
        assertTrue(await(() -> "李明".equals(((TextView) mine.findViewById(R.id.userinfo_name_txt)).getText().toString()), 40000));
        assertTrue("his avatar", await(() -> server.seen.contains("/photo/avatar-liming.png"), 40000));
        // his WeChat bind, kept by the server, shows from signing in (login.json's items); he drops it (unbind.json)
        TextView wx = mine.findViewById(R.id.userinfo_view_wx_check_txt);
        assertEquals("已绑定", wx.getText().toString());
        mine.findViewById(R.id.userinfo_wx_rel).performClick();
        clickText(dialogRoot(), context.getString(R.string.btn_ok));
        assertTrue("unbind.json", await(() -> "未绑定".equals(wx.getText().toString()) && !server.user("13800000001").has("wxUid"), 40000));

        // his organisation is missing: the complete-your-details dialog, built as VoiceStudyActivity builds it, saves the one he types
        CompleteUserinfoDialog complete = (CompleteUserinfoDialog) new DialogFactory().createCompleteInfoDialog(mine, details());
        complete.show();
        ((TextView) complete.findViewById(R.id.dialog_complete_userinfo_auto_address)).setText("示例市正和律师事务所");
        complete.findViewById(R.id.dialog_complete_userinfo_btn_submit).performClick();
        // The dialog's closing is taken as the sign that the save went through, and the server
        // record is checked right after.
        assertTrue("editUserInfo.json", await(() -> !complete.isShowing(), 40000));
        assertEquals("示例市正和律师事务所", server.user("13800000001").get("orgname").getAsString());
        shown.pause().resume();
        assertTrue("shown after the reload", await(() -> "示例市正和律师事务所".equals(org.getText().toString()), 40000));

        // a new avatar, twice: a green, then a blue picture from the album, cropped; the head-image screen's 完成 uploads it
        // under his login name, and the profile shows that picture on return
        shadowOf(mine.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Two uploads in a row, so the second must replace the first picture rather than leave the
        // earlier one shown.
        int[] colours = {Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            mine.findViewById(R.id.userinfo_headimg_rel).performClick();
            // The head-image screen runs from the intent the profile started for a result.
            RegisterActivity head = Robolectric.buildActivity(RegisterActivity.class,
                    shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
            StandInJobTest.fingerTap(head, head.findViewById(R.id.reg_view_setheadimg_photoalbum_select));
            java.io.File picture = new java.io.File(head.getCacheDir(), "avatar" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                // A 120×120 picture of one plain colour, so its centre pixel alone shows which
                // upload is displayed.
                Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                plain.eraseColor(colours[i]);
                plain.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Answers the album request as if a picture had been chosen, giving the file's URI as
            // the result data.
            shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            // The head screen then starts the cropper. The cropper runs until it finishes by
            // itself, and its result code and intent are handed back to the head screen.
            Intent toCrop = shadowOf(head).getNextStartedActivityForResult().intent;
            CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
            assertTrue("cropped", await(crop::isFinishing, 40000));
            shadowOf(head).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            StandInJobTest.fingerTap(head, head.findViewById(R.id.reg_view_surereg_btn));
            assertTrue("photo.json", await(head::isFinishing, 40000));
            assertEquals("13800000001", server.lastParams.get("/v3/user/photo.json").get("username"));
            shown.pause().resume();
            ImageView avatar = mine.findViewById(R.id.userinfo_view_headimg);
            // These copies exist for the lambda, which cannot capture the changing i. upload is 1
            // and then 2, matching the numbered file the test expects to be fetched.
            int colour = colours[i], upload = i + 1;
            // Both the fetch of that numbered file and a bitmap near the colour must appear, since
            // the screen may still be showing the previous picture.
            assertTrue("the new avatar shows his picture", await(() -> server.seen.contains("/photo/avatar-10001-" + upload + ".png")
                    && avatar.getDrawable() instanceof BitmapDrawable && near(colour, ((BitmapDrawable) avatar.getDrawable()).getBitmap()), 40000));
        }
        // the home's header (getUserInfo.json's photoUrl, put after photo/) shows the same blue picture
        int before = server.seen.size();
        ImageView header = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get().findViewById(R.id.login_headimg);
        assertTrue("the home's header shows his new avatar", await(() -> server.seen.stream().skip(before).anyMatch("/photo/avatar-10001-2.png"::equals)
                && header.getDrawable() instanceof BitmapDrawable && near(Color.BLUE, ((BitmapDrawable) header.getDrawable()).getBitmap()), 40000));
        mine.findViewById(R.id.userinfo_job_rel).performClick();
        android.widget.AutoCompleteTextView group = mine.findViewById(R.id.userinfo_group_txt);
        // each change asks for suggestions and each answer replaces the list, so an answer to an earlier word (the field
        // empties itself on focus) can land after his: he types again until the list is his word's
        group.setText("明理");
        // A one-element array, so the lambda can update the time of the last typing. After 3
        // seconds without the expected single suggestion, the lambda clears the field and retypes
        // the word: typed at 0 s, then retyped at about 3 s and 6 s until the list matches.
        long[] typed = {System.currentTimeMillis()};
        assertTrue("suggestions from related_org.json", await(() -> {
            if (group.getAdapter() != null && group.getAdapter().getCount() == 1
                    && "示例市明理律师事务所".equals(group.getAdapter().getItem(0))) return true;
            if (System.currentTimeMillis() - typed[0] > 3000) {
                group.setText("");
                group.setText("明理");
                typed[0] = System.currentTimeMillis();
            }
            return false;
        }, 40000));
        // The full suggested name is submitted, not the typed fragment.
        group.setText("示例市明理律师事务所");
        mine.findViewById(R.id.userinfo_group_btn).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/user/apply_org.json"), 40000));
        assertTrue("shown after the reload", await(() -> "示例市明理律师事务所".equals(org.getText().toString()), 40000));
        assertEquals("示例市明理律师事务所", server.user("13800000001").get("apply_org").getAsString());

        // the region picker walks the server's places down to one without sub-places
        ChoosePlaceActivity place = Robolectric.buildActivity(ChoosePlaceActivity.class).setup().get();
        android.widget.ListView places = place.findViewById(R.id.place_view_view_list);
        // Three provinces must come back from get_addr.json before any are picked.
        assertTrue("provinces from get_addr.json", await(() -> places.getAdapter().getCount() == 3, 40000));
        for (String stop : new String[]{"广东省", "深圳市", "南山区"}) {
            assertTrue(stop, await(() -> place(places, stop) >= 0, 40000));
            // Each row is built afresh from the adapter and its name view is clicked, which works
            // whether or not that row is on screen.
            places.getAdapter().getView(place(places, stop), null, places).findViewById(R.id.adapter_place_view_name).performClick();
        }
        assertTrue(await(place::isFinishing, 40000));
        // The picked places come back as one tab-separated string under CHOOSEPLACE.
        assertEquals("广东省\t深圳市\t南山区", shadowOf(place).getResultIntent().getStringExtra("CHOOSEPLACE"));

        // 陈晨 has no phone yet: the same dialog texts a code to the number he types (getcode.json), which verifies it
        signIn("13800000003", "expert321");
        // Built on the earlier profile screen, which is still alive, with the third user's fresh
        // record.
        CompleteUserinfoDialog phoneDialog = (CompleteUserinfoDialog) new DialogFactory().createCompleteInfoDialog(mine, details());
        phoneDialog.show();
        TextView phone = phoneDialog.findViewById(R.id.dialog_complete_userinfo_edit_phone);
        assertTrue("his phone is asked for", phone.isShown());
        View[] close = new View[1];
        // Waits until the close button is found and laid out, since a finger tap needs its size to
        // land on it.
        assertTrue("its close button says 关闭", await(() -> {
            close[0] = AccountSignInTest.findText(phoneDialog.getWindow().getDecorView(), "关闭");
            return close[0] != null && close[0].getWidth() > 0;
        }, 20000));
        StandInJobTest.fingerTap(phoneDialog.getWindow().getDecorView(), close[0]); // a finger on 关闭 closes it
        // The dialog closes at once on the tap; it is reopened below with the same fields.
        assertFalse("closed by a finger", phoneDialog.isShowing());
        phoneDialog.show();
        phone.setText("13800000001");
        phoneDialog.findViewById(R.id.dialog_complete_userinfo_btn_getcode).performClick();
        // A number that already has an account is refused with a toast before any code is sent.
        assertTrue("a number already signed up is refused", await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 40000));
        phone.setText("13900000005");
        phoneDialog.findViewById(R.id.dialog_complete_userinfo_btn_getcode).performClick();
        TextView sentTo = phoneDialog.findViewById(R.id.dialog_complete_userinfo_getcode_info_txt);
        // The confirmation masks the middle of the number.
        assertTrue("code sent", await(() -> sentTo.isShown() && "验证码已发送至 139****0005".equals(sentTo.getText().toString()), 40000));
        ((TextView) phoneDialog.findViewById(R.id.dialog_complete_userinfo_auto_address)).setText("示例市明理律师事务所");
        ((TextView) phoneDialog.findViewById(R.id.dialog_complete_userinfo_edit_email)).setText("chenchen@example.com");
        ((TextView) phoneDialog.findViewById(R.id.dialog_complete_userinfo_edit_vcode)).setText("2468");
        phoneDialog.findViewById(R.id.dialog_complete_userinfo_btn_submit).performClick();
        assertTrue("the texted code verifies his phone", await(() -> !phoneDialog.isShowing()
                && "完善信息成功！".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertEquals("13900000005", server.lastParams.get("/v3/user/verify.json").get("mobile"));
        shown.pause().resume(); // his profile (detail.json) now has the phone, verified, so 学习总结 stops asking
        assertTrue(await(() -> "13900000005".equals(((TextView) mine.findViewById(R.id.userinfo_phone_txt)).getText().toString()), 40000));
        // details() asks the server again, so this checks the stored record, not the screen.
        assertEquals("1", details().mobile_verify);
    }

    /** The signed-in user's details as detail.json answers them. */
    private UserInfo details() throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.base() + "/v3/user/detail.json?access_token="
                + MyApplication.getInstance().getAccess_token()).openStream()) {
            return new UserInfo(new org.json.JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
    }

    /** Whether the picture's centre is about colour (a JPEG's). */
    private static boolean near(int colour, Bitmap picture) {
        int at = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Math.abs(Color.red(at) - Color.red(colour)) + Math.abs(Color.green(at) - Color.green(colour))
                + Math.abs(Color.blue(at) - Color.blue(colour)) < 60;
    }

    /** The row showing name, or -1. */
    private static int place(android.widget.ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.adapter_place_view_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void cancellingTheAccountRevokesItAndSignsOut() throws Exception {
        signIn("13800000001", "study123");
        String token = MyApplication.getInstance().getAccess_token();
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        // The success panel starts hidden, so its appearing below marks the answer to the
        // cancellation.
        View done = cancel.findViewById(R.id.canaccsuccess_lin);
        assertFalse(done.isShown());
        cancel.findViewById(R.id.contactlogout_tv).performClick();
        assertTrue("success panel", await(() -> done.getVisibility() == View.VISIBLE, 40000));
        // The server's record is already marked revoked once the panel shows.
        assertTrue(server.user("13800000001").get("revoked").getAsBoolean());
        // The token is cleared some time after the panel shows, hence a separate 20 s wait.
        assertTrue(await(() -> MyApplication.getInstance().getAccess_token() == null, 20000));
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(MyApplication.getInstance().isAutoLogin());
        // Index 1 of the saved login pair is the password.
        assertNull("saved password forgotten", MyApplication.getInstance().getLoginNameAndPwd()[1]);
        assertEquals(View.GONE, cancel.findViewById(R.id.importnotice_rela).getVisibility());
        // The token captured before cancelling is checked against its expected prefix, so the
        // revoked account was the one signed in.
        assertTrue(token.startsWith("tk10001"));

        // the cancelled account no longer signs in
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        type(login, R.id.loginname_edit, "13800000001");
        type(login, R.id.loginpwd_edit, "study123");
        login.findViewById(R.id.agreestate_lin).performClick();
        login.findViewById(R.id.loginbtn_tv).performClick();
        // The cancelled account's login attempt must end in the 该账号已注销 toast and leave the app
        // signed out.
        assertTrue(await(() -> "该账号已注销".equals(toastText(login)), 40000));
        assertFalse(MyApplication.getInstance().isLogin());
    }
}
