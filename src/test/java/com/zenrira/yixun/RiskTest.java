package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;

/** J9: the 5 s risk poll for users off the whitelist: checks, popups, reports, VPN, location. */
@RunWith(AppRunner.class)
public class RiskTest extends AppDriver {

    private void riskSwitchesOnAndNoSim() throws Exception {
        useData(data -> {
            data.getAsJsonObject("config").addProperty("Start_switchdata", 1);
            data.getAsJsonObject("config").addProperty("Phone_carddata", 1);
        });
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    @Test
    public void userOffTheWhitelistGetsThePopupsAndTheReportOnce() throws Exception {
        riskSwitchesOnAndNoSim();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), vpn);

        MainActivity main = login("13800000003", "123456");
        dialogWith("您未插入手机卡，请先插入手机卡");
        dialogWith("开启了VPN,请关闭vpn");
        waitFor(() -> !server.store().riskReports().isEmpty());
        assertEquals(1, server.store().riskReports().get(0).get("type").getAsInt());
        assertEquals(1, server.store().riskReports().get(0).get("status").getAsInt());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        idle(11000); // the popup holds the poll: no second popup or report
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !withText(d.getWindow().getDecorView(), "您未插入手机卡，请先插入手机卡").isEmpty()).count());
        assertEquals(1, server.store().riskReports().size());
    }

    @Test
    public void whitelistedUserIsNotChecked() throws Exception {
        riskSwitchesOnAndNoSim();
        login("13800000001", "123456");
        idle(6000);
        assertTrue(server.store().riskReports().isEmpty());
    }
}
