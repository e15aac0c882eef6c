package app.res.rule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;

/**
 * The priority panel of an advanced control scene: normal (0), high (1) or override
 * (SceneEntity2.PRIORITY_OVERRIDE), which lasts the seconds entered; DEFAULT_SECS stands for none
 * entered.
 */
public class PriorityOption {
    public static final int DEFAULT_SECS = 0;

    private final View view;
    private final RadioGroup priorityGroup;
    private final EditText secsEdit;

    public PriorityOption(Context context, SceneEntity2 scene) {
        view = LayoutInflater.from(context).inflate(R.layout.scene_priority_view, null);
        priorityGroup = (RadioGroup) view.findViewById(R.id.priority_group);
        secsEdit = (EditText) view.findViewById(R.id.override_secs_edit);
        // the buttons stand in priority order, so a priority is its button's index
        priorityGroup.check(priorityGroup.getChildAt(Math.min(scene.getPriority(), 2)).getId());
        // Seconds are shown only for an override, and a stored DEFAULT_SECS leaves the field empty
        // so that it reads as none entered.
        if (scene.getPriority() == SceneEntity2.PRIORITY_OVERRIDE && scene.getOverrideSecs() != DEFAULT_SECS) {
            secsEdit.setText("" + scene.getOverrideSecs());
        }
    }

    public View getView() {
        return view;
    }

    public int getPriority() {
        // This is the checked button's index, which is the priority. With no button checked it
        // gives -1.
        return priorityGroup.indexOfChild(view.findViewById(priorityGroup.getCheckedRadioButtonId()));
    }

    public int getOverrideSecs() {
        try {
            // Empty, non-numeric or overflowing input falls back to DEFAULT_SECS. A negative
            // number passes through.
            return Integer.parseInt(secsEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return DEFAULT_SECS;
        }
    }
}
