package com.zenrira.yixun;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** J12: the bottom banner and the full-screen ad, when the config switches them on. */
@RunWith(AppRunner.class)
public class AdsTest extends AppDriver {

    @Test
    public void bannerAndFullScreenAdShowWhenSwitchedOn() throws Exception {
        useData(data -> {
            data.getAsJsonObject("config").addProperty("banner_open", 1);
            data.getAsJsonObject("config").addProperty("full_screen_open", 1);
        });
        MainActivity main = login("13800000001", "123456");
        ViewGroup banner = main.findViewById(R.id.banner_ad);
        waitFor(() -> banner.getChildCount() == 1);
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("展示广告")));
        idle(3500);
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("关闭")));
    }
}
