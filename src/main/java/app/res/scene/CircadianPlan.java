package app.res.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.attribute.DeviceAttributes;
import app.group.GroupEntity2;
import app.res.strategy.model.CircadianStrategy;
import app.res.strategy.model.CircadianStrategy.CircadianNode;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The area and circadian plan panel of a circadian scene: the area it lights and the day curve,
 * a node for each time ("HH:MM", kept as minutes of the day) with its level in percent and colour
 * temperature in kelvin.
 */
public class CircadianPlan implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Null while the no-area entry is chosen.
     */
    public GroupEntity2 group;

    private final Context context;
    private final View view;
    private final ArrayList<GroupEntity2> areas = new ArrayList<GroupEntity2>();
    private final ArrayList<CircadianNode> nodes = new ArrayList<CircadianNode>();
    private final ArrayList<String> nodeTexts = new ArrayList<String>();
    private final ArrayAdapter<String> nodeAdapter;

    public CircadianPlan(Context context, SceneEntity2 scene) {
        view = LayoutInflater.from(context).inflate(R.layout.circadian_plan_view, null);
        // the lists and rows the panel fills take the dark theme of its layout
        this.context = context = view.getContext();
        group = scene.getGroup();
        Spinner areaSpinner = (Spinner) view.findViewById(R.id.area_spinner);
        StrategyParams.showAreas(context, areaSpinner, areas, group);
        areaSpinner.setOnItemSelectedListener(this);
        nodeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, nodeTexts);
        ((ListView) view.findViewById(R.id.node_list)).setAdapter(nodeAdapter);
        StrategyProfile profile = scene.getStrategyProfile();
        if (profile != null && profile.getStrategy() instanceof CircadianStrategy) {
            for (CircadianNode node : ((CircadianStrategy) profile.getStrategy()).getNodes()) {
                addNode(node);
            }
        }
        view.findViewById(R.id.add_node).setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    /**
     * A plan needs only an area. An empty node list is accepted.
     */
    public boolean isValid() {
        return group != null;
    }

    public CircadianStrategy getParams() {
        CircadianStrategy strategy = new CircadianStrategy();
        // Nodes go out in the order they were entered, not sorted by time.
        strategy.getNodes().addAll(nodes);
        return strategy;
    }

    /**
     * Adds the node entered; one with a time that is not "HH:MM" or a value that is no number is
     * left out.
     */
    @Override
    public void onClick(View v) {
        try {
            // RuntimeException also catches a time without a colon, whose missing part throws
            // ArrayIndexOutOfBoundsException.
            String[] time = ((EditText) view.findViewById(R.id.node_time_edit)).getText().toString().trim().split(":");
            DeviceAttributes attrs = new DeviceAttributes();
            attrs.setLevelPercent(Integer.parseInt(((EditText) view.findViewById(R.id.node_level_edit)).getText().toString().trim()));
            attrs.setColorTemperature(Integer.parseInt(((EditText) view.findViewById(R.id.node_ct_edit)).getText().toString().trim()));
            CircadianNode node = new CircadianNode();
            // "07:30" gives 7 * 60 + 30 = 450 minutes. Any parts after the second are ignored, and
            // the hour and minute values are taken as they are.
            node.setTime(Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]));
            node.setAttributes(attrs);
            addNode(node);
        } catch (RuntimeException e) {
            // not a complete node
        }
    }

    private void addNode(CircadianNode node) {
        nodes.add(node);
        // The minutes are split back for the label: 450 shows as 7 and 30.
        nodeTexts.add(context.getResources().getString(R.string.circadian_node_label, node.getTime() / 60, node.getTime() % 60,
                node.getAttributes().getLevelPercent(), node.getAttributes().getColorTemperature()));
        nodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the no-area entry. The other positions are one past their index in areas.
        group = position == 0 ? null : areas.get(position - 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
