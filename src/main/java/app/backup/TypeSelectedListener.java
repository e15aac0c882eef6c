package app.backup;

import android.view.View;
import android.widget.AdapterView;

/**
 * The backup type spinner: the row picked (0 or 1, as gateway_backup_type lists them) becomes the
 * type the dialog saves.
 */
class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final GatewayBackupDialog owner;

    TypeSelectedListener(GatewayBackupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored unchanged as the type, so the spinner's order must match the type
        // numbers the dialog saves.
        owner.type = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
