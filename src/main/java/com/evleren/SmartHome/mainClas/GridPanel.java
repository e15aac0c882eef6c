/*
 * Builds a titled four-column grid from an EntityGroup, backed by a ControllerAdapter over the
 * group's own entity list. GridItemClickListener and GridLongClickListener read the panel's
 * selectable flag, entities and itemListener directly. The selection state lives on the entities,
 * and selectAll, deselectAll and the click toggle change it. refresh then redraws through the
 * adapter.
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
import com.evleren.SmartHome.view.MGridView;

import java.util.ArrayList;

public class GridPanel {
    RelativeLayout root;
    MGridView gridView;
    ArrayList<BaseEntity2> entities;
    GridItemActionListener itemListener;
    boolean selectable = false;
    public GridPanel(Context context, EntityGroup entityGroup){
        // The group's list is kept by reference, so the grid and getSelectedEntities both see that
        // list.
        entities = entityGroup.getEntities();
        root = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.common_grid_view, null);
        TextView titleNameTV = (TextView)root.findViewById(R.id.gridview_title_name);
        titleNameTV.setText(entityGroup.getTitle());
        gridView = (MGridView) root.findViewById(R.id.gridview);
        // An empty group gets the x90 height. Otherwise the row count is (n+3)/4, rounded up; for
        // example 5 entities give 8/4 = 2 rows, so the height is 2 times x465.
        if (entities.size() == 0) {
            gridView.fixedHeight = (int) context.getResources().getDimension(R.dimen.x90);
        }
        else
            gridView.fixedHeight = (int) context.getResources().getDimension(R.dimen.x465) * ((entities.size() + 3) / 4);
        gridView.setNumColumns(4);
        gridView.setOnItemLongClickListener(new GridLongClickListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        adapter = new ControllerAdapter(context, entities);
        gridView.setAdapter(adapter);
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list of the flagged entities in grid order; the list is empty when none are
     * flagged.
     */
    public ArrayList<BaseEntity2> getSelectedEntities() {
        ArrayList<BaseEntity2> ret = new ArrayList<>();
        for (BaseEntity2 entity : entities)
            if (entity.isSelected())
                ret.add(entity);
        return ret;
    }

    /**
     * The parameter toggles selection mode and checkbox display; it does not change which entities are selected.
     */
    public void setAllSelected(boolean selectable) {
        this.selectable = selectable;
        adapter.setSelectMode(selectable);
        refresh();
    }

    /**
     * Sets every flag even when the panel is not in selectable mode; only the redraw depends on
     * the adapter.
     */
    public void selectAll() {
        for (BaseEntity2 entity : entities)
            entity.setSelected(true);
        refresh();
    }

    public void deselectAll() {
        for (BaseEntity2 entity : entities)
            entity.setSelected(false);
        refresh();
    }

    public View getRootView(){
        return root;
    }

    ControllerAdapter adapter;

    public interface GridItemActionListener {
        void onItemClick(View view, BaseEntity2 entity);
        void onItemLongClick(View view, BaseEntity2 entity);
    }

}
