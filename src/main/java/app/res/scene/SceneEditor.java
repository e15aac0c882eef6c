/*
 * Runs the scene create and edit dialogs. showSceneDialog builds an ItemEditDialog whose detail
 * rows depend on the scene mode (0 from groups, 1 in groups, 2 strategy, 3 device type attributes,
 * 4 circadian, 5 animation), then attaches a ScenePostCallback that carries this editor, the mode
 * and the create flag. Each post method runs a short-circuit chain of checks. A failing check
 * shows its own message and stops the chain. Once the checks pass, a create sends one create
 * command, while an edit writes only the fields that changed, through the command manager
 * singletons and the item store, and keeps DeviceStore's cached scene state in step.
 */
package app.res.scene;

import android.content.Context;
import android.graphics.Bitmap;

import app.command.CreateRuleActionManager;
import app.command.ModeSceneSender;
import app.command.RuleActionRemover;
import app.command.SceneAttributesManager;
import app.command.SceneCreator;
import app.command.SceneEditManager;
import app.command.SceneGroupManager;
import app.command.SceneManager;
import app.command.SceneStrategyManager;
import app.command.SubSceneAdder;
import app.command.BaseCommandManager.DeviceIcon;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.dialog.AlertDialog2;
import app.group.GroupEntity2;
import app.action.ActionEntity;
import app.res.rule.PriorityOption;
import app.res.rule.RuleActionItemList;
import app.strategy.StrategyProfile;
import app.res.strategy.model.AutoOnAutoOffStrategy;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.automation.RuleActionEditAdapter;
import com.evleren.SmartHome.mainClas.ListenerRegistry;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.Set;

/**
 * Process-wide singleton, reached only through getInstance. It inherits notifyControlType from
 * ListenerRegistry and uses it to tell the device control page that a scene icon changed.
 */
public class SceneEditor extends ListenerRegistry {
    /**
     * Created lazily on the first getInstance call and never reset afterwards.
     */
    private static SceneEditor instance = null;

    /**
     * Private, so getInstance is the only way to obtain an editor.
     */
    private SceneEditor() {
    }

    boolean busy = false;

    /**
     * The method is synchronized so that two threads making the first call cannot each create
     * their own editor.
     */
    public synchronized static SceneEditor getInstance() {
        if(instance == null) {
            instance = new SceneEditor();
        }
        return instance;
    }

    // check name is not empty
    private boolean checkNameNotEmpty(Context ctx, ItemEditDialog detailDialog) {
        // The name is trimmed before the comparison, so a name of only spaces such as "   "
        // becomes "" and is rejected the same way as an empty name.
        if (detailDialog.getName().trim().compareTo("") == 0) {
            ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.name_can_not_be_empty));
            return false;
        }
        return true;
    }

    // check groups selected
    // scene mode, 0 = from group, 1 = in group, 2 = strategy in group, 3 = device type attrs, 4 = circadian, 5 = animation
    private boolean checkGroupSelected(Context ctx, ItemEditDialog detailDialog, int sceneMode, boolean isCreate) {
        // Mode 0 needs no group here. Mode 1 matches no branch and also reaches the final return
        // true.
        if(sceneMode == 0) {
            return true;
        } else if(sceneMode == 3) {
            // device type attrs
            if (isCreate) {
                // On create the attribute editor and its group must both exist. On edit a null
                // deviceAttrs passes, and only a deviceAttrs that is present but has no group is
                // rejected.
                if (detailDialog.deviceAttrs == null || detailDialog.deviceAttrs.getGroup() == null) {
                    ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                    return false;
                }
            } else {
                if (detailDialog.deviceAttrs != null) {
                    if( detailDialog.deviceAttrs.getGroup() == null) {
                        ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                        return false;
                    }
                }
            }
            return true;
        } else if(sceneMode == 2) {
            if (isCreate) {
                // On create the group id must also be non-empty. On edit only a null group is
                // rejected, and only when networkClient exists.
                if (detailDialog.networkClient == null || detailDialog.networkClient.group == null || detailDialog.networkClient.group.getId().compareTo("") == 0) {
                    ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                    return false;
                }
            } else {
                if(detailDialog.networkClient != null) {
                    if( detailDialog.networkClient.group == null) {
                        ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                        return false;
                    }
                }
            }
            return true;

        } else if(sceneMode == 4) {
            // This branch has no return of its own. A passing circadian check falls through to the
            // return true at the end of the method.
            if (isCreate) {
                if (detailDialog.sceneManager == null || detailDialog.sceneManager.group == null) {
                    ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                    return false;
                }
            } else {
                if(detailDialog.sceneManager != null) {
                    if( detailDialog.sceneManager.group == null) {
                        ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                        return false;
                    }
                }
            }

        }else if(sceneMode == 5) {
            // Same create and edit split as the other modes, applied to the animation
            // sessionManager and its group.
            if (isCreate) {
                if (detailDialog.sessionManager == null || detailDialog.sessionManager.getGroup() == null) {
                    ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                    return false;
                }
            } else {
                if(detailDialog.sessionManager != null) {
                    if( detailDialog.sessionManager.getGroup() == null) {
                        ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.must_add_a_group));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // check priority option not default, when user click post button of create scene dialog
    private boolean checkPriorityNotDefault(ItemEditDialog detailDialog) {
        // With no priority data the check passes. postSceneInGroups then handles a null dataSource
        // on create with its own alert.
        if (detailDialog.dataSource != null) {
            if (detailDialog.dataSource.getPriority() == SceneEntity2.PRIORITY_OVERRIDE) {
                // An override priority whose duration is still PriorityOption.DEFAULT_SECS counts
                // as unset. The check shows no message and instead clicks the row tagged 39, which
                // is the priority setting row added for mode 1, so the user lands on the missing
                // choice.
                if (detailDialog.dataSource.getOverrideSecs() == PriorityOption.DEFAULT_SECS) {
                    // user do not select override duration
                    detailDialog.clickChildByTag(39);
                    return false;
                }
            }
        }
        return true;
    }

    // check strategy has parameter settings
    private boolean checkStrategyParams(Context ctx, ItemEditDialog detailDialog) {
        // A null networkClient passes here. On create, checkGroupSelected for mode 2 runs earlier
        // in the chain and has already rejected that case.
        if (detailDialog.networkClient != null && !detailDialog.networkClient.paramSet.isSet()) {
            ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_no_strategy_parameter_is_set));
            return false;
        }
        return true;
    }

    // check device type attrs are set
    private boolean checkDeviceTypeAttrsSet(Context ctx, ItemEditDialog detailDialog , boolean isCreate) {
        // The create and edit checks differ only on null: a create requires the attribute editor,
        // while an edit without one passes because no attributes are being changed.
        if( isCreate ) {
            if( detailDialog.deviceAttrs == null || !detailDialog.deviceAttrs.isAllSet() ) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_any_device_type_attrs_not_set));
                return false;
            }
        } else {
            if (detailDialog.deviceAttrs != null && !detailDialog.deviceAttrs.isAllSet()) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_any_device_type_attrs_not_set));
                return false;
            }
        }

        return true;
    }

    // check device type attrs are valid
    private boolean checkDeviceTypeAttrsValid(Context ctx, ItemEditDialog detailDialog, boolean isCreate) {
        // Runs after checkDeviceTypeAttrsSet in postDeviceAttrsScene, so validity is only tested
        // once every attribute has a value.
        if( isCreate ) {
            if (detailDialog.deviceAttrs == null || !detailDialog.deviceAttrs.isAllValid()) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_any_device_type_attrs_not_valid));
                return false;
            }
        } else {
            if (detailDialog.deviceAttrs != null && !detailDialog.deviceAttrs.isAllValid()) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_any_device_type_attrs_not_valid));
                return false;
            }
        }

        return true;
    }

    // check animation scene has its slides set
    private boolean checkAnimationSlideSet(Context ctx, ItemEditDialog detailDialog, boolean isCreate) {
        // On create the animation must have slides. On edit the check only applies when a
        // sessionManager exists.
        if( isCreate ) {
            if (detailDialog.sessionManager == null || !detailDialog.sessionManager.hasSlides()) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_animation_scene_not_set_scene_slide));
                return false;
            }
        } else {
            if (detailDialog.sessionManager != null && !detailDialog.sessionManager.hasSlides()) {
                ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.alert_when_animation_scene_not_set_scene_slide));
                return false;
            }
        }

        return true;
    }

    /**
     * Sends an update only when the dialog name differs from the scene's current name. The string
     * id is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException.
     */
    void saveSceneName(ItemEditDialog detailDialog, SceneEntity2 sceneEntity) {
        // save name
        String newName = detailDialog.getName();
        if (sceneEntity.getName().compareTo(newName) != 0) {
            SceneManager.getInstance().updateSceneName(Integer.valueOf(sceneEntity.getId()), newName);
        }
    }

    /**
     * Does nothing when no icon was picked. Otherwise the selection is stored in the item store
     * first, then the cached state is updated when present, and notifyControlType(3) runs only on
     * this path.
     */
    void saveSceneIcon(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity) {
        // save icon and notify device control page
        DeviceStore.NameCode item = detailDialog.getIconSelection();
        if (item != null) {
            ItemStore.getInstance(ctx).setIconInfo(sceneEntity.getId(), SmartHomeDbHelper.versionTwo, item);

            // ---- update the cached scene state
            if ((DeviceStore.getInstance().statesByKey.get(sceneEntity.getId())) != null) {
                // An icon code equal to DeviceStore.modeOff is cached without a bitmap. Any other
                // code loads a small rounded bitmap by the icon name and caches it as modeOn.
                if (item.code == DeviceStore.modeOff) {
                    DeviceStore.getInstance().statesByKey.get(sceneEntity.getId()).setIcon(new DeviceIcon(DeviceStore.modeOff, item.name));
                } else {
                    Bitmap bm = CommonUtils.loadSmallRoundedBitmap(ctx, item.name);
                    DeviceStore.getInstance().statesByKey.get(sceneEntity.getId()).setIcon(new DeviceIcon(bm, DeviceStore.modeOn, item.name));
                }
            }
            // ---- notify update ----
            notifyControlType(3);
        }
    }

    void saveSceneDescription(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity) {
        // save description and update the cached scene state
        String description = detailDialog.getDescription();
        // Writes only when the description changed. The store write comes first, and the cached
        // state is patched only if the scene has an entry.
        if (sceneEntity.getDescription().compareTo(description) != 0) {
            ItemStore.getInstance(ctx).setDescription(sceneEntity.getId(), SmartHomeDbHelper.versionTwo, description);

            // ---- update the cached scene state
            if ((DeviceStore.getInstance().statesByKey.get(sceneEntity.getId())) != null) {
                DeviceStore.getInstance().statesByKey.get(sceneEntity.getId()).setDescription(description);
            }
        }
    }


    // register for the create or edit result of the matching scene mode
    void registerSceneModeCallback( Context ctx , ItemEditDialog detailDialog, SceneEntity2 sceneEntity, int sceneMode ) {
        // Modes 0, 1 and 3 listen on SceneCreator with a GroupCreateCallback. Modes 2, 4 and 5
        // listen on SceneEditManager with an AreaCreateCallback. Both use the same key
        // "SceneItemEditMethod", and any other mode value registers nothing.
        if (sceneMode == 0 || sceneMode == 1 || sceneMode == 3) {
            SceneCreator.getInstance().addListener("SceneItemEditMethod", new GroupCreateCallback(this, detailDialog, sceneEntity,ctx ,sceneMode));
        }

        if (sceneMode == 2 || sceneMode == 4 || sceneMode == 5) {
            SceneEditManager.getInstance().addListener("SceneItemEditMethod", new AreaCreateCallback( this,detailDialog, sceneEntity,ctx));
        }
    }

    // post method of dialog , mode = 0 create scene from groups
    final void postSceneFromGroups(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        // A create sends name, mode 0, priority 0 and override 0 seconds. An edit goes through
        // storeScene, which asks for overwrite confirmation before any change is sent.
        if (checkNameNotEmpty(ctx, detailDialog) && checkGroupSelected(ctx, detailDialog, 0, isCreate)) {
            if (isCreate) {
                SceneCreator.getInstance().createScene(detailDialog.getName() , 0 ,0 ,0 );
            } else {
                storeScene( ctx,detailDialog, sceneEntity,false);
            }
        }
    }

    // mode = 3 scene with device type attributes
    final void postDeviceAttrsScene(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        // The checks run in the order name, group, attributes set, attributes valid, and only the
        // first failure is reported. An edit is delegated to saveSceneDevices with isCreate false.
        if (checkNameNotEmpty(ctx, detailDialog) && checkGroupSelected(ctx, detailDialog, 3, isCreate) && checkDeviceTypeAttrsSet(ctx, detailDialog, isCreate)
                && checkDeviceTypeAttrsValid(ctx, detailDialog, isCreate)) {
            if (isCreate) {
                SceneCreator.getInstance().createScene(detailDialog.getName() , 3 ,0 ,0 );
            } else {
                saveSceneDevices(ctx, detailDialog, sceneEntity, false);
            }
        }
    }

    // mode = 1 create scene in groups
    final void postSceneInGroups(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        // Mode 1 has no group check. The priority check runs before create or edit, so an override
        // with a default duration never reaches either branch.
        if (checkNameNotEmpty(ctx, detailDialog) && checkPriorityNotDefault(detailDialog)) {
            if (isCreate) {
                // create scene with the chosen priority
                PriorityOption dataSource = detailDialog.dataSource;
                // With no priority data, the create stops at an alert whose PriorityAlertCallback
                // gets this editor and the dialog. The dialog is not dismissed on that path.
                if (dataSource != null) {
                    int priority = dataSource.getPriority();
                    // Override seconds are sent only with the override priority. For example, a
                    // normal priority with a leftover duration of 60 still sends 0.
                    int overridesecs = 0;

                    if (priority == SceneEntity2.PRIORITY_OVERRIDE) {
                        overridesecs = detailDialog.dataSource.getOverrideSecs();
                    }

                    SceneCreator.getInstance().createScene(detailDialog.getName() , 1 ,priority ,overridesecs );

                    // dismiss create scene dialog
                    finishEdit(detailDialog);
                } else {
                    AlertDialog2 alert = new AlertDialog2(ctx, ctx.getResources().getString(R.string.action_alert), ctx.getResources().getString(R.string.alert_when_priority_is_default_in_creating_scene));
                    alert.setActionListener(new PriorityAlertCallback(this, detailDialog));
                    alert.show();
                }
            } else {
                // The dialog is dismissed and its selections released before the saves run, yet
                // the saves below still read name, icon, priority and rule actions from
                // detailDialog.
                finishEdit(detailDialog);

                // save name
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx,detailDialog, sceneEntity);

                // save priority
                savePriority(detailDialog, sceneEntity);

                // save rule and actions
                saveRuleActions(detailDialog, sceneEntity);
            }
        }
    }

    // mode = 2 strategy scene in an area
    final void postStrategyScene(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        // On create, the group id and parameter values come from networkClient. checkGroupSelected
        // has already guaranteed that networkClient, its group and a non-empty id exist.
        if (checkNameNotEmpty(ctx, detailDialog) && checkGroupSelected(ctx, detailDialog, 2, isCreate) && checkStrategyParams(ctx, detailDialog)) {
            if (isCreate) {
                SceneEditManager.getInstance().createScene(detailDialog.getName(), detailDialog.networkClient.group.getId(), detailDialog.networkClient.paramSet.getValues());

            } else {
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx, detailDialog, sceneEntity);

                // save description
                saveSceneDescription(ctx, detailDialog, sceneEntity);

                // strategy update
                if (detailDialog.networkClient != null && detailDialog.networkClient.isValid()) {
                    // The strategy update is sent only with a valid networkClient. Name, icon and
                    // description are saved even when it is skipped.
                    SceneStrategyManager.getInstance().updateScene(detailDialog.getName(), sceneEntity.getId(), detailDialog.networkClient.group.getId(), detailDialog.networkClient.paramSet.getValues());
                }
            }

            // Unlike modes 0 and 3, this method closes the dialog itself on both the create and
            // edit paths. Failed checks leave it open.
            finishEdit(detailDialog);
        }
    }

    // mode = 4 circadian mode
    final void postCircadianScene(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        if (checkNameNotEmpty(ctx, detailDialog) && checkGroupSelected(ctx, detailDialog, 4, isCreate)) {
            if (isCreate) {
                // Circadian create. checkGroupSelected for mode 4 on create has already guaranteed
                // that sceneManager and its group are non-null.
                SceneEditManager.getInstance().createScene(detailDialog.getName(), detailDialog.sceneManager.group.getId(), detailDialog.sceneManager.getParams());

            } else {
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx, detailDialog, sceneEntity);

                // save description
                saveSceneDescription(ctx, detailDialog, sceneEntity);

                // strategy update
                if (detailDialog.sceneManager != null && detailDialog.sceneManager.isValid()) {
                    // The update reuses SceneStrategyManager.updateScene with the circadian params
                    // in place of strategy parameter values.
                    SceneStrategyManager.getInstance().updateScene(detailDialog.getName(), sceneEntity.getId(), detailDialog.sceneManager.group.getId(), detailDialog.sceneManager.getParams());
                }
            }
            finishEdit(detailDialog);
        }
    }

    //mode = 5 animation mode
    void postAnimationScene(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate) {
        if (checkNameNotEmpty(ctx, detailDialog) && checkGroupSelected(ctx, detailDialog, 5, isCreate) && checkAnimationSlideSet(ctx, detailDialog, isCreate)) {
            if (isCreate) {
                // Animation create. checkGroupSelected and checkAnimationSlideSet on create
                // guarantee a sessionManager with a group and slides.
                SceneEditManager.getInstance().createScene(detailDialog.getName(), detailDialog.sessionManager.getGroup().getId(), detailDialog.sessionManager.getSlides());

            } else {
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx, detailDialog, sceneEntity);

                // save description
                saveSceneDescription(ctx, detailDialog, sceneEntity);

                // strategy update
                if (detailDialog.sessionManager != null && detailDialog.sessionManager.isValid()) {
                    // Sends the slides as the update payload, and only when a valid sessionManager
                    // exists.
                    SceneStrategyManager.getInstance().updateScene(detailDialog.getName(), sceneEntity.getId(), detailDialog.sessionManager.getGroup().getId(), detailDialog.sessionManager.getSlides());
                }
            }
            finishEdit(detailDialog);
        }
    }

    // save or discard overwrite scene when user exit create scene dialog  ****************************
    final void storeScene(Context ctx, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, boolean isCreate ) {
        // On create, only the first element of the secondary selection is used as the group id.
        // Which element comes first depends on the Set's iteration order, and with nothing
        // selected only the dialog is closed.
        if (isCreate) {
            SelectionState numbers = new SelectionState();
            Set<String> addItems = detailDialog.getSecondaryItems();
            numbers.selectedCount = addItems.size();

            if (numbers.selectedCount > 0) {
                // tag the store request with a random label
                DeviceStore.label  = CommonUtils.randomString(8);
                String groupId = addItems.iterator().next();
                SceneGroupManager.getInstance().sendSceneGroupCommand(Integer.valueOf(sceneEntity.getId()), Integer.valueOf(groupId), false, DeviceStore.label);
            }
            // dismiss create scene dialog
            finishEdit(detailDialog);
        } else {
            // store scene
            AlertDialog2 alertDialog = new AlertDialog2(ctx, String.format(ctx.getResources().getString(R.string.overwrite_scene), sceneEntity.getName()), ctx.getResources().getString(R.string.do_you_want_store_scene));
            alertDialog.setActionListener(new OverwriteConfirmCallback(this, sceneEntity, detailDialog,ctx));
            alertDialog.setCancelListener(new OverwriteCancelCallback(this, detailDialog, sceneEntity, ctx));
            alertDialog.show();
        }
    }

    final void saveSceneDevices(Context ctx,ItemEditDialog detailDialog,SceneEntity2 sceneEntity, boolean isCreate) {

        // The create path dereferences deviceAttrs and its group without checks, so the caller
        // must have set both.
        if (isCreate ) {
            // mode = 3, scene store save
            // mode = 3 , set device attribute dialog

            SceneAttributesManager.getInstance().setSceneAttributes(sceneEntity.getId(), detailDialog.deviceAttrs.getGroup().getId(), detailDialog.deviceAttrs.getAttributes(), false);

            finishEdit(detailDialog);
        } else {
            // mode = 3 , set device type attribute dialog
            if (detailDialog.deviceAttrs != null) {

                SceneAttributesManager.getInstance().setSceneAttributes(sceneEntity.getId(), detailDialog.deviceAttrs.getGroup().getId(), detailDialog.deviceAttrs.getAttributes(), false);

                // save name
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx, detailDialog, sceneEntity);

                // save description
                saveSceneDescription(ctx, detailDialog, sceneEntity);

                finishEdit(detailDialog);
            } else {
                // save name
                saveSceneName(detailDialog, sceneEntity);

                // save icon and notify device control page
                saveSceneIcon(ctx, detailDialog, sceneEntity);

                // save description
                saveSceneDescription(ctx, detailDialog, sceneEntity);

                finishEdit(detailDialog);
            }
        }
    }

    // save priority
    private void savePriority(ItemEditDialog detailDialog, SceneEntity2 sceneEntity) {
        // Sends nothing when there is no priority data. Changing to the override priority sends
        // its seconds, and changing to any other priority sends 0.
        PriorityOption dataSource = detailDialog.dataSource;
        if (dataSource != null) {
            int newPriority = dataSource.getPriority();
            if (newPriority != sceneEntity.getPriority()) {
                if (newPriority == SceneEntity2.PRIORITY_OVERRIDE) {
                    int overridesecs = detailDialog.dataSource.getOverrideSecs();
                    SceneManager.getInstance().updateScenePriority(Integer.valueOf(sceneEntity.getId()), newPriority, overridesecs);
                } else {
                    SceneManager.getInstance().updateScenePriority(Integer.valueOf(sceneEntity.getId()), newPriority, 0);
                }
            } else {
                // priority the same, but override seconds may have changed
                if (newPriority == SceneEntity2.PRIORITY_OVERRIDE) {
                    int newOverridesecs = detailDialog.dataSource.getOverrideSecs();
                    if (newOverridesecs != sceneEntity.getOverrideSecs()) {
                        SceneManager.getInstance().updateScenePriority(Integer.valueOf(sceneEntity.getId()), newPriority, newOverridesecs);
                    }
                }
            }
        }
    }

    // save added and deleted rule actions
    final void saveRuleActions(ItemEditDialog detailDialog,SceneEntity2 sEntity) {
        if (detailDialog.typeAdapter != null) {
            // The raw ArrayList casts make the added and deleted lists typed as adapter items, and
            // the loops below then read their elements as RuleActionItem.
            ArrayList<RuleActionEditAdapter.ItemInCommList> addRuleActionItems = (ArrayList<RuleActionEditAdapter.ItemInCommList>) (ArrayList) detailDialog.typeAdapter.getAdded();
            ArrayList<RuleActionEditAdapter.ItemInCommList> deleteRuleActionItems = (ArrayList<RuleActionEditAdapter.ItemInCommList>) (ArrayList) detailDialog.typeAdapter.getDeleted();
            //adding delete subscene request
            SelectionState subSceneNumsToBeAddOrRmove = new SelectionState();
           // check adding scene action
            ArrayList<String> addSceneItems = new ArrayList<String>();
            // Gathers every scene id from scene-type added actions. For example, items with
            // sceneIds [4, 7] and [9] result in one addSubScenes call with [4, 7, 9] for this
            // scene.
            for(RuleActionItemList.RuleActionItem item : (ArrayList<RuleActionItemList.RuleActionItem>) (ArrayList) addRuleActionItems){
                if(item.actionType == ActionEntity.TYPE_SCENE){
                    for(String s: item.sceneIds){
                        addSceneItems.add(s);
                    }
                }
            }
            subSceneNumsToBeAddOrRmove.selectedCount = addSceneItems.size();
            if(subSceneNumsToBeAddOrRmove.selectedCount > 0)
            {
                //adding
                ArrayList<Integer> Ids = new ArrayList<Integer>();
                for(String s : addSceneItems) {
                    Ids.add(Integer.valueOf(s));
                }
                SubSceneAdder.getInstance().addSubScenes(Integer.valueOf(sEntity.getId()),Ids);
            }

           //check deleting scene action
            ArrayList<String> deleteSceneItems = new ArrayList<String>();
            // Deleted scene-type actions are flattened the same way into one ModeSceneSender call.
            // The SelectionState objects only hold counts for these branches.
            for(RuleActionItemList.RuleActionItem item : (ArrayList<RuleActionItemList.RuleActionItem>) (ArrayList) deleteRuleActionItems){
                if(item.actionType == ActionEntity.TYPE_SCENE){
                    for(String s : item.sceneIds){
                        deleteSceneItems.add(s);
                    }
                }
            }
            subSceneNumsToBeAddOrRmove.totalCount = deleteSceneItems.size();
            if(subSceneNumsToBeAddOrRmove.totalCount > 0)
            {
                //remove
                ArrayList<Integer> Ids = new ArrayList<Integer>();
                for(String s : deleteSceneItems) {
                    Ids.add(Integer.valueOf(s));
                }
                ModeSceneSender.getInstance().sendSceneIds(Integer.valueOf(sEntity.getId()),Ids);
            }

            SelectionState ruleActionNumsToBeAddOrRemove = new SelectionState();
            ruleActionNumsToBeAddOrRemove.selectedCount = addRuleActionItems.size();
            if (ruleActionNumsToBeAddOrRemove.selectedCount > 0) {
                // Each added item, scene-type ones included, also gets its own createRuleAction
                // call with a copy of its addIds and its actionId. Commands go out in a fixed
                // order: sub-scene adds, sub-scene removals, rule action creates, rule action
                // removals.
                for(RuleActionItemList.RuleActionItem item : (ArrayList<RuleActionItemList.RuleActionItem>) (ArrayList) addRuleActionItems){
                    CreateRuleActionManager.getInstance().createRuleAction(Integer.valueOf(sEntity.getId()), new ArrayList<Integer>(item.addIds), item.actionId);
                }
            }

            ruleActionNumsToBeAddOrRemove.totalCount = deleteRuleActionItems.size();
            if (ruleActionNumsToBeAddOrRemove.totalCount > 0) {
                for(RuleActionItemList.RuleActionItem item : (ArrayList<RuleActionItemList.RuleActionItem>) (ArrayList) deleteRuleActionItems) {
                    // Deleted items with no ids to remove are skipped, so no empty removal command
                    // is sent.
                    if(item.deleteIds.size() == 0)
                        continue;
                    RuleActionRemover.getInstance().removeRuleActions(Integer.valueOf(sEntity.getId()), new ArrayList<Integer>(item.deleteIds));
                }
            }
        }


        // The adapter is cleared after its changes have been sent, so a later save through the
        // same adapter does not send them again.
        if (detailDialog.typeAdapter != null) {
            detailDialog.typeAdapter.clear();
        }

    }

    // dismiss create scene dialog
    public void finishEdit(ItemEditDialog detailDialog) {
        // Every successful post path ends here. The dialog is dismissed before its selections are
        // released.
        detailDialog.dismiss();
        detailDialog.releaseSelections();
    }

    public void showSceneDialog(Context ctx, SceneEntity2 sEntity, final int sceneMode, boolean isCreate) {

        // A null scene is checked here, but setNameText below dereferences it anyway, so callers
        // must pass a non-null scene even when creating.
        if (sEntity != null) {
            sEntity. setEditable(false);
        }

        // Built for a scene in non-editable state. The name, description and icon rows use tags 1,
        // 2 and 3.
        ItemEditDialog detailDialog = new ItemEditDialog(ctx, sEntity, 3);

        String strTitle, strPostbtn;

        // title and post button text for create or edit mode
        if (isCreate) {
            strTitle = ctx.getResources().getString(R.string.create_scene);
            strPostbtn = ctx.getResources().getString(R.string.create);
        } else {
            strTitle = ctx.getResources().getString(R.string.edit) + "  " + sEntity.getName();
            strPostbtn = ctx.getResources().getString(R.string.save);
        }

        detailDialog.addNameField(1);
        detailDialog.addDescriptionField(2);
        detailDialog.setTitle(strTitle);
        detailDialog.setPostButtonText(strPostbtn);
        detailDialog.setNameText(sEntity.getName());
        detailDialog.setDescriptionText(sEntity.getDescription());


        detailDialog.addIconRow(3, ctx.getResources().getString(R.string.icon), 3);

        // Each mode adds its detail row with the same number as row tag and click tag.
        // checkPriorityNotDefault clicks tag 39, so the mode 1 priority row must keep that tag.
        if (sceneMode == 0) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.areas_in_this_scene), 15, 15);
        } else if (sceneMode == 1) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.rule_and_action) + ": ", 20, 20);
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.priority_setting), 39, 39);
        } else if (sceneMode == 3) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.specific_setting), 44, 44);
        } else if (sceneMode == 2) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.area_and_strategy), 45, 45);

            if (!isCreate) {
                // only strategy and closed condition can add calibration
                GroupEntity2 gpEntity = sEntity.getGroup();
                StrategyProfile stgProfile = sEntity.getStrategyProfile();

                // The short-circuit order tests group and profile for null and the strategy type
                // for 3 before the cast to AutoOnAutoOffStrategy. The calibration row appears only
                // when editing a strategy scene whose daylighting mode is "closed".
                if (gpEntity != null && stgProfile != null && stgProfile.getStrategyType() == 3
                        && ((AutoOnAutoOffStrategy) stgProfile.getStrategy()).getDaylightingMode().equals("closed")) {
                    detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.closed_loop_calibration), 47, 47);
                }
            }
        } else if (sceneMode == 4) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.area_and_circadian_plan), 48, 48);
        }else if (sceneMode == 5) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.animation_setting), 49, 49);
        }

        // add create date time info
        if (!isCreate) {
            // A new scene has no creation time to show, so the date row is only added on edit.
            detailDialog.addTextRow(ctx.getResources().getString(R.string.label_create_date) + sEntity.formatTime(sEntity.getCreateTime()), 13);
        }
        // The post listener captures the create flag and mode from this call, and the same dialog
        // instance is what the post methods later check and dismiss.
        detailDialog.setPostClickListener(new ScenePostCallback(this,  isCreate, ctx, detailDialog, sEntity, sceneMode));

        detailDialog.show();
    }

}
