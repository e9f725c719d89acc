/*
 * Shows a team screen with two lists: one of three type labels and, below it, the members for the
 * chosen type. initView fills typeList, and for each type index it stores five generated
 * MyTeamEntity rows in myTeamContentMaps under that index. The content list starts on index 0. A
 * click on a type sets the new current index on TypeListAdapter and swaps the content adapter's
 * data to the rows stored under that index.
 */
package com.zenrira.yixun.newmod.ks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.newmod.ks.adapter.MyTeamContentAdapter;
import com.zenrira.yixun.newmod.ks.adapter.TypeListAdapter;
import com.zenrira.yixun.newmod.ks.entity.MyTeamEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeamActivity extends AppCompatActivity {
    private RecyclerView myTeamTypeRecyclerView,myTeamContentRecyclerView;
    private TypeListAdapter typeListAdapter;
    private MyTeamContentAdapter myTypeContentListAdapter;
    private List<String> typeList = new ArrayList<>();
    /**
     * Keys are positions in typeList (0, 1, 2), so a clicked type index reads its rows directly.
     */
    private Map<Integer, List<MyTeamEntity>> myTeamContentMaps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        LinearLayout linearLayout = findViewById(R.id.drama_type_btn1);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 类型
        myTeamTypeRecyclerView = findViewById(R.id.my_team_type_view);
        // 内容
        myTeamContentRecyclerView = findViewById(R.id.my_team_type_viewB);
        // 设置我的团队内容的布局
        myTeamContentRecyclerView.setLayoutManager(new LinearLayoutManager(MyTeamActivity.this));

        initView();

    }

    private void initView(){
        typeList.add("直推");
        typeList.add("间推");
        typeList.add("团队长");

        // Names mix both counters: i = 1 and j = 2 gives 小学牛3, the same name as i = 0 and j = 3.
        // Ids restart at 0 for each type.
        for (int i = 0; i < typeList.size(); i++){
            // 添加内容模拟数据
            List<MyTeamEntity> teamEntityList = new ArrayList<>();
            for (int j = 0; j < 5; j++){
                MyTeamEntity myTeamEntity = new MyTeamEntity();
                myTeamEntity.setId(j);
                myTeamEntity.setName("小学牛" + (i + j));
                myTeamEntity.setTime("2024-10-09 14:00");
                teamEntityList.add(myTeamEntity);
            }
            myTeamContentMaps.put(i, teamEntityList);
        }

        Api.teamlevel();

        // Both maps are filled before any adapter is built, so key 0 exists for the default
        // content list below.
        typeListAdapter = new TypeListAdapter(typeList);
        myTeamTypeRecyclerView.setAdapter(typeListAdapter);

        // 默认第一个数据
        myTypeContentListAdapter = new MyTeamContentAdapter(myTeamContentMaps.get(0));
        myTeamContentRecyclerView.setAdapter(myTypeContentListAdapter);

        typeListAdapter.setTypeListOnClickItemListener(new TypeListAdapter.TypeListOnClickItemListener() {
            @Override
            public void onItemClick(int index) {
                // Setting the index and replacing the content in the same click keeps the
                // highlighted type and the shown rows in step.
                typeListAdapter.setCurrentIndex(index);
                myTypeContentListAdapter.setListData(myTeamContentMaps.get(index));
            }
        });

    }
}
