package com.zenrira.yixun.newmod.ks.adapter;

import com.zenrira.yixun.newmod.shopping.adapter.LeftListAdapter;

import java.util.List;

/**
 * The team type tabs: the shopping category column under the team screen's names.
 */
public class TypeListAdapter extends LeftListAdapter {
    public interface TypeListOnClickItemListener extends LeftListOnClickItemListener {
    }

    public TypeListAdapter(List<String> data) {
        super(data);
    }

    public void setTypeListOnClickItemListener(TypeListOnClickItemListener listener) {
        setLeftListOnClickItemListener(listener);
    }
}
