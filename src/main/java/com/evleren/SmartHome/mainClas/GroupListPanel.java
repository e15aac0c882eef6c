/*
 * Builds a list panel whose title shows the group name followed by its entity count, such as
 * "Title ( 3 ) ". A GroupEntityAdapter that receives the show type and the parent entity backs the
 * list.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.entity.BaseEntity2;
import app.entity.EntityGroup;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.MListView;

import java.util.ArrayList;

public class GroupListPanel {
    RelativeLayout root;
    ArrayList<BaseEntity2> entities;
    public GroupListPanel(int showType, Context context, BaseEntity2 parentEntity, EntityGroup entityGroup){
        entities = entityGroup.getEntities();
        root = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.common_list_view, null);
        TextView titleNameTV = (TextView)root.findViewById(R.id.listview_title_name);
        titleNameTV.setText(entityGroup.getTitle()+" ( "+entityGroup.getEntities().size()+" ) ");
        MListView lv = (MListView) root.findViewById(R.id.listview);
        // The height is the x80 dimension plus x120 per row; for example 3 entities give x80 + 3 ×
        // x120, with each part truncated to int.
        lv.fixedHeight = (int) context.getResources().getDimension(R.dimen.x80)+(int)(context.getResources().getDimension(R.dimen.x120)*entities.size());
        adapter = new GroupEntityAdapter(showType, context, parentEntity, entities);
        lv.setAdapter(adapter);
    }
    public View getRootView(){
        return root;
    }

    GroupEntityAdapter adapter;

}
