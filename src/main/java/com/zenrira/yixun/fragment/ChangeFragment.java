/*
 * Builds the withdrawal screen: the signed-in user's gold, a three-column grid of withdrawal
 * amounts fetched from the server, an HTML announcement in a WebView, and a banner ad when the
 * config enables it. Each server call goes through AppClient.get, parses the JSON reply with Gson
 * and then posts the view changes to the UI thread. The changeBtns list lives on the fragment
 * instance, so the amounts are fetched only while it is empty; later views rebuild the grid from
 * the stored list. Balance changes come back from the grid adapter through OnDataChangedListener,
 * which reloads the gold text.
 */
package com.zenrira.yixun.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.Item.ChangeBtn;
import com.zenrira.yixun.R;
import com.zenrira.yixun.ad.SigmobBanner;
import com.zenrira.yixun.adapter.ChangeBtnAdapter;
import com.zenrira.yixun.common.VerticalSpaceItemDecoration;
import com.zenrira.yixun.config.SigmobAD;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.data.AppConfig;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.UIUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.windmill.sdk.interstitial.WMInterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChangeFragment extends Fragment {

    /**
     * Passed to ChangeBtnAdapter; here its only use is to rerun setGold when the adapter reports a
     * change.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Replaced with the current user's id on every onCreateView; the literal holds only before the
     * first view is built.
     */
    private String USER_ID = "10000";
    private TextView gold_num;
    /**
     * Filled by setChange with six entries and kept across destroyed and recreated views of this
     * instance; whether it is empty decides if onCreateView fetches again.
     */
    private List<ChangeBtn> changeBtns = new ArrayList<>();
    private RecyclerView recyclerView;
    private SigmobBanner sigmobBanner;

    private WebView webView;
    public static final String TAG = "TAG";
    private SigmobAD adConfig;
    private String AppID;
    private WMInterstitialAd interstitialAd;
    private  String content;

    /**
     * Both fields are read from the singletons when the fragment object is made; setGold refreshes
     * user, but config is never reassigned in this class.
     */
    public User user = UserManager.getInstance().getUser();
    public AppConfig config= ConfigManager.getInstance().getConfig();
    private int sigmobBannerOpen;
    public static ChangeFragment build() {
        return new ChangeFragment();
    }
    public TextView hint;
    private View fragment_change;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the root inflated in onCreateView to UIUtils.removeFromParent when the view is
        // destroyed.
        if (StringsUtils.isNotNull(fragment_change)) {
            YSLogUtils.info("提现视图删除");
            UIUtils.removeFromParent(fragment_change);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        fragment_change = inflater.inflate(R.layout.fragment_change, container, false);

        gold_num = fragment_change.findViewById(R.id.gold_num);

        webView = fragment_change.findViewById(R.id.hint);


        // Zero is a fully transparent colour, so the layout behind the announcement shows through.
        webView.setBackgroundColor(0);

        YSLogUtils.info(changeBtns.isEmpty());
        // On the first view the list is empty, so setChange fetches the amounts and builds the
        // grid when they arrive; otherwise the stored list builds it at once with the same adapter
        // and layout setup.
        if (changeBtns.isEmpty()){
            setChange();
        }else{
            recyclerView = fragment_change.findViewById(R.id.change_recycler);
            user.getGold();
            ChangeBtnAdapter adapter = new ChangeBtnAdapter(getActivity(), changeBtns,new OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    setGold();
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3); // 每行 3 个
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(20));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        // Runs after inflation because setGold writes into gold_num, which is looked up above.
        setGold();
        sigmobBannerOpen = ConfigManager.getInstance().getConfig().getSigmobBanner();
        if (sigmobBannerOpen == 1){
            bannerad();
        }
        USER_ID = Integer.toString(UserManager.getInstance().getUser().getUser_id());

        announcement();
        return fragment_change;
    }
    public void announcement(){
        // Expects data.announcement to be an HTML string; a failed request leaves the WebView
        // blank, since onFailure does nothing.
        AppClient.get("/api/ad/announcement", new AppClient.BackCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                JsonObject jsonData = gson.fromJson(response, JsonObject.class);
                JsonObject jsonObject = jsonData.getAsJsonObject("data");
                String content = jsonObject.get("announcement").getAsString();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {



                        // 创建 WebViewClient 对象并设置到 WebView
                        WebViewClient webViewClient = new WebViewClient();
                        // A plain WebViewClient keeps link clicks inside this WebView. The HTML is
                        // then loaded with a null base URL, so the page counts as about:blank and
                        // relative links in it have no server to resolve against.
                        webView.setWebViewClient(webViewClient);
                        // 使用软件渲染层
                        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                        // 直接加载 HTML 内容
                        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    }
                });
            }
        });
    }

    /**
     * Does nothing once the fragment is detached, since getActivity() then returns null; otherwise
     * it reloads the user from UserManager and writes the gold count as text, so 120 becomes
     * "120".
     */
    public void setGold(){
        if (getActivity() != null) {
            user = UserManager.getInstance().getUser();
            String currentgold = "" + UserManager.getInstance().getUser().getGold();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gold_num.setText(currentgold);
                }
            });
        }
    }
    public void setChange(){
        // A failed request does nothing, so changeBtns stays empty and the next onCreateView asks
        // the server again.
        AppClient.get("/api/ad/withdraw_money", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                JsonObject jsonData = gson.fromJson(response, JsonObject.class);
                JsonObject jsonObject = jsonData.getAsJsonObject("data");
                // 解析 JSON 数据中的提现金额
                String withdraw_money1 = jsonObject.get("withdraw_money1").getAsString();
                String withdraw_money2 = jsonObject.get("withdraw_money2").getAsString();
                String withdraw_money3 = jsonObject.get("withdraw_money3").getAsString();
                String withdraw_money4 = jsonObject.get("withdraw_money4").getAsString();
                String withdraw_money5 = jsonObject.get("withdraw_money5").getAsString();
                String withdraw_money6 = jsonObject.get("withdraw_money6").getAsString();

                // All six values are read and parsed before any entry is added, so a missing or
                // non-numeric key throws and leaves the list empty; "0.3" gives ChangeBtn(0.3f,
                // "0.3元").
                float money1 = Float.parseFloat(withdraw_money1);
                float money2 = Float.parseFloat(withdraw_money2);
                float money3 = Float.parseFloat(withdraw_money3);
                float money4 = Float.parseFloat(withdraw_money4);
                float money5 = Float.parseFloat(withdraw_money5);
                float money6 = Float.parseFloat(withdraw_money6);
                changeBtns.add(new ChangeBtn(money1,withdraw_money1+"元"));
                changeBtns.add(new ChangeBtn(money2,withdraw_money2+"元"));
                changeBtns.add(new ChangeBtn(money3,withdraw_money3+"元"));
                changeBtns.add(new ChangeBtn(money4,withdraw_money4+"元"));
                changeBtns.add(new ChangeBtn(money5,withdraw_money5+"元"));
                changeBtns.add(new ChangeBtn(money6,withdraw_money6+"元"));
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Looks up the RecyclerView in whatever root fragment_change holds when
                        // the runnable runs, and lays the six entries out three per row, which
                        // gives two rows.
                        recyclerView = fragment_change.findViewById(R.id.change_recycler);
                        user.getGold();
                        ChangeBtnAdapter adapter = new ChangeBtnAdapter(getActivity(), changeBtns,new OnDataChangedListener() {
                            @Override
                            public void onDataChanged() {
                                setGold();
                            }
                        });
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3); // 每行 3 个
                        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(20));
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    public void bannerad(){
        // SigmobBanner receives the whole root view; without a root the banner is skipped and only
        // an error is logged.
        if (fragment_change != null) {
            // fragment_change 不为 null，加载横幅广告
            sigmobBanner = new SigmobBanner(getActivity(),fragment_change);
            sigmobBanner.loadBanner();
        } else {
            Log.e(TAG, "fragment_change is null");
        }
    }
}
