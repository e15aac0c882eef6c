package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

import com.evleren.SmartHome.localLan.WifiPasswordDialog;

/**
 * A tapped access point is the chosen one. To connect to one that has a password, the password is
 * asked first (at least 8 characters); the choice is handed on when it is given.
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final WifiScanDialog owner;

    WifiItemClickListener(WifiScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is kept before any password is asked, so a post in the password dialog can
        // hand it on.
        owner.selectedEntry = owner.entries.get(position);
        // A password is asked only when connecting, and only for a security mode other than 17.
        if (owner.usedType == WifiScanDialog.TYPE_CONNECT && owner.selectedEntry.getSecurityMode() != 17) {
            owner.scanManager = new WifiPasswordDialog(owner.getOwnerActivity(), owner.selectedEntry.getSsid());
            // Closing the password dialog any other way chooses nothing and leaves this list open.
            owner.scanManager.setPostClickListener(v -> {
                owner.scanManager.dismiss();
                choose();
            });
            owner.scanManager.show();
        } else {
            choose();
        }
    }

    private void choose() {
        // The choose listener is optional; the list closes either way.
        if (owner.chooseListener != null) {
            owner.chooseListener.onEntryChosen(owner.selectedEntry);
        }
        owner.dismiss();
    }
}
