/*
 * Represents one marker on a floormap: it inflates its own view, shows the icon and name of the
 * DeviceStore entity behind it, and turns gestures into actions. Type-1 buttons are backed by a
 * Device from profilesByKey, and type-2 buttons by a GroupEntity2 from devicesByKey; each use
 * repeats the lookup and skips the action when the key is absent. A single tap toggles on/off, a
 * double tap opens a control panel, a long press starts a drag while connected, and touching a
 * type-2 button highlights its member buttons through FloormapScreen.groupPoints. attachTo
 * supplies the layout and image that highlighting and line drawing need.
 */
package com.evleren.SmartHome.floormap;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.FloormapButtonManager;
import app.command.GroupOnoffManager;
import app.command.DeviceOnoffManager;
import app.control.ControlPanelManager;
import app.device.store.ConnectionState;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.ScaledDragShadowBuilder;
import com.evleren.SmartHome.view.FloormapLayout;
import com.evleren.SmartHome.view.FloorplanImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SensorButton implements View.OnTouchListener, View.OnClickListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private Context context;
    int floormapAppId;
    int buttonId;

    private int buttonType;
    private String baseEntityId;

    private View buttonView;
    /**
     * Natural size, measured once in the constructor before the view has a parent; later layout
     * changes do not update it.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * setPosition only stores these and forwards them to the area controller; nothing in this
     * class moves the view.
     */
    private float posX;
    private float posY;

    private RelativeLayout imgLayout;
    private ImageView backgroundImg;
    private ImageView deviceImg;
    private TextView nameText;
    private ImageView removeButton;

    private GestureDetector gestureDetector;

    /**
     * Both are set by attachTo. While floormapLayout is null, no member button is highlighted;
     * while floorplanImage is null, no lines are drawn or cleared.
     */
    private FloormapLayout floormapLayout;
    FloorplanImage floorplanImage;

    private boolean highlighted = false;
    private TouchListener touchListener;

    /**
     * Created only for type-2 buttons, and built with this button.
     */
    private AreaController groupHelper;

    public SensorButton(Context activityCtx,
                        int mapAppId,
                        int buttonId,
                        int buttonType,
                        String baseEntityId,
                        float x,
                        float y) {
        context = activityCtx;
        floormapAppId = mapAppId;
        this.buttonId = buttonId;
        this.buttonType = buttonType;
        this.baseEntityId = baseEntityId;

        // The tag doubles as the clip text of the drag started in onLongPress.
        String VIEW_TAG = "buttonView-" + buttonId;

        LayoutInflater inflator = LayoutInflater.from(context);
        buttonView = inflator.inflate(R.layout.floormap_button_layout, null);
        // groupHelper is still null here, so only posX and posY are stored; the controller created
        // below does not get this position from this call.
        setPosition(x, y);
        buttonView.setTag(VIEW_TAG);

        // Measuring with zero UNSPECIFIED specs lets the unattached layout report its wrap-content
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        buttonView.measure(w, h);
        viewWidth = buttonView.getMeasuredWidth();
        viewHeight = buttonView.getMeasuredHeight();

        imgLayout = (RelativeLayout) buttonView.findViewById(R.id.img_layout);
        backgroundImg = (ImageView) buttonView.findViewById(R.id.background_img);
        deviceImg = (ImageView) buttonView.findViewById(R.id.device_img);

        // Type-2 buttons replace the background with a hexagon drawable.
        if (buttonType == 2) {
            backgroundImg.setImageResource(R.drawable.hexagon);
        }

        nameText = (TextView) buttonView.findViewById(R.id.name_text);
        removeButton = (ImageView) buttonView.findViewById(R.id.remove);

        // Both updates look up the entity now; if it is not in DeviceStore yet, the layout's
        // default image and text remain.
        updateDeviceImage(buttonType, baseEntityId);
        updateNameText(buttonType, baseEntityId);

        imgLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        removeButton.setOnClickListener(this);

        if (buttonType == 2) {
            groupHelper = new AreaController(SensorButton.this);
        } else {
            groupHelper = null;
        }

        // The same "FloormapButton-" key is used for the registration with both the device and the
        // group on/off managers.
        DeviceOnoffManager evts = DeviceOnoffManager.getInstance();
        String identifier = "FloormapButton-" + buttonId;
        evts.addListener(identifier, new DeviceOnOffListener(this, buttonType, baseEntityId));

        GroupOnoffManager groupEvts = GroupOnoffManager.getInstance();
        groupEvts.addListener(identifier, new OnOffCallback(this, buttonType, baseEntityId));
    }

    /**
     * For type-2 buttons, once the controller exists, the new position is also passed to it.
     */
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        if (groupHelper != null) {
            groupHelper.setPosition(posX, posY);
        }
    }

    public Context getContext() {
        return context;
    }

    public float getXCoord() {
        return posX;
    }

    public float getYCoord() {
        return posY;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getType() {
        return buttonType;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public int getMapAppId() {
        return floormapAppId;
    }

    public int getButtonId() {
        return buttonId;
    }

    /**
     * Also hands the layouts to the area controller for type-2 buttons.
     */
    public void attachTo(FloormapLayout floormapLayout, FloorplanImage floorplanImage) {
        this.floormapLayout = floormapLayout;
        this.floorplanImage = floorplanImage;

        if (groupHelper != null) {
            groupHelper.setLayouts(floormapLayout, floorplanImage);
        }
    }

    public View getView() {
        return buttonView;
    }

    private View getParentView() {
        return (View) buttonView.getParent();
    }

    public AreaController getSubButton() {
        return groupHelper;
    }

    /**
     * Resolves the entity through the map that matches the button type and returns quietly when it
     * is missing.
     */
    private void updateDeviceImage(int buttonType, String baseEntityId) {
        BaseEntity2 be = null;
        if (buttonType == 1 &&
                DeviceStore.getInstance().profilesByKey.containsKey(baseEntityId)) {
            be = DeviceStore.getInstance().profilesByKey.get(baseEntityId);

        } else if (buttonType == 2 &&
                DeviceStore.getInstance().devicesByKey.containsKey(baseEntityId)) {
            be = DeviceStore.getInstance().devicesByKey.get(baseEntityId);
        }

        if (be == null) {
            return;
        }

        // When the icon type equals DeviceStore.modeOff, the image comes from the resource mapped
        // to the icon path, and the on/off tint is refreshed. Otherwise the icon's bitmap is shown
        // and the tint is left as it was.
        if (be.getIcon().getType() == DeviceStore.modeOff) {
            deviceImg.setImageResource(
                    DeviceStore.getInstance().iconResByType
                            .get(be.getIcon().getPath()).intValue());

            // The cast follows the map chosen above: type 2 came from devicesByKey and type 1 from
            // profilesByKey.
            if (buttonType == 2) {
                updateSelectionColor(be.getId(), ((GroupEntity2) be).isOn());
            }
            if (buttonType == 1) {
                updateSelectionColor(be.getId(), ((Device) be).isOn());
            }
        } else {
            deviceImg.setImageBitmap(be.getIcon().getBitmap());
        }
    }

    /**
     * Uses the same lookup as updateDeviceImage; the text stays unchanged when the entity is
     * absent.
     */
    private void updateNameText(int buttonType, String baseEntityId) {
        BaseEntity2 be = null;
        if (buttonType == 1 &&
                DeviceStore.getInstance().profilesByKey.containsKey(baseEntityId)) {
            be = DeviceStore.getInstance().profilesByKey.get(baseEntityId);

        } else if (buttonType == 2 &&
                DeviceStore.getInstance().devicesByKey.containsKey(baseEntityId)) {
            be = DeviceStore.getInstance().devicesByKey.get(baseEntityId);
        }

        if (be != null) {
            nameText.setText(be.getName());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the remove image registers this click listener; the manager removes the button by
        // map id and button id.
        if (id == R.id.remove) {
            // remove button from floormap
            FloormapButtonManager.getInstance().removeButton(
                    floormapAppId,
                    buttonId);
        }
    }

    /**
     * If this button is not in the currently highlighted set, all highlights on the map are
     * cleared, and a type-2 button then highlights its own members. Touching the highlighted group
     * or one of its members leaves the highlight in place. The detector's result is returned as
     * the touch result.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!FloormapScreen.groupPoints.containsKey(buttonId)) {
            if (buttonType == 2) {
                clearHighlights();
                highlightSubDevices();
            } else if (buttonType == 1) {
                clearHighlights();
            }
        }

        if (touchListener != null) {
            touchListener.onTouched();
        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returning true claims the down event; otherwise the view would not get the later events the
     * detector needs for taps, double taps and long presses.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        Log.d("FloormapButton", "onLongPress: " + event.toString());

        // Dragging happens only while ConnectionState reports a connection.
        if (!ConnectionState.getInstance().isConnected()) {
            return;
        }

        // The clip carries the view tag as plain text, the MIME type that DragListener accepts in
        // ACTION_DRAG_STARTED.
        ClipData.Item item = new ClipData.Item((CharSequence) buttonView.getTag());
        ClipData dragData = new ClipData(
                (CharSequence) buttonView.getTag(),
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                item);

        View.DragShadowBuilder shadowBuilder = new ScaledDragShadowBuilder(buttonView, 1f);

        buttonView.startDrag(dragData, shadowBuilder, null, 0);

        // The parent's drag listener is replaced on every long press with a ButtonDragListener
        // bound to this button, so the listener follows whichever button started the latest drag.
        View parentView = getParentView();
        if (parentView != null) {
            View.OnDragListener dragListener = new ButtonDragListener(this);
            parentView.setOnDragListener(dragListener);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    /**
     * The button's position in the window is passed to ControlPanelManager along with the entity.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        Log.d("FloormapButton", "onDoubleTap: " + event.toString());

        int[] viewLocation = new int[2];
        buttonView.getLocationInWindow(viewLocation);

        // For type 1, only devices in the light category open a panel.
        if (buttonType == 1
                && DeviceStore.getInstance().profilesByKey.containsKey(baseEntityId)) {
            Device epEntity = DeviceStore.getInstance().profilesByKey.get(baseEntityId);

            if (Device.CATEGORY_LIGHT.equals(
                    Device.categoryOf(epEntity.getDeviceType()))) {
                ControlPanelManager.getInstance()
                        .showControlPanel(context, 4, epEntity, viewLocation);
            }
        }

        // Every group found in devicesByKey opens a panel.
        if (buttonType == 2
                && DeviceStore.getInstance().devicesByKey.containsKey(baseEntityId)) {
            GroupEntity2 gEntity = DeviceStore.getInstance().devicesByKey.get(baseEntityId);
            ControlPanelManager.getInstance()
                    .showControlPanel(context, 2, gEntity, viewLocation);
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    /**
     * Because a double-tap listener is set, this fires only when no second tap follows.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Log.d("FloormapButton", "onSingleTapConfirmed: " + event.toString());

        if (buttonType == 1
                && DeviceStore.getInstance().profilesByKey.containsKey(baseEntityId)) {
            Device epEntity = DeviceStore.getInstance().profilesByKey.get(baseEntityId);

            if (Device.CATEGORY_LIGHT.equals(
                    Device.categoryOf(epEntity.getDeviceType()))) {
                DeviceOnoffManager evts = DeviceOnoffManager.getInstance();
                // Sends the opposite of the current state: a light whose isOn is true gets 0, and
                // one that is off gets 1.
                evts.sendOnOff(
                        epEntity.getId(),
                        epEntity.isOn() ? 0 : 1);
            }
        }

        if (buttonType == 2
                && DeviceStore.getInstance().devicesByKey.containsKey(baseEntityId)) {
            GroupEntity2 gEntity = DeviceStore.getInstance().devicesByKey.get(baseEntityId);
            GroupOnoffManager evts = GroupOnoffManager.getInstance();
            // The group id string is parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException here.
            evts.sendOnOff(
                    Integer.valueOf(gEntity.getId()).intValue(),
                    gEntity.isOn() ? 0 : 1);
        }

        return true;
    }

    /**
     * A call with another entity's id is ignored. A matching id tints the icon orange when on and
     * white when off.
     */
    void updateSelectionColor(String entityId, boolean on) {
        if (baseEntityId.equals(entityId)) {
            deviceImg.setColorFilter(context.getResources().getColor(
                    on ? R.color.theme_orange : R.color.theme_white));
        }
    }

    /**
     * Rebuilds groupPoints from scratch: the group's centre first, then the centre of each visible
     * member button.
     */
    private void highlightSubDevices() {
        FloormapScreen.groupPoints.clear();
        if (buttonType == 2 && DeviceStore.getInstance().devicesByKey.containsKey(baseEntityId)) {

            setHighlighted();

            PointF groupPoint = new PointF();
            List<PointF> subDevPoints = new ArrayList<>();
            groupPoint.set(
                    getView().getX() + getView().getWidth() / 2,
                    getView().getY() + getView().getHeight() / 2);

            FloormapScreen.groupPoints.put(buttonId, groupPoint);

            Set<String> subDevIds = DeviceStore.getInstance().
                    devicesByKey.get(baseEntityId).getDeviceIds();

            // highlight all endPoints
            if (DeviceStore.getInstance().roomsById
                    .containsKey(floormapAppId)) {
                FloormapApp2 fApp = DeviceStore.getInstance().
                        roomsById.get(floormapAppId);

                // With no member ids, the group stays highlighted and its point stays recorded,
                // but no lines are drawn.
                if (subDevIds.size() == 0) {
                    return;
                }

                for (String devId : subDevIds) {
                    if (!DeviceStore.getInstance().profilesByKey.containsKey(devId)) {
                        continue;
                    }

                    Device subDev = DeviceStore.getInstance().
                            profilesByKey.get(devId);
                    // A member counts only if it is on this floormap, has a button that is a child
                    // of floormapLayout, and that view is shown, so buttons hidden by the filter
                    // popup are neither highlighted nor linked.
                    if (subDev.isOnFloormap() &&
                            subDev.getMapAppId() == fApp.getId()) {
                        SensorButton subDevButton =
                                fApp.getButton(subDev.getButtonId());
                        if (subDevButton != null &&
                                floormapLayout != null &&
                                floormapLayout.indexOfChild(subDevButton.getView()) != -1 &&
                                floormapLayout.getChildAt(
                                        floormapLayout.indexOfChild(subDevButton.getView()))
                                        .isShown()) {
                            subDevButton.setHighlighted();

                            // Example: a view at x 100 with width 41 gives 100 + 20 = 120, because
                            // getWidth() / 2 is integer division.
                            PointF subDevPoint = new PointF();
                            subDevPoint.set(
                                    subDevButton.getView().getX() + subDevButton.getView().getWidth() / 2,
                                    subDevButton.getView().getY() + subDevButton.getView().getHeight() / 2);
                            subDevPoints.add(subDevPoint);

                            // onTouch reads these keys to decide whether a touch keeps the current
                            // highlight.
                            FloormapScreen.groupPoints.put(subDevButton.getButtonId(), subDevPoint);
                        }
                    }
                }
            }

            if (floorplanImage != null && subDevPoints.size() > 0) {
                FloormapLinkUtils.drawSubDevLines(floorplanImage, groupPoint, subDevPoints);
            }
        }
    }

    /**
     * Empties groupPoints, removes the highlight from every button of this map found in zonesById,
     * and removes drawn lines when an image is attached.
     */
    private void clearHighlights() {
        FloormapScreen.groupPoints.clear();
        if (DeviceStore.getInstance().roomsById
                .containsKey(floormapAppId)) {
            FloormapApp2 fApp = DeviceStore.getInstance().
                    roomsById.get(floormapAppId);
            for (int id : fApp.getButtonIds()) {
                if (DeviceStore.getInstance().
                        zonesById.containsKey(id)) {
                    DeviceStore.getInstance().
                            zonesById.get(id).clearHighlighted();
                }
            }
        }
        // hide lines
        if (floorplanImage != null) {
            floorplanImage.clearLines();
        }
    }

    /**
     * Tints the background green and gives the label the green background.
     */
    public void setHighlighted() {
        backgroundImg.setColorFilter(context.getResources().getColor(R.color.green));
        nameText.setBackground(context.getResources().getDrawable(R.drawable.green_round_solid_c860c03c));
        highlighted = true;
    }

    /**
     * Removes the tint and restores the grey label background.
     */
    public void clearHighlighted() {
        backgroundImg.clearColorFilter();
        nameText.setBackground(context.getResources().getDrawable(R.drawable.grey_round_solid_c8656565));
        highlighted = false;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The remove icon, and so removal by click, is visible only between enterEdit and exitEdit.
     */
    public void enterEdit() {
        removeButton.setVisibility(View.VISIBLE);
    }

    public void exitEdit() {
        removeButton.setVisibility(View.GONE);
    }

    /**
     * Returns the Device for type 1 or the group for type 2 from the matching map, and null for
     * any other type.
     */
    public BaseEntity2 getDevice() {
        if (buttonType == 1) {
            return DeviceStore.getInstance().profilesByKey.get(baseEntityId);
        } else if (buttonType == 2) {
            return DeviceStore.getInstance().devicesByKey.get(baseEntityId);
        }

        return null;
    }

    /**
     * onTouched runs for every touch event on the image area, before the gesture detector sees it.
     */
    public interface TouchListener {
        public void onTouched();
    }
}
