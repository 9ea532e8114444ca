/*
 * Hosts a shop web page in a WebView and bridges its payments to native code. onCreate configures
 * the WebView, takes the shop address and token from the client info or saved state, and loads the
 * shop with the token as a query parameter. The page calls pushShopGoods through the "android"
 * JavaScript object. When the current page is on the shop's origin, that call extracts the order
 * and starts a pay screen through toPay. The payment result comes back as an EventBus string, and
 * the activity then loads the success or failure page that the order named.
 */
package com.yuntongxun.plugin.live.ui.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.yuntongxun.live.login.UserManager
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.AppCompatOrientationActivity
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.RLUserAgent

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 充值
 */
class RechargeActivity : AppCompatOrientationActivity() {
    /**
     * Every use of webView is guarded by a null check, so a layout without the view only leaves
     * the screen blank.
     */
    var webView: WebView? = null
    var TAG = "RechargeActivity"

    /**
     * The shop base address sets both the start URL and which pages may call pushShopGoods.
     */
    var shopurl: String? = null
    var accessToken: String? = null
    /**
     * These result pages come from the latest pushShopGoods call; until one arrives they are null
     * and payResultEventBus would load an empty URL.
     */
    var bhtShopWinUrl: String? = null
    var bhtShopFailUrl: String? = null

    /**
     * This field is written on the UI thread in onPageStarted and read on the WebView's JavaScript
     * bridge thread, hence volatile.
     */
    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Compares scheme and host without regard to case, and port exactly, against shopurl; path and
     * query are ignored. A page on the shop's host under another path matches. The same host over
     * http when the shop uses https does not, nor does an explicit port when the shop URL has
     * none, because getPort gives -1 when absent. A null url or shopurl gives false.
     */
    private fun isShopPage(url: String?): Boolean {
        val shop = shopurl ?: return false
        if (url == null) return false
        val page = Uri.parse(url)
        val base = Uri.parse(shop)
        return page.scheme != null && page.scheme.equals(base.scheme, ignoreCase = true) &&
            page.host != null && page.host.equals(base.host, ignoreCase = true) &&
            page.port == base.port
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        // Registered here and unregistered in onDestroy, so payment results posted while the
        // activity exists reach payResultEventBus.
        EventBus.getDefault().register(this)
        webView = findViewById(R.id.webview)
        var mSetting: WebSettings? = null
        if (null != webView) {
            mSetting = webView!!.getSettings()
        }
        if (null != mSetting) {
            mSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        }
        if (null != mSetting) {
            mSetting.setJavaScriptEnabled(true)
        }
        if (null != webView) {
            // Exposes BHTShopping to page scripts as window.android; its annotated methods are
            // invoked on a WebView background thread, not the UI thread.
            webView!!.addJavascriptInterface(BHTShopping(), "android")
        }
        if (null != mSetting) {
            mSetting.setLoadWithOverviewMode(true)
        }
        if (null != mSetting) {
            mSetting.setUseWideViewPort(true)
        }
        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            if (null != mSetting) {
                mSetting.setSafeBrowsingEnabled(false)
            }
        }
        //setAllowContentAccess
        if (null != mSetting) {
            mSetting.setAllowContentAccess(true)
        }
        if (null != mSetting) {
            mSetting.setLoadWithOverviewMode(true)
        }
        if (null != mSetting) {
            mSetting.setDomStorageEnabled(true)
        }
        if (null != mSetting) {
            mSetting.setAppCacheEnabled(true)
        }

        // HONOR 设备的 User-Agent 中将 VER 替换为 CAR
        val ua = mSetting?.getUserAgentString()
        if (ua != null) {
            Log.d(TAG, "ua=====$ua")
            // The brand match ignores case, but only all-upper "VER" and all-lower "ver" are
            // replaced, so a mixed form such as "Ver" is left as is.
            if ("HONOR".equals(Build.BRAND, ignoreCase = true)) {
                if (ua.contains("VER") || ua.contains("ver")) {
                    val fixedUa = ua.replace("VER", "CAR").replace("ver", "car")
                    Log.d(TAG, "fixed ua=====$fixedUa")
                    mSetting?.setUserAgentString(fixedUa)
                }
            }
        }

        // Remote debugging of web contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        if (null != webView) {
            webView!!.setWebChromeClient(WebChromeClient())
        }

        if (null != webView) {
            webView!!.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return myShouldOverrideUrlLoading(view, url)
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    // The URL is recorded at the start of each navigation, so isShopPage judges
                    // the page actually loading when the bridge is called.
                    currentPageUrl = url
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    super.onReceivedSslError(view, handler, error)
                }
            })
        }
        var client: RLUserAgent? = null
        // A failure to read client info is logged and treated as no client, so both values fall
        // back to saved state.
        try {
            client = UserManager.getClientInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        shopurl = (if (client != null) client.shopUrl else null)
        accessToken = (if (client != null) client.accessToken else null)
        // Saved state is used only for values the client info left null.
        if (shopurl == null) shopurl =
            if (savedInstanceState != null) savedInstanceState.getString("shopurl") else null
        if (accessToken == null) accessToken =
            if (savedInstanceState != null) savedInstanceState.getString("accessToken") else null
        // A missing token becomes empty, so shop S with no token loads S?bht_token= and token T
        // loads S?bht_token=T, with T inserted unencoded.
        var atoken = accessToken
        if (atoken == null) {
            atoken = ""
        }
        val url = String.format("%s?bht_token=%s", shopurl, atoken)
        if (null != webView) {
            webView!!.loadUrl(url)
        }
    }

    /**
     * Saves the two values that onCreate falls back on when client info is unavailable.
     */
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("shopurl", shopurl)
        outState.putString("accessToken", accessToken)
    }

    /**
     * Receives every String event posted on the default bus, on the main thread. "200" loads the
     * success page, "400" the failure page, and any other string is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResultEventBus(event: String) {
        val result = event.toString()
        Log.d(TAG, "score shop pay result code:$result")
        if (result == "200") {
            if (null != webView) {
                webView!!.loadUrl(bhtShopWinUrl ?: "")
            }
        } else if (result == "400") {
            if (null != webView) {
                webView!!.loadUrl(bhtShopFailUrl ?: "")
            }
        }
    }

    protected override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
    fun myShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogUtil.d(TAG, url)
        // Alipay links are handed to an external app. The load counts as handled even when no app
        // resolves the intent, so the WebView never loads them itself.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            return try {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        // WeChat pay links are handled like Alipay links, but an exception here returns false and
        // lets the WebView try the URL.
        if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }
        // With a shop configured, every link starting with http stays in this WebView and carries
        // a Referer of the shop URL without its fragment. The branch below therefore runs only
        // when shopurl is null.
        if (shopurl != null && url.startsWith("http")) {
            val root = Uri.parse(shopurl).getScheme() + ":" + Uri.parse(shopurl)
                .getSchemeSpecificPart()
            val extraHeaders = HashMap<String, String>()
            extraHeaders.put("Referer", root)
            view.loadUrl(url, extraHeaders)

            return true
        }
        // The "http" prefix already covers https.
        if (url.startsWith("http") || url.startsWith("https")) { //加载的url是http/https协议地址
            view.loadUrl(url)
            return true
        }
        // Any other scheme is swallowed: returning true stops the WebView from loading it, and
        // nothing else happens.
        return true
    }

    fun toPay(
        source: Int,
        money: Double,
        orderId: String,
        goodsName: String,
        bhtAppToken: String,
        createTime: String
    ) {
        // Starts the pay screen through an implicit action with the order fields as extras;
        // pushShopGoods always passes source 2.
        val intent = Intent()
        intent.setAction("android.intent.action.Pay_Activity")
        intent.putExtra("type", source)
        intent.putExtra("money", money)
        intent.putExtra("orderId", orderId)
        intent.putExtra("goodsName", goodsName)
        intent.putExtra("bhtAppToken", bhtAppToken)
        intent.putExtra("createTime", createTime)
        // If no activity handles the action, startActivity throws, and neither toPay nor
        // pushShopGoods catches that.
        startActivity(intent)
    }

    /**
     * Declared inner so the bridge methods can reach the activity's fields, toPay and finish.
     */
    inner class BHTShopping {
        @JavascriptInterface
        fun pushShopGoods(json: String) {
            // app支付逻辑处理
            Log.d(TAG, "pushShopGoods=======")
            // Calls from pages outside the shop's origin are dropped before any order data is
            // read.
            if (!isShopPage(currentPageUrl)) {
                Log.d(TAG, "pushShopGoods ignored for page outside shop")
                return
            }
            try {
                val jsonObject = JSONObject(json)
                // optString and optDouble do not throw on missing keys: an absent orderCode gives
                // an empty string, which is rejected below, and an absent payMoney gives NaN.
                val oderId = jsonObject.optString("orderCode")
                val money = jsonObject.optDouble("payMoney")
                var goodsName = ""
                try {
                    // The goods name comes from the first entry only; a missing or empty array is
                    // logged and leaves the name empty.
                    val orderGoodsData = jsonObject.getJSONArray("orderGoodsData")
                    val item = orderGoodsData.getJSONObject(0)
                    goodsName = item.optString("name")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The result URLs are stored before the order id check, so even a rejected order
                // replaces the pages payResultEventBus will load.
                bhtShopWinUrl = jsonObject.optString("bhtShopWinUrl")
                bhtShopFailUrl = jsonObject.optString("bhtShopFailUrl")
                val createTime = jsonObject.optString("createTime")
                val bhtAppToken = jsonObject.optString("bhtAppToken")
                if (TextUtils.isEmpty(oderId)) {
                    ToastUtil.show("订单参数错误！")
                    return
                }
                toPay(2, money, oderId, goodsName, bhtAppToken, createTime)
            } catch (e: JSONException) {
                e.printStackTrace()
                ToastUtil.show("订单参数错误！")
            }
        }

        @JavascriptInterface
        fun onExit() {
            // app关闭逻辑处理
            Log.d(TAG, "onExit=======")
            // Closes the activity when the page asks to exit.
            finish()
        }
    }
}
