/*
 * Runs the startup screen: on first launch it shows a consent dialog, then requests network
 * permissions, waits two seconds and posts a guide-list request through Retrofit. The response and
 * the "guideflag" preference decide whether GuidePageActivity, AddActivity or MainActivity opens
 * next. Any failure or empty answer falls back to goMain. Consent is kept as "1" under the key
 * "xiaomi" in the "xiaomi" preferences file, so later launches skip the dialog. The static
 * isForeground flag is true while this activity sits between onResume and onPause.
 */
package com.zalderel.bhtapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.enty.GuideEnty;
import com.zalderel.bhtapp.inter.PostInterface;
import com.zalderel.bhtapp.utils.ApiDns;
import com.zalderel.bhtapp.utils.DialogUtil;
import com.zalderel.bhtapp.utils.SPUtil;
import com.zalderel.bhtapp.utils.UrlConstants;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StartActivity extends AppCompatActivity {

    private static final String TAG = "StartActivity";
    /**
     * Static, so it is shared by every instance and reflects whichever instance last resumed or
     * paused.
     */
    public static boolean isForeground = false;

    /**
     * Connect timeout in seconds; a connection that takes longer fails into onFailure, which still
     * opens MainActivity.
     */
    private static final int DEFAULT_TIMEOUT = 3;
    private SPUtil spUtil;
    /**
     * A separate preferences file holds only the consent flag, "0" by default until the user
     * accepts and "1" afterwards.
     */
    private SPUtil xmSpUtil;
    private Context mContext;
    private Dialog policyDialog;
    private String registrationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mContext = this;
        spUtil = new SPUtil(this, "util");
        xmSpUtil = new SPUtil(this, "xiaomi");
        // Consent that was already accepted skips the dialog and goes straight to the permission
        // request.
        if (xmSpUtil.getString("xiaomi", "0").equals("1")) {
            reqPermission();
        } else {
            checkXiaomiDialog();
        }
    }

    //小米检测同意对话框
    private void checkXiaomiDialog() {
        String isPolicy = xmSpUtil.getString("xiaomi", "0");
        // The flag is read again so the dialog is built only while consent is still "0".
        if (isPolicy.equals("0")) {
            DialogUtil dialogUtil = new DialogUtil(this);
            policyDialog = dialogUtil.oneMessageTwoButtonDialog(new DialogUtil.TwoButtonListener() {
                @Override
                public void onLeftClick() {
                    // Declining saves nothing, so the same dialog appears again on the next
                    // launch.
                    policyDialog.dismiss();
                    finish();
                }

                @Override
                public void onRightClick() {
                    // The flag is saved before the permission request so later launches take the
                    // direct path in onCreate.
                    xmSpUtil.putString("xiaomi", "1");
                    reqPermission();
                    policyDialog.dismiss();
                }
            });
        }
    }

    private void reqPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Both are normal permissions granted at install time, so the request normally reports
        // true without a prompt.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET};
        // RxPermissions emits a single boolean here, true only when every requested permission is
        // granted.
        rxPermission.request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                //所有权限申请成功
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        getNetByRetrofit();
                    }
                }, 2000);
            } else {
                // On denial no request is made and no navigation happens, so the activity stays on
                // the start screen.
                Toast.makeText(this, "您没有开启相关权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getNetByRetrofit() {
        // Each log line is URL-decoded for readability; text with invalid percent-encoding throws
        // IllegalArgumentException and is logged raw with the exception appended.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    String text = URLDecoder.decode(message, "utf-8");
                    Log.e("OKHttp-----", text);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.e("OKHttp-----", message + "**" + e);
                }
            }
        });
        // The pool keeps at most 10 idle connections for 15 seconds, names resolve through ApiDns,
        // and failed connections are retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(10, 15, TimeUnit.SECONDS))
                .dns(new ApiDns())
                .retryOnConnectionFailure(true);

        //设置 Debug Log 模式
        //打印请求参数
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient client = builder.build();


        // Callbacks run on the main looper, so onResponse and onFailure can start activities and
        // show toasts directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.UatUrl)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        PostInterface pi = retrofit.create(PostInterface.class);


        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a single JSON field whose value is the comma-separated string
            // start,index,guide.
            jsonObject.put("guidePage", "start,index,guide");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<GuideEnty> call = pi.getCall(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<GuideEnty>() {
            @Override
            public void onResponse(Call<GuideEnty> call, Response<GuideEnty> response) {
                // Any status other than 200, including other 2xx codes, goes straight to
                // MainActivity.
                if (response.code() == 200) {
                    Log.i("OKHttp---", "请求成功");
                    if (response.body() != null) {
                        // A guideflag of "0", also the default when unset, selects the guide pages
                        // path; any other value selects the AddActivity path.
                        if ("0".equals(spUtil.getString("guideflag", "0"))) {
                            if (response.body().getData() == null) {
                                goMain();
                            } else {
                                Intent intent = new Intent(mContext, GuidePageActivity.class);
                                // The whole response body travels as an extra, so GuideEnty must
                                // be Serializable or Parcelable for this putExtra call to compile.
                                intent.putExtra("guide", response.body());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(mContext, AddActivity.class);
                            if (response.body().getData() == null) {
                                goMain();
                            } else if (response.body().getData().getStart().size() == 0) {
                                goMain();
                            } else {
                                intent.putExtra("add", response.body().getData().getStart().get(0).getPages());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        goMain();
                    }
                } else {
                    goMain();
                }
            }

            @Override
            public void onFailure(Call<GuideEnty> call, Throwable t) {
                Log.i("OKHttp---", "请求失败");
                // A failure of any kind, including the 3-second connect timeout, still opens
                // MainActivity before the error toast is shown.
                goMain();
                Toast.makeText(StartActivity.this, R.string.neterror, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared fallback that finishes this activity after starting MainActivity, so Back does not
     * return to the start screen.
     */
    public void goMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
