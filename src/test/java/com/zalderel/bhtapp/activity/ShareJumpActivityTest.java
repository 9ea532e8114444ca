/*
 * Tests ShareJumpActivity, which takes a live room id and type from an openbht: link's Base64 bht
 * parameter or from liveId and liveType extras and stores them in AppInstance. When the main page
 * is closed, it sets the open code to 200 and starts MainActivity. When the main page is open, it
 * sets 400 and posts a ComeShareLink instead, which onLink collects while this test is registered.
 * Either way it finishes itself.
 */
package com.zalderel.bhtapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.enty.ComeShareLink;
import com.zalderel.bhtapp.utils.AppInstance;
import com.zalderel.bhtapp.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Share links: an openbht: deep link or extras open the live room's details for the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ShareJumpActivityTest {

    /**
     * Filled by onLink only while this test object is registered on the default EventBus.
     */
    private final List<ComeShareLink> events = new ArrayList<>();

    @Subscribe
    public void onLink(ComeShareLink link) {
        events.add(link);
    }

    @Test
    public void aDeepLinkIsDecodedAndOpensTheMainPage() {
        // The parameter is Base64 of "liveId=5566&liveMode=1". It is passed through Uri.encode
        // since Base64 text can contain +, / and =. liveMode comes back as the live type "1".
        String bht = Base64.getEncoder().encodeToString("liveId=5566&liveMode=1".getBytes(StandardCharsets.UTF_8));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("openbht://bhtapp/open?bht=" + Uri.encode(bht)));
        ShareJumpActivity activity = Robolectric.buildActivity(ShareJumpActivity.class, link).setup().get();
        assertEquals("5566", AppInstance.getInstance().getLiveId());
        assertEquals("1", AppInstance.getInstance().getLiveType());
        assertEquals(200, AppInstance.getInstance().getOpenCode());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkWhileTheMainPageIsOpenGoesToIt() {
        // The open flag and the default EventBus are process-wide, so the finally block resets
        // both for the tests that follow.
        Utils.setMainPageIsOpen(true);
        EventBus.getDefault().register(this);
        try {
            Intent link = new Intent().putExtra("liveId", "77").putExtra("liveType", "2");
            ShareJumpActivity activity = Robolectric.buildActivity(ShareJumpActivity.class, link).setup().get();
            assertEquals(400, AppInstance.getInstance().getOpenCode());
            assertEquals(1, events.size());
            // With the main page open, the link goes to it as one event and no new activity is
            // started.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
            Utils.setMainPageIsOpen(false);
        }
    }
}
