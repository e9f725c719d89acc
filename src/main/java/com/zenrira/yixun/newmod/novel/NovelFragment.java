/*
 * Hosts the story home screen from NovSdk as a child fragment inside R.id.video_content.
 * onCreateView inflates the layout, initializes the SDK through TTAdManagerHolder, subscribes to
 * the bus and calls NovSdk.start. The widget can then be built from the start callback, from a
 * successful DPStartEvent on the bus, or straight away, and isInited makes sure only the first of
 * these does the work. onDestroyView clears isInited so a recreated view builds a new child, and
 * onDestroy frees the widget and drops the bus subscription.
 */
package com.zenrira.yixun.newmod.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.zenrira.yixun.R;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.newmod.novel.listener.NovDefaultListener;
import com.zenrira.yixun.newmod.shortplay.bus.Bus;
import com.zenrira.yixun.newmod.shortplay.bus.IBusListener;
import com.zenrira.yixun.newmod.shortplay.bus.event.DPStartEvent;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.UIUtils;
import com.zenrira.yixun.utils.YSLogUtils;

/**
 * 小故事ui
 */
public class NovelFragment extends Fragment {

    private View mNovelFragment;//根视图

    private boolean isInited = false;//记录片段是否初始化过

    private IDJXWidget mDJXWidget; //小故事实例对象

    private Fragment mDrawFragment; //小故事页面

    /**
     * Kept in a field so onDestroy can remove this very instance from the bus.
     */
    private final IBusListener startEventListener = event -> {
        if (event instanceof DPStartEvent) {
            if (((DPStartEvent) event).isSuccess) {
                init();
            }
        }
    };

    public static NovelFragment build() {
        return new NovelFragment();
    }

    private void init() {
        YSLogUtils.info("小故事视图初始化");
        // Guards against the three init paths each replacing the child fragment; without it the
        // widget would be built and attached more than once per view.
        if (!isInited) {
            initDrawWidget();
            mDrawFragment = mDJXWidget.getFragment();
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // commitAllowingStateLoss lets the replace go through even if the callback arrives
            // after the fragment's state has been saved.
            ft.replace(R.id.video_content, mDrawFragment).commitAllowingStateLoss();
            isInited = true;
        }
    }


    /**
     * 初始化小故事配置以及实例化对象
     */
    private void initDrawWidget() {
        NovReaderConfig config = new NovReaderConfig();
        config.setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM);//自定义广告
        config.setDefaultPageTurnMode(NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SIMULATE);//翻页模式
        config.setUnlockListener(NovDefaultListener.build());//解锁监听回调
        NovWidgetHomeParams homePageParams = new NovWidgetHomeParams(config);
        mDJXWidget = NovSdk.factory().createStoryHome(homePageParams);
        mDJXWidget.getFragment().setUserVisibleHint(true);
        // The unlock listener reads these static fields later, when it shows a reward ad, so they
        // must be set before any page asks to unlock.
        NovDefaultListener.activity = getActivity();
        NovDefaultListener.context = getContext();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mNovelFragment = inflater.inflate(R.layout.fragement_short_play, container, false);
        try {
            // A failure here is only logged; NovSdk.start below still runs and reports through its
            // own callback.
            TTAdManagerHolder.initNov(getContext());
        } catch (Exception exception) {
            YSLogUtils.info("小故事初始化失败");
        }
        Bus.getInstance().addListener(startEventListener);
        NovSdk.start(new NovSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String msg, DJXError error) {
                YSLogUtils.info("小故事初始化==" + msg);
                if (success && DJXSdk.isStartSuccess()) {
                    init();
                }
            }
        });

        if (!isInited) {
            init();
        }
        return mNovelFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StringsUtils.isNotNull(mNovelFragment)) {
            // 视图存在时从父布局移除，并允许下次重新初始化
            UIUtils.removeFromParent(mNovelFragment);
            isInited = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YSLogUtils.info("内存释放");
        if (mDJXWidget != null) {
            mDJXWidget.destroy();
        }
        Bus.getInstance().removeListener(startEventListener);

    }
}
