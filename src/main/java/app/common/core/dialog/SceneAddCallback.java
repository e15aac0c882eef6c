package app.common.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialog;
import app.group.GroupEntity2;

import com.evleren.SmartHome.ItemEditTools.ClosedLoopCalibrationView;
import com.evleren.SmartHome.release.R;

/**
 * The closed-loop calibration of an area, opened from the area details: the calibration chart
 * with its start and stop controls; the back arrow closes it.
 */
public class SceneAddCallback extends BaseDialog implements View.OnClickListener {
    private final Context context;
    private final GroupEntity2 group;

    public SceneAddCallback(Context context, GroupEntity2 group) {
        super(context, R.style.style_popup_dialog);
        this.context = context;
        this.group = group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calibration view is built when the dialog is first shown, not in the constructor.
        View root = new ClosedLoopCalibrationView(context, group).getRoot();
        setContentView(root);
        root.findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
