/*
 * Opens PayActivity with an order intent built the way a caller builds it, then checks the amount
 * and countdown shown, the channel AppApi records for each order id, the toasts, and the result
 * posted on EventBus. The test instance is subscribed to String events from setUp to tearDown, so
 * anything the activity posts lands in told. Each order's creation time is set relative to now,
 * which places the order early in, near the end of, or past its payment window. Every opened
 * controller is kept so that tearDown can destroy it.
 */
package com.zalderel.bhtapp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.utils.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.AppApi;
import stubs.start.app.AppHost;

/** Paying an order: the order comes from the server, the payment apps answer unpaid, and the caller is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PayActivityTest {

    /**
     * Every String the activity posts on EventBus, in the order received.
     */
    private final List<String> told = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // No activity opened in a test outlives it.
        opened.forEach(controller -> controller.pause().stop().destroy());
    }

    /**
     * Receives each String posted while this instance is registered.
     */
    @Subscribe
    public void onResult(String result) {
        told.add(result);
    }

    private final List<org.robolectric.android.controller.ActivityController<PayActivity>> opened = new java.util.ArrayList<>();

    /**
     * Builds an order with amount 12.5, type 1, and a creation time createdMillisAgo in the past,
     * formatted with DataUtil.Y_M_D_HMS. An empty token means the caller is not logged in.
     */
    private PayActivity open(String orderId, long createdMillisAgo, String token) {
        String created = new SimpleDateFormat(DataUtil.Y_M_D_HMS, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - createdMillisAgo));
        Intent intent = new Intent("android.intent.action.Pay_Activity").putExtra("type", 1).putExtra("money", 12.5)
                .putExtra("orderId", orderId).putExtra("createTime", created).putExtra("goodsName", "商品")
                .putExtra("bhtAppToken", token);
        opened.add(Robolectric.buildActivity(PayActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    @Test
    public void alipayAnswersUnpaidAndTheCallerIsTold() {
        PayActivity activity = open("A100", 60_000, "token-1");
        // 12.5 is shown with two decimals, as "12.50".
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_order_pay_money)).getText().toString());
        TypedValue accent = new TypedValue(); // the pay choices' checkboxes take the app's accent
        activity.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        assertEquals(0xFFFF8F00, accent.data);
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_pay_time)).getText().toString().startsWith("支付剩余时间"));
        // Clicking the first choice's row selects it. Paying then records the order under that
        // channel and tells the caller "400".
        activity.findViewById(R.id.re_pay_alipay).performClick();
        activity.findViewById(R.id.tv_to_pay).performClick();
        // Paying completes asynchronously, so the test waits until the activity finishes by
        // itself.
        AppHost.waitFor(activity::isFinishing);
        assertEquals("alipay", AppApi.ORDERS.get("A100"));
        assertEquals(List.of("400"), told);
    }

    @Test
    public void wechatWithoutTheAppSendsTheUserToTheStore() {
        PayActivity activity = open("W200", 60_000, "token-1");
        // No channel row is clicked, so the default channel is used. Its app is not installed, so
        // the order is recorded, the store page for this app is opened, a toast is shown, and the
        // activity stays open.
        activity.findViewById(R.id.tv_to_pay).performClick();
        Intent store = AppHost.nextStarted(activity);
        assertEquals("market://details?id=com.zalderel.bhtapp", store.getDataString());
        assertEquals("wx", AppApi.ORDERS.get("W200"));
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOrderWithoutLoginIsRefused() {
        // With an empty token the order request fails: the failure toast appears and no order is
        // recorded under N300.
        PayActivity activity = open("N300", 60_000, "");
        activity.findViewById(R.id.re_pay_alipay).performClick();
        activity.findViewById(R.id.tv_to_pay).performClick();
        AppHost.waitFor(() -> "订单生成失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppApi.ORDERS.containsKey("N300"));
    }

    @Test
    public void anOrderPastItsHalfHourCannotBePaid() {
        // Created 31 minutes ago, past the 30-minute window, so the pay button is disabled and the
        // time line asks for a new order.
        PayActivity activity = open("T400", 31 * 60_000, "token-1");
        assertFalse(activity.findViewById(R.id.tv_to_pay).isEnabled());
        assertEquals("请重新下单!", ((TextView) activity.findViewById(R.id.tv_order_pay_time)).getText().toString());
    }

    @Test
    public void wechatIsClosedInTheLastMinute() {
        // Created 29 minutes 30 seconds ago, leaving 30 seconds. The default channel is refused in
        // the last minute, with the closed-channel toast and no order recorded.
        PayActivity activity = open("L500", 29 * 60_000 + 30_000, "token-1");
        activity.findViewById(R.id.tv_to_pay).performClick();
        AppHost.waitFor(() -> "支付渠道已关闭,请重新下单!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppApi.ORDERS.containsKey("L500"));
    }
}
