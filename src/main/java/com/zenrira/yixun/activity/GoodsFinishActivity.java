package com.zenrira.yixun.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.FragmentNumManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Shows one redeemed goods order: image, name, order number, redemption code and store address,
 * with buttons to copy the code and the address.
 */
public class GoodsFinishActivity extends AppCompatActivity {
    private  final String TAG = "TAG";
    private String msg;
    private String goodsId;
    private ImageView goods_image;
    private TextView goods_title;
    private TextView goods_goldmoney;
    private TextView order_number;
    private TextView pin_code;
    private TextView goods_address;
    private TextView goods_id;
    private TextView copy_address;
    private TextView copy_pin_code;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private LinearLayout homeTab;
    private LinearLayout back_icon;
    private LinearLayout goods_order_but;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_finish);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra key is spelled "gooods_id" with three o's, so the caller has to put it under
        // that exact spelling or goodsId is null.
        goodsId = getIntent().getStringExtra("gooods_id");

        goods_image = findViewById(R.id.goods_image);
        goods_title = findViewById(R.id.goods_title);
        goods_goldmoney = findViewById(R.id.goldmoney);
        order_number = findViewById(R.id.order_number);
        pin_code = findViewById(R.id.pin_code);
        copy_pin_code = findViewById(R.id.copy_pin_code);
        goods_address = findViewById(R.id.address);
        copy_address = findViewById(R.id.copy_address);
        homeTab = findViewById(R.id.tab_home);
        homeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab index 4 is stored before going back so that MainActivity opens on that tab.
                FragmentNumManager.getInstance().setNum(4);
                Func.goToActivity(GoodsFinishActivity.this, MainActivity.class,true);
            }
        });
        goods_order_but = findViewById(R.id.goods_order_but);
        goods_order_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNumManager.getInstance().setNum(4);
                Func.goToActivity(GoodsFinishActivity.this, GoodsOrderActivity.class,true);
            }
        });
        // 在onCreate中查找
        progressBar = findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.content_layout);
        // 显示进度条，隐藏商品内容布局
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // 发起网络请求获取商品数据
        goods_order(goodsId);
        Log.i(TAG,"完成订单:返回55回订单ID  gooods_id: " + goodsId);
    }
    /**
     * Posts goods_id and fills in the page from the "data" object of the reply.
     */
    public void goods_order(String goodsId)  {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("goods_id", goodsId);
        RequestBody body = bodyBuilder.build();
        String url = "/api/goods/goods_order";

        AppClient.post(url, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody){
                //做Json解析处理
                Gson gson = new Gson();
                JsonObject result = gson.fromJson(responseBody, JsonObject.class);
                int code = result.get("code").getAsInt();
                msg = result.get("msg").getAsString();
                // data is read before the code is checked, so it can be null when code is not 1;
                // it is only dereferenced when code is 1.
                JsonObject dataObject = result.getAsJsonObject("data");
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 1){
                            // The results are filled in after a further one-second delay, so the
                            // progress bar stays up at least that long.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 获取 "data" 对象中的 "image" 字段
                                    String image = dataObject.get("image").getAsString();
                                    String orderNumber = dataObject.get("order_number").getAsString();
                                    String pinCode = dataObject.get("pin_code").getAsString();
                                    int goldmoney = dataObject.get("goldmoney").getAsInt();
                                    String status = dataObject.get("status").getAsString();
                                    int good_orderid = dataObject.get("good_orderid").getAsInt();
                                    String goodname = dataObject.get("goodname").getAsString();
                                    String address = dataObject.get("address").getAsString();
                                    Log.i(TAG, "查看订单image: " + orderNumber);
                                    //展示结果
                                    goods_title.setText(goodname);
                                    order_number.setText(orderNumber);
                                    pin_code.setText(pinCode);
                                    goods_address.setText(address);
                                    // The image path from the server is relative and is joined
                                    // onto the base URL.
                                    String imageUrl = AppClient.getBaseUrl() + image;
                                    Log.i(TAG, "查看订单imageUrl: " + imageUrl);

                                    // 使用 Glide 加载图像
                                    Glide.with(GoodsFinishActivity.this)
                                            .load(imageUrl)
                                            .apply(new RequestOptions().placeholder(R.drawable.load))
                                            .into(goods_image);

                                    // goldmoney is shown after the label "积分"; for example 300 is
                                    // shown as "积分300".
                                    goods_goldmoney.setText("积分" + goldmoney);
                                    // 数据加载完成，隐藏进度条，显示商品内容布局
                                    progressBar.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                            }, 1000);
                        }
                    }
                });
            }
            // A failed request leaves the progress bar showing, with no retry and no message.
            @Override
            public void onFailure(Call call, IOException e) {
            }

        });
    }
    /**
     * Click handler, presumably wired from the layout; it copies whatever text the redemption code
     * view shows at that moment.
     */
    public void but_pin_code(View view) {
        TextView textView = findViewById(R.id.pin_code);
        String text = textView.getText().toString();

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "核销码已复制", Toast.LENGTH_SHORT).show();
    }

    public void but_copy_address(View view) {
        TextView textView = findViewById(R.id.address);
        String text = textView.getText().toString();

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "门店地址已复制", Toast.LENGTH_SHORT).show();
    }

}
