/*
 * Reacts to a device state callback only when the entity id matches "devid-epid", then hides the
 * owner's progress and requests fresh backup information, whatever the success flag.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.DeviceBackupManager;
import app.entity.BaseEntity2;

class DeviceStateListener implements DeviceBackupManager.StateListener {

	final BackupAndRecoveryView owner;
	
	final BaseEntity2 entity;

	DeviceStateListener(BackupAndRecoveryView owner, BaseEntity2 entity) {
		this.owner = owner;
		this.entity = entity;
	}
	
	@Override
	public void onState(boolean success, int devid, int epid) {
		if (entity.getId().compareTo(devid + "-" + epid) != 0) {
			return;
		}

		owner.hideProgress();
		owner.requestBackupInfo();
	}

}
