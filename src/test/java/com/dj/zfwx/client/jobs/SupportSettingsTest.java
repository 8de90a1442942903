/*
 * Checks the mine tab and the screens it leads to, both signed in and signed out, plus the saving
 * of the customer-service page's picture. Each tap is checked through the next intent recorded by
 * Robolectric's shadow. Some of those intents are then started, so that the address loaded by each
 * web screen can be read.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.AboutActivity;
import com.dj.zfwx.client.activity.HelpActivity;
import com.dj.zfwx.client.activity.MessageActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.OnlineCustomerH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The "mine" tab, settings and the about / help / contact pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportSettingsTest extends SupportBaseTest {

    @Test
    public void mineTabShowsTheUserAndOpensAboutHelpAndContactPages() throws Exception {
        // Signed in first, so the name row shows the account's name and the message row opens
        // messages rather than the sign-in screen.
        signIn("13800000001", "study123");
        SettingActivity mine = start(SettingActivity.class, new Intent());
        assertEquals("李明", ((TextView) mine.findViewById(R.id.setting_name_txt)).getText().toString());
        assertFalse("no blank back square on the tab's bar", mine.findViewById(R.id.top_bar_left_back).isShown());

        View messages = mine.findViewById(R.id.setting_message_rel);
        // The label is read as the row's second child, at index 1.
        assertEquals("the row shows its label", "我的消息", ((TextView) ((ViewGroup) messages).getChildAt(1)).getText().toString());
        messages.performClick();
        // getNextStartedActivity returns and removes the oldest recorded intent, so each check
        // sees only the intent of the tap just before it.
        assertEquals(MessageActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        mine.findViewById(R.id.setting_about_rel).performClick();
        Intent about = shadowOf(mine).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about page is started from its own intent so that the address its WebView loaded can
        // be read.
        AboutActivity aboutPage = start(AboutActivity.class, about);
        assertEquals("https://site.example/about.html",
                shadowOf((WebView) aboutPage.findViewById(R.id.aboutus_webview)).getLastLoadedUrl());

        mine.findViewById(R.id.setting_help_rel).performClick();
        Intent help = shadowOf(mine).getNextStartedActivity();
        HelpActivity helpPage = start(HelpActivity.class, help);
        assertEquals("https://m.eduapp.example/jgk/help/help.html",
                shadowOf((WebView) helpPage.findViewById(R.id.help_webview)).getLastLoadedUrl());

        // settings → "contact us" opens the web page screen with its address and title
        mine.findViewById(R.id.setting_set_rel).performClick();
        SetActivity set = start(SetActivity.class, shadowOf(mine).getNextStartedActivity());
        set.findViewById(R.id.system_relview_callus).performClick();
        Intent contact = shadowOf(set).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), contact.getComponent().getClassName());
        WebActivity web = start(WebActivity.class, contact);
        assertEquals("联系方式", ((TextView) web.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        assertEquals("https://m.learning.example/guide/contactUs.html",
                shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    /** The customer-service page hands over its picture and at once asks to save it: it is saved once fetched. */
    @Test
    public void customerServicePictureAskedForBeforeItArrivesIsSaved() throws Exception {
        // The storage permissions are granted after the page starts; they only need to be in place
        // before the save call.
        OnlineCustomerH5Activity page = start(OnlineCustomerH5Activity.class, new Intent());
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The page registers its JavaScript bridge under the name onlineservice, and the shadow
        // WebView returns that object so it can be called directly.
        OnlineCustomerH5Activity.AndroidtoJss js = (OnlineCustomerH5Activity.AndroidtoJss)
                shadowOf((WebView) page.findViewById(R.id.onlineservice_wv)).getJavascriptInterface("onlineservice");
        js.providePicUrl(server.base() + "/img/service-qr.png");
        // Saving is asked for right after the address is given, before the picture can have
        // arrived, so the toast shows that the save waited for the download.
        js.savePhotoAlbum();
        assertTrue("saved, and the user told", await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    @Test
    public void signedOutMineTabAsksToSignInBeforeOwnScreens() throws Exception {
        // No sign-in here, so the name row shows the login hint string.
        SettingActivity mine = start(SettingActivity.class, new Intent());
        assertEquals(mine.getString(R.string.setting_login_hint),
                ((TextView) mine.findViewById(R.id.setting_name_txt)).getText().toString());
        mine.findViewById(R.id.setting_message_rel).performClick();
        assertEquals("messages need an account: the sign-in screen opens", CommonLoginActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // help needs no account
        mine.findViewById(R.id.setting_help_rel).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
