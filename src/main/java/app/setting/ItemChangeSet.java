/*
 * Builds the rule action panel from the scene's stored rule actions and keeps the action spinner
 * in step with the store. Adding a row takes two steps: a click sends the trigger and remembers
 * the chosen action, then the gateway's result turns the returned rule id into a new row.
 * Additions and removals collect in a RuleActionItemList that callers read and then clear.
 */
package app.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.action.ActionEntity;
import app.action.CommandResultSet.CommandResult;
import app.action.RuleActionEntity;
import app.command.ActionEntitySyncController;
import app.command.AreaPlan2;
import app.device.store.DeviceStore;
import app.res.rule.RuleActionItemList;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.automation.RuleActionEditAdapter;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.scene.CommListViewAdapter;

import java.util.ArrayList;

/**
 * The rule and action panel of an advanced control scene. It lists the scene's rule actions; a
 * trigger (a sensor or switch cluster, a condition and a value) goes to the gateway as a rule
 * expression (AreaPlan2), and the rule it returns joins the chosen action entity as a new rule
 * action. SceneEditor sends the additions and removals when the scene is saved.
 */
public class ItemChangeSet implements View.OnClickListener, AreaPlan2.ExpressListener,
        ActionEntitySyncController.SyncListener, RuleActionEditAdapter.RemoveListener {
    /**
     * The clusters the trigger list offers, in its order: occupancy, illuminance, switch button,
     * on/off and level.
     */
    static final int[] TRIGGER_CLUSTERS = {1030, 1024, 64514, 6, 8};

    private final Context context;
    private final View view;
    private final Spinner triggerSpinner;
    private final Spinner operatorSpinner;
    private final Spinner actionSpinner;
    private final EditText valueEdit;
    /**
     * Holds the rows shown in the list, plus the additions and removals since the last clear.
     */
    private final RuleActionItemList ruleActions = new RuleActionItemList();
    private final RuleActionEditAdapter adapter;
    /**
     * Filled in the same order as the action spinner's names, so spinner position i is
     * actions.get(i).
     */
    private final ArrayList<ActionEntity> actions = new ArrayList<ActionEntity>();
    // the action waiting for the rule the gateway makes of the last trigger sent
    private ActionEntity pendingAction;

    public ItemChangeSet(Context context, SceneEntity2 scene) {
        view = LayoutInflater.from(context).inflate(R.layout.rule_action_view, null);
        // the lists and rows the panel fills take the dark theme of its layout
        this.context = context = view.getContext();
        triggerSpinner = (Spinner) view.findViewById(R.id.trigger_spinner);
        operatorSpinner = (Spinner) view.findViewById(R.id.operator_spinner);
        actionSpinner = (Spinner) view.findViewById(R.id.action_spinner);
        valueEdit = (EditText) view.findViewById(R.id.trigger_value_edit);
        triggerSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.rule_triggers)));
        operatorSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.rule_operators)));
        view.findViewById(R.id.add_rule_action).setOnClickListener(this);

        // Stored rows go straight into items with their rule action id in deleteIds, bypassing
        // ruleActions.add.
        for (RuleActionEntity stored : scene.getRuleActions()) {
            RuleActionItemList.RuleActionItem item = newItem(stored.getRuleEntityId(),
                    DeviceStore.getInstance().colorsById.get(stored.getActionEntityId()));
            item.deleteIds.add(stored.getRuleActionId());
            ruleActions.items.add(item);
        }
        adapter = new RuleActionEditAdapter(context, ruleActions.items, this);
        ((ListView) view.findViewById(R.id.rule_action_list)).setAdapter(adapter);

        // Both listeners are registered before the first request, so its reply reaches
        // onSyncResult and rebuilds the spinner. Meanwhile refreshActions fills the spinner from
        // what the store already holds.
        AreaPlan2.getInstance().addListener("ItemChangeSet", this);
        ActionEntitySyncController.getInstance().registerSyncListener("ItemChangeSet", this);
        refreshActions();
        ActionEntitySyncController.getInstance().requestActionEntities(0, 100);
    }

    public View getView() {
        return view;
    }

    public ArrayList<RuleActionItemList.RuleActionItem> getAdded() {
        return ruleActions.added;
    }

    public ArrayList<RuleActionItemList.RuleActionItem> getDeleted() {
        return ruleActions.deleted;
    }

    /**
     * Forgets the additions and removals once they are sent.
     */
    public void clear() {
        ruleActions.added.clear();
        ruleActions.deleted.clear();
    }

    @Override
    public void onClick(View v) {
        // With no action entities the spinner is empty and actions.get would throw, so the click
        // is ignored.
        if (actions.isEmpty()) {
            return;
        }
        int value;
        try {
            // Empty or non-numeric input becomes 0, and " 42 " is trimmed to 42. The value is then
            // sent in both value positions.
            value = Integer.parseInt(valueEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Only one action waits at a time. A second click before the result replaces it, and the
        // rule then joins the later action.
        pendingAction = actions.get(actionSpinner.getSelectedItemPosition());
        // The trigger position indexes TRIGGER_CLUSTERS, e.g. position 2 sends 64514. The operator
        // position is sent as the condition.
        AreaPlan2.getInstance().sendExpressCommand(TRIGGER_CLUSTERS[triggerSpinner.getSelectedItemPosition()], 0,
                operatorSpinner.getSelectedItemPosition(), value, value);
    }

    @Override
    public void onResult(boolean success, CommandResult result) {
        // Because pendingAction is cleared below, a result without a fresh click is ignored, as
        // are failures and null results.
        if (!success || result == null || pendingAction == null) {
            return;
        }
        RuleActionItemList.RuleActionItem item = newItem(result.getRuleId(), pendingAction);
        item.addIds.add(result.getRuleId());
        pendingAction = null;
        ruleActions.add(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSyncResult(boolean success, String msg) {
        // Runs even when the sync fails.
        refreshActions();
    }

    @Override
    public void onRemove(CommListViewAdapter.ItemInCommList item) {
        // The adapter was built over ruleActions.items, so every row it removes is a
        // RuleActionItem.
        ruleActions.remove((RuleActionItemList.RuleActionItem) item);
        adapter.notifyDataSetChanged();
    }

    private void refreshActions() {
        actions.clear();
        actions.addAll(DeviceStore.getInstance().colorsById.values());
        ArrayList<String> names = new ArrayList<String>();
        for (ActionEntity action : actions) {
            names.add(targetName(action));
        }
        actionSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names));
    }

    private RuleActionItemList.RuleActionItem newItem(int ruleId, ActionEntity action) {
        RuleActionItemList.RuleActionItem item = new RuleActionItemList.RuleActionItem(
                context.getResources().getString(R.string.rule_action_label, ruleId, action == null ? "" : targetName(action)), ruleId);
        if (action != null) {
            item.actionId = action.id;
            item.actionType = action.type;
            // Only scene actions put their target in sceneIds.
            if (action.type == ActionEntity.TYPE_SCENE) {
                item.sceneIds.add(action.targetId);
            }
        }
        return item;
    }

    /**
     * Tries a group name for group actions, then a scene name for scene actions, then a profile
     * name for any type. If none matches, the raw target id is the label. For example, a group id
     * missing from devicesByKey falls through to profilesByKey.
     */
    private static String targetName(ActionEntity action) {
        DeviceStore store = DeviceStore.getInstance();
        if (action.type == ActionEntity.TYPE_GROUP && store.devicesByKey.containsKey(action.targetId)) {
            return store.devicesByKey.get(action.targetId).getName();
        } else if (action.type == ActionEntity.TYPE_SCENE && store.statesByKey.containsKey(action.targetId)) {
            return store.statesByKey.get(action.targetId).getName();
        } else if (store.profilesByKey.containsKey(action.targetId)) {
            return store.profilesByKey.get(action.targetId).getName();
        }
        return "" + action.targetId;
    }
}
