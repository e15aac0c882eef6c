/*
 * Builds the model list once, at construction, from an EndpointModel loaded for the enocean
 * protocol, in a fixed order: four-key models, then four-key toggle models, then two-key models.
 * The shown labels come from that same list in the same order, so a clicked position indexes both
 * the label and the model. The listener gets the bare model name, not the label.
 */
package app.devicelist;

import android.content.Context;
import android.widget.AdapterView;

import app.widget.ItemMenuDialog;

import java.util.ArrayList;

/**
 * Lists the switch models of the enocean protocol as "brand -model"; a pick is handed to the
 * listener with the switch's id and closes the dialog.
 */
class SwitchModelConfigureDialog extends ItemMenuDialog {

    interface ConfigureListener {
        void onConfigured(boolean success, String swDeviceId, String manuName, String modelId);
    }

    private final Device switchEndpoint;
    private final ArrayList<String> models;
    private ConfigureListener configureListener;

    SwitchModelConfigureDialog(Context context, Device switchEndpoint) {
        this(context, switchEndpoint, models());
    }

    private SwitchModelConfigureDialog(Context context, Device switchEndpoint, ArrayList<String> models) {
        super(context, labels(models));
        this.switchEndpoint = switchEndpoint;
        this.models = models;
        setOnMenuItemClickListener(this::onModelClick);
    }

    private static ArrayList<String> models() {
        EndpointModel model = new EndpointModel();
        model.setProtocol(SwitchKeyMapView.enoceanProtocol);
        model.load();
        // Starts from a copy of the four-key list, so the addAll calls never add to the model's
        // own list.
        ArrayList<String> models = new ArrayList<>(model.getFourKeyModels());
        models.addAll(model.getFourKeyToggleModels());
        models.addAll(model.getTwoKeyModels());
        return models;
    }

    private static ArrayList<String> labels(ArrayList<String> models) {
        ArrayList<String> labels = new ArrayList<>();
        for (String model : models) {
            // A model named X becomes the protocol string, a space, a dash and X, with no space
            // between the dash and X.
            labels.add(SwitchKeyMapView.enoceanProtocol + " -" + model);
        }
        return labels;
    }

    void setConfigureListener(ConfigureListener listener) {
        this.configureListener = listener;
    }

    private void onModelClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        if (configureListener != null) {
            // Success is always passed as true: the dialog only reports a pick, not the result of
            // any write.
            configureListener.onConfigured(true, switchEndpoint.getId(), SwitchKeyMapView.enoceanProtocol, models.get(position));
        }
        // The dialog closes even when no listener has been set.
        dismiss();
    }
}
