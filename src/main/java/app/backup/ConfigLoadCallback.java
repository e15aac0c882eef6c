/*
 * Copies a queried BackupConfig into the dialog's fields and redraws it. The type is copied only
 * when backup is enabled, so a disabled config leaves the dialog's current type unchanged.
 */
package app.backup;

import app.command.BackupConfigQuery;

class ConfigLoadCallback implements BackupConfigQuery.Callback {
    final GatewayBackupDialog owner;

    ConfigLoadCallback(GatewayBackupDialog p) {
        owner = p;
    }

    public void onResult(final boolean result, final BackupConfig config) {
        owner.enabled = config.isEnabled();
        if (owner.enabled) {
            owner.type = config.getType();
        }
        owner.time = config.getTime();
        owner.success = config.isSuccess();
        owner.updateViews();
    }
}
