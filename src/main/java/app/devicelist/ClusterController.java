package app.devicelist;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Controller of the item editor's cluster pane. The editor hands it no endpoint, so the pane has
 * nothing of a device to show; it keeps the pane it was given.
 */
public class ClusterController {
    /**
     * Both are kept as given; nothing here reads or changes the pane.
     */
    final Context context;
    final LinearLayout clusterView;

    public ClusterController(Context context, LinearLayout clusterView) {
        this.context = context;
        this.clusterView = clusterView;
    }
}
