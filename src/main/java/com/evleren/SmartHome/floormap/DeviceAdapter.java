/*
 * Shows devices and groups as list rows, each with an icon, a name, a background image and an
 * arrow button, and keeps one inflated detail view whose rows are rebuilt for each entity. getView
 * binds a row and attaches small listener objects that call back into this adapter's
 * package-visible fields: DeviceDragListener on long press, only when editing is allowed, and
 * DeviceMoreClickListener on the arrow. showPopup builds a fresh PopupWindow around the shared
 * detail view, and its remove button calls removeListener. Rows of a zone of type 2 found in
 * FloormapScreen.groupPoints, and rows of that group's member devices, are tinted green.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.store.ConnectionState;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceAdapter extends ArrayAdapter<BaseEntity2> {

    private int layoutId;
    private List<BaseEntity2> baseEntities;
    Context context;
    /**
     * Shared across calls and overwritten on every getView, so it only ever holds the holder of
     * the row bound last.
     */
    DeviceViewHolder viewHolder;
    /**
     * Inflated once in the constructor and reused as the content of every PopupWindow that
     * showPopup creates.
     */
    private View moreInfoView;
    /**
     * Replaced by each showPopup call and read by DeviceMoreClickListener and
     * DeviceRemoveClickListener.
     */
    PopupWindow popupWindow;
    private ListView infoListView;
    private Button removeButton;
    private MoreInfoAdapter infoAdapter;
    /**
     * Backs infoAdapter; fillInfoItems clears and refills this same list in place, which is why
     * notifyDataSetChanged alone refreshes the popup, so the list must not be reassigned.
     */
    private List<MoreInfoAdapter.InfoItem> infoItems = new ArrayList<>();
    /**
     * Both listeners may stay null; the listener classes check for null before calling them.
     */
    DragListener dragListener;
    RemoveListener removeListener;

    public DeviceAdapter(Context context, List<BaseEntity2> baseEntities) {
        super(context, R.layout.adapter_device2,baseEntities);
        this.context = context;
        this.baseEntities = baseEntities;

        layoutId = R.layout.adapter_device2;
        moreInfoView = LayoutInflater.from(context).inflate(R.layout.floormap_more_info_layout,null);
        infoListView = moreInfoView.findViewById(R.id.list_view);
        removeButton = moreInfoView.findViewById(R.id.remove);
        infoAdapter = new MoreInfoAdapter(context,infoItems);
        infoListView.setAdapter(infoAdapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        BaseEntity2 baseEntity = baseEntities.get(position);
        View view;

        // A view is inflated and its children looked up only when there is nothing to recycle; the
        // holder is kept in the view's tag for reuse.
        if (convertView == null) {
            viewHolder = new DeviceViewHolder();
            view = LayoutInflater.from(context).inflate(layoutId, null);
            view.findViewById(R.id.device_layout).setBackgroundColor(context.getResources().getColor(R.color.theme_black_lower5));
            viewHolder.icon = view.findViewById(R.id.device_img);
            viewHolder.title = view.findViewById(R.id.device_text);
            viewHolder.background = view.findViewById(R.id.background_img);
            viewHolder.layout = view.findViewById(R.id.img_layout);
            viewHolder.arrow = view.findViewById(R.id.arrow_img);
            viewHolder.title.setMaxLines(2);
            viewHolder.title.setWidth((int)context.getResources().getDimension(R.dimen.x220));
            view.setTag(viewHolder);
        }else {
            view = convertView;
            viewHolder = (DeviceViewHolder)view.getTag();
        }

        viewHolder.title.setText(baseEntity.getName());

        // Icons of type modeOff use a built-in drawable looked up by the icon's path in
        // iconResByType; any other type shows the entity's own bitmap.
        if (baseEntity.getIcon().getType() == DeviceStore.modeOff) {
            viewHolder.icon.setImageResource(DeviceStore.getInstance().iconResByType.get(baseEntity.getIcon().getPath()));
            viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.theme_white));
        }else {
            viewHolder.icon.setImageBitmap(baseEntity.getIcon().getBitmap());
        }

        // applyGroupColor runs after the icon is set, and its reset clears any tint a recycled
        // view kept from the row it showed before.
        applyBackgroundVisibility(baseEntity,viewHolder.background);
        applyGroupColor(baseEntity,viewHolder.background,viewHolder.icon);

        // The row position is stored as a string, for example "3" for position 3, and
        // DeviceDragListener sends it as the drag's text data.
        viewHolder.layout.setTag(""+position);
        if(ConnectionState.getInstance().canEdit()) {
            viewHolder.layout.setOnLongClickListener(new DeviceDragListener(this, baseEntity));
        }
        // A new listener is created on every bind, so a recycled arrow always points at the entity
        // of its current row.
        viewHolder.arrow.setOnClickListener(new DeviceMoreClickListener(this,baseEntity));

        return view;
    }

    /**
     * Prepares the detail popup for one entity but does not display it; the caller shows it. The
     * remove button is visible only when the entity is on a floormap and the connection allows
     * control.
     */
    final void showPopup(BaseEntity2 entity){
        fillInfoItems(entity);
        infoAdapter.notifyDataSetChanged();
        if(entity.isOnFloormap() && ConnectionState.getInstance().canControl()){
            removeButton.setVisibility(View.VISIBLE);
        }else{
            removeButton.setVisibility(View.GONE);
        }
        removeButton.setOnClickListener(new DeviceRemoveClickListener(this,entity));
        popupWindow = new PopupWindow(
                moreInfoView,
                (int)context.getResources().getDimension(R.dimen.x480),
                (int)context.getResources().getDimension(R.dimen.x540)
        );
        // The transparent background drawable goes with outside-touchable so that a touch outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Builds the popup rows: a name row whose title depends on whether the entity is a Device or a
     * GroupEntity2, then a floormap row. For example, a group on floormap 7 where 7 is missing
     * from roomsById gives an area-name row and a floormap row with an empty value. An entity off
     * the floormap shows the "none" text.
     */
    private void fillInfoItems(BaseEntity2 entity){
        infoItems.clear();
        if(entity instanceof Device) {
            String nameTitle = context.getResources().getString(R.string.label_device_name);
            infoItems.add(new MoreInfoAdapter.InfoItem(nameTitle,entity.getName()));
        }
        if(entity instanceof GroupEntity2) {
            String nameTitle = context.getResources().getString(R.string.label_area_name);
            infoItems.add(new MoreInfoAdapter.InfoItem(nameTitle,entity.getName()));
        }
        String floormapTitle = context.getResources().getString(R.string.label_the_floormap_app_to_which_it_belongs);
        if(entity.isOnFloormap()){
            String fAppName = "";
            if(DeviceStore.getInstance().roomsById.containsKey(entity.getMapAppId())) {
                fAppName = DeviceStore.getInstance().roomsById.get(entity.getMapAppId()).getName();
            }
            infoItems.add(new MoreInfoAdapter.InfoItem(floormapTitle,fAppName));
        }
        else{
            infoItems.add(new MoreInfoAdapter.InfoItem(floormapTitle,context.getResources().getString(R.string.none)));
        }
    }

    /**
     * Registers the callback that DeviceDragListener calls after a drag starts.
     */
    public void setEntityClickListener(DragListener l){
        dragListener = l;
    }

    /**
     * Registers the callback that the popup's remove button calls.
     */
    public void setBindListener(RemoveListener l){
        removeListener = l;
    }

    /**
     * The background image is shown only for entities that are not yet placed on a floormap.
     */
    private void applyBackgroundVisibility(BaseEntity2 entity,ImageView background){
        if(entity.isOnFloormap()) {
            background.setVisibility(View.GONE);
        }else {
            background.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no group points the row keeps the reset colours. Otherwise the loop keeps the last key,
     * in map order, that is a zone of type 2. That zone's group entity gets a green icon. Each
     * member device gets a green icon if it is on a floormap, or a green background otherwise.
     */
    private void applyGroupColor(BaseEntity2 entity,ImageView background,ImageView icon){

        resetColors(background,icon);

        if(FloormapScreen.groupPoints.size() > 0) {
            SensorButton groupButton = null;
            for(Map.Entry<Integer, PointF> entry: FloormapScreen.groupPoints.entrySet()){
                if(DeviceStore.getInstance().zonesById.containsKey(entry.getKey())){
                    if(DeviceStore.getInstance().zonesById.get(entry.getKey()).getType() == 2){
                        groupButton = DeviceStore.getInstance().zonesById.get(entry.getKey());
                    }
                }
            }
            if(groupButton != null && DeviceStore.getInstance().devicesByKey.containsKey(groupButton.getBaseEntityId())){
                GroupEntity2 gp = DeviceStore.getInstance().devicesByKey.get(groupButton.getBaseEntityId());
                Set<String> subDevIds = gp.getDeviceIds();
                if(entity instanceof GroupEntity2){
                    if(entity.getId().equals(groupButton.getBaseEntityId())) {
                        icon.setColorFilter(context.getResources().getColor(R.color.green));
                    }
                }
                if(entity instanceof Device){
                    if(subDevIds.contains(entity.getId())){
                        if(entity.isOnFloormap()) {
                            icon.setColorFilter(context.getResources().getColor(R.color.green));
                        }else {
                            background.setColorFilter(context.getResources().getColor(R.color.green));
                        }
                    }
                }
            }
        }
    }

    /**
     * Every icon, bitmap icons included, ends up tinted white unless applyGroupColor turns it
     * green.
     */
    private void resetColors(ImageView background,ImageView icon){
        background.clearColorFilter();
        icon.setColorFilter(context.getResources().getColor(R.color.theme_white));
    }

    /**
     * Caches a row's child views; layout is package-visible, unlike the other fields.
     */
    class DeviceViewHolder{
        private ImageView icon;
        private TextView title;
        private ImageView background;
        RelativeLayout layout;
        private ImageView arrow;
    }

    /**
     * Told which entity a drag has started for.
     */
    public interface DragListener{
        void onDrag(BaseEntity2 entity);
    }

    /**
     * Told which entity the user asked to remove from the floormap.
     */
    public interface RemoveListener{
        void onRemove(BaseEntity2 entity);
    }

}
