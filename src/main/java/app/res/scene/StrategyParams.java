package app.res.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.strategy.model.BaseStrategy;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The area and strategy panel of a scene that runs a control profile: the area the scene works in
 * and the strategy profile whose parameters it runs there. The first entry of each list stands
 * for none chosen.
 */
public class StrategyParams implements AdapterView.OnItemSelectedListener {
    public GroupEntity2 group;
    /**
     * Starts empty. It is filled only when a profile is chosen, or from the scene's own profile.
     */
    public ParamSet paramSet = new ParamSet();

    private final View view;
    private final Spinner areaSpinner;
    private final Spinner profileSpinner;
    private final ArrayList<GroupEntity2> areas = new ArrayList<GroupEntity2>();
    private final ArrayList<StrategyProfile> profiles = new ArrayList<StrategyProfile>();

    public StrategyParams(Context context, BaseEntity2 entity) {
        view = LayoutInflater.from(context).inflate(R.layout.strategy_params_view, null);
        // the lists and rows the panel fills take the dark theme of its layout
        context = view.getContext();
        areaSpinner = (Spinner) view.findViewById(R.id.area_spinner);
        profileSpinner = (Spinner) view.findViewById(R.id.profile_spinner);
        SceneEntity2 scene = (SceneEntity2) entity;
        group = scene.getGroup();
        showAreas(context, areaSpinner, areas, group);
        ArrayList<String> names = new ArrayList<String>();
        // The empty first name stands for none chosen, so list position n maps to profiles entry n
        // - 1.
        names.add("");
        // the scene's own plan first, then the profiles that may replace it
        StrategyProfile profile = scene.getStrategyProfile();
        // The scene's own profile goes first, so the spinner can show it even when it is not among
        // the stored ones.
        if (profile != null) {
            profiles.add(profile);
            names.add(profile.getName());
        }
        for (StrategyProfile stored : DeviceStore.getInstance().tagsByName.values()) {
            profiles.add(stored);
            names.add(stored.getName());
        }
        profileSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names));
        if (profile != null) {
            // An untouched profile spinner keeps the scene's strategy, so isValid() holds without
            // a new choice.
            paramSet.values = profile.getStrategy();
            // indexOf finds the scene's profile at 0 because it was added first, so the selection
            // is 1.
            profileSpinner.setSelection(profiles.indexOf(profile) + 1);
        }
        areaSpinner.setOnItemSelectedListener(this);
        profileSpinner.setOnItemSelectedListener(this);
    }

    /** Lists the stored areas in the spinner after an empty entry for none, and selects this one. */
    static void showAreas(Context context, Spinner areaSpinner, ArrayList<GroupEntity2> areas, GroupEntity2 selected) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("");
        // Areas is only appended to, never cleared. It must be empty on entry, or positions and
        // entries fall out of step.
        for (GroupEntity2 area : DeviceStore.getInstance().devicesByKey.values()) {
            areas.add(area);
            names.add(area.getName());
        }
        areaSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names));
        // A null or unlisted selection gives indexOf -1, so the selection is 0, the empty entry.
        areaSpinner.setSelection(areas.indexOf(selected) + 1);
    }

    public View getView() {
        return view;
    }

    /**
     * An area and a strategy are chosen.
     */
    public boolean isValid() {
        return group != null && paramSet.isSet();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent == areaSpinner) {
            // Position 0 clears the area. Position n picks areas.get(n - 1).
            group = position == 0 ? null : areas.get(position - 1);
        } else {
            // The strategy is read from the profile at the time it is chosen. Position 0 leaves no
            // strategy, so isValid() fails.
            paramSet.values = position == 0 ? null : profiles.get(position - 1).getStrategy();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The strategy parameters the scene runs, those of the chosen profile.
     */
    public static class ParamSet {
        /**
         * Null means no profile chosen. isSet() is true only when this holds a strategy.
         */
        BaseStrategy values;

        public boolean isSet() {
            return values != null;
        }

        public BaseStrategy getValues() {
            return values;
        }
    }
}
