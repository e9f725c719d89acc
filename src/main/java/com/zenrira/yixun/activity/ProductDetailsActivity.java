/*
 * Shows one product passed in through Intent extras and lets the user redeem it with points.
 * onCreate fills the text views, turns the comma-separated image list into absolute URLs for a
 * ViewPager2 slider, and wraps the HTML description in a page that keeps images within the screen
 * width. An auto-advance Runnable on the shared handler field is posted in onResume and removed in
 * onPause, so the slider moves only while the screen is in the foreground. The redeem button opens
 * a confirm dialog whose positive button posts goods_Id to the buy endpoint, and a reply with code
 * 1 leads to GoodsFinishActivity after one second.
 */
package com.zenrira.yixun.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.ImageSliderAdapter;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.FragmentNumManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ProductDetailsActivity extends AppCompatActivity {
    private final String TAG = "TAG";
    private LinearLayout back_icon;
    private LinearLayout homeTab;
    private TextView goodsTitle;
    private TextView goodsPrice;
    private TextView goodsSold;
    private TextView goodsId;
    private TextView Stores_Address;
    private TextView goodsContext;
    private ImageView goodsImage;
    private TextView goods_Goldmoney;
    private Button redeemPointsButton;
    /**
     * Read from the "goods_id" extra in onCreate and later passed to processPayment by the dialog;
     * it is the only extra kept past onCreate.
     */
    private String goods_Id;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ImageSliderAdapter adapter;
    /**
     * A Handler built with no argument uses the looper of the thread that creates it; this field
     * is initialized while the activity is created on the main thread, so the slider runnable runs
     * there.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Tracks only the runnable's own moves; each tick advances one step from this value.
     */
    private int currentPage = 0;
    /**
     * Written where the buy response is parsed and read later inside the main-thread Runnable that
     * shows the toast.
     */
    private String msg;
    private String goodsaaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置透明状态栏
        }
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish(); // 关闭当前Activity
            }
        });

        // 获取按钮引用
        homeTab = findViewById(R.id.tab_home);
        // 设置按钮点击事件
        homeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Puts 4 into the FragmentNumManager singleton before MainActivity opens; the
                // meaning of 4 lies with whoever reads that value.
                FragmentNumManager.getInstance().setNum(4);
                // 单例模式，存储数据
                Func.goToActivity(ProductDetailsActivity.this, MainActivity.class, true);
            }
        });

        // 获取文本框引用
        goodsTitle = findViewById(R.id.goods_title);
        goodsPrice = findViewById(R.id.goods_price);
        goodsSold = findViewById(R.id.goods_sold);
        goodsId = findViewById(R.id.goods_id);
        Stores_Address = findViewById(R.id.stores_address);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // This local WebView shadows the TextView field of the same name, so every use of
        // goodsContext below in onCreate works on the WebView.
        WebView goodsContext = findViewById(R.id.goods_context);
        // 设置WebView背景透明
        goodsContext.setBackgroundColor(Color.TRANSPARENT);
        redeemPointsButton = findViewById(R.id.redeem_goods_id_button);
        // 设置按钮点击监听器
        redeemPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示确认兑换积分的对话框
                showRedeemPointsDialog();
            }
        });

        // 获取Intent中的数据
        Intent intent = getIntent();

        // 获取各个数据
        goods_Id = intent.getStringExtra("goods_id");
        String title = intent.getStringExtra("goods_title");
        String price = intent.getStringExtra("goods_price");
        // The returned value is discarded; the slider is built from goods_images instead.
        intent.getStringExtra("goods_image"); // 此处不再需要原来的图片URL
        String stores_address = intent.getStringExtra("stores_address");
        String context = intent.getStringExtra("goods_context");
        String images = intent.getStringExtra("goods_images");
        // Falls back to 0 when the extra is absent.
        int sold = intent.getIntExtra("goods_sold", 0);

        // 将商品轮播图拆分
        List<String> goodsImages = Arrays.asList(images.split(","));
        String baseUrl = AppClient.getBaseUrl();
        List<String> imageUrls = new ArrayList<>();
        for (String img : goodsImages) {
            imageUrls.add(baseUrl + img.trim());
        }

        // 设置数据到视图
        goodsTitle.setText(title);
        goodsPrice.setText("积分:" + price);
        goodsSold.setText("已销量：" + sold);
        // An empty address is replaced by a notice, and copyToClipboard copies whatever text ends
        // up shown here.
        if (stores_address.isEmpty()) {
            Stores_Address.setText("该门店暂无地址，不可下单");
        } else {
            Stores_Address.setText(stores_address);
        }

        goodsContext.setWebViewClient(new WebViewClient()); // 确保网页在应用内打开

        // 设置商品详情
        if (goodsContext != null && !context.isEmpty()) {
            // 加载 HTML 内容，支持自适应宽度
            String html = "<html><head>"
                    + "<style>"
                    + "body { overflow-x: hidden; } " // 隐藏水平溢出
                    + "img { max-width: 100%; height: auto; }" // 图片自适应宽度
                    + "</style>"
                    + "</head><body>"
                    + context
                    + "</body></html>";
            // With a null base URL the page loads as about:blank, so relative image paths inside
            // the description are not resolved against the server.
            goodsContext.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            // 加载默认的 HTML 内容
            String defaultHtml = "<html><head>"
                    + "<style>"
                    + "body { overflow-x: hidden; } "
                    + "img { max-width: 100%; height: auto; }"
                    + "</style>"
                    + "</head><body>暂无介绍</body></html>";
            goodsContext.loadDataWithBaseURL(null, defaultHtml, "text/html", "utf-8", null);
        }

        // 初始化适配器
        adapter = new ImageSliderAdapter(imageUrls);
        // The adapter count drives both the slider pages and the tab count created by the mediator
        // below.
        viewPager.setAdapter(adapter);

        // 绑定TabLayout
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
        }).attach();

        // 设置自动播放
        runnable = new Runnable() {
            @Override
            public void run() {
                // The count check keeps the modulo below from dividing by zero when there are no
                // images; the runnable still reposts itself either way.
                if (adapter.getItemCount() > 0) {
                    // Example with 3 images: 0 becomes 1, then 2, then (2 + 1) % 3 = 0, wrapping
                    // back to the first image.
                    currentPage = (currentPage + 1) % adapter.getItemCount();
                    viewPager.setCurrentItem(currentPage, true);
                }
                // Reposting itself keeps the loop going until onPause removes the callback.
                handler.postDelayed(this, 3000); // 每 3 秒切换一次
            }
        };
    }


    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs.
     */
    public void copyToClipboard(View v) {
        // 获取 TextView 中的文本
        TextView textView = findViewById(R.id.stores_address);
        String textToCopy = textView.getText().toString();

        // 获取 ClipboardManager
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", textToCopy);
        clipboard.setPrimaryClip(clip);

        // 提示用户地址已复制
        Toast.makeText(this, "地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the positive button starts the purchase; the negative button just closes the dialog.
     */
    private void showRedeemPointsDialog() {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("积分兑换")
                .setMessage("确认要兑换积分吗？")
                .setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 处理积分兑换逻辑
                        processPayment(goods_Id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 取消对话框
                        dialog.dismiss();
                    }
                });

        // 创建并显示对话框
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // 处理支付逻辑
    protected void processPayment(String goodsId) {
        Log.i(TAG, "正在购买商品ID:" + goodsId);

        // 构建请求体
        RequestBody body = new FormBody.Builder()
                .add("goods_id", goodsId)
                .build();
        // The response is parsed where the callback runs, and every UI step is posted to the main
        // looper.
        AppClient.post("/api/goods/buy_goods", body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                JsonObject responseJson = gson.fromJson(responseBody, JsonObject.class);
                Log.i(TAG, "完成订单: " + responseJson);
                // The reply is read as an integer code and a string msg; data is read only later,
                // and only when code is 1.
                int code = responseJson.get("code").getAsInt();
                msg = responseJson.get("msg").getAsString();
                // 使用 Handler 将 Toast 显示放在主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 显示自定义 Toast
                        Func.showCustomToast(ProductDetailsActivity.this, msg);
                        // Only code 1 counts as success; any other code shows msg and leaves the
                        // user on this screen.
                        if (code == 1) {
                            // 当 code 为 1 时，启动定时器
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // data is read as a string and handed on under the key
                                    // "gooods_id", so the receiving screen must read that exact
                                    // key.
                                    String data = responseJson.get("data").getAsString();

                                    Intent intent = new Intent(ProductDetailsActivity.this, GoodsFinishActivity.class);
                                    Log.i(TAG, "完成订单:data " + data);
                                    intent.putExtra("gooods_id", data);
                                    startActivity(intent);
                                    // Finishing here removes the product screen, so going back
                                    // from the finish page skips it.
                                    finish();
                                }
                            }, 1000); // 延迟 1 秒
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Func.showCustomToast(ProductDetailsActivity.this, "网络连接失败"));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first move comes after 2000 ms; the runnable then spaces later moves 3000 ms apart.
        handler.postDelayed(runnable, 2000); // 开始自动切换
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing here and posting again in onResume keeps a single pending auto-advance callback
        // across pause and resume.
        handler.removeCallbacks(runnable); // 停止自动切换
    }
}
