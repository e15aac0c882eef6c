/*
 * Shows a dialog that lists entities in sections, one CommonGridView per non-empty group, for
 * single or multiple selection. On confirm it passes the selected ids to an OnConfirmListener.
 * selectType decides the title, the first grouping and the grid type. The constructor runs
 * initViews, which groups items into entries through GroupSorter and calls populateList. A
 * sort-menu tap goes through SortItemClickListener to onSortSelected and refreshList, which
 * regroups and rebuilds the grids. items, entries, itemViews and allSelected are shared by all
 * these steps.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DialogFactory;
import com.evleren.SmartHome.utils.ExceptionReporter;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.view.EmptyView;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Collection;

public class ItemSelectDialog implements View.OnClickListener {
    public ImageView selectAllIcon;
    /**
     * Mirrors the select-all icon; it is set both by the select-all toggle and by the per-item
     * listener after each selection change.
     */
    public boolean allSelected;
    /**
     * Rebuilt by populateList; the same list is also handed to each CommonGridView it creates.
     */
    public ArrayList<com.evleren.SmartHome.mainClas.CommonGridView> itemViews = new ArrayList<>();
    /**
     * Refilled by GroupSorter from items on each regrouping; populateList skips its empty groups.
     */
    protected ArrayList<app.entity.EntityGroup> entries = new ArrayList<>();
    public ArrayList<app.entity.BaseEntity2> items;
    OnSelectionChangedListener selectCallback;
    private OnConfirmListener selectListener;
    boolean isSingleSelect;
    int selectType;
    private Context context;
    private View dialogView;
    private BaseDialog dialog;
    com.evleren.SmartHome.utils.SortMenu sortMenu;
    private LinearLayout listContainer;
    private Button actionButton;
    TextView titleText;
    boolean isAdd;
    /**
     * Matches refreshList's codes: 1 recent, 2 alphabetical, 4 device type, 5 join date, 8
     * strategy type, 9 scene type.
     */
    private int sortType = 1;
    private int displayMode = MainActivity.DISPLAY_LIST;

    CommonGridView.GridItemListener itemSelectListener;

    /**
     * type selects title and grouping, singleSelect hides the select-all controls, and removeOrAdd
     * picks add or remove wording. The dialog ignores touches outside it.
     */
    public ItemSelectDialog(Context ctx, int type, boolean singleSelect, boolean removeOrAdd, ArrayList<app.entity.BaseEntity2> deviceItems) {
        this.context = ctx;
        this.selectType = type;
        this.items = deviceItems;
        isAdd = removeOrAdd;
        isSingleSelect = singleSelect;
        dialogView = LayoutInflater.from(ctx).inflate(R.layout.add_device_to_group_or_add_group_to_scene, null);
        dialog = DialogFactory.createDialog(ctx, R.style.my_style_dialog, dialogView);
        dialog.setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        sortMenu = new com.evleren.SmartHome.utils.SortMenu(dialogView, context);
        listContainer = (LinearLayout) dialogView.findViewById(R.id.gridview_list);

        selectAllIcon = (ImageView) dialogView.findViewById(R.id.select_all);

        dialogView.findViewById(R.id.select_all_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.edit_back_layout).setOnClickListener(this);

        actionButton = (Button) dialogView.findViewById(R.id.add_item);
        if(isSingleSelect) {
            dialogView.findViewById(R.id.select_all).setVisibility(View.GONE);
            dialogView.findViewById(R.id.select_all_text).setVisibility(View.GONE);
        }
        if (isAdd) {
            actionButton.setText(context.getResources().getString(R.string.add));

        } else {
            actionButton.setText(context.getResources().getString(R.string.remove));
        }
        actionButton.setOnClickListener(this);
        dialogView.findViewById(R.id.filter_layout).setOnClickListener(this);
        titleText = (TextView) dialogView.findViewById(R.id.group_scene_edit_title);

        // Only selectTypes 1, 2 and 3 set a title here; other types keep the layout's title.
        if (selectType == 1) {
            if (isAdd) {
                titleText.setText(context.getResources().getString(R.string.choose_device_to_add_into_area));
            } else {
                titleText.setText(context.getResources().getString(R.string.choose_device_to_removed_from_area));

            }
        } else if(selectType == 2) {
            if (isAdd) {
                titleText.setText(context.getResources().getString(R.string.choose_area_to_add_into_scene));
            } else {
                titleText.setText(context.getResources().getString(R.string.choose_area_to_removed_from_scene));

            }
        } else if(selectType == 3) {
            if (isAdd) {
                titleText.setText(context.getResources().getString(R.string.choose_scene_to_add_into_schedule));
            } else {
                titleText.setText(context.getResources().getString(R.string.choose_scene_to_removed_from_schedule));
            }
        }

        // After any item change the state is recomputed across all grids. For example, grids with
        // 3 of 3 and 1 of 2 selected give false. With no grids the loop never runs and the result
        // stays true.
        itemSelectListener = new EntityClickListener(this) {
            @Override
            public void onItemSelected(int groupIndex, app.entity.BaseEntity2 entity) {
                boolean result = true;
                for (CommonGridView gridView : itemViews) {
                    // All items of every grid must be selected for the all-selected state.
                    if (gridView.getSelectedEntities().size() != gridView.getEntities().size()) {
                        result = false;
                        break;
                    }
                }
                allSelected = result;
                if (allSelected) {
                    selectAllIcon.setImageResource(R.drawable.group_state_selected);
                } else {
                    selectAllIcon.setImageResource(R.drawable.group_state_unselected);
                }
            }
        };
        // Initial grouping: selectType 1 groups by device type, 5 by strategy type, and anything
        // else by recent use.
        if (selectType == 1) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByDeviceType(items, entries);
        } else if( selectType == 5) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByStrategyType(items, entries);
        } else {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByRecent(items, entries);
        }
        populateList(selectType, entries);
        // Registers a callback under a fixed key; it only prints the stack trace of any reported
        // throwable.
        ExceptionReporter.register("SelectItemForPageItemEdit", new ExceptionReporter.Callback() {
            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // Runs after the grids exist, so every grid starts deselected, matching allSelected's
        // initial false.
        clearSelection();
    }

    public void updateTexts(String title, String action) {
        titleText.setText(title);
        actionButton.setText(action);
    }

    public void showDialog() {
        dialog.show();

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.select_all_layout: {
                // Flips the flag first, then selects or deselects every grid and sets the icon to
                // match.
                allSelected = !allSelected;
                if (allSelected) {
                    selectAll();
                    selectAllIcon.setImageResource(R.drawable.group_state_selected);
                } else {
                    clearSelection();
                    selectAllIcon.setImageResource(R.drawable.group_state_unselected);
                }
            }
            break;
            case R.id.empty_view:
            case R.id.edit_back_layout:
                dismissDialog();
                break;
            case R.id.filter_layout:
                buildSortMenu(MainActivity.MENU_SORT);
                break;
            case R.id.add_item:
                // This local list shadows the items field. Ids follow grid order. An empty
                // selection shows a message and returns; with no listener set nothing happens, and
                // neither path dismisses the dialog.
                ArrayList<app.entity.BaseEntity2> items = getSelectedItems();
                ArrayList<String> itemIds = new ArrayList<>();
                for(app.entity.BaseEntity2 be:items) {
                    itemIds.add(be.getId());
                }
                Log.v("action","AddOrRemoveItemForGroupOrScene");
                if( items.size()==0) {
                    ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.alert_when_no_items_selected));
                    return;
                }
                if( selectListener!=null)
                    selectListener.onConfirm(itemIds);
                break;
        }
    }

    /**
     * The sort menu always lists recent and alphabetical, plus device type for selectType 4 or
     * strategy type for 10. The view menu lists grid and list. The click listener is set after
     * showing and carries the menu type.
     */
    private void buildSortMenu(int type) {
        int topMar = (int) context.getResources().getDimension(R.dimen.x100);
        sortMenu.clearEntries();
        if (type == MainActivity.MENU_SORT) {
            sortMenu.addEntryWithIcon(R.drawable.sort_nearby_use, context.getResources().getString(R.string.recent));
            sortMenu.addEntryWithIcon(R.drawable.sort_word, context.getResources().getString(R.string.alphabetical));
            if(selectType == 4) {
                sortMenu.addEntryWithIcon(R.drawable.sort_device_type, context.getResources().getString(R.string.device_type));
            }
            else if( selectType == 10) {
                sortMenu.addEntryWithIcon(R.drawable.sort_new, context.getResources().getString(R.string.strategy_type));
            }


            sortMenu.refreshList();
            sortMenu.showWithDefaultRightMargin(topMar);
        } else if (type == MainActivity.MENU_VIEW) {
            sortMenu.addEntryWithIcon(R.drawable.grid, context.getResources().getString(R.string.grid_view));
            sortMenu.addEntryWithIcon(R.drawable.list, context.getResources().getString(R.string.list_view));
            sortMenu.refreshList();
            sortMenu.showWithTopMargin(topMar);
        }
        sortMenu.setOnItemClickListener(new SortItemClickListener(this, type));
    }

    /**
     * For the sort menu, position 0 gives sortType 1 and 1 gives 2. Position 2 gives 4 for
     * selectType 2 or 4, 8 for 10 and 9 for 5; any other selectType keeps the previous sortType.
     * Sorting also switches grid mode back to list.
     */
    final void onSortSelected(int selectIcon, int position) {
        if (selectIcon == MainActivity.MENU_SORT) {
            if (displayMode == MainActivity.DISPLAY_GRID) {
                displayMode = MainActivity.DISPLAY_LIST;
            }
            if (position == 0) {
                sortType = 1;
            } else if (position == 1) {
                sortType = 2;
            } else if (position == 2) {
                if(selectType == 2 || selectType == 4) {
                    sortType = 4;
                }
                else if( selectType == 10) {
                    sortType = 8;
                }
                else if( selectType == 5) {
                    sortType = 9;
                }
            }

        } else if (selectIcon == MainActivity.MENU_VIEW) {
            // Position 0 picks list mode; any other position leaves displayMode at 0.
            displayMode = 0;
            if (position == 0) {
                displayMode = MainActivity.DISPLAY_LIST;
            }
        }
        refreshList(displayMode, sortType);
    }

    /**
     * displayMode is only logged. A sortType with no branch leaves entries as they are, and the
     * list is rebuilt in every case.
     */
    public void refreshList(int displayMode, int sortType) {
        Log.v("sorttype " + sortType, "displayMode " + displayMode);
        if (sortType == 1) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByRecent(items, entries);
        } else if (sortType == 2) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByAlpha(items, entries);
        } else if (sortType == 4) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByDeviceType(items, entries);
        } else if( sortType == 5) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByJoinDate(items, entries);
        } else if( sortType == 8) {
            com.evleren.SmartHome.utils.GroupSorter.getInstance().groupByStrategyType(items, entries);
        } else if( sortType == 9) {
            GroupSorter.getInstance().groupBySceneType(items, entries);
        }
        populateList(selectType, entries);
    }

    public void setSelectListener(OnConfirmListener confirmListener) {

        selectListener = confirmListener;
    }

    public interface OnConfirmListener {
        public void onConfirm(ArrayList<String> entities);
    }
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(boolean allItemsSelected, app.entity.BaseEntity2 entity);
    }


    /**
     * Clears the container and itemViews, then adds one grid per non-empty group. The index counts
     * only added grids, so it stays contiguous. Grid type is 4 for type 2, 2 for type 3, 3 for
     * type 5 and 0 otherwise. An EmptyView is appended last, even when no grid was added.
     */
    public void populateList(int type, ArrayList<app.entity.EntityGroup> entityGroups) {
        listContainer.removeAllViews();
        itemViews.clear();
        int index=0;
        for (app.entity.EntityGroup entry : entityGroups) {
            if (entry.getEntities().size() == 0) continue;
            int gvType = 0;
            if (type == 2) {
                gvType = 4;
            } else if (type == 3) {
                gvType = 2;
            } else if (type == 5) {
                gvType = 3;
            }
            com.evleren.SmartHome.mainClas.CommonGridView gv = new com.evleren.SmartHome.mainClas.CommonGridView(gvType, context, isSingleSelect,index++, entry, itemViews);
            gv.setItemListener(itemSelectListener);
            itemViews.add(gv);
            gv.applyMode(true, com.evleren.SmartHome.mainClas.DeviceListAdapter.TYPE_DEVICE);

            listContainer.addView(gv.getView());
        }
        EmptyView emptyView = new EmptyView(context);
        listContainer.addView(emptyView.getView());
    }

    public void selectAll() {
        for (com.evleren.SmartHome.mainClas.CommonGridView gv : itemViews) {
            gv.selectAll();
        }
    }

    public void clearSelection() {
        for (com.evleren.SmartHome.mainClas.CommonGridView gv : itemViews) {
            gv.deselectAll();
        }
    }

    /**
     * Concatenates each grid's selection in grid order; the double cast converts
     * getSelectedEntities' element type without a check.
     */
    public ArrayList<app.entity.BaseEntity2> getSelectedItems() {
        ArrayList<app.entity.BaseEntity2> results = new ArrayList<>();
        for (com.evleren.SmartHome.mainClas.CommonGridView gv : itemViews) {
            results.addAll((Collection<? extends app.entity.BaseEntity2>) (Collection) gv.getSelectedEntities());
        }
        return results;
    }

}
