/*
 * Builds the key-map screen for one wall switch: a header with its model, a schematic whose key
 * areas open per-key configuration, and a list of what each key currently does. The constructor
 * inflates the layout and resolves the model definition whose lists sort the switch into two-key,
 * four-key or four-key toggle models. It then wires the buttons and renders header, schematic and
 * list in that order. Bindings come from DeviceStore's controller map, with group and scene names
 * looked up in its other maps. Listeners are registered under "KeyMapForSwitch", and
 * refreshHeader, updateSchematic and updateKeyMapInfo are public so the view can be redrawn.
 */
package app.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.SwitchBindingManager;
import app.command.SwitchBindingInfoRequest;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.view.ObserverList;

import app.dialog.AlertDialog2;

import java.util.ArrayList;

public class SwitchKeyMapView {

    View rootView;
    Context context;
    Device endpointEntity;
    /**
     * Holds the model lists that classify the switch; set by loadEndpointModel before any
     * rendering and read without a null check by updateSchematic and updateKeyMapInfo.
     */
    public EndpointModel endpointModel;
    LinearLayout keyIconLayout;
    TextView noticeText;
    RelativeLayout schematicLayout;
    TextView switchModelText;
    Button changeModelButton;
    Button clearKeyMapButton;

    public static String brandName = "evleren";
    public static String hubModelName = "evleren4k";

    /**
     * Compared with the device-info brand to choose the schematic and whether key info is listed
     * at all, and used as the protocol of the fallback model.
     */
    public static String enoceanProtocol = "enocean";
    /**
     * This and the next id name the models whose group binding is listed without the long-press
     * dimming lines in updateKeyMapInfo.
     */
    public static String ptm216ModelId = "PTM216Z_S3271-A216-2_4KEY";
    public static String ptm215ModelId = "PTM215Z_S3071-A215_4KEY";

    ObserverList<ObserverList.Observer> observers = null;
    int pendingCount = 0;

    /**
     * Order matters here: views must be found before refreshHeader and the update methods touch
     * them, and the model must be loaded before updateSchematic and updateKeyMapInfo read its
     * lists.
     */
    public SwitchKeyMapView(Context context, Device endpointEntity) {
        this.context = context;
        this.endpointEntity = endpointEntity;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.key_map_of_switch, null);
        loadEndpointModel();
        keyIconLayout = (LinearLayout) rootView.findViewById(R.id.key_icon_name);
        noticeText = (TextView) rootView.findViewById(R.id.notice);
        schematicLayout = (RelativeLayout) rootView.findViewById(R.id.schematic);
        switchModelText = (TextView) rootView.findViewById(R.id.switch_model);
        changeModelButton = (Button) rootView.findViewById(R.id.change_switch_model);
        clearKeyMapButton = (Button) rootView.findViewById(R.id.clear_key_map);
        // Clearing goes through confirmClearKeyMap, which asks for confirmation only when a stored
        // binding exists.
        clearKeyMapButton.setOnClickListener(v -> {
            confirmClearKeyMap();
        });
        // refreshHeader runs before the schematic is filled and only sets visibility, so a switch
        // with an "N/A" brand or model ends with the schematic hidden even though updateSchematic
        // still fills it.
        refreshHeader(endpointEntity);
        updateSchematic();
        updateKeyMapInfo();
        changeModelButton.setOnClickListener(new ModelConfigureClickListener(this, endpointEntity));

        // Both listeners are given this view; they are registered under the same "KeyMapForSwitch"
        // key with two different managers.
        SwitchBindingManager.getInstance().addListener("KeyMapForSwitch", new SwitchBindListener(this));
        SwitchBindingInfoRequest.getInstance().addListener("KeyMapForSwitch", new BindClearedListener(this));
    }

    /**
     * Looks up a model definition in sceneDefsByName by the device's brand; when none is stored,
     * builds a fresh one with the enoceanProtocol protocol and calls load() to fill its lists. The
     * fallback is never put into the store, so each view built for an unlisted brand loads its
     * own.
     */
    private void loadEndpointModel() {
        endpointModel = app.device.store.DeviceStore.getInstance().sceneDefsByName.get(endpointEntity.getDeviceInfo().getBrand());
        if (endpointModel == null) {
            String protocolName = enoceanProtocol;
            endpointModel = new EndpointModel();
            endpointModel.setProtocol(protocolName);
            endpointModel.load();
        }
    }

    public View getView() {
        return rootView;
    }

    public void updateSchematic() {
        // Cleared first so repeated calls replace the schematic instead of stacking a second copy.
        schematicLayout.removeAllViews();
        // A brand equal to enoceanProtocol picks a schematic by model list; any other brand gets
        // the four-key schematic with key 2 given UnusedClickListener instead of key
        // configuration.
        if (endpointEntity.getDeviceInfo().getBrand().compareTo(enoceanProtocol) == 0) {
            String modelId = endpointEntity.getDeviceInfo().getModel();
            // Neither four-key list: only a two-key model gets a schematic, and a model in no list
            // leaves the schematic area empty and the notice text unchanged.
            if (!endpointModel.getFourKeyModels().contains(modelId)
                    && !endpointModel.getFourKeyToggleModels().contains(modelId)) {
                // The two-key drawing is sized by the x400 and x566 dimensions, and only key 1
                // opens configuration.
                if (endpointModel.getTwoKeyModels().contains(modelId)) {
                    noticeText.setText(context.getResources().getString(R.string.gp_2key_switch_notice));
                    View twoKeySchematic = LayoutInflater.from(context).inflate(R.layout.switch_two_keys_schematic, null);
                    RelativeLayout.LayoutParams twoKeyParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x400),
                            (int) context.getResources().getDimension(R.dimen.x566));
                    twoKeySchematic.setLayoutParams(twoKeyParams);

                    RelativeLayout twoKeysBt1 = (RelativeLayout) twoKeySchematic.findViewById(R.id.btn_1);
                    bindKeyButton(twoKeysBt1, 1);

                    RelativeLayout twoKeysBt2 = (RelativeLayout) twoKeySchematic.findViewById(R.id.btn_2);
                    // Key 2 of a two-key switch gets IdleClickListener rather than key
                    // configuration.
                    twoKeysBt2.setOnClickListener(new IdleClickListener(this));
                    schematicLayout.addView(twoKeySchematic);
                }
            } else {
                // A model in both four-key lists is handled as plain four-key, since that list is
                // checked first here and in updateKeyMapInfo.
                if (endpointModel.getFourKeyModels().contains(modelId)) {
                    noticeText.setText(context.getResources().getString(R.string.gp_4key_switch_notice));
                } else if (endpointModel.getFourKeyToggleModels().contains(modelId)) {
                    noticeText.setText(context.getResources().getString(R.string.gp_4key_toggle_switch_notice));
                }

                // The four-key drawing uses the wider x464 width with the same x566 height; keys
                // 1, 3 and 4 always open configuration.
                View fourKeySchematic = LayoutInflater.from(context).inflate(R.layout.switch_four_keys_schematic, null);
                RelativeLayout.LayoutParams fourKeyParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x464),
                        (int) context.getResources().getDimension(R.dimen.x566));
                fourKeySchematic.setLayoutParams(fourKeyParams);

                RelativeLayout fourKeysBt1 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_1);
                bindKeyButton(fourKeysBt1, 1);

                RelativeLayout fourKeysBt2 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_2);
                // Key 2 is configurable only on toggle models, where it recalls a scene; on plain
                // four-key models K2 turns off the group bound to K1, as updateKeyMapInfo lists,
                // so its area gets NoopClickListener.
                if (endpointModel.getFourKeyModels().contains(modelId)) {
                    fourKeysBt2.setOnClickListener(new NoopClickListener(this));
                } else if (endpointModel.getFourKeyToggleModels().contains(modelId)) {
                    bindKeyButton(fourKeysBt2, 2);
                }

                RelativeLayout fourKeysBt3 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_3);
                bindKeyButton(fourKeysBt3, 3);

                RelativeLayout fourKeysBt4 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_4);
                bindKeyButton(fourKeysBt4, 4);

                schematicLayout.addView(fourKeySchematic);
            }
        } else {
            // Brands other than enoceanProtocol reuse the plain four-key notice and layout.
            noticeText.setText(context.getResources().getString(R.string.gp_4key_switch_notice));

            View fourKeySchematic = LayoutInflater.from(context).inflate(R.layout.switch_four_keys_schematic, null);
            RelativeLayout.LayoutParams fourKeyParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x464),
                    (int) context.getResources().getDimension(R.dimen.x566));
            fourKeySchematic.setLayoutParams(fourKeyParams);

            RelativeLayout fourKeysBt1 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_1);
            bindKeyButton(fourKeysBt1, 1);

            RelativeLayout fourKeysBt2 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_2);
            fourKeysBt2.setOnClickListener(new UnusedClickListener(this));

            RelativeLayout fourKeysBt3 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_3);
            bindKeyButton(fourKeysBt3, 3);

            RelativeLayout fourKeysBt4 = (RelativeLayout) fourKeySchematic.findViewById(R.id.btn_4);
            bindKeyButton(fourKeysBt4, 4);

            schematicLayout.addView(fourKeySchematic);
        }
    }

    /**
     * Rebuilds the key list only for device type 65025 with brand equal to enoceanProtocol and a
     * model in one of the three lists; otherwise showKeyInfoItems is not called and the list keeps
     * whatever it showed before.
     */
    public void updateKeyMapInfo() {
        if (endpointEntity != null && endpointEntity.getDeviceInfo() != null) {
            if (endpointEntity.getDeviceType() == 65025) {
                if (endpointEntity.getDeviceInfo().getBrand().compareTo(enoceanProtocol) == 0) {
                    String modelId = endpointEntity.getDeviceInfo().getModel();
                    // Plain four-key and two-key models share this branch: keys 1 and 2 switch one
                    // group, and four-key models add scene keys 3 and 4.
                    if (endpointModel.getFourKeyModels().contains(modelId)
                            || endpointModel.getTwoKeyModels().contains(modelId)) {
                        ArrayList<String> keyMapInfoItems = new ArrayList<String>();
                        // Bindings are keyed by the switch's getId(), not its device id; no entry
                        // sends every key to the not-configured lines below.
                        if (app.device.store.DeviceStore.getInstance().controllersByName.containsKey(endpointEntity.getId())) {
                            SwitchBindEntity switchBindEntity = app.device.store.DeviceStore.getInstance().controllersByName.get(endpointEntity.getId());
                            // Both the K1 and K2 lines come from key 1's binding: K1 turns the
                            // group on and K2 turns it off. A target that is not a group, or has
                            // no id, lists both keys as not configured.
                            if (switchBindEntity.getKey1Binding() != null) {
                                if ((switchBindEntity.getKey1Binding().targetType == SwitchBindEntity.TARGET_GROUP)
                                        && switchBindEntity.getKey1Binding().targetId != null) {
                                    // Falls back to the unknown string when devicesByKey has no
                                    // entry for the target id; the name is then wrapped in quotes.
                                    String groupName = context.getResources().getString(R.string.unknown);
                                    if (app.device.store.DeviceStore.getInstance().devicesByKey.containsKey(switchBindEntity.getKey1Binding().targetId)) {
                                        groupName = app.device.store.DeviceStore.getInstance().devicesByKey.get(switchBindEntity.getKey1Binding().targetId).getName();
                                    }
                                    groupName = quote(groupName);
                                    keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.short_press_to_turn_on_group) + " " + groupName);

                                    // Dimming lines are added only for models other than the two
                                    // constant ids. Example: model ptm215ModelId with group "Hall"
                                    // gives two lines, K1 on and K2 off; any other model gives
                                    // four, adding long-press dim up and dim down.
                                    if ((modelId.compareTo(ptm215ModelId) != 0)
                                            && (modelId.compareTo(ptm216ModelId) != 0)) {
                                        keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.long_press_to_dimming_up_group) + " " + groupName);
                                    }
                                    keyMapInfoItems.add("K2 " + context.getResources().getString(R.string.short_press_to_turn_off_group) + " " + groupName);
                                    if ((modelId.compareTo(ptm215ModelId) != 0)
                                            && (modelId.compareTo(ptm216ModelId) != 0)) {
                                        keyMapInfoItems.add("K2 " + context.getResources().getString(R.string.long_press_to_dimming_down_group) + " " + groupName);
                                    }
                                } else {
                                    keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                                    keyMapInfoItems.add("k2 " + context.getResources().getString(R.string.not_configured));
                                }
                            } else {
                                keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                                keyMapInfoItems.add("k2 " + context.getResources().getString(R.string.not_configured));
                            }
                            // Only plain four-key models list keys 3 and 4; two-key models stop at
                            // K2.
                            if (endpointModel.getFourKeyModels().contains(modelId)) {
                                for (int k = 3; k <= 4; k++) {
                                    // Each key index is checked with hasKeyBinding before
                                    // getKeyBinding; the scene name comes from statesByKey,
                                    // falling back to the unknown string.
                                    if (switchBindEntity.hasKeyBinding(k)) {
                                        String sceneName = context.getResources().getString(R.string.unknown);
                                        SwitchBindEntity.SceneBindRequest btnScene = switchBindEntity.getKeyBinding(k);
                                        if (app.device.store.DeviceStore.getInstance().statesByKey.containsKey(btnScene.sceneId)) {
                                            sceneName = app.device.store.DeviceStore.getInstance().statesByKey.get(btnScene.sceneId).getName();
                                        }
                                        sceneName = quote(sceneName);
                                        keyMapInfoItems.add("K" + k + " " + context.getResources().getString(R.string.short_press_to_recall_scene) + " " + sceneName);
                                    } else {
                                        keyMapInfoItems.add("K" + k + " " + context.getResources().getString(R.string.not_configured));
                                    }
                                }
                            }
                            // Replaces the shown list; entries keep the order they were added, K1
                            // first.
                            showKeyInfoItems(keyMapInfoItems);
                        } else {
                            // No stored binding: two lines for two-key models, four for plain
                            // four-key ones.
                            keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                            keyMapInfoItems.add("k2 " + context.getResources().getString(R.string.not_configured));
                            if (endpointModel.getFourKeyModels().contains(modelId)) {
                                keyMapInfoItems.add("K3 " + context.getResources().getString(R.string.not_configured));
                                keyMapInfoItems.add("k4 " + context.getResources().getString(R.string.not_configured));
                            }
                            showKeyInfoItems(keyMapInfoItems);
                        }
                    } else if (endpointModel.getFourKeyToggleModels().contains(modelId)) {
                        // Toggle models: key 1 toggles the group bound to it and keys 2 to 4 each
                        // recall a scene, so here K2 does not depend on K1's binding.
                        ArrayList<String> keyMapInfoItems = new ArrayList<String>();
                        if (app.device.store.DeviceStore.getInstance().controllersByName.containsKey(endpointEntity.getId())) {
                            SwitchBindEntity switchBindEntity = app.device.store.DeviceStore.getInstance().controllersByName.get(endpointEntity.getId());

                            if (switchBindEntity.getKey1Binding() != null) {
                                if ((switchBindEntity.getKey1Binding().targetType == SwitchBindEntity.TARGET_GROUP)
                                        && switchBindEntity.getKey1Binding().targetId != null) {
                                    String groupName = context.getResources().getString(R.string.unknown);
                                    if (app.device.store.DeviceStore.getInstance().devicesByKey.containsKey(switchBindEntity.getKey1Binding().targetId)) {
                                        groupName = app.device.store.DeviceStore.getInstance().devicesByKey.get(switchBindEntity.getKey1Binding().targetId).getName();
                                    }
                                    groupName = quote(groupName);
                                    keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.short_press_to_toggle_group) + " " + groupName);
                                } else {
                                    keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                                }
                            } else {
                                keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                            }
                            // Covers k = 2, 3 and 4 with exactly one line each; with the single K1
                            // line above, this branch always lists four entries.
                            for (int k = 2; k <= 4; k++) {
                                if (switchBindEntity.hasKeyBinding(k)) {
                                    String sceneName = context.getResources().getString(R.string.unknown);
                                    SwitchBindEntity.SceneBindRequest btnScene = switchBindEntity.getKeyBinding(k);
                                    if (app.device.store.DeviceStore.getInstance().statesByKey.containsKey(btnScene.sceneId)) {
                                        sceneName = app.device.store.DeviceStore.getInstance().statesByKey.get(btnScene.sceneId).getName();
                                    }
                                    sceneName = quote(sceneName);
                                    keyMapInfoItems.add("K" + k + " " + context.getResources().getString(R.string.short_press_to_recall_scene) + " " + sceneName);
                                } else {
                                    keyMapInfoItems.add("K" + k + " " + context.getResources().getString(R.string.not_configured));
                                }
                            }

                            showKeyInfoItems(keyMapInfoItems);
                        } else {
                            // With no stored binding all four keys read not configured.
                            keyMapInfoItems.add("K1 " + context.getResources().getString(R.string.not_configured));
                            keyMapInfoItems.add("k2 " + context.getResources().getString(R.string.not_configured));
                            keyMapInfoItems.add("K3 " + context.getResources().getString(R.string.not_configured));
                            keyMapInfoItems.add("k4 " + context.getResources().getString(R.string.not_configured));
                            showKeyInfoItems(keyMapInfoItems);
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field, so a caller may pass an updated device. Only the null
     * device is guarded; for type 65025 its getDeviceInfo() and brand and model must be non-null,
     * as they are dereferenced.
     */
    public void refreshHeader(Device endpointEntity) {
        if (endpointEntity == null) {
            return;
        }

        if (endpointEntity.getDeviceType() == 65025) {
            switchModelText.setVisibility(View.VISIBLE);
            changeModelButton.setVisibility(View.VISIBLE);
            // An "N/A" brand or model shows the model as unknown and hides the schematic, notice
            // and clear button, while the change-model button stays visible.
            if ((endpointEntity.getDeviceInfo().getBrand().compareTo("N/A") == 0 )
                    || (endpointEntity.getDeviceInfo().getModel().compareTo("N/A") == 0)) {
                switchModelText.setText(context.getResources().getString(R.string.gp_switch_model) + " "
                        + context.getResources().getString(R.string.unknown));

                schematicLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                clearKeyMapButton.setVisibility(View.GONE);
            } else {
                // The label is appended straight after the model resource string with no separator
                // added here.
                switchModelText.setText(context.getResources().getString(R.string.gp_switch_model) + formatModelLabel(endpointEntity));
                schematicLayout.setVisibility(View.VISIBLE);
                noticeText.setVisibility(View.VISIBLE);
                clearKeyMapButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Other device types drop the model line and change-model button but always show
            // schematic, notice and clear button.
            switchModelText.setVisibility(View.GONE);
            changeModelButton.setVisibility(View.GONE);

            schematicLayout.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            clearKeyMapButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins brand and model with " -", with no space after the dash: brand "B" and model "M" give
     * "B -M".
     */
    public String formatModelLabel(Device endpointEntity) {
        String label = "";
        label += endpointEntity.getDeviceInfo().getBrand();
        label += " -";
        label += endpointEntity.getDeviceInfo().getModel();

        return label;
    }

    /**
     * Builds a one-line result message and shows it through ResultDialogManager, with success
     * choosing both the appended word and the dialog's flag. Names are looked up by target type:
     * devices in profilesByKey, groups in devicesByKey, anything else as a scene in statesByKey,
     * falling back to the unknown string. doBind picks bind or unbind wording.
     */
    public void showBindResult(boolean success, int targetType, int k/*keyIndex*/, String targetId, boolean doBind) {
        String switchNode = "switch";
        String to = context.getResources().getString(R.string.to);
        String device = context.getResources().getString(R.string.device);
        String group = context.getResources().getString(R.string.area);
        String scene = context.getResources().getString(R.string.scene);
        String targetName = context.getResources().getString(R.string.unknown);

        String message = "";
        if (targetType == SwitchBindEntity.TARGET_DEVICE) {
            if (app.device.store.DeviceStore.getInstance().profilesByKey.containsKey(targetId)) {
                targetName = DeviceStore.getInstance().profilesByKey.get(targetId).getName();
            }
            message = doBind ? context.getString(R.string.bind) : context.getString(R.string.unbind);
            // The resource strings after "to" are joined with no spaces, so any spacing between
            // them must come from the resources themselves.
            message += (" " + switchNode + " " + to + device + targetName);
        } else if (targetType == SwitchBindEntity.TARGET_GROUP) {
            if (app.device.store.DeviceStore.getInstance().devicesByKey.containsKey(targetId)) {
                targetName = DeviceStore.getInstance().devicesByKey.get(targetId).getName();
            }
            message = doBind ? context.getString(R.string.bind) : context.getString(R.string.unbind);
            message += (" " + switchNode + " " + to + group + targetName);
        } else {
            // Any target type other than device or group is treated as a scene, and only this form
            // names the key, as "Key" followed by k.
            if (app.device.store.DeviceStore.getInstance().statesByKey.containsKey(targetId)) {
                targetName = DeviceStore.getInstance().statesByKey.get(targetId).getName();
            }
            message = doBind ? context.getString(R.string.bind) : context.getString(R.string.unbind);
            message += (" Key" + k + " " + to + scene + targetName);
        }

        if (success) {
            message += (" " + context.getResources().getString(R.string.success));
            ResultDialogManager.getInstance().showMessage(true, message);
        } else {
            message += (" " + context.getResources().getString(R.string.failed));
            ResultDialogManager.getInstance().showMessage(false, message);
        }
    }

    /**
     * Clears the list container, adds one title row, then one row per entry in order; an empty
     * list leaves just the title.
     */
    public void showKeyInfoItems(ArrayList<String> keyMapInfoItems) {
        keyIconLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout keyMapTitleLayout = (LinearLayout) inflater.inflate(R.layout.switch_key_map_info_title, null);
        TextView titleText = (TextView) keyMapTitleLayout.findViewById(R.id.text);
        titleText.setText(context.getResources().getString(R.string.function_of_each_key));
        keyIconLayout.addView(keyMapTitleLayout);

        for (String entity : keyMapInfoItems) {
            // Each row is inflated separately with no parent, so every entry gets its own view.
            LayoutInflater inflaterItem = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemView = (LinearLayout) inflaterItem.inflate(R.layout.switch_key_map_info_item, null);
            TextView itemText = (TextView) itemView.findViewById(R.id.text);
            itemText.setText(entity);
            keyIconLayout.addView(itemView);
        }
    }

    /**
     * Makes a key area open configuration for key index k, which updateSchematic passes as 1 to 4.
     */
    public void bindKeyButton(RelativeLayout btnLayout, int k/*keyIndex*/) {
        btnLayout.setOnClickListener(new KeyConfigureClickListener(this, k));
    }

    /**
     * Wraps a name in double quotes, so Hall becomes "Hall"; by Java string concatenation a null
     * name becomes the word null in quotes.
     */
    public String quote(String name) {
        String newName = "";
        newName += "\"";
        newName += name;
        newName += "\"";
        return newName;
    }

    /**
     * Asks for confirmation before clearing a switch's bindings, looked up by getId() as in
     * updateKeyMapInfo; with no stored binding it shows a failure message and returns without
     * opening a dialog.
     */
    public void confirmClearKeyMap() {
        SwitchBindEntity switchBindEntity = app.device.store.DeviceStore.getInstance().controllersByName.get(endpointEntity.getId());
        if (switchBindEntity == null) {
            ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.current_no_key_configration_exist));
            return;
        }
        AlertDialog2 alertDialog = new AlertDialog2(context, context.getResources().getString(R.string.unbind_alert),
                String.format(context.getResources().getString(R.string.sure_to_clear_configuration_of_this_switch)));
        // The dialog's outcome goes to DeviceListOwnerCallback, which is given this view.
        alertDialog.setActionListener(new DeviceListOwnerCallback(this));
        alertDialog.show();
    }
}
