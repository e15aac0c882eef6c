package app.scene;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.command.SceneOperationNotifier;
import app.widget.ItemMenuDialog;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The menu a tapped scene opens: recall it, pause it or resume it on the gateway.
 */
public class SceneOperationDialog extends ItemMenuDialog implements AdapterView.OnItemClickListener {
    // the gateway's names of the operations, in the menu's order
    static final String[] OPERATIONS = {"recall", "pause", "resume"};

    final String sceneId;

    public SceneOperationDialog(Context context, String sceneId, int showType) {
        super(context, new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.scene_operations))));
        this.sceneId = sceneId;
        setOnMenuItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes OPERATIONS directly. R.array.scene_operations must list the same three
        // operations in the same order, or a fourth entry overflows the array.
        SceneOperationNotifier.getInstance().sendOperation(sceneId, OPERATIONS[position]);
        dismiss();
    }
}
