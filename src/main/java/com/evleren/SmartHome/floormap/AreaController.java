/*
 * Builds and runs the floor-map view for one group area. The constructor copies the group id, map
 * id, button id and coordinates from a SensorButton. It then inflates area_layout, measures it
 * once and fills a three-column grid with the group's member devices from DeviceStore. Touches on
 * the content view go through a GestureDetector: a single tap opens AreaDetailsDialog for the
 * group, and a long press starts a drag and puts a DragListener on the parent view. Four notifier
 * singletons receive callbacks registered under the tag "Area-<buttonId>". show() and refresh()
 * rebuild the member list from the store, and startEdit()/stopEdit() show or hide the remove
 * control.
 */
package com.evleren.SmartHome.floormap;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.command.GroupMemberNotifier;
import app.command.FloormapButtonManager;
import app.command.GroupStatusNotifier;
import app.command.RemoveGroupDeviceManager;
import app.devicelist.Device;
import app.group.GroupEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.FloormapLayout;
import com.evleren.SmartHome.view.FloorplanImage;
import com.evleren.SmartHome.view.GridSpacingItemDecoration;
import com.evleren.SmartHome.view.InterceptRelativeLayout;
import com.evleren.SmartHome.view.ScaledDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AreaController implements View.OnTouchListener, GestureDetector.OnGestureListener, View.OnClickListener {
    private GestureDetector gestureDetector;
    private Context context;
    private View areaView;
    private FloormapLayout floormapLayout;
    private InterceptRelativeLayout contentView;
    private TextView nameText;
    private ImageView removeButton;
    private RecyclerView recyclerView;
    private ButtonAdapter adapter;
    /**
     * This list object is handed to ButtonAdapter, which keeps the same reference. loadButtons
     * clears and refills it in place so that notifyDataSetChanged sees the new contents; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<Device> buttons = new ArrayList<Device>();
    private String groupId;
    private int viewWidth, viewHeight;
    /**
     * These only record the area's position; setPosition stores new values and does not move the
     * view.
     */
    private float xCoord, yCoord;
    FloorplanImage floorplanImage;
    int mapAppId, buttonId;

    public AreaController(SensorButton fb) {
        context = fb.getContext();
        mapAppId = fb.getMapAppId();
        buttonId = fb.getButtonId();
        groupId = fb.getBaseEntityId();
        xCoord = fb.getXCoord();
        yCoord = fb.getYCoord();
        initView();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setLayouts(FloormapLayout layout, FloorplanImage image) {
        floormapLayout = layout;
        floorplanImage = image;
    }

    private void initView() {
        // Fills the member list before the adapter is created, so the first layout pass already
        // shows the members.
        loadButtons();
        // The same tag becomes the view tag, the drag ClipData label and item, and the key for all
        // four notifier registrations below. For example, button id 7 gives "Area-7".
        String tag = "Area-" + buttonId;
        areaView = LayoutInflater.from(context).inflate(R.layout.area_layout, null);
        areaView.setTag(tag);
        setPosition(xCoord, yCoord);
        // Measuring with UNSPECIFIED specs before the view is attached gives its natural size.
        // getWidth() and getHeight() return these cached values, not the size after layout.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        areaView.measure(width, height);
        viewWidth = areaView.getMeasuredWidth();
        viewHeight = areaView.getMeasuredHeight();

        contentView = areaView.findViewById(R.id.content_view);
        recyclerView = areaView.findViewById(R.id.recycler_view);
        // Three columns, laid out vertically; the item decoration below uses the same span count
        // of 3.
        GridLayoutManager manager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));
        recyclerView.setHasFixedSize(true);

        adapter = new ButtonAdapter(context, buttons, R.layout.floormap_button_layout_small);
        recyclerView.setAdapter(adapter);

        nameText = areaView.findViewById(R.id.tv_area_name);
        updateName();

        removeButton = areaView.findViewById(R.id.remove);
        removeButton.setOnClickListener(this);

        // Only the content view reacts to gestures; the remove control handles its own clicks
        // through onClick.
        contentView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
        GroupMemberNotifier.getInstance().addListener(tag, new GroupUpdateListener(this));
        GroupMemberNotifier.getInstance().addTransListener(tag, new GroupSelectionCallback(this));
        RemoveGroupDeviceManager.getInstance().addListener(tag, new GroupUpdateCallback(this));
        GroupStatusNotifier.getInstance().addListener(tag, new GroupEventCallback(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // Every event goes to the detector, and its result decides whether the view consumes the
        // event.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on the down event keeps the rest of the gesture coming to this listener;
        // returning false would prevent taps and long presses from being detected.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // If the group is no longer in the store, a tap does nothing.
        if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
            AreaDetailsDialog detailDialog = new AreaDetailsDialog(context, DeviceStore.getInstance().devicesByKey.get(groupId));
            detailDialog.show();
        }
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Both the ClipData label and its single item carry the tag, so a drop target can tell
        // which area is being dragged.
        ClipData.Item item = new ClipData.Item((CharSequence) areaView.getTag());
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData((CharSequence) areaView.getTag(), mimeTypes, item);
        View.DragShadowBuilder dragShadowBuilder = new ScaledDragShadowBuilder(areaView, 1f);
        // No local state and no flags are passed; the drag shadow is the area view at scale 1.
        areaView.startDrag(dragData, dragShadowBuilder, null, 0);
        // The parent is null until the view is attached, so the drag listener is only installed
        // when there is a parent.
        View parentView = getParentView();
        if (null != parentView) {
            // Replaces any drag listener left on the parent with one bound to this controller.
            parentView.setOnDragListener(null);
            parentView.setOnDragListener(new DragListener(this));
        }
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float veY) {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove:
                // Removal is delegated to the manager; this method does not detach the view
                // itself.
                FloormapButtonManager.getInstance().removeButton(mapAppId, buttonId);
                break;
        }
    }

    public void setPosition(float x, float y) {
        xCoord = x;
        yCoord = y;
    }

    private void loadButtons() {
        buttons.clear();
        // If the group is missing, the list stays empty. Member ids without a profile in
        // profilesByKey are skipped, so the grid can show fewer devices than the group holds.
        if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
            GroupEntity2 gEntity = DeviceStore.getInstance().devicesByKey.get(groupId);
            Set<String> subDevIds = gEntity.getDeviceIds();
            for (String id : subDevIds) {
                if (DeviceStore.getInstance().profilesByKey.containsKey(id))
                    buttons.add(DeviceStore.getInstance().profilesByKey.get(id));
            }
        }
    }

    /**
     * Brings the name and the member icons up to date before the view is put on the map.
     */
    public void show() {
        // The name is refreshed here as well as in initView, because the group may have been
        // renamed since construction.
        updateName();
        refresh();
    }

    public void refresh() {
        loadButtons();
        // The adapter redraws every item because the whole list is rebuilt.
        adapter.notifyDataSetChanged();
    }

    private void updateName() {
        nameText.setText(getName());
    }

    private View getParentView() {
        return (View) areaView.getParent();
    }

    public View getView() {
        return areaView;
    }

    public int getWidth() {
        return viewWidth;
    }

    public int getHeight() {
        return viewHeight;
    }

    public String getName() {
        // Returns an empty string when the group is not in the store.
        if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
            return DeviceStore.getInstance().devicesByKey.get(groupId).getName();
        } else return "";
    }

    public void startEdit() {
        removeButton.setVisibility(View.VISIBLE);
    }

    public void stopEdit() {
        removeButton.setVisibility(View.GONE);
    }
}
