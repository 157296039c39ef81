/*
 * Robolectric tests of MainActivity's banner, of WebActivity showing the ticket page, and of the
 * analytics calls made on resume and pause. tapBanner starts a local stub server that answers with
 * the given switch value, taps the banner, polls until the Volley request has finished, and
 * returns whatever activity the answer started. The page test drives the WebView shadow through a
 * title, a link and back presses.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.norvania.ticket.R;
import com.norvania.ticket.net.VolleyHolder;
import com.norvania.ticket.stubs.TicketSwitchServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TicketPageTest {

    /**
     * Taps MainActivity's banner while the ticket-switch server answers the given switch, and
     * returns what the answer started.
     */
    private static Intent tapBanner(int ticketSwitch) throws Exception {
        // The stub listens on port 80 and answers with the given switch value; it is stopped in
        // the finally block even when an assertion fails.
        TicketSwitchServer server = new TicketSwitchServer(80, ticketSwitch);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AtomicBoolean answered = new AtomicBoolean();
            // The listener marks when the queue has finished a request, so the loop below knows
            // the answer has been handled.
            VolleyHolder.getQueue().<JSONObject>addRequestFinishedListener(request -> answered.set(true));
            click(main.findViewById(R.id.iv_banner));
            // Polls for at most 400 × 25 ms, that is 10 seconds, idling the main looper each time
            // so the response callback can run on it.
            for (int i = 0; i < 400 && !answered.get(); i++) {
                Thread.sleep(25);
                idle();
            }
            assertTrue(answered.get());
            // Gives null when the answer started no activity, which is what the switch-off test
            // expects.
            return shadowOf(main).getNextStartedActivity();
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBannerOpensTheTicketPageWhileTheSwitchIsOn() throws Exception {
        assertEquals(WebActivity.class.getName(), tapBanner(1).getComponent().getClassName());
    }

    @Test
    public void theBannerOpensNothingWhileTheSwitchIsOff() throws Exception {
        assertNull(tapBanner(0));
    }

    @Test
    public void theTicketPageCarriesTheDeviceIdShowsTitlesAndGoesBackBeforeClosing() {
        Context context = RuntimeEnvironment.getApplication();
        // The device id set here must appear as a query parameter of the first address the page
        // loads.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("https://coc.example/ticket/ticket/index?enter=91ticket&imei=860000000000001", page.getLastLoadedUrl());
        // Calls the title callback directly; the activity is expected to copy the title into its
        // title view.
        page.getWebChromeClient().onReceivedTitle(web.webView, "车票");
        assertEquals("车票", web.titleView.getText().toString());

        // The host's engine loads each page and keeps its history.
        String link = "https://coc.example/ticket/ticket/list";
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.performSuccessfulPageLoadClientCallbacks();
        // Returning true means the activity handles the link itself, and after idling its
        // currentUrl is the link.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, link));
        page.pushEntryToHistory(link);
        idle();
        assertEquals(link, web.currentUrl);

        // With two pages in history, the first back press goes back a page and the second one
        // closes the activity.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals("https://coc.example/ticket/ticket/index?enter=91ticket&imei=860000000000001", web.webView.getUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void screensReportTheirResumeAndPauseToAnalytics() {
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // Analytics calls are read from the log under the tag TCAgent, and the start, resume and
        // pause entries must all be there.
        List<String> calls = ShadowLog.getLogsForTag("TCAgent").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(calls.toString(), calls.containsAll(List.of("init com.norvania.ticket", "onResume MainActivity", "onPause MainActivity")));
    }
}
