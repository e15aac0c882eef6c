/*
 * Reacts to a backup result only when the entity id matches "devid-epid", then hides the owner's
 * progress and asks it to reload backup information.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.core.common.command.RestoreManager;
import app.entity.BaseEntity2;

class ControlResultListener implements RestoreManager.BackupListener {

	final BackupAndRecoveryView owner;
	
	final BaseEntity2 entity;
	
	ControlResultListener(BackupAndRecoveryView owner, BaseEntity2 entity) {
		this.owner = owner;
		this.entity = entity;
	}
	
	@Override
	public void onBackup(boolean success, int devid, int epid, String rsp) {
		// The success flag is not consulted; e.g. devid 12, epid 1 matches only an entity id of
		// "12-1".
		if (entity.getId().compareTo(devid + "-" + epid) != 0) {
			return;
		}

		owner.hideProgress();
		owner.requestBackupInfo();
	}

}
