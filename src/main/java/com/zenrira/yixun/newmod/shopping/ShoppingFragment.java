/*
 * Builds a two-pane catalog: category names on the left and the products of the chosen category on
 * the right. The first onCreateView fills six categories with five generated products each; every
 * later view creation reuses that data but builds new adapters and listeners. Tapping a category
 * marks it current in the left adapter and swaps the right list to that category's products, and
 * scrolling the right list to its end shows a toast naming the current index.
 */
package com.zenrira.yixun.newmod.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.shopping.adapter.LeftListAdapter;
import com.zenrira.yixun.newmod.shopping.adapter.RightListAdapter;
import com.zenrira.yixun.newmod.shopping.entity.ShoppingEntity;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShoppingFragment extends Fragment {

    /**
     * Kept on the fragment, not the view, so the categories survive view recreation; dataFlag
     * below stops them from being added a second time.
     */
    private List<String> leftList = new ArrayList<>();

    //ps: 处理下，防止重复加载
    private boolean dataFlag = true;

    //商品数据
    private Map<Integer, List<ShoppingEntity>> rightMap = new HashMap<>();

    private View mShoppingFragment;

    private RecyclerView leftRecyclerView, rightRecyclerView;

    private LeftListAdapter mLeftListAdapter;

    private RightListAdapter mRightListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mShoppingFragment = inflater.inflate(R.layout.fragment_shopping, container, false);
        leftRecyclerView = mShoppingFragment.findViewById(R.id.leftRecyclerView);
        rightRecyclerView = mShoppingFragment.findViewById(R.id.rightRecyclerView);
        initView();
        return mShoppingFragment;
    }

    private void initView() {
        if (dataFlag) {
            dataFlag = false;
            leftList.add("食品");
            leftList.add("饮料");
            leftList.add("服装");
            leftList.add("电器");
            leftList.add("日用品");
            leftList.add("化妆品");
            // rightMap is keyed by category position 0 to 5, so, for example, tapping 电器 at
            // position 3 loads rightMap.get(3).
            for (int i = 0; i < leftList.size(); i++) {
                List<ShoppingEntity> shoppingEntities = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    ShoppingEntity shoppingEntity = new ShoppingEntity();
                    // Random UUIDs make ids, titles and descriptions differ between items and
                    // between fragment instances, while the price stays fixed.
                    shoppingEntity.setId("" + UUID.randomUUID());
                    shoppingEntity.setDesc("商品描述" + UUID.randomUUID());
                    shoppingEntity.setPrice("100.00");
                    shoppingEntity.setTitle("商品标题" + UUID.randomUUID());
                    shoppingEntities.add(shoppingEntity);
                }
                rightMap.put(i, shoppingEntities);
            }
        }
        // Adapters are rebuilt on each view creation because each call to onCreateView inflates
        // new RecyclerViews.
        mLeftListAdapter = new LeftListAdapter(leftList);
        leftRecyclerView.setAdapter(mLeftListAdapter);
        mRightListAdapter = new RightListAdapter();
        rightRecyclerView.setAdapter(mRightListAdapter);
        // Starts by showing the products of the first category.
        mRightListAdapter.setListData(rightMap.get(0));
        mLeftListAdapter.setLeftListOnClickItemListener(new LeftListAdapter.LeftListOnClickItemListener() {
            @Override
            public void onItemClick(int position) {
                mLeftListAdapter.setCurrentIndex(position);
                mRightListAdapter.setListData(rightMap.get(position));
            }
        });

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) returns false once nothing remains below the visible
                // area, meaning the list is at its bottom.
                if (!rightRecyclerView.canScrollVertically(1)) {
                    //滑动到底部
                    YSLogUtils.info("滑动到底部" + mLeftListAdapter.getCurrentIndex());
                    ToastUtils.build(getContext(), "滑动到底部,开始加载数据-标题【" + mLeftListAdapter.getCurrentIndex() + "】").show();
                }
            }
        });
    }
}
