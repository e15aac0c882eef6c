package app.res.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.attribute.DeviceAttributes;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The specific setting panel of a user specified scene: the area it sets and, for each device type
 * among the area's members, the level in percent and the colour temperature in kelvin the scene
 * gives those devices.
 */
public class DeviceTypeAttrs implements AdapterView.OnItemSelectedListener {
    /**
     * Stays null until the spinner reports a selection.
     */
    private GroupEntity2 group;
    private final SceneEntity2 scene;

    private final Context context;
    private final View view;
    private final LinearLayout attrsList;
    private final ArrayList<GroupEntity2> areas = new ArrayList<GroupEntity2>();
    // the level and colour temperature fields of each device type in the area
    private final Map<Integer, EditText[]> typeFields = new LinkedHashMap<Integer, EditText[]>();

    public DeviceTypeAttrs(Context context, BaseEntity2 entity) {
        scene = (SceneEntity2) entity;
        view = LayoutInflater.from(context).inflate(R.layout.device_type_attrs_view, null);
        // the lists and rows the panel fills take the dark theme of its layout
        this.context = context = view.getContext();
        attrsList = (LinearLayout) view.findViewById(R.id.attrs_list);
        Spinner areaSpinner = (Spinner) view.findViewById(R.id.area_spinner);
        StrategyParams.showAreas(context, areaSpinner, areas, scene.getGroup());
        areaSpinner.setOnItemSelectedListener(this);
    }

    public View getView() {
        return view;
    }

    public GroupEntity2 getGroup() {
        return group;
    }

    /**
     * This checks only that both fields hold text. A non-number gets through here and fails in
     * isAllValid as -1.
     */
    public boolean isAllSet() {
        for (EditText[] fields : typeFields.values()) {
            if (fields[0].getText().toString().trim().isEmpty() || fields[1].getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Levels lie within 0-100 and colour temperatures within the range the lights take.
     */
    public boolean isAllValid() {
        // An area with no known devices has no rows, so it passes.
        for (Map.Entry<Integer, DeviceAttributes> entry : getAttributes().entrySet()) {
            DeviceAttributes attrs = entry.getValue();
            if (attrs.getLevelPercent() < 0 || attrs.getLevelPercent() > 100
                    || attrs.getColorTemperature() < DeviceStore.warmColorTemp || attrs.getColorTemperature() > DeviceStore.coolColorTemp) {
                return false;
            }
        }
        return true;
    }

    /**
     * The attributes by device type; a field that is no number counts as -1.
     */
    public Map<Integer, DeviceAttributes> getAttributes() {
        Map<Integer, DeviceAttributes> attributes = new LinkedHashMap<Integer, DeviceAttributes>();
        for (Map.Entry<Integer, EditText[]> entry : typeFields.entrySet()) {
            DeviceAttributes attrs = new DeviceAttributes();
            attrs.setLevelPercent(number(entry.getValue()[0]));
            attrs.setColorTemperature(number(entry.getValue()[1]));
            attributes.put(entry.getKey(), attrs);
        }
        return attributes;
    }

    private static int number(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            // -1 lies outside both ranges, so a non-number always fails isAllValid.
            return -1;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        group = position == 0 ? null : areas.get(position - 1);
        // Changing the area drops every row and any value typed into it. The rows are rebuilt from
        // the scene's stored attributes.
        typeFields.clear();
        attrsList.removeAllViews();
        if (group == null) {
            return;
        }
        for (String key : group.getDeviceIds()) {
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            // There is one row per device type, made by the first member of that type. Members
            // missing from the store are skipped.
            if (device == null || typeFields.containsKey(device.getDeviceType())) {
                continue;
            }
            // The row is inflated without attaching it, so it takes attrsList's layout params, and
            // it is added below once it is filled.
            View row = LayoutInflater.from(context).inflate(R.layout.device_type_attrs_row, attrsList, false);
            ((TextView) row.findViewById(R.id.device_type_text)).setText(Device.categoryOf(device.getDeviceType()) + " " + device.getDeviceType());
            EditText[] fields = {(EditText) row.findViewById(R.id.level_edit), (EditText) row.findViewById(R.id.color_temp_edit)};
            typeFields.put(device.getDeviceType(), fields);
            // the levels the scene gives this type, as stored
            DeviceAttributes stored = scene.getAttributes().get(device.getDeviceType());
            // A type with no stored values starts empty, and isAllSet reports that.
            if (stored != null) {
                fields[0].setText("" + stored.getLevelPercent());
                fields[1].setText("" + stored.getColorTemperature());
            }
            attrsList.addView(row);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
