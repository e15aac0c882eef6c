/*
 * Builds the animation panel from its layout, fills an area spinner and a spinner of every other
 * scene in the store, and lists the scene's stored slides when its strategy is an animation one.
 * Tapping add turns the chosen scene and the two entered second counts into a slide through
 * addSlide, which keeps slides and their labels in step. Choosing an area sets the group that
 * getSlides stamps on each slide, so isValid should hold before getSlides is called.
 */
package app.res.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.res.strategy.model.AnimationStrategy;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The animation panel of an animation scene: the area it plays in and its slides, each recalling
 * a scene there after a delay and running it for some seconds.
 */
public class AnimationSlide implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Null while the spinner's first entry is chosen; set from the scene's area at construction,
     * then by onItemSelected.
     */
    private GroupEntity2 group;

    private final Context context;
    private final View view;
    private final Spinner sceneSpinner;
    private final ArrayList<GroupEntity2> areas = new ArrayList<GroupEntity2>();
    /**
     * Runs parallel to the scene spinner's names, so spinner position i is scenes.get(i), which
     * onClick relies on.
     */
    private final ArrayList<SceneEntity2> scenes = new ArrayList<SceneEntity2>();
    private final ArrayList<AnimationStrategy.AnimationSlide> slides = new ArrayList<AnimationStrategy.AnimationSlide>();
    private final ArrayList<String> slideTexts = new ArrayList<String>();
    private final ArrayAdapter<String> slideAdapter;

    public AnimationSlide(Context context, SceneEntity2 scene) {
        view = LayoutInflater.from(context).inflate(R.layout.animation_slide_view, null);
        // the lists and rows the panel fills take the dark theme of its layout
        this.context = context = view.getContext();
        group = scene.getGroup();
        Spinner areaSpinner = (Spinner) view.findViewById(R.id.area_spinner);
        StrategyParams.showAreas(context, areaSpinner, areas, group);
        areaSpinner.setOnItemSelectedListener(this);
        ArrayList<String> names = new ArrayList<String>();
        // The scene being edited is left out, so it is never offered as a slide; both lists are
        // filled in the same pass to keep their indexes matched.
        for (SceneEntity2 other : DeviceStore.getInstance().statesByKey.values()) {
            if (other != scene) {
                scenes.add(other);
                names.add(other.getName());
            }
        }
        sceneSpinner = (Spinner) view.findViewById(R.id.slide_scene_spinner);
        sceneSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names));
        slideAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, slideTexts);
        ((ListView) view.findViewById(R.id.slide_list)).setAdapter(slideAdapter);
        StrategyProfile profile = scene.getStrategyProfile();
        // Stored slides are listed only when the scene's strategy is an animation one; otherwise
        // the panel starts with none.
        if (profile != null && profile.getStrategy() instanceof AnimationStrategy) {
            for (AnimationStrategy.AnimationSlide slide : ((AnimationStrategy) profile.getStrategy()).getSlides()) {
                addSlide(slide);
            }
        }
        view.findViewById(R.id.add_slide).setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public GroupEntity2 getGroup() {
        return group;
    }

    public boolean hasSlides() {
        return !slides.isEmpty();
    }

    public boolean isValid() {
        return group != null && hasSlides();
    }

    /**
     * The slides as an animation strategy, each one played in the chosen area.
     */
    public AnimationStrategy getSlides() {
        AnimationStrategy strategy = new AnimationStrategy();
        for (AnimationStrategy.AnimationSlide slide : slides) {
            // Needs a non-null group (see isValid); the slide objects the panel keeps are given
            // the area id themselves.
            slide.setGroupId(group.getId());
            strategy.getSlides().add(slide);
        }
        return strategy;
    }

    /**
     * Adds a slide for the chosen scene; delays that are no number are left out.
     */
    @Override
    public void onClick(View v) {
        // With no other scene in the store the spinner is empty and no slide can be made.
        if (scenes.isEmpty()) {
            return;
        }
        try {
            AnimationStrategy.AnimationSlide slide = new AnimationStrategy.AnimationSlide();
            // Ids count from 1 in order of adding: with two slides listed, the next one gets id 3.
            slide.setId(slides.size() + 1);
            slide.setSceneId(scenes.get(sceneSpinner.getSelectedItemPosition()).getId());
            // The delay is parsed before the run time; if either field is blank or not an integer,
            // parseInt throws and nothing is added.
            slide.setDelaySecs(Integer.parseInt(((EditText) view.findViewById(R.id.slide_delay_edit)).getText().toString().trim()));
            slide.setRunSecs(Integer.parseInt(((EditText) view.findViewById(R.id.slide_run_edit)).getText().toString().trim()));
            addSlide(slide);
        } catch (NumberFormatException e) {
            // not a complete slide
        }
    }

    private void addSlide(AnimationStrategy.AnimationSlide slide) {
        slides.add(slide);
        // statesByKey is keyed by scene id; if the scene is no longer there, the label shows its
        // id instead of a name.
        SceneEntity2 scene = DeviceStore.getInstance().statesByKey.get(slide.getSceneId());
        slideTexts.add(context.getResources().getString(R.string.animation_slide_label, scene == null ? slide.getSceneId() : scene.getName(),
                slide.getDelaySecs(), slide.getRunSecs()));
        slideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Spinner position 0 stands for no area, so position p maps to areas.get(p - 1).
        group = position == 0 ? null : areas.get(position - 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
