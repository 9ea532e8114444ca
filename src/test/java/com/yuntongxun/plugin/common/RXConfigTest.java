package com.yuntongxun.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the plugins' REST calls go: the live login stores the server, and the bht.server setting wins. */
@RunWith(RobolectricTestRunner.class)
public class RXConfigTest {

    private String setting;

    @Before
    public void setUp() {
        setting = System.clearProperty(RXConfig.SERVER_PROPERTY);
    }

    @After
    public void tearDown() {
        if (setting == null) {
            System.clearProperty(RXConfig.SERVER_PROPERTY);
        } else {
            System.setProperty(RXConfig.SERVER_PROPERTY, setting);
        }
    }

    @Test
    public void serverComesFromTheLoginUnlessTheSettingPointsElsewhere() {
        // as LiveImpl.login stores the server it is given, then re-reads the configuration
        RXConfig.setConfig(ECPreferenceSettings.SETTINGS_SERVERIP.getId(), "http://live.example:8080");
        RXConfig.init("");
        assertEquals("http://live.example:8080/", RXConfig.BASE_URL);
        assertFalse(RXConfig.isEnableSSL());

        System.setProperty(RXConfig.SERVER_PROPERTY, "http://127.0.0.1:4567/");
        RXConfig.init("");
        assertEquals("http://127.0.0.1:4567/", RXConfig.BASE_URL);
        assertEquals(RXConfig.BASE_URL, YHCConfig.BASE_URL);
    }
}
