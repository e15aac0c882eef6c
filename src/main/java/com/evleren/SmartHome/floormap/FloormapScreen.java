/*
 * Shows the floor-map screen as a fragment. It draws the selected map app's floorplan image with
 * one SensorButton view per stored button, and switches among control (mode 1), configuration
 * (mode 2) and heat-map (mode 3) layouts. Button objects live in DeviceStore.zonesById and in each
 * map app's id list. addButton, moveButton and removeButton update that store first and the views
 * second, while addButtonViews rebuilds the views from it for the current mode. Static fields keep
 * the selected map, per-map filters and group line points across fragment instances. Listeners
 * registered with the command managers in onCreateView hold the fragment and apply their results
 * to it.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.command.AreaCreator;
import app.command.ControllerRemover;
import app.command.AreaRemoveManager;
import app.command.FloormapButtonManager;
import app.command.FloormapStateManager;
import app.command.GroupManager;
import app.command.HeatMapParamsManager;
import app.command.MapAppController;
import app.command.NetworkDeviceManager;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.device.store.ConnectionState;
import app.device.store.DeviceStore;

import ca.hss.heatmaplib.HeatMap;

import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.PinyinUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.utils.SortMenu;
import com.evleren.SmartHome.view.FloormapLayout;
import com.evleren.SmartHome.view.FloorplanImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for every toolbar, tab and drawer-arrow view, so onClick
 * dispatches on view id. It is also its own drawer listener, so the drawer callbacks compare the
 * passed view with leftDrawer or rightDrawer to tell the two drawers apart.
 */
public class FloormapScreen extends androidx.fragment.app.Fragment implements
        View.OnClickListener, DrawerLayout.DrawerListener {

    /**
     * Static, so the chosen map survives the fragment being recreated. Null means no map is
     * selected, and most handlers check it before touching buttons. clearCurrentFloormap and
     * reloadAll set it back to null.
     */
    public static FloormapApp2 currentFloormap;
    public static boolean isReady = false;
    /**
     * These operation flags are shared across the package; resetFlags sets all three back to false
     * together.
     */
    public static boolean isAddingButton = false;
    public static boolean isDeletingButton = false;
    public static boolean isMovingButton = false;
    /**
     * The left drawer's list tab: 0 for devices, 1 for groups. setupListAdapter resets it to 0,
     * and loadItems is called with it after each button change so the list keeps the selected tab.
     */
    public static int currentTab = 0;
    /**
     * Holds one filter popup per map app id. It is created on the first tap of the filter button
     * and reused afterwards, and only reloadAll clears it, so a map's filter state survives
     * switching between maps.
     */
    public static Map<Integer, FloormapFilterPopup> floormapFilters = new HashMap<>();
    /**
     * Button-centre points keyed by button id. moveButton treats the entry of a type 2 button as
     * the group point and type 1 entries as sub-device points when it redraws link lines.
     * clearHighlights and reloadAll empty it.
     */
    public static Map<Integer, PointF> groupPoints = new HashMap<>();
    /**
     * onCreateView assigns a new FloormapMessageHandler each time, so this static field points at
     * the newest fragment instance.
     */
    public static Handler refreshHandler = null;

    private View rootView;
    private RelativeLayout contentLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout filterLayout;
    private RelativeLayout editLayout;
    private RelativeLayout addLayout;
    private Button controlModeBtn;
    private Button configModeBtn;
    private Button heatmapModeBtn;
    private RelativeLayout exportLayout;
    FloormapLayout floormapLayout;
    FloorplanImage floorplanImage;
    HeatMap heatMap;
    RelativeLayout legendLayout;
    TextView scaleText;
    TextView dpiText;
    TextView radiusText;
    TextView minColorText;
    TextView maxColorText;
    Button periodSelector;

    DrawerLayout drawerLayout;
    private RelativeLayout leftDrawer;
    private RelativeLayout rightDrawer;
    private ImageView slideBtn;
    private ImageView rightSlideBtn;

    private Animation arrowRightAnim;
    private Animation arrowLeftAnim;

    TextView currentFloormapText;
    private TextView currentFilterText;

    private RelativeLayout listFilterLayout;
    private TextView listFilterText;
    private ViewByPopup listFilterMenu;

    private TextView deviceTab;       // 设备标签
    private TextView groupTab;        // 组标签

    private ListView targetList;      // 目标列表

    /**
     * Built once in setupListAdapter over items; each change to items in this class is followed by
     * notifyDataSetChanged.
     */
    DeviceAdapter adapter;            // 列表适配器
    /**
     * The drawer list's data. loadItems clears and refills this same list object instead of
     * assigning a new one.
     */
    private List<BaseEntity2> items = new ArrayList<>();  // 列表数据

    PopupWindow floormapPopup;
    /**
     * Read from the x280 dimension in onCreateView and passed as the height argument of the
     * map-picker PopupWindow.
     */
    private int popupWidth;

    private FloormapListDialog floorplanDialog;
    FloormapMgrDialog floormapSelector;
    SortMenu sortMenu;

    private LoadingDialog loadingDialog;
    private CountDownTimer timeoutTimer;

    /**
     * True while buttons are in edit state. Only enterEditMode and exitEditMode write it, and many
     * click branches call exitEditMode first so editing ends before a mode, map or drawer change.
     */
    boolean editMode = false;
    /**
     * Current screen mode: 1 control, 2 configuration, 3 heat map. Only setMode assigns it, and a
     * new instance starts in control mode.
     */
    int mode = 1;
    /**
     * The heat-map period chosen in the period dialog. All four parts must be non-empty before a
     * heat map is drawn in setCurrentFloormap or the export menu opens. initViews resets them to
     * empty.
     */
    String startDate = "";
    String endDate = "";
    String startTime = "";
    String endTime = "";
    String periodTag = "";
    String filterKey = "";
    String exportTag = "";
    String exportFormat = "";
    /**
     * Static copy of the hosting activity, set on each onCreateView. Resource lookups and toolbar
     * lookups go through it.
     */
    static Activity activity;
    static FloormapApp2 lastFloormap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned first because initViews reads toolbar views and resources through activity.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_floormap, container, false);
        // All views and the list adapter are built before the handler and manager listeners below
        // are created.
        initViews();
        refreshHandler = new FloormapMessageHandler(this);
        // Each manager gets a listener under the key FloormapFragment. The listener holds this
        // fragment, so the manager's results act on its views and on the store-backed buttons.
        GroupManager.getInstance().addListener("FloormapFragment", new GroupChangeRefresher(this));
        MapAppController.getInstance().setMapAppListener(new MapAppResultListener(this));
        MapAppController.getInstance().setFloorMapListener(new FloorMapResultListener(this));
        MapAppController.getInstance().setMapAppOpListener(new MapAppOpResultListener(this));
        FloormapButtonManager.getInstance().addListener("FloormapFragment", new FloormapButtonResponseListener(this));
        FloormapStateManager.getInstance().addListener("FloormapFragment", new FloormapStateListener(this));
        NetworkDeviceManager.getInstance().addRemoveListener("FloormapFragment", new EndpointStateListener(this));
        ControllerRemover.getInstance().addListener("FloormapFragment", new RemovedEndpointListener(this));
        AreaRemoveManager.getInstance().addListener("FloormapFragment", new GroupUpdateListener2(this));
        AreaCreator.getInstance().addListener("FloormapFragment", new ButtonAddListener(this));
        HeatMapParamsManager.getInstance().addListener("FloormapFragment", new MapAppLoadListener(this));
        popupWidth = (int) activity.getResources().getDimension(R.dimen.x280);
        return rootView;
    }

    /**
     * Wires the fragment layout and toolbar views that belong to the activity layout, attaches
     * stored buttons, and sets up the drawers, list and heat-map legend before applying the
     * current mode. setupListAdapter must run before setMode, because setMode calls
     * clearHighlights, which notifies the adapter.
     */
    private void initViews() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        floormapLayout = rootView.findViewById(R.id.floormap_layout);
        floorplanImage = rootView.findViewById(R.id.floorplan_img);
        sortMenu = new SortMenu(rootView, activity);

        // 设置平面区应用特定工具栏
        activity.findViewById(R.id.app_tool_bar).setVisibility(View.GONE);
        activity.findViewById(R.id.floormap_header).setVisibility(View.VISIBLE);

        // 初始化平面区工具栏
        currentFloormapText = activity.findViewById(R.id.current_floorplan);
        // These header views live in the activity layout, not in rootView, so they are looked up
        // through activity.
        moreLayout = activity.findViewById(R.id.more);
        filterLayout = activity.findViewById(R.id.filter);
        currentFilterText = activity.findViewById(R.id.current_filter_text);
        editLayout = activity.findViewById(R.id.edit);
        addLayout = activity.findViewById(R.id.add);

        // 构造控制模式按钮
        controlModeBtn = activity.findViewById(R.id.control_mode_btn);
        configModeBtn = activity.findViewById(R.id.config_mode_btn);
        heatmapModeBtn = activity.findViewById(R.id.heatmap_mode_btn);

        // 注册监听器
        controlModeBtn.setOnClickListener(this);
        configModeBtn.setOnClickListener(this);
        heatmapModeBtn.setOnClickListener(this);

        // When disconnected, the more menu and edit toggle are hidden. setMode repeats this check
        // for mode 1, while mode 2 shows the edit toggle regardless of connection.
        if (!ConnectionState.getInstance().isConnected()) {
            moreLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
        }

        currentFloormapText.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);

        // 为区域图片添加全局布局监听器
        floorplanImage.getViewTreeObserver().addOnGlobalLayoutListener(new FloormapLayoutListener(this));

        // 从DeviceStore中加载本地按钮对象
        for (Map.Entry<Integer, FloormapApp2> entry : DeviceStore.getInstance().roomsById.entrySet()) {
            for (int id : ((FloormapApp2) entry.getValue()).getButtonIds()) {
                if (DeviceStore.getInstance().zonesById.containsKey(id)) {
                    DeviceStore.getInstance().zonesById.get(id).attachTo(floormapLayout, floorplanImage);
                    DeviceStore.getInstance().zonesById.get(id).setTouchListener(new ButtonChangeListener(this));
                }
            }
        }

        // 初始化抽屉
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        leftDrawer = rootView.findViewById(R.id.left_drawer);
        rightDrawer = rootView.findViewById(R.id.right_drawer);
        drawerLayout.addDrawerListener(this);

        // Both drawers start closed and locked, so a swipe does not open them; the arrow buttons
        // call openDrawer and closeDrawer directly.
        drawerLayout.closeDrawer(Gravity.START);
        drawerLayout.closeDrawer(Gravity.END);
        drawerLayout.setDrawerLockMode(1);    // 锁定为关闭状态

        // 初始化左划箭头
        slideBtn = rootView.findViewById(R.id.slide_btn);
        slideBtn.setColorFilter(activity.getResources().getColor(R.color.theme_grey_edge3));
        slideBtn.setOnClickListener(this);

        rightSlideBtn = rootView.findViewById(R.id.right_slide_btn);
        rightSlideBtn.setColorFilter(activity.getResources().getColor(R.color.theme_grey_edge3));
        rightSlideBtn.setOnClickListener(this);

        // 初始化左划提示箭头
        arrowRightAnim = AnimationUtils.loadAnimation(activity, R.anim.arrow_guide_right);
        arrowLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.arrow_guide_left);
        slideBtn.setAnimation(arrowRightAnim);
        slideBtn.startAnimation(arrowRightAnim);

        rightSlideBtn.setAnimation(arrowLeftAnim);
        rightSlideBtn.startAnimation(arrowLeftAnim);

        // 初始化列表过滤器
        listFilterLayout = rootView.findViewById(R.id.list_filter);
        listFilterText = rootView.findViewById(R.id.list_filter_text);
        updateListFilterText();

        // 初始化标签
        deviceTab = rootView.findViewById(R.id.device_tab);
        groupTab = rootView.findViewById(R.id.group_tab);

        // 注册标签监听器
        listFilterLayout.setOnClickListener(this);
        deviceTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);

        targetList = rootView.findViewById(R.id.target_list);

        setupListAdapter();

        heatMap = rootView.findViewById(R.id.heatmap);
        legendLayout = rootView.findViewById(R.id.legend_layout);
        legendLayout.setOnClickListener(this);
        scaleText = legendLayout.findViewById(R.id.scale_txt);
        dpiText = legendLayout.findViewById(R.id.dpi_txt);
        radiusText = legendLayout.findViewById(R.id.radius_txt);
        minColorText = legendLayout.findViewById(R.id.min_color_txt);
        maxColorText = legendLayout.findViewById(R.id.max_color_txt);

        // The period button shows formatPeriod of four empty strings, " ~    ~". All period and
        // export fields are cleared, so a recreated fragment starts with no heat-map period.
        periodSelector = activity.findViewById(R.id.period_selector);
        periodSelector.setOnClickListener(this);
        periodSelector.setText(formatPeriod("", "", "", ""));
        periodTag = "";
        startDate = "";
        filterKey = "";
        endDate = "";
        exportTag = "";
        startTime = "";
        exportFormat = "";
        endTime = "";

        exportLayout = activity.findViewById(R.id.export);
        exportLayout.setOnClickListener(this);

        // 设置当前模式
        setMode(mode);

        // The right drawer is handed to SceneBlock, and onDrawerClosed asks SceneBlock to hide its
        // sort menu.
        SceneBlock.getInstance().init(getActivity(), rightDrawer);
    }

    /**
     * Steps run in a fixed order. Highlights are cleared and mode buttons reset first. The heat
     * map is hidden only when leaving mode 3, which is tested before the field is overwritten.
     * mode is then assigned before clearAll and addButtonViews, because addButtonViews chooses
     * views by mode. Calling it with the current mode still rebuilds every view.
     */
    void setMode(int newMode) {
        clearHighlights();                                               // 先清除选中状态
        controlModeBtn.setBackgroundResource(R.drawable.grey_round_solid);    // 重置控制模式按钮
        configModeBtn.setBackgroundResource(R.drawable.grey_round_solid);     // 重置组态模式按钮
        heatmapModeBtn.setBackgroundResource(R.drawable.grey_round_solid);
        // Touch on and link lines hidden are the defaults; only mode 3 overrides them below.
        floormapLayout.setTouchEnabled(true);
        floormapLayout.setLinesVisible(false);

        if (mode == 3) {
            HeatMapHelper.hideHeatMap(heatMap, legendLayout);
        }
        mode = newMode;
        floormapLayout.clearAll();
        addButtonViews();
        // 控制模式
        if (newMode == 1) {
            controlModeBtn.setBackgroundResource(R.drawable.orange_round_solid);
            addLayout.setVisibility(View.GONE);                          // 隐藏全局添加按钮
            if (!ConnectionState.getInstance().isConnected()) {
                editLayout.setVisibility(View.GONE);
            } else {
                editLayout.setVisibility(View.VISIBLE);
            }
            filterLayout.setVisibility(View.VISIBLE);                    // 显示过滤按钮
            periodSelector.setVisibility(View.GONE);                     // 隐藏热力图时段选择框
            exportLayout.setVisibility(View.GONE);                       // 隐藏导出选项

            // In control mode, the current map's cached filter, if one exists, gets hide(), the
            // same call resetFilter uses to go back to showing all. The filter label is then
            // refreshed.
            if(currentFloormap != null && floormapFilters.containsKey(currentFloormap.getId())) {
                floormapFilters.get(currentFloormap.getId()).hide();
                updateFilterText();
            }
        }
        // 组态模式
        if (newMode == 2) {
            configModeBtn.setBackgroundResource(R.drawable.orange_round_solid);
            addLayout.setVisibility(View.VISIBLE);                       // 显示全局添加按钮
            editLayout.setVisibility(View.VISIBLE);                      // 显示编辑按钮
            filterLayout.setVisibility(View.GONE);                       // 隐藏过滤按钮
            periodSelector.setVisibility(View.GONE);                     // 隐藏热力图时段选择框
            exportLayout.setVisibility(View.GONE);                       // 隐藏导出选项
        }
        // 热力图模式
        if (newMode == 3) {
            heatmapModeBtn.setBackgroundResource(R.drawable.orange_round_solid);
            addLayout.setVisibility(View.GONE);                                  // 隐藏全局添加按钮
            editLayout.setVisibility(View.GONE);                                 // 隐藏编辑按钮
            filterLayout.setVisibility(View.GONE);                               // 隐藏过滤按钮
            periodSelector.setVisibility(View.VISIBLE);                          // 显示时段选择框
            exportLayout.setVisibility(View.VISIBLE);                            // 显示导出选项
            // In heat-map mode, old link lines are cleared, the line layer is shown, and touch on
            // the map layout is disabled.
            floormapLayout.clearLines();
            floormapLayout.setLinesVisible(true);
            floormapLayout.setTouchEnabled(false);
        }
    }

    /**
     * Without a map the label is empty. A map with no cached filter counts as all seen, since no
     * filter has been applied. isAllSeen is tested before isAllHidden, so a filter reporting both
     * is labelled all seen.
     */
    final void updateFilterText() {
        if (currentFloormap == null) {
            currentFilterText.setText("");
        } else {
            String allSeen = activity.getResources().getString(R.string.all_seen);
            String partiallySeen = activity.getResources().getString(R.string.partially_seen);
            String allHidden = activity.getResources().getString(R.string.all_hidden);

            if (floormapFilters.containsKey(currentFloormap.getId())) {  // 如果存在过滤器
                FloormapFilterPopup filter = floormapFilters.get(currentFloormap.getId());
                if (filter.isAllSeen()) {  // 如果是查看全部
                    currentFilterText.setText("(" + allSeen + ")");
                } else if (filter.isAllHidden()) {  // 如果是全部隐藏
                    currentFilterText.setText("(" + allHidden + ")");
                } else {    // 否则为部分显示
                    currentFilterText.setText("(" + partiallySeen + ")");
                }
            } else {  // 如果不存在过滤器
                currentFilterText.setText("(" + allSeen + ")");    // 默认为查看全部
            }
        }
    }

    /**
     * Maps the ViewByPopup filter mode 1, 2 or 3 to the all, added-only or not-added-only label.
     * Before the popup exists the label reads all, and any other mode value leaves the text
     * unchanged.
     */
    final void updateListFilterText() {
        if (listFilterMenu == null) {
            listFilterText.setText("(" + activity.getResources().getString(R.string.all) + ")");
        } else {
            if (listFilterMenu.getFilterMode() == 1) {
                listFilterText.setText("(" + activity.getResources().getString(R.string.all) + ")");
            } else if (listFilterMenu.getFilterMode() == 2) {
                listFilterText.setText("(" + activity.getResources().getString(R.string.added_only) + ")");
            } else if (listFilterMenu.getFilterMode() == 3) {
                listFilterText.setText("(" + activity.getResources().getString(R.string.no_added_only) + ")");
            }
        }
    }

    /**
     * Starts on the device tab and fills items before the adapter is built over that list. The
     * adapter's entity-click and bind listeners call back into this fragment.
     */
    private void setupListAdapter() {
        currentTab = 0;
        updateTabColors(0);
        loadItems(0);
        adapter = new DeviceAdapter(activity, items);
        adapter.setEntityClickListener(new EntityClickListener(this));
        adapter.setBindListener(new BindButtonListener(this));
        targetList.setAdapter(adapter);
    }

    /**
     * Replaces the layout's drag listener with one bound to the given entity, so a drop on the map
     * is handled for that entity.
     */
    void setDragListener(BaseEntity2 entity) {
        floormapLayout.setOnDragListener(new FloormapDragListener(this, entity));
    }

    /**
     * Creates a button from relative coordinates and registers it in zonesById and in fApp's id
     * list. It shows the button only when fApp is the current map and MainActivity.currentTab is
     * 9. Modes 1 and 3 add the main view and link it to sub-devices; mode 2 adds only the
     * sub-button of a type 2 button. Because zonesById is a map, a repeated id replaces the
     * earlier button.
     */
    final void addButton(FloormapApp2 fApp, int id, int type, String deviceKey,
                         float xRelate, float yRelate) {
        SensorButton button = new SensorButton(activity, fApp.getId(),
                id, type, deviceKey, xRelate, yRelate);
        button.attachTo(floormapLayout, floorplanImage);
        // New buttons get an AdapterRefreshListener, while buttons attached in initViews get a
        // ButtonChangeListener.
        button.setTouchListener(new AdapterRefreshListener(this));
        DeviceStore.getInstance().zonesById.put(id, button);
        fApp.addButton(id);
        // 若为当前Floormap，加入界面
        if (currentFloormap != null && currentFloormap.getId() == fApp.getId()
                && MainActivity.currentTab == 9) {
            if (mode == 1 || mode == 3) {
                // The relative coordinate becomes a pixel over the image, and half the view width
                // is subtracted to centre the view on it. For example, a point mapping to x 400
                // with a 60 px wide view gives setX(370).
                button.getView().setX(CoordinateUtils.toPixelX(xRelate, floorplanImage.getWidth(),
                        floorplanImage.getImgDisplaySize()[0]) - button.getViewWidth() / 2);
                button.getView().setY(CoordinateUtils.toPixelY(yRelate, floorplanImage.getHeight(),
                        floorplanImage.getImgDisplaySize()[1]) - button.getViewHeight() / 2);
                floormapLayout.addView(button.getView());
                FloormapLinkUtils.linkSubDevice(floormapLayout, floorplanImage, button,
                        button.getViewWidth(), button.getViewHeight());
            } else if (mode == 2) {
                if (type == 2) {
                    button.getSubButton().getView().setX(
                            CoordinateUtils.toPixelX(xRelate, floorplanImage.getWidth(),
                                    floorplanImage.getImgDisplaySize()[0])
                                    - button.getSubButton().getWidth() / 2);
                    button.getSubButton().getView().setY(
                            CoordinateUtils.toPixelY(yRelate, floorplanImage.getHeight(),
                                    floorplanImage.getImgDisplaySize()[1])
                                    - button.getSubButton().getHeight() / 2);
                    floormapLayout.addView(button.getSubButton().getView());
                }
            }
        }
        // The list is reloaded last so the added state of the entity shows in the drawer.
        loadItems(currentTab);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns without effect for ids not on fApp or not in zonesById. It stores the new relative
     * position and recomputes pixel positions of the main view and, for type 2 buttons, the
     * sub-button. Unlike addButton and removeButton, it makes no current-map or mode check before
     * moving the views.
     */
    void moveButton(FloormapApp2 fApp, int id, float xRelate, float yRelate) {
        if (!fApp.containsButton(id) || !DeviceStore.getInstance().zonesById.containsKey(id)) return;
        SensorButton button = DeviceStore.getInstance().zonesById.get(id);
        button.setPosition(xRelate, yRelate);

        // 更新楼层图片按钮位置
        button.getView().setX(CoordinateUtils.toPixelX(button.getXCoord(), floorplanImage.getWidth(),
                floorplanImage.getImgDisplaySize()[0]) - button.getViewWidth() / 2);
        button.getView().setY(CoordinateUtils.toPixelY(button.getYCoord(), floorplanImage.getHeight(),
                floorplanImage.getImgDisplaySize()[1]) - button.getViewHeight() / 2);

        // 更新分合组按钮位置（若需要）
        if (button.getType() == 2) {
            button.getSubButton().getView().setX(CoordinateUtils.toPixelX(
                    button.getXCoord(), floorplanImage.getWidth(), floorplanImage.getImgDisplaySize()[0])
                    - button.getSubButton().getWidth() / 2);
            button.getSubButton().getView().setY(CoordinateUtils.toPixelY(
                    button.getYCoord(), floorplanImage.getHeight(), floorplanImage.getImgDisplaySize()[1])
                    - button.getSubButton().getHeight() / 2);
        }

        // 更新分合组线位置（若涉及）
        if (groupPoints.containsKey(id)) {
            // The moved button's entry becomes its new view centre; for example, x 370 with width
            // 60 gives 400. Each type 2 entry then sets the group point and each type 1 entry adds
            // a sub-device point. Lines are drawn only when at least one sub-device point exists.
            groupPoints.get(id).set(button.getView().getX() + button.getViewWidth() / 2,
                    button.getView().getY() + button.getViewHeight() / 2);
            PointF grouPoint = new PointF();
            List<PointF> subDevPoints = new ArrayList<>();
            for (Map.Entry<Integer, PointF> entry : groupPoints.entrySet()) {
                if (DeviceStore.getInstance().zonesById.containsKey(entry.getKey())) {  // 安全性判断
                    SensorButton floormapButton = DeviceStore.getInstance().zonesById.get(entry.getKey());
                    if (floormapButton.getType() == 2) {
                        grouPoint.set(entry.getValue());
                    } else if (floormapButton.getType() == 1) {
                        subDevPoints.add(entry.getValue());
                    }
                }
            }
            if (floorplanImage != null && subDevPoints.size() > 0) {
                FloormapLinkUtils.drawSubDevLines(floorplanImage, grouPoint, subDevPoints);
            }
        }
    }

    /**
     * Unregisters the button from zonesById and fApp first, then removes the view the current mode
     * would have added, and only if that view is actually a child. Mode 1 or 3 removes the main
     * view; mode 2 removes a type 2 button's sub-button. Unknown ids return without effect.
     */
    void removeButton(FloormapApp2 fApp, int id) {
        if (!fApp.containsButton(id) || !DeviceStore.getInstance().zonesById.containsKey(id)) return;
        SensorButton button = DeviceStore.getInstance().zonesById.get(id);
        DeviceStore.getInstance().zonesById.remove(id);
        fApp.removeButton(id);
        // 若为当前Floormap，移除界面元素
        if (currentFloormap != null && currentFloormap.getId() == fApp.getId()
                && MainActivity.currentTab == 9) {
            if ((mode == 1 || mode == 3) && floormapLayout.indexOfChild(button.getView()) != -1) {
                floormapLayout.removeView(button.getView());
            } else if (mode == 2) {
                if (button.getType() == 2) {
                    if (floormapLayout.indexOfChild(button.getSubButton().getView()) != -1) {
                        floormapLayout.removeView(button.getSubButton().getView());
                    }
                }
            }
            // Links are undone whenever fApp is the shown map and MainActivity.currentTab is 9,
            // whatever the mode.
            FloormapLinkUtils.unlinkDevice(floorplanImage, button);
        }
        loadItems(currentTab);
        adapter.notifyDataSetChanged();
    }

    /**
     * currentFloormap must be non-null here, since it is dereferenced without a check. Only a
     * cached filter that is not all seen is hidden, followed by a label refresh and the
     * restore-to-view-all message. Otherwise nothing changes.
     */
    final void resetFilter() {   // 将过滤状态重置为全部显示
        if (floormapFilters.containsKey(currentFloormap.getId())
                && !floormapFilters.get(currentFloormap.getId()).isAllSeen()) {
            floormapFilters.get(currentFloormap.getId()).hide();            // 存在FloormapButtonFilter置为全部显示
            updateFilterText();
            ResultDialogManager.getInstance().showMessage(false, MyApplication.getAppContext().getResources().getString(R.string.alert_when_restore_to_view_all_on_floormap_page));
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the header and resets to control mode. setMode(1) runs before
        // exitEditMode, so edit state is left through the mode 1 branch. The layout is emptied
        // again after setMode's rebuild, and onResume adds the views back.
        super.onPause();
        activity.findViewById(R.id.floormap_header).setVisibility(View.GONE);
        setMode(1);
        floormapLayout.clearAll();
        if (editMode) {
            exitEditMode();
        }
        clearHighlights();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the header again and rebuilds the button views in the current mode, which is 1
        // after onPause.
        activity.findViewById(R.id.floormap_header).setVisibility(View.VISIBLE);
        floormapLayout.clearAll();
        addButtonViews();
    }

    /**
     * Adds the current map's button views for the current mode without clearing the layout first,
     * so setMode and onResume call clearAll before it. Buttons missing from zonesById and Device
     * buttons whose status is hidden are skipped. Mode 1 adds every main view. Mode 2 shows and
     * adds the sub-buttons of type 2 buttons. Mode 3 adds only type 1 buttons whose Device is type
     * 263, forcing them visible. With no current map, nothing is added.
     */
    final void addButtonViews() {
        if (currentFloormap != null) {
            Log.d("FloormapFragment", "addButtonView,button count is " + currentFloormap.getButtonIds().size());
            // 添加按钮
            for (int id : currentFloormap.getButtonIds()) {
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                // 隐藏的设备不增加按钮
                if (button.getDevice() instanceof Device &&
                        getDeviceStatus((Device) button.getDevice()) == DeviceStatus.hidden) {
                    continue;
                }
                if (mode == 1) {
                    button.getView().setX(CoordinateUtils.toPixelX(button.getXCoord(),
                            floorplanImage.getWidth(), floorplanImage.getImgDisplaySize()[0])
                            - button.getViewWidth() / 2);
                    button.getView().setY(CoordinateUtils.toPixelY(button.getYCoord(),
                            floorplanImage.getHeight(), floorplanImage.getImgDisplaySize()[1])
                            - button.getViewHeight() / 2);
                    floormapLayout.addView(button.getView());
                    Log.d("FloormapFragment", "CONTROL_MODE,button id is " + id);
                } else if (mode == 2 && button.getType() == 2) {
                    button.getSubButton().show();
                    button.getSubButton().getView().setX(
                            CoordinateUtils.toPixelX(button.getXCoord(), floorplanImage.getWidth(),
                                    floorplanImage.getImgDisplaySize()[0])
                                    - button.getSubButton().getWidth() / 2);
                    button.getSubButton().getView().setY(
                            CoordinateUtils.toPixelY(button.getYCoord(), floorplanImage.getHeight(),
                                    floorplanImage.getImgDisplaySize()[1])
                                    - button.getSubButton().getHeight() / 2);
                    floormapLayout.addView(button.getSubButton().getView());
                    Log.d("FloormapFragment", "CONFIG_MODE,button id is " + id);
                } else if (mode == 3) {
                    if (button.getDevice() != null && button.getType() == 1) {
                        // The cast relies on type 1 buttons carrying a Device. The type 263 test
                        // matches the heat-map device list in collectDevices.
                        Device device = (Device) button.getDevice();
                        if (device.getDeviceType() == 263) {
                            button.getView().setX(
                                    CoordinateUtils.toPixelX(button.getXCoord(),
                                floorplanImage.getWidth(),
                                floorplanImage.getImgDisplaySize()[0]) - button.getViewWidth() / 2);
                            button.getView().setY(
                                    CoordinateUtils.toPixelY(button.getYCoord(),
                                            floorplanImage.getHeight(),
                                            floorplanImage.getImgDisplaySize()[1])
                                            - button.getViewHeight() / 2);
                            button.getView().setVisibility(View.VISIBLE);
                            floormapLayout.addView(button.getView());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Each arrow follows its drawer edge. Left arrow: x = drawer width × offset + left margin,
        // e.g. 300 × 0.5 + 10 = 160. Right arrow: x = layout width − (drawer width × offset +
        // arrow width + right margin), e.g. 1080 − (150 + 40 + 10) = 880. The guide animation is
        // stopped first, and the open and close callbacks start it again.
        if (drawerView == leftDrawer) {
            slideBtn.clearAnimation();
            int drawerWidth = drawerView.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideBtn.getLayoutParams();
            float translation = drawerWidth * slideOffset + params.leftMargin;
            slideBtn.setX(translation);
        }

        if (drawerView == rightDrawer) {
            rightSlideBtn.clearAnimation();
            int drawerWidth = drawerView.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightSlideBtn.getLayoutParams();
            float translation = drawerLayout.getWidth() - (drawerWidth * slideOffset + rightSlideBtn.getWidth() + params.rightMargin);
            rightSlideBtn.setX(translation);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening the left drawer reloads the list for the current tab, so it reflects buttons
        // added or removed while the drawer was closed.
        if (drawerView == leftDrawer) {
            slideBtn.setImageResource(R.drawable.double_arrow_left);
            slideBtn.setAnimation(arrowLeftAnim);
            slideBtn.startAnimation(arrowLeftAnim);
            loadItems(currentTab);
            adapter.notifyDataSetChanged();
        }
        if (drawerView == rightDrawer) {
            rightSlideBtn.setImageResource(R.drawable.double_arrow_right);
            rightSlideBtn.setAnimation(arrowRightAnim);
            rightSlideBtn.startAnimation(arrowRightAnim);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerView == leftDrawer) {
            slideBtn.setImageResource(R.drawable.double_arrow_right);
            slideBtn.setAnimation(arrowRightAnim);
            slideBtn.startAnimation(arrowRightAnim);
        }
        // Closing the right drawer also closes SceneBlock's sort menu so it does not stay over the
        // map.
        if (drawerView == rightDrawer) {
            rightSlideBtn.setImageResource(R.drawable.double_arrow_left);
            rightSlideBtn.setAnimation(arrowLeftAnim);
            rightSlideBtn.startAnimation(arrowLeftAnim);
            SceneBlock.getInstance().hideSortMenu();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) { }

    /**
     * Many branches first hide the shared sort menu and end edit mode, so neither carries into the
     * next action. Branches that need a map show one alert when the store has no map app at all
     * and another when none is selected, then stop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:        // 添加区域按钮
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                if (DeviceStore.getInstance().roomsById.size() == 0) {
                    alertNoFloormapApp();
                    break;
                } else if (currentFloormap == null) {
                    alertNoFloormapSelected();
                    break;
                }
                // Built only after both map checks pass. The input and dismiss listeners hold the
                // dialog, so the entered name and the dismissal are handled with it.
                ConfirmDialog dialog = new ConfirmDialog(activity, 1,
                        activity.getResources().getString(R.string.create_area),
                        activity.getResources().getString(R.string.name), "", true);
                dialog.setInputListener(new PlaceDeviceConfirmListener(this, dialog));
                dialog.setDismissListener(new DismissDialogListener(this, dialog));
                dialog.show();
                break;
            case R.id.config_mode_btn:    // 组态模式
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                // Return and break act the same here, because nothing follows the switch;
                // selecting the active mode does nothing.
                if (mode == 2) return;
                if (editMode) {
                    exitEditMode();
                }
                setMode(2);
                break;
            case R.id.control_mode_btn:    // 控制模式
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                if (mode == 1) return;
                if (editMode) {
                    exitEditMode();
                }
                setMode(1);
                break;
            case R.id.current_floorplan:
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                if (DeviceStore.getInstance().roomsById.size() == 0) {
                    alertNoFloormapApp();
                    break;
                }
                if (editMode) {
                    exitEditMode();
                }
                // A new popup is built on every tap so it lists the map apps currently in the
                // store. It is then dropped below the label with an x10 vertical offset.
                showFloormapPopup();
                floormapPopup.showAsDropDown(
                        v,
                        0,
                        (int) activity.getResources().getDimension(R.dimen.x10)
                );
                break;
            case R.id.more:       // 更多按钮
                if (editMode) {
                    exitEditMode();
                }
                // No hide is needed first, because showMenu clears and refills the shared menu
                // itself.
                showMenu(R.id.more);
                break;
            case R.id.filter:     // 过滤设备按钮
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                // Highlights are cleared before the map checks, so they go even when an alert
                // follows.
                clearHighlights();
                if (DeviceStore.getInstance().roomsById.size() == 0) {
                    alertNoFloormapApp();
                    break;
                } else if (currentFloormap == null) {
                    alertNoFloormapSelected();
                    break;
                }
                if (editMode) {
                    exitEditMode();
                }
                // Filters are cached per map id. The first tap creates, registers and opens one;
                // later taps toggle it. It opens at the filter button, shifted left by x156 and
                // down by x10.
                if (floormapFilters.containsKey(currentFloormap.getId())) {   // 若存在FloormapButtonFilter直接开启使用
                    FloormapFilterPopup filter = floormapFilters.get(currentFloormap.getId());
                    if (filter.isShowing()) {
                        filter.dismiss();
                    } else {
                        filter.show(filterLayout,
                                -(int) activity.getResources().getDimension(R.dimen.x156),
                                (int) activity.getResources().getDimension(R.dimen.x10));
                    }
                } else {                                                      // 若不存在FloormapButtonFilter新建并加入floormapFilters
                    FloormapFilterPopup filter = new FloormapFilterPopup(activity, currentFloormap);
                    filter.setListener(new FloormapChangeListener(this));
                    floormapFilters.put(currentFloormap.getId(), filter);
                    if (filter.isShowing()) {
                        filter.dismiss();
                    } else {
                        filter.show(filterLayout,
                                -(int) activity.getResources().getDimension(R.dimen.x156),
                                (int) activity.getResources().getDimension(R.dimen.x10));
                    }
                }
                break;
            case R.id.edit:
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                if (!editMode) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
                break;
            // Only the left arrow ends edit mode before toggling its drawer; the right arrow just
            // toggles.
            case R.id.slide_btn:  // 左侧抽屉按钮
                if (editMode) {
                    exitEditMode();
                }
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.right_slide_btn:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.heatmap_mode_btn:
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                // After the map checks, this branch only ends edit mode and opens the period
                // dialog; it does not call setMode itself.
                if (mode == 3) return;  // 已经是热力图模式直接退出
                if (DeviceStore.getInstance().roomsById.size() == 0) {
                    alertNoFloormapApp();
                    break;
                } else if (currentFloormap == null) {
                    alertNoFloormapSelected();
                    break;
                }
                if (editMode) {
                    exitEditMode();
                }
                showPeriodDialog();
                break;
            case R.id.period_selector:
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                showPeriodDialog();
                break;
            case R.id.legend_layout:
                if (sortMenu.isShown()) {
                    sortMenu.hide();
                }
                HeatmapParamDialog paramDialog = new HeatmapParamDialog(activity, currentFloormap);
                paramDialog.show();
                break;
            case R.id.export:
                // Export needs a complete period. If any of the four fields is empty, an alert
                // gets the current values instead of the export menu opening.
                if (startDate.compareTo("") == 0 || endDate.compareTo("") == 0 ||
                        startTime.compareTo("") == 0 || endTime.compareTo("") == 0) {
                    HeatMapHelper.showExportAlert(activity, 0, startDate, endDate, startTime, endTime);
                } else {
                    showMenu(R.id.export);
                }
                break;
            case R.id.list_filter:   // 列表过滤器按钮
                // The list filter popup is created once and then only toggled; its selection
                // listener holds the fragment.
                if (listFilterMenu == null) {
                    listFilterMenu = new ViewByPopup(activity);
                    listFilterMenu.setSelectionListener(new FloormapRefreshListener(this));
                }
                if (listFilterMenu.isShowing()) {
                    listFilterMenu.dismiss();
                } else {
                    listFilterMenu.show(
                            v,
                            0,
                            (int) activity.getResources().getDimension(R.dimen.x10));
                }
                break;
            case R.id.device_tab:    // 设备标签
                // Switching tabs sets currentTab, recolours the tabs, refills items and refreshes
                // the list.
                currentTab = 0;
                updateTabColors(0);
                loadItems(0);
                adapter.notifyDataSetChanged();
                break;
            case R.id.group_tab:     // 组标签
                currentTab = 1;
                updateTabColors(1);
                loadItems(1);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Clears and refills the shared items list for tab 0 (devices) or 1 (groups), then orders it;
     * any other tab leaves it empty. It does not notify the adapter, so callers call
     * notifyDataSetChanged afterwards.
     */
    void loadItems(int tab) {
        items.clear();
        if (tab == 0) {
            collectDevices();
        } else if (tab == 1) {
            collectGroups();
        }
        filterTabItems(tab, items);
    }

    // 以下为抽屉标签页填充方法

    private void collectDevices() {
        // Adds each non-hidden device from profilesByKey, and in mode 3 only type 263 devices. No
        // popup and filter mode 1 behave alike; mode 2 keeps devices on a floor map and mode 3
        // those off one. For example, in mode 3 with filter 2, a non-hidden type 263 device on a
        // map is listed, while the same device off the map is not. Other filter values add
        // nothing.
        if (listFilterMenu == null) {   // 过滤器为空全部添加
            if (mode == 3) {
                for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                    if(((Device)entry.getValue()).getDeviceType() == 263  &&
                            // 热力图模式设备列表只显示类型263的设备
                            getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                        items.add(entry.getValue());
                    }
                }
            } else {
                for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                    if (getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                        items.add(entry.getValue());
                    }
                }
            }
        } else {                        // 非空按过滤选项添加
            if (listFilterMenu.getFilterMode() == 1) {
                if (mode == 3) {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if(((Device)entry.getValue()).getDeviceType() == 263  &&
                                // 热力图模式设备列表只显示类型263的设备
                                getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                            items.add(entry.getValue());
                        }
                    }
                } else {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if (getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                            items.add(entry.getValue());
                        }
                    }
                }
            } else if (listFilterMenu.getFilterMode() == 2) {
                if (mode == 3) {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if(((Device)entry.getValue()).getDeviceType() == 263  &&
                                ((Device) entry.getValue()).isOnFloormap() &&
                                // 热力图模式设备列表只显示类型263的设备
                                getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                            items.add(entry.getValue());
                        }
                    }
                } else {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if (((Device) entry.getValue()).isOnFloormap() && getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden ) {
                            items.add(entry.getValue());
                        }
                    }
                }
            } else if (listFilterMenu.getFilterMode() == 3) {
                if (mode == 3) {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if(((Device)entry.getValue()).getDeviceType() == 263  &&
                                !((Device) entry.getValue()).isOnFloormap() &&
                                // 热力图模式设备列表只显示类型263的设备
                                getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                            items.add(entry.getValue());
                        }
                    }
                } else {
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        if (!((Device) entry.getValue()).isOnFloormap() && getDeviceStatus((Device) entry.getValue()) != DeviceStatus.hidden) {
                            items.add(entry.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers compare the returned value with DeviceStatus.hidden to keep hidden devices off the
     * list and off the map.
     */
    private int getDeviceStatus(Device device) {
        // The device key must have an entry in sensorsByKey, because a missing entry makes the get
        // return null and getStatus fail.
        int status = DeviceStore.getInstance().sensorsByKey.get(device.getDeviceId()).getStatus();
        return status;
    }

    private void collectGroups() {
        // Follows the same filter-mode rules as collectDevices, but over the group entities in
        // devicesByKey, with no hidden-status or mode check.
        if (listFilterMenu == null) {   // 过滤器为空，全部添加
            for (Map.Entry<String, GroupEntity2> entry : DeviceStore.getInstance().devicesByKey.entrySet()) {
                items.add(entry.getValue());
            }
        } else {
            if (listFilterMenu.getFilterMode() == 1) {
                for (Map.Entry<String, GroupEntity2> entry : DeviceStore.getInstance().devicesByKey.entrySet()) {
                    items.add(entry.getValue());
                }
            } else if (listFilterMenu.getFilterMode() == 2) {
                for (Map.Entry<String, GroupEntity2> entry : DeviceStore.getInstance().devicesByKey.entrySet()) {
                    if (((GroupEntity2) entry.getValue()).isOnFloormap()) {
                        items.add(entry.getValue());
                    }
                }
            } else if (listFilterMenu.getFilterMode() == 3) {
                for (Map.Entry<String, GroupEntity2> entry : DeviceStore.getInstance().devicesByKey.entrySet()) {
                    if (!((GroupEntity2) entry.getValue()).isOnFloormap()) {
                        items.add(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Reorders the list in place. On the device tab, items are bucketed by Device.categoryOf in
     * the fixed order Light, Switch, Sensor, Meter, Unknown, which the LinkedHashMap keeps. Each
     * bucket is then sorted by initial and the buckets are joined; e.g. [meter M, light L] becomes
     * [L, M]. On the group tab there is one sort by initial. Every tab 0 item is cast to Device.
     */
    private void filterTabItems(int tab, List<BaseEntity2> items) { // 设备标签页按类归类后类内按字母排序，组标签页按字母排序
        if (items.size() == 0) return;
        if (tab == 0) {
            String lightCategory = "Light";
            String switchCategory = "Switch";
            String sensorCategory = "Sensor";
            String meterCategory = "Meter";
            String unknownCategory = "Unknown";

            Map<String, List<BaseEntity2>> typeMap = new LinkedHashMap<>();
            typeMap.put(lightCategory, new ArrayList<>());
            typeMap.put(switchCategory, new ArrayList<>());
            typeMap.put(sensorCategory, new ArrayList<>());
            typeMap.put(meterCategory, new ArrayList<>());
            typeMap.put(unknownCategory, new ArrayList<>());
            for (BaseEntity2 entity : items) {
                Device device = (Device) entity;
                if (Device.categoryOf(device.getDeviceType()).compareTo(Device.CATEGORY_LIGHT) == 0) {
                    ((List) typeMap.get(lightCategory)).add(entity);
                } else if (Device.categoryOf(device.getDeviceType()).compareTo(Device.CATEGORY_SWITCH) == 0) {
                    ((List) typeMap.get(switchCategory)).add(entity);
                } else if (Device.categoryOf(device.getDeviceType()).compareTo(Device.CATEGORY_SENSOR) == 0) {
                    ((List) typeMap.get(sensorCategory)).add(entity);
                } else if (Device.categoryOf(device.getDeviceType()).compareTo(Device.CATEGORY_METER) == 0) {
                    ((List) typeMap.get(meterCategory)).add(entity);
                } else {
                    ((List) typeMap.get(unknownCategory)).add(entity);
                }
            }
            // Cleared only after bucketing, since the loop above reads this same list.
            items.clear();
            for (Map.Entry<String, List<BaseEntity2>> entry : typeMap.entrySet()) {
                sortByLetter((List) entry.getValue());
                items.addAll(entry.getValue());
            }
        } else if (tab == 1) {
            sortByLetter(items);
        }
    }

    /**
     * Groups entities by the uppercase first character of their name's pinyin, with blank or
     * whitespace-only names under a space key. The keys are ordered with FloormapCharComparator
     * and the list is rebuilt key by key. Entities sharing a key keep their incoming order, so
     * only the initial is sorted, not the full name.
     */
    private void sortByLetter(List<BaseEntity2> items) {  // 按名称首字母（中文取拼音）排序
        if (items.size() == 0) return;
        Map<Character, List<BaseEntity2>> entryMap = new HashMap<>();
        for (BaseEntity2 entity : items) {
            char firstPinyin;
            if (entity.getName().trim().length() > 0) {
                String pinyin = PinyinUtils.toPinyin(entity.getName()).toUpperCase();
                firstPinyin = pinyin.charAt(0);
            } else {
                firstPinyin = ' ';
            }
            if (entryMap.containsKey(firstPinyin)) {
                ((List) entryMap.get(firstPinyin)).add(entity);
            } else {
                List<BaseEntity2> sameFirstLetter = new ArrayList<>();
                ((List) sameFirstLetter).add(entity);
                entryMap.put(firstPinyin, sameFirstLetter);
            }
        }
        List<Character> firstLetters = new ArrayList<>(entryMap.keySet());

        Collections.sort(firstLetters, new FloormapCharComparator(this));  // 对首字母进行排序

        items.clear();
        for (Character letter : firstLetters) {
            items.addAll(entryMap.get(letter));
        }
    }

    private void updateTabColors(int selectedTab) {
        // 重置所有标签颜色
        deviceTab.setTextColor(activity.getResources().getColor(R.color.theme_white));
        groupTab.setTextColor(activity.getResources().getColor(R.color.theme_white));

        // 设置选中标签为橙色
        if (selectedTab == 0) {
            deviceTab.setTextColor(activity.getResources().getColor(R.color.theme_orange));
        } else if (selectedTab == 1) {
            groupTab.setTextColor(activity.getResources().getColor(R.color.theme_orange));
        }
    }

    /**
     * Snapshots every map app from roomsById in that map's iteration order. The same list goes to
     * the adapter and the item-click listener, so a clicked position indexes the app it shows. The
     * width follows the label and the height is popupWidth. The transparent background, outside
     * touch and focus let a tap outside close the popup.
     */
    private void showFloormapPopup() {
        ListView listView = new ListView(activity);

        List<FloormapApp2> floormapApps = new ArrayList<>();
        for (Map.Entry<Integer, FloormapApp2> entry : DeviceStore.getInstance().roomsById.entrySet()) {
            floormapApps.add(entry.getValue());
        }

        FloormapAppAdapter adapter = new FloormapAppAdapter(activity, (List) floormapApps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FloormapItemClickListener(this, floormapApps));
        listView.setDivider(null);
        floormapPopup = new PopupWindow(listView, currentFloormapText.getWidth(), popupWidth);
        floormapPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        floormapPopup.setOutsideTouchable(true);
        floormapPopup.setFocusable(true);
    }

    /**
     * Old highlights and views are cleared only when a map was already set. The image is replaced,
     * or cleared when fImg is null, then buttons, name and filter label are rebuilt. fApp must be
     * non-null, because its name is read. In mode 3, the heat map and legend are drawn again only
     * when all four period parts are set.
     */
    void setCurrentFloormap(FloormapApp2 fApp, Bitmap fImg) {
        if (currentFloormap != null) {
            clearHighlights();                // 切换时清除所有Highlight
            floormapLayout.clearAll();        // 清除已有按钮
        }
        currentFloormap = fApp;
        if (fImg != null) {
            floorplanImage.setImageBitmap(fImg);
        } else {
            floorplanImage.setImageDrawable(null);
        }
        addButtonViews();
        currentFloormapText.setText(currentFloormap.getName());
        updateFilterText();       // 用于显示是否过滤

        // 热力图模式重新绘制
        if (mode == 3) {
            if (startDate.compareTo("") == 0 || endDate.compareTo("") == 0 ||
                    startTime.compareTo("") == 0 || endTime.compareTo("") == 0) {   // 任何一个没有选择都不绘制
            } else {
                HeatMapHelper.showLoading(activity);       // 显示等待界面
                HeatMapHelper.renderHeatMap(activity, heatMap, floorplanImage, currentFloormap,
                        startDate, endDate, startTime, endTime);   // 渲染热力图
                HeatMapHelper.showHeatMapLegend(legendLayout, currentFloormap, scaleText, dpiText, radiusText,
                        minColorText, maxColorText);  // 显示图例
            }
        }
    }

    /**
     * Fills the shared sortMenu for the more button (create or manage a map app) or for export
     * (all data or a chosen span), each with its own click listener. It then refreshes the menu
     * and shows it at a horizontal margin of 0 for more and x80 for export. Any other id shows an
     * empty menu.
     */
    private void showMenu(int id) {
        sortMenu.clearEntries();
        int x = 0;
        if (id == R.id.more) {
            x = 0;
            sortMenu.addEntryWithIcon(R.drawable.add, activity.getResources().getString(R.string.create_floormap_app));
            sortMenu.addEntryWithIcon(R.drawable.edit, activity.getResources().getString(R.string.manage_floormap_app));
            sortMenu.showWithTopMargin(0);
            sortMenu.setOnItemClickListener(new MoreMenuClickListener(this));
        }
        if (id == R.id.export) {
            x = (int) activity.getResources().getDimension(R.dimen.x80);
            sortMenu.addEntryWithIcon(R.drawable.pie_chart1, activity.getResources().getString(R.string.all_data));
            sortMenu.addEntryWithIcon(R.drawable.pie_chart2, activity.getResources().getString(R.string.data_for_the_specified_time));
            sortMenu.showWithTopMargin(0);
            sortMenu.setOnItemClickListener(new ExportTypeClickListener(this));
        }
        sortMenu.refreshList();
        sortMenu.showWithMargins(x, 0);
    }

    /**
     * Builds a new dialog each time from a snapshot of floorsById, so it lists the floorplans
     * currently stored.
     */
    final void showFloorplanChooser() {
        List<FloormapItem> floormaps = new ArrayList<>();
        for (Map.Entry<Integer, FloormapItem> entry : DeviceStore.getInstance().floorsById.entrySet()) {
            floormaps.add(entry.getValue());
        }
        floorplanDialog = new FloormapListDialog(activity, (List) floormaps);
        floorplanDialog.show();
    }

    /**
     * Builds a new manager dialog each time from a snapshot of roomsById, and keeps it in
     * floormapSelector for later access.
     */
    final void showFloormapSelector() {
        List<FloormapApp2> floormapApps = new ArrayList<>();
        for (Map.Entry<Integer, FloormapApp2> entry : DeviceStore.getInstance().roomsById.entrySet()) {
            floormapApps.add(entry.getValue());
        }
        floormapSelector = new FloormapMgrDialog(activity, (List) floormapApps);
        floormapSelector.open();
    }

    /**
     * With no map selected nothing changes, not even editMode. Mode 1 puts each visible main
     * button into edit, mode 2 starts editing on the sub-buttons of type 2 buttons, and mode 3
     * only sets the flag. exitEditMode mirrors these branches, so the two must change together.
     */
    private void enterEditMode() {            // 进入编辑模式
        if (currentFloormap == null) return;
        if (mode == 1) {
            for (int id : currentFloormap.getButtonIds()) {
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                if (button.getView().getVisibility() == View.VISIBLE) {
                    button.enterEdit();
                }
            }
        } else if (mode == 2) {
            for (int id : currentFloormap.getButtonIds()) {   // 进入分合组按钮的编辑状态
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                if (button.getType() == 2) {
                    button.getSubButton().startEdit();
                }
            }
        }
        editMode = true;
    }

    /**
     * Undoes enterEditMode using the mode at call time, which is why the onClick mode branches
     * call it before setMode. With no map selected, editMode stays as it is.
     */
    final void exitEditMode() {           // 退出编辑模式
        if (currentFloormap == null) return;
        if (mode == 1) {
            for (int id : currentFloormap.getButtonIds()) {
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                if (button.getView().getVisibility() == View.VISIBLE) {
                    button.exitEdit();
                }
            }
        } else if (mode == 2) {
            for (int id : currentFloormap.getButtonIds()) {
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                if (button.getType() == 2) {
                    button.getSubButton().stopEdit();
                }
            }
        }
        editMode = false;
    }

    private void showPeriodDialog() {
        // Pre-filled with the current period so reopening shows the last choice; the listener
        // receives both the fragment and the dialog.
        HeatmapPeriodDialog dialog = new HeatmapPeriodDialog(activity, startDate, endDate, startTime, endTime);
        dialog.setListener(new PeriodSelectedHandler(this, dialog));
        dialog.show();
    }

    final void alertNoFloormapApp() {
        ResultDialogManager.getInstance().showMessage(false,
                activity.getResources().getString(R.string.alert_if_no_floormap_app_exists));
    }

    final void alertNoFloormapSelected() {
        ResultDialogManager.getInstance().showMessage(false,
                activity.getResources().getString(R.string.alert_if_no_floormap_app_is_selected));
    }

    /**
     * Clears button highlights for the current map, then empties groupPoints, refreshes the list
     * and resets the image. This needs adapter and floorplanImage to be set, which initViews does
     * before its first setMode.
     */
    private void clearHighlights() {
        if (currentFloormap != null) {
            for (int id : currentFloormap.getButtonIds()) {    // 移除所有选中颜色
                if (!DeviceStore.getInstance().zonesById.containsKey(id)) continue;
                SensorButton button = DeviceStore.getInstance().zonesById.get(id);
                button.clearHighlighted();
            }
        }
        groupPoints.clear();                  // 清除所有分合组点
        adapter.notifyDataSetChanged();       // 刷新列表
        floorplanImage.reset();               // 重置楼层图片
    }

    // 显示带超时的等待界面
    void showLoading(int operation, String msg, String timeoutMsg) {
        // Shows a dialog the user cannot cancel, then starts a 20000 ms timer ticking every 1000
        // ms (20 ticks) that carries timeoutMsg. Each call replaces both fields, so hideLoading
        // acts on the latest dialog and timer.
        loadingDialog = new LoadingDialog(activity,operation, msg);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        timeoutTimer = new ToastCountDownTimer(this, 20000L, 1000L, timeoutMsg);
        timeoutTimer.start();
    }

    // 隐藏等待界面
    final void hideLoading() {
        // Before any showLoading call both fields are null and nothing happens; cancelling first
        // stops the timeout timer.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    void alertLoadFailed(FloormapApp2 fApp) {
        // A null map gives an empty name in the formatted load-failure message.
        ResultDialogManager.getInstance().showMessage(false,
                String.format(activity.getResources().getString(R.string.alert_when_floormap_app_load_failed),
                fApp == null ? "" : fApp.getName()));
    }

    final void clearCurrentFloormap() {
        // Empties the layout, image and label and forgets the map. The map's cached filter in
        // floormapFilters is kept.
        Log.d("FloormapFragment", "clearCurrentFloormapApp is executed");
        floormapLayout.clearAll();
        floorplanImage.setImageDrawable(null);
        floorplanImage.reset();
        currentFloormapText.setText("");
        currentFloormap = null;
    }

    String formatPeriod(String startDate, String endDate, String startTime, String endTime) {
        // Joins the parts as "start ~ end   startTime~endTime". With dates D1, D2 and times T1, T2
        // this gives "D1 ~ D2   T1~T2"; with four empty strings it gives " ~    ~".
        return startDate + " ~ " + endDate + "   " + startTime + "~" + endTime;
    }

    public static void resetFlags() {
        // All three operation flags are cleared together, whatever their earlier state.
        isAddingButton = false;
        isDeletingButton = false;
        isMovingButton = false;
    }

    /**
     * Forgets the shown map, its filters and highlight once the app has (re)connected, since the
     * map apps are synced again from the gateway.
     */
    public static void reloadAll() {
        // Being static, it changes no views. The screen keeps showing its content until
        // setCurrentFloormap or a rebuild, and with currentFloormap null, addButtonViews adds
        // nothing.
        currentFloormap = null;
        lastFloormap = null;
        floormapFilters.clear();
        groupPoints.clear();
    }
}
