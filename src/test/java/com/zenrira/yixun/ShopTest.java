package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrira.yixun.activity.GoodsFinishActivity;
import com.zenrira.yixun.activity.GoodsOrderActivity;
import com.zenrira.yixun.activity.GoodsPinCodeActivity;
import com.zenrira.yixun.activity.PinCodeRecordActivity;
import com.zenrira.yixun.activity.ProductDetailsActivity;
import com.zenrira.yixun.adapter.GoodsOrderNotActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Store;

/** J29-J34: goods list, product details and buying, voucher, orders, merchant verification. */
@RunWith(AppRunner.class)
public class ShopTest extends AppDriver {

    /** The goods list, tab 4, from the mine tab's row 积分商城. */
    private View goods(MainActivity main) {
        RecyclerView list = mineRow(main, R.id.fun10, "SHOP_FRAGMENT").findViewById(R.id.goods_view);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    private ProductDetailsActivity product(MainActivity main, String title) {
        ((View) viewWithText(goods(main), title).getParent()).performClick(); // the item's Layout_goods_id
        return next(ProductDetailsActivity.class);
    }

    private static void confirmRedeem(Activity product) {
        product.findViewById(R.id.redeem_goods_id_button).performClick();
        ((AlertDialog) dialogWith("确认要兑换积分吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static int rows(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void goodsListShowsTheShopAndOpensAProduct() {
        MainActivity main = login("13800000001", "123456");
        View list = goods(main);
        assertTrue(withText(list, "积分：3000").size() == 1 && withText(list, "已售：12+").size() == 1);
        ProductDetailsActivity product = product(main, "保温杯");
        assertEquals("积分:3000", text(product, R.id.goods_price));
        assertEquals("幸福路88号便利店", text(product, R.id.stores_address));
        assertEquals(2, ((ViewPager2) product.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }

    @Test
    public void aGoodsPageThatFailsToLoadIsAskedForAgainOnTheNextScroll() throws Exception {
        useData(data -> {
            JsonArray goods = data.getAsJsonArray("goods");
            for (int i = 0; i < 22; i++) {
                JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("goods_id", String.valueOf(100 + i));
                goods.add(copy);
            }
        });
        RecyclerView list = mineRow(login("13800000001", "123456"), R.id.fun10, "SHOP_FRAGMENT").findViewById(R.id.goods_view);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        offline(() -> MoneyTest.scrollToEnd(list)); // page 2 fails
        MoneyTest.scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void buyingPaysGoldAndShowsTheVoucherAndTheOrders() {
        MainActivity main = login("13800000001", "123456");
        confirmRedeem(product(main, "保温杯"));
        waitForToast("兑换成功");
        GoodsFinishActivity voucher = next(GoodsFinishActivity.class);
        waitFor(() -> voucher.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        Store.User user = server.store().userByName("13800000001");
        assertEquals(247000, (int) user.gold);
        assertEquals("保温杯", text(voucher, R.id.goods_title));
        assertEquals("积分3000", text(voucher, R.id.goldmoney));
        String pin = text(voucher, R.id.pin_code);
        assertEquals(8, pin.length());
        voucher.findViewById(R.id.copy_pin_code).performClick();
        assertEquals(pin, ((ClipboardManager) voucher.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        voucher.findViewById(R.id.goods_order_but).performClick();
        GoodsOrderActivity orders = next(GoodsOrderActivity.class);
        waitFor(() -> rows(orders, R.id.goods_order_log) == 1);
        idle(100);
        View row = ((RecyclerView) orders.findViewById(R.id.goods_order_log)).getChildAt(0);
        assertEquals("核销码：" + pin, ((TextView) row.findViewById(R.id.pin_code)).getText().toString());
        assertEquals("核销员：等待核销", ((TextView) row.findViewById(R.id.status)).getText().toString());

        // back on the main screen, a second purchase: its voucher's 返回首页 opens the shop
        confirmRedeem(product(main, "雨伞"));
        next(GoodsFinishActivity.class).findViewById(R.id.tab_home).performClick();
        MainActivity home = next(MainActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("SHOP_FRAGMENT") != null);
        RecyclerView shop = home.getSupportFragmentManager().findFragmentByTag("SHOP_FRAGMENT").getView().findViewById(R.id.goods_view);
        waitFor(() -> shop.getChildCount() == 3);
    }

    @Test
    public void buyingWithTooLittleGoldOrWithoutAStoreAddressIsRefused() {
        MainActivity main = login("13800000002", "123456");
        ProductDetailsActivity product = product(main, "保温杯");
        confirmRedeem(product);
        waitForToast("积分不足");
        idle(1500);
        assertTrue(server.store().orders().isEmpty());

        product.finish();
        server.store().userByName("13800000002").gold = 1000;
        confirmRedeem(product(main, "帆布袋"));
        waitForToast("该门店暂无地址，不可下单");
        idle(1500);
        assertTrue(server.store().orders().isEmpty());
        assertEquals(1000, (int) server.store().userByName("13800000002").gold);
    }

    @Test
    public void ordersFilterByVerification() {
        Store store = server.store();
        Store.User buyer = store.userByName("13800000001");
        store.buy(buyer, "2");
        String verified = store.buy(buyer, "3").pinCode;
        store.verify(store.userByName("13800000002"), verified);
        store.buy(store.userByName("13800000002"), "3");

        tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT").findViewById(R.id.fun2).performClick();
        GoodsOrderNotActivity orders = next(GoodsOrderNotActivity.class);
        waitFor(() -> rows(orders, R.id.goods_order_log) == 2);
        orders.findViewById(R.id.btn_verified_orders).performClick();
        waitFor(() -> rows(orders, R.id.goods_order_log) == 1);
        idle(100);
        View row = ((RecyclerView) orders.findViewById(R.id.goods_order_log)).getChildAt(0);
        assertEquals("核销员:小红", ((TextView) row.findViewById(R.id.status)).getText().toString());

        store.verify(store.userByName("13800000002"), store.orders().get(0).pinCode);
        orders.findViewById(R.id.btn_unverified_orders).performClick();
        waitFor(() -> orders.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        orders.findViewById(R.id.btn_all_orders).performClick();
        waitFor(() -> rows(orders, R.id.goods_order_log) == 2);
        idle(100);
        assertEquals(View.GONE, orders.findViewById(R.id.no_record).getVisibility());
    }

    @Test
    public void ordersThatFailToLoadShowTheListToPullAgain() throws Exception {
        View mine = tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT");
        GoodsOrderNotActivity[] opened = new GoodsOrderNotActivity[1];
        offline(() -> {
            mine.findViewById(R.id.fun2).performClick();
            opened[0] = next(GoodsOrderNotActivity.class);
            idle(1000);
        });
        GoodsOrderNotActivity orders = opened[0];
        assertEquals(View.GONE, orders.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.goods_order_log).getVisibility());
        server.store().buy(server.store().userByName("13800000001"), "2");
        MoneyTest.pullToRefresh(orders.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> rows(orders, R.id.goods_order_log) == 1);
    }

    @Test
    public void merchantVerifiesAnOrderByItsCodeAndSeesTheRecord() {
        Store store = server.store();
        String pin = store.buy(store.userByName("13800000001"), "1").pinCode;
        MainActivity main = login("13800000002", "123456");
        tab(main, 1, "MINE_FRAGMENT").findViewById(R.id.fun13).performClick(); // 商家核销
        GoodsPinCodeActivity check = next(GoodsPinCodeActivity.class);
        check.findViewById(R.id.pin_code_button).performClick();
        assertEquals("请输入核销码", toast());
        ((TextView) check.findViewById(R.id.pin_code_text)).setText("00000000");
        check.findViewById(R.id.pin_code_button).performClick();
        waitForToast("核销码不存在");
        ((TextView) check.findViewById(R.id.pin_code_text)).setText(pin);
        check.findViewById(R.id.pin_code_button).performClick();
        waitForToast("核销成功");
        PinCodeRecordActivity records = next(PinCodeRecordActivity.class);
        waitFor(() -> rows(records, R.id.pin_code_log) == 1);
        idle(100);
        View row = ((RecyclerView) records.findViewById(R.id.pin_code_log)).getChildAt(0);
        assertEquals("UID:1", ((TextView) row.findViewById(R.id.user_uid)).getText().toString());
        assertEquals("商品:保温杯", ((TextView) row.findViewById(R.id.goodname)).getText().toString());
    }

    @Test
    public void onlyMerchantsVerify() {
        Store store = server.store();
        String pin = store.buy(store.userByName("13800000001"), "1").pinCode;
        MainActivity main = login("13800000001", "123456");
        tab(main, 1, "MINE_FRAGMENT").findViewById(R.id.fun13).performClick(); // 商家核销
        GoodsPinCodeActivity check = next(GoodsPinCodeActivity.class);
        ((TextView) check.findViewById(R.id.pin_code_text)).setText(pin);
        check.findViewById(R.id.pin_code_button).performClick();
        waitForToast("您不是商家，不能核销");
    }
}
