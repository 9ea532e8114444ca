/*
 * Stores a filled RLUserAgent through UserManager.updateClientInfo and reads it back with
 * getClientInfo(false). It checks that RXConfig.getWbssIp then reports the agent's rest server,
 * and that updateAnchor changes the stored anchor flag. An agent with an empty app token leaves no
 * user and an empty stored preference.
 */
package com.yuntongxun.live.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.live.core.RLUserAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live user cache: the user from the auth reply is stored, read back from storage and updated. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Every field is fixed except the app token, so the two tests differ only in that one value.
     */
    private static RLUserAgent agent(String appToken) {
        // as the login reply fills it (LiveImpl.handleAuthResult): the account is the user id
        RLUserAgent agent = new RLUserAgent();
        agent.setUid("u10001");
        agent.setAccount("u10001");
        agent.setPhone("13800000000");
        agent.setWholePhone("13800000000");
        agent.setNickName("Alice");
        agent.setUsertoken("user-token");
        agent.setAppid("app-1");
        agent.setApptoken(appToken);
        agent.setRestServer("127.0.0.1:5001");
        return agent;
    }

    @Test
    public void storesUpdatesAndReadsBackTheLiveUser() {
        UserManager.updateClientInfo(agent("app-token"));

        RLUserAgent read = UserManager.getClientInfo(false);
        assertEquals("Alice", read.getNickName());
        assertEquals("app-1", read.getAppid());
        assertEquals("127.0.0.1:5001", RXConfig.getWbssIp());

        UserManager.updateAnchor(RLUserAgent.ANCHOR_MASTER);
        assertEquals(RLUserAgent.ANCHOR_MASTER, UserManager.getClientInfo(false).getAnchorEnabled());
    }

    @Test
    public void userWithoutAppTokenIsDropped() {
        // With an empty app token, getClientInfo gives null afterwards, and the preference entry
        // holds the empty string rather than being absent.
        UserManager.updateClientInfo(agent(""));

        assertNull(UserManager.getClientInfo(false));
        assertEquals("", AppMgr.getSharePreference().getString("user_agent_info", null));
    }
}
