package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The support jobs' tests (40-45): the stand-in server, signing in as the app does, waiting. */
public abstract class SupportBaseTest extends StandInJobTest {

    @Before
    public void returningUser() {
        guideAndPolicyDone();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity a started, waiting up to realMs for it (the clock moving). */
    protected static Intent nextStarted(Activity a, long realMs) throws InterruptedException {
        Intent[] found = new Intent[1];
        awaitTicking(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null, realMs, 100);
        return found[0];
    }

    protected static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The shown view whose text is text, or null. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text (or the nearest clickable parent). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
