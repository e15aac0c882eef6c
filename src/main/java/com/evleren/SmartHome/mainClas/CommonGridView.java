/*
 * Builds one titled section of a device grid: it inflates the layout, sizes the grid to its rows,
 * and puts a DeviceListAdapter over the section's entity list. Several grids share one siblings
 * list, so any selection change redraws all of them through refreshAll. Taps go from the adapter
 * to GridItemActionListener and then to the GridItemListener set by the caller, while touch down
 * and up go through TouchDownForwarder to the ItemTouchDownListener. The select-all button toggles
 * every entity in this grid alone, tracked by the selected field.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.entity.BaseEntity2;
import app.entity.EntityGroup;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.MGridView;

import java.util.ArrayList;

public class CommonGridView {

    RelativeLayout root;
    MGridView gridView;
    /**
     * The adapter is built on this same list reference, so selection flags changed here are what
     * the adapter draws.
     */
    ArrayList<BaseEntity2> entities;

    int itemType;
    /**
     * Holds the last selectAction passed to applyMode; GridItemActionListener reads it to choose
     * which removal checks apply.
     */
    int mode;
    boolean singleChoose;

    /**
     * Shared list of all grids on the screen, used to redraw them together and, under single
     * choice, to clear the other grids.
     */
    ArrayList<CommonGridView> siblings;
    DeviceListAdapter adapter;

    RelativeLayout selectButton;
    TextView selectLabel;
    ImageView selectImage;

    GridItemListener itemListener;
    ItemTouchDownListener touchDownListener;

    DeviceListAdapter.SelectionListener adapterTouchDownListener;
    DeviceListAdapter.ItemActionListener adapterItemListener;

    int gridIndex;
    /**
     * State of the select-all button; ToggleGridSelectClickListener reads it to choose between
     * selectAll and deselectAll.
     */
    boolean selected = false;

    public interface GridItemListener {
        void onItemSelected(int groupIndex, BaseEntity2 entity);

        void onItemClick(View view, BaseEntity2 entity);

        void onItemLongClick(View view, BaseEntity2 entity);
    }

    public interface ItemTouchDownListener {
        void onTouchDown(boolean hasSelection);
    }

    public CommonGridView(int type, Context context, boolean singleChoose, int index, EntityGroup section, ArrayList<CommonGridView> siblings) {
        // Uses five columns by default.
        this(type, context, singleChoose, index, section, 5, siblings);
    }

    public CommonGridView(int type, Context context, boolean singleChoose, int index, EntityGroup section, int numColumns,
                          ArrayList<CommonGridView> siblings) {
        this.siblings = siblings;
        entities = section.getEntities();
        itemType = type;
        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.common_grid_view, null);
        this.singleChoose = singleChoose;

        selectButton = (RelativeLayout) root.findViewById(R.id.block_select_btn);
        selectImage = (ImageView) root.findViewById(R.id.block_select_img);
        selectLabel = (TextView) root.findViewById(R.id.block_select_label);

        selectButton.setOnClickListener(new ToggleGridSelectClickListener(this));

        TextView titleNameTV = (TextView) root.findViewById(R.id.gridview_title_name);
        titleNameTV.setText(section.getTitle());
        gridView = (MGridView) root.findViewById(R.id.gridview);
        // Doubles the platform scroll friction, so a fling comes to rest sooner.
        gridView.setFriction(ViewConfiguration.getScrollFriction() * 2);
        gridIndex = index;
        // Grid height: one fixed-height row per numColumns items
        if (entities.size() == 0) {
            gridView.fixedHeight = (int) context.getResources().getDimension(R.dimen.x90);
        } else {
            // Example: 7 entities over 5 columns give (7 + 4) / 5 = 2 rows, so twice the x366
            // dimension; adding numColumns - 1 rounds a partial row up.
            gridView.fixedHeight = (int) context.getResources().getDimension(R.dimen.x366) * ((entities.size() + numColumns - 1) / numColumns);
        }
        gridView.setNumColumns(numColumns);
        // ConsumeGridTouchListener returns true for every event, so the grid's own onTouchEvent
        // does not receive them.
        gridView.setOnTouchListener(new ConsumeGridTouchListener(this));

        adapter = new DeviceListAdapter(type, context, singleChoose, index, entities);
        gridView.setAdapter(adapter);

        adapterTouchDownListener = new TouchDownForwarder(this);
        adapter.setSelectionListener(adapterTouchDownListener);

        adapterItemListener = new GridItemActionListener(this, singleChoose, siblings,
                itemType, context);
        adapter.setItemListener(adapterItemListener);
    }

    /**
     * Switches the adapter in or out of select mode and sets the select-all button's visibility.
     * The buttons change only when the grid has entities; in select mode they show only for
     * multi-choice with an action other than TYPE_GROUP, and single choice leaves them as they
     * were. Every path updates the adapter and redraws all grids.
     */
    public void applyMode(boolean selectMode, int selectAction) {
        mode = selectAction;
        if (entities.size() > 0) {
            if (selectMode) {
                if (!singleChoose) {
                    if (selectAction == DeviceListAdapter.TYPE_GROUP) {
                        selectLabel.setVisibility(View.GONE);
                        selectButton.setVisibility(View.GONE);
                        selectImage.setVisibility(View.GONE);
                        adapter.setSelectMode(selectMode, selectAction);
                        // This early return does the same adapter update and redraw as the end of
                        // the method; only the hidden buttons differ.
                        refreshAll();
                        return;
                    } else {
                        selectLabel.setVisibility(View.VISIBLE);
                        selectButton.setVisibility(View.VISIBLE);
                        selectImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                selectLabel.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                selectImage.setVisibility(View.GONE);
            }
        }
        adapter.setSelectMode(selectMode, selectAction);
        refreshAll();
    }

    public void refreshAll() {
        // Notifies each grid's adapter, not just this one's, because single choice and
        // linked-device handling change entities held by other grids.
        for (CommonGridView commonGridView : siblings) {
            commonGridView.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares entity ids, not device ids; an empty grid returns false.
     */
    public boolean containsEntityId(String id) {
        for (BaseEntity2 be : entities) {
            if (be.getId().compareTo(id) == 0) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<BaseEntity2> getSelectedEntities() {
        ArrayList<BaseEntity2> result = new ArrayList<>();
        for (BaseEntity2 entity2 : entities) {
            if (entity2.isSelected()) {
                result.add(entity2);
            }
        }
        return result;
    }

    /**
     * Splits the current grid height by a row count of size / 5 + 1; for example 1000 pixels with
     * 7 entities gives 1000 / 2 = 500. Before layout getHeight is 0, so the result is 0.
     */
    public int computeItemHeight() {
        int gridHeight = gridView.getHeight();
        int itemHeight = gridHeight / (entities.size() / 5 + 1);
        return itemHeight;
    }

    /**
     * Marks only this grid's entities; other grids are redrawn but keep their own selections.
     */
    public void selectAll() {
        selectImage.setBackgroundResource(R.drawable.group_state_selected);
        selected = true;
        for (BaseEntity2 entity : entities) {
            entity.setSelected(true);
        }
        refreshAll();
    }

    public void deselectAll() {
        selectImage.setBackgroundResource(R.drawable.group_state_unselected);
        selected = false;
        for (BaseEntity2 entity : entities) {
            entity.setSelected(false);
        }
        refreshAll();
    }

    public View getView() {
        return root;
    }

    public ArrayList<BaseEntity2> getEntities() {
        return entities;
    }

    public void setItemListener(GridItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTouchDownListener(ItemTouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

}
