/*
 * Checks the home tab's first-run privacy consent, its update prompts and what closing or
 * accepting them does, against a StandInServer whose data set can be altered per test. setUp
 * remembers the "server.data" system property and stopServer restores it, because
 * newerVersionOnServer points that property at a temporary copy of the data set with a newer
 * latestVersion; the tests call it before start launches the server. start also records whether
 * the policy counts as accepted. promptAfter advances the clock until the server has seen one more
 * version check, then waits for the update dialog.
 */
package com.dj.zfwx.client.jobs;

import static com.dj.zfwx.client.jobs.AccountSignInTest.await;
import static com.dj.zfwx.client.jobs.AccountSignInTest.awaitTicking;
import static com.dj.zfwx.client.jobs.AccountSignInTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Accepting and reading the privacy policy, and the update prompt, on the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountShellTest {

    /**
     * JUnit deletes this folder after each test, and with it the altered data copy.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private Context context;
    /**
     * The "server.data" value before the test, or null when it was unset.
     */
    private String data;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        data = System.getProperty("server.data");
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
        // Restored exactly, clearing it when it was unset, so later tests read the default data
        // set.
        if (data == null) {
            System.clearProperty("server.data");
        } else {
            System.setProperty("server.data", data);
        }
    }

    /** Serves the data set with version 2.0 as the latest (forceStatus as given). */
    private void newerVersionOnServer(int forceStatus) throws Exception {
        File dir = folder.newFolder("data");
        // Falls back to "stubs/server/data" when no property is set; every file is copied so that
        // only app.json differs.
        for (File f : new File(data == null ? "stubs/server/data" : data).listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File app = new File(dir, "app.json");
        String json = new String(Files.readAllBytes(app.toPath()), StandardCharsets.UTF_8);
        // Replaces the first latestVersion object up to its first closing brace. In the desc, the
        // doubled escapes leave a literal backslash-r backslash-n in the JSON, which decodes to a
        // line break; the prompt shows the part before the break as its description and the rest
        // as its content.
        json = json.replaceFirst("\"latestVersion\": \\{[^}]*\\}",
                "\"latestVersion\": {\"version\": \"2.0\", \"title\": \"发现新版本\", "
                        + "\"desc\": \"本次更新内容\\\\r\\\\n1.修复登录问题 2.提升播放速度\", \"forceStatus\": " + forceStatus + "}");
        Files.write(app.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Later StandInServer.start calls read the copy through this property.
        System.setProperty("server.data", dir.getPath());
    }

    /**
     * Waits for the update prompt of a check the screen makes now: the clock moves until the server has had one more
     * request for path (the home screen asks 1.5 s after it starts), then the prompt is awaited as the answer lands.
     */
    private boolean promptAfter(String path, long asked) throws InterruptedException {
        // seen can hold a path many times, so requests are counted, and only a count above asked
        // marks a new check.
        return awaitTicking(() -> server.seen.stream().filter(path::equals).count() > asked, 40000, 250) && await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.ljsj_title_tv) != null;
        }, 40000);
    }

    /**
     * Runs after any newerVersionOnServer call so the server starts with the altered data.
     */
    private void start(boolean policyAccepted) throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", !policyAccepted).commit();
    }

    /**
     * With the policy not yet accepted, no version check may be made until the user agrees.
     */
    @Test
    public void firstRunAsksForThePrivacyPolicyWhichOpensAndOnceAcceptedIsNotAskedAgain() throws Exception {
        start(false);
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        // the home tab's own consent dialog (its channel fragment shows one of its own as well)
        Dialog policy = null;
        // Several dialogs can be open, so the one kept is the showing dialog whose zhengce_content
        // holds the expected name.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.zhengce_content);
            if (d.isShowing() && t != null && t.getText().toString().contains("慧学堂")) {
                policy = d;
            }
        }
        assertTrue("privacy dialog on first run", policy != null);
        assertFalse(server.seen.contains("/adp/djAppForceUpdate.json")); // no version check before consent

        // the policy link opens the policy page
        TextView content = policy.findViewById(R.id.zhengce_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        // Exactly one clickable span, and its length equals that of the bracketed policy title, so
        // only the title is a link.
        assertEquals(1, links.length);
        assertEquals("《慧学堂隐私政策》".length(), ((Spanned) content.getText()).getSpanEnd(links[0]) - ((Spanned) content.getText()).getSpanStart(links[0]));
        links[0].onClick(content);
        Intent toPolicy = nextStarted(home);
        assertEquals(YinSiActivity.class.getName(), toPolicy.getComponent().getClassName());
        YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class, toPolicy).setup().get();
        WebView web = page.findViewById(R.id.yinsi_webview);
        assertEquals("https://m.app-site.example/Policy.html", shadowOf(web).getLastLoadedUrl());

        TextView agree = policy.findViewById(R.id.zhengce_tongyi);
        assertEquals("同意", agree.getText().toString());
        // A non-zero size means the button was laid out on the configured 360x640 dp screen, not
        // squeezed out of view.
        assertTrue("the agree button can be seen and tapped", agree.getWidth() > 0 && agree.getHeight() > 0);
        agree.performClick();
        assertFalse(policy.isShowing());
        assertFalse(MyApplication.getInstance().isFirstYinSi());
        assertTrue("version check after consent", await(() -> server.seen.contains("/adp/djAppForceUpdate.json"), 40000));

        // Cleared so only dialogs from the second screen are looked at.
        ShadowDialog.reset();
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        // A second home request shows the second screen has loaded; the wait's result is not
        // needed, the loop below does the checking.
        await(() -> server.seen.stream().filter("/v3/global/home.json"::equals).count() >= 2, 20000);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("not asked again", d.isShowing() && d.findViewById(R.id.zhengce_content) != null);
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndClosingItKeepsItQuietForTheRun() throws Exception {
        newerVersionOnServer(0);
        start(true);

        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        // A new server has seen no checks, so any one check is enough.
        assertTrue("update prompt", promptAfter("/adp/djAppForceUpdate.json", 0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) prompt.findViewById(R.id.ljsj_title_tv)).getText().toString());
        assertEquals("本次更新内容", ((TextView) prompt.findViewById(R.id.ljsj_des_tv)).getText().toString());
        assertEquals("1.修复登录问题 2.提升播放速度", ((TextView) prompt.findViewById(R.id.ljsj_content_tv)).getText().toString());
        assertEquals("立即升级", ((TextView) prompt.findViewById(R.id.bottom_tv)).getText().toString());

        // The forced status is 0 here, so closing is allowed and sets the flag that silences
        // further prompts.
        prompt.findViewById(R.id.close_update).performClick(); // not forced: closes, no more prompts this run
        assertFalse(prompt.isShowing());
        assertTrue(MyApplication.getInstance().getNoForceShowed());
        long checks = server.seen.stream().filter("/adp/djAppForceUpdate.json"::equals).count();
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        // The condition never holds, so this just advances the clock 2.5 s, past the home screen's
        // 1.5 s delay before its check.
        awaitTicking(() -> false, 2500, 250);
        // The count is unchanged, so the new home screen made no check at all.
        assertEquals(checks, server.seen.stream().filter("/adp/djAppForceUpdate.json"::equals).count());

        // the settings screen's "检查更新" asks the server again and offers it
        com.dj.zfwx.client.activity.SetActivity set = Robolectric.buildActivity(com.dj.zfwx.client.activity.SetActivity.class).setup().get();
        set.findViewById(R.id.set_relview_update).performClick();
        // Settings checks a different path, which no screen has requested yet, hence the count of
        // 0.
        assertTrue("update prompt from settings", promptAfter("/adp/appForceUpdate.json", 0));
        assertEquals("本次更新内容", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ljsj_des_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_update).performClick();

        // an installed 2.0.1 is newer than the 2.0 offered (read part by part): the next run offers nothing
        android.content.pm.PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Compared part by part, 2.0.1 against 2.0 is equal in the first two parts and the extra
        // part makes the installed version the newer one.
        installed.versionName = "2.0.1";
        // Both are reset so a new run checks again; the description coming back non-empty marks
        // that the server's answer arrived.
        MyApplication.getInstance().setNoForceShowed(false);
        MyApplication.getInstance().setUpdateDesc("");
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        assertTrue(awaitTicking(() -> !MyApplication.getInstance().getUpdateDesc().isEmpty(), 40000, 250));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no update prompt", d.isShowing() && d.findViewById(R.id.ljsj_title_tv) != null);
        }
        // Back to an older version than the 2.0 offered, so the next check prompts.
        installed.versionName = "1.0";

        // next run, "立即升级" before storage is allowed asks for it, saying why at the top
        MyApplication.getInstance().setNoForceShowed(false);
        // Earlier checks are counted so that only a new one meets promptAfter.
        long asked = server.seen.stream().filter("/adp/djAppForceUpdate.json"::equals).count();
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        // the tab runs inside the home page (its getParent()), which Robolectric's TabHost does not set up
        shadowOf(home).setParent(Robolectric.buildActivity(android.app.Activity.class).get());
        assertTrue("update prompt again", promptAfter("/adp/djAppForceUpdate.json", asked));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.bottom_tv).performClick();
        // Robolectric records the permission request as a started Intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue("permission explanation", why != upgrade && why.isShowing());
        assertEquals("为了正常保存文件", ((TextView) why.findViewById(R.id.person_title)).getText().toString());
        assertEquals("需要获得存储权限。", ((TextView) why.findViewById(R.id.person_content)).getText().toString());
        why.dismiss();

        // with storage allowed it downloads the package the server names, then goes home
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upgrade.findViewById(R.id.bottom_tv).performClick();
        Intent[] next = new Intent[1];
        assertTrue("downloaded", await(() -> (next[0] = nextStarted(home)) != null, 40000));
        assertEquals(CompleteHomePageActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(server.seen.contains("/app-android.apk"));
        File apk = new File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "app-android.apk");
        // The downloaded file is read as a zip whose version.txt must be "2.0", so it is the
        // package the server sent.
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            assertEquals("2.0", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void closingAForcedUpdateSignsOutAndClosesTheApp() throws Exception {
        newerVersionOnServer(1);
        start(true);
        // Saved credentials with autologin on make the home screen sign in by itself.
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putString("account", "13800000001").putString("password", "study123").putBoolean("autologin", true).commit();

        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        assertTrue("auto-login", await(() -> MyApplication.getInstance().isLogin(), 40000));
        assertTrue("update prompt", promptAfter("/adp/djAppForceUpdate.json", 0));
        // The forced status is 1, so closing signs out, clears the token and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_update).performClick();
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(MyApplication.getInstance().getAccess_token());
        assertTrue("the app's screens are closed", home.isFinishing());
        // Unlike the non-forced close, this close leaves the flag false.
        assertFalse(MyApplication.getInstance().getNoForceShowed());
    }
}
