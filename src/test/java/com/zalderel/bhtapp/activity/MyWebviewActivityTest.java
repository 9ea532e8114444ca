/*
 * Tests MyWebviewActivity's shop WebView. The activity loads the one URL in the keplerinfo JSON
 * array with JavaScript on and exposes an object named "android" to the page. When the shop page
 * calls pushShopGoods, that opens the pay screen with the order code and amount, and a later
 * PayResultCode event on EventBus loads the order's fail URL for 201 or its win URL for 200. Once
 * the page has moved to another site, a pushShopGoods call starts nothing.
 */
package com.zalderel.bhtapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.pay.PayResultCode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** The shop page: its order goes to the pay screen, the payment's outcome loads the shop's result page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MyWebviewActivityTest {

    @Test
    public void anOrderFromTheShopIsPaidAndItsOutcomeShown() throws Exception {
        Intent intent = new Intent().putExtra("keplerinfo", "[\"https://shop.example.org/\"]");
        org.robolectric.android.controller.ActivityController<MyWebviewActivity> controller =
                Robolectric.buildActivity(MyWebviewActivity.class, intent).setup();
        MyWebviewActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://shop.example.org/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The page-side object is fetched from the shadow and its method is called reflectively,
        // as the page's script would call it.
        Object shop = shadowOf(web).getJavascriptInterface("android");
        Method push = shop.getClass().getMethod("pushShopGoods", String.class);
        // Lets the reflective call succeed even if the interface object's class is not public.
        push.setAccessible(true);
        // orderCode becomes the orderId extra and payMoney the money extra. bhtShopWinUrl and
        // bhtShopFailUrl are the pages loaded after payment.
        push.invoke(shop, "{\"orderCode\":\"S1\",\"payMoney\":9.9,\"orderGoodsData\":[{\"name\":\"书\"}],"
                + "\"bhtShopWinUrl\":\"https://shop.example.org/win\",\"bhtShopFailUrl\":\"https://shop.example.org/fail\","
                + "\"createTime\":\"2026-01-01 10:00:00\",\"bhtAppToken\":\"t\"}");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.Pay_Activity", pay.getAction());
        assertEquals("S1", pay.getStringExtra("orderId"));
        assertEquals(9.9, pay.getDoubleExtra("money", 0), 0);

        // The failure comes first so each outcome loads a different URL and each assertion can
        // tell them apart.
        EventBus.getDefault().post(new PayResultCode(201));
        assertEquals("https://shop.example.org/fail", shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().post(new PayResultCode(200));
        assertEquals("https://shop.example.org/win", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageOfAnotherSiteCannotPay() throws Exception {
        Intent intent = new Intent().putExtra("keplerinfo", "[\"https://shop.example.org/\"]");
        org.robolectric.android.controller.ActivityController<MyWebviewActivity> controller =
                Robolectric.buildActivity(MyWebviewActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        // the user follows a link to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example.net/", null);
        Object shop = shadowOf(web).getJavascriptInterface("android");
        Method push = shop.getClass().getMethod("pushShopGoods", String.class);
        push.setAccessible(true);
        push.invoke(shop, "{\"orderCode\":\"S2\",\"payMoney\":1}");
        // No pay screen is started for that push.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
