/*
 * Runs the app's ApiClient against a local StandInServer under Robolectric and checks the JSON it
 * answers. Each test starts a fresh server and points the client at its base, and stop() undoes
 * both. The post helper turns the client's asynchronous callbacks into a blocking call by pumping
 * the main looper, so a test can send requests one after another and read each reply as a
 * JSONObject.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.callback.ApiClient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stand-in server's answers, asked through the app's ApiClient with its hosts replaced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Every URL below names some other host, and the tests rely on this call to send them all
        // to the local server.
        ApiClient.setServerBase(server.base());
    }

    @After
    public void stop() {
        // Cleared before the server stops, so the static setting in ApiClient does not carry a
        // stopped server's base into later tests.
        ApiClient.setServerBase(null);
        server.stop();
    }

    private JSONObject post(String url, RequestParams params) throws Exception {
        // One-element arrays serve as mutable holders, because the anonymous handler may only
        // capture effectively final locals.
        final JSONObject[] reply = new JSONObject[1];
        final boolean[] failed = new boolean[1];
        // The handler posts to the main looper, which Robolectric runs only when asked, so no
        // callback fires until the loop below idles it.
        ApiClient.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    // A body that cannot be decoded or parsed as JSON counts as a failure, so the
                    // wait ends at once instead of timing out.
                    reply[0] = new JSONObject(new String(body, "UTF-8"));
                } catch (Exception e) {
                    failed[0] = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                failed[0] = true;
            }
        });
        // Waits at most 40 seconds. A failure or timeout returns null, and the caller's next
        // getInt or getString then throws, which fails the test.
        long end = System.currentTimeMillis() + 40000;
        while (reply[0] == null && !failed[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply[0];
    }

    private JSONObject login(String account, String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("j_username", account);
        params.put("j_password", password);
        return post("https://api.courseapp.example/v3/auth/login.json", params);
    }

    @Test
    public void loginAnswersByAccountAndPassword() throws Exception {
        // An unknown account and a wrong password must give different ret codes, and only the
        // right pair gives 0.
        assertEquals(20408, login("nobody", "x").getInt("ret"));
        assertEquals(20406, login("13800000001", "wrong").getInt("ret"));
        JSONObject ok = login("13800000001", "study123");
        assertEquals(0, ok.getInt("ret"));
        assertEquals("李明", ok.getString("realname"));
        String token = ok.getString("access_token");
        assertFalse(token.isEmpty());

        RequestParams check = new RequestParams();
        check.put("access_token", token);
        // The token is accepted on both hosts until logout, after which isLogin answers 10008. The
        // logout reply itself is not checked.
        assertEquals(0, post("https://app.courseapp.example/adp/isLogin.json", check).getInt("ret"));
        assertEquals("100", post("https://app.edu-portal.example/user/getUserInfo.json", check).getString("code"));
        post("https://api.courseapp.example/v3/auth/logout.json", check);
        assertEquals(10008, post("https://app.courseapp.example/adp/isLogin.json", check).getInt("ret"));
    }

    @Test
    public void homeFeedFollowsTheRequest() throws Exception {
        RequestParams channels = new RequestParams();
        // Two domains are joined by an underscore, and the test expects them back in order in
        // myAppChannel.
        channels.put("domains", "14_10");
        JSONObject result = post("https://app.edu-portal.example/adp/findAppChannel.json", channels)
                .getJSONObject("result");
        assertEquals("14", result.getJSONArray("myAppChannel").getJSONObject(0).getString("domain"));
        assertEquals(2, result.getJSONArray("myAppChannel").length());
        assertEquals(6, result.getJSONArray("recommendAppChannel").length());

        RequestParams home = new RequestParams();
        home.put("domain", "10");
        // With two items a page, the test expects a single item on page 2.
        home.put("pageSize", "2");
        home.put("pageNum", "2");
        JSONObject page2 = post("https://api.market.example/v3/global/home.json", home);
        assertEquals(0, page2.getInt("ret"));
        assertEquals(1, page2.getJSONArray("zxCsGkList").length());
        // Image links in the reply must start with the local server's base.
        assertTrue(page2.getJSONArray("zxCsGkList").getJSONObject(0).getString("csImg").startsWith(server.base()));

        JSONObject boot = post("https://api.courses.example/v3/global/bootPic.json", new RequestParams());
        assertNotNull(boot.getJSONObject("bootPic").getString("adImg"));
        // seen records each request path.
        assertTrue(server.seen.contains("/v3/global/bootPic.json"));
    }
}
