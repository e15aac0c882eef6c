/*
 * Sends requests to add a stored device profile to a group and keeps two listener registries for
 * the results. Each request reuses the inherited params map: the map is cleared, filled with the
 * command id, the group id and the profile's fields, then sent through MessageDispatcher and
 * logged. The constructor registers a GroupUpdateHandler with MessageDispatcher for incoming group
 * messages.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

public class GroupMemberNotifier extends BaseRequest {

	public interface GroupMemberListener {
		void onResult(boolean success, String roomId, String roomName,
					  String sensorId, String name, String msg);
	}

	public interface TransactionListener {
		void onResult(boolean success, String roomId, String roomName,
					  String sensorId, String name, int transactionId);
	}

	private static GroupMemberNotifier instance;

	public static synchronized GroupMemberNotifier getInstance() {
		if (instance == null) {
			instance = new GroupMemberNotifier();
		}
		return instance;
	}

	private Map<String, GroupMemberListener> listeners = new HashMap<>();
	/**
	 * A separate registry reached only through notifyTransListeners; these listeners get a
	 * transaction id in place of a message.
	 */
	private Map<String, TransactionListener> transListeners = new HashMap<>();
	
	private GroupMemberNotifier() {
		MessageDispatcher.getInstance().registerHandler(
				48,
				new GroupUpdateHandler(this));
	}

	public void addDeviceToGroup(int groupId,
			String deviceKey) {
		// params is cleared before the profile check, so an unknown device leaves it empty and
		// nothing is sent or logged.
		params.clear();

		if (!DeviceStore.getInstance().profilesByKey
				.containsKey(deviceKey)) {
			return;
		}

		params.put("commandid",
				47);
		params.put("groupid", groupId);
		// The device fields come from the stored profile, through putDeviceInfo.
		putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceKey));
		MessageDispatcher.getInstance().send(params);
		AppLogger.getInstance().log(toJson());
	}
	
	
	public void addDeviceToGroupWithTrans(int groupId,
			String deviceKey, int transactionId) {
		params.clear();

		if (!DeviceStore.getInstance().profilesByKey
				.containsKey(deviceKey)) {
			return;
		}

		params.put("commandid",
				47);
		params.put("groupid", groupId);
		putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceKey));
		// This is the only difference from addDeviceToGroup: the transaction id is added to the
		// same payload.
		params.put("transactionid", transactionId);
		MessageDispatcher.getInstance().send(params);
		AppLogger.getInstance().log(toJson());
	}


	public void addListener(String requester, GroupMemberListener listener) {
		listeners.put(requester, listener);
	}

	/**
	 * The msg argument is not forwarded; every listener receives an empty string in its place.
	 */
	public void notifyListeners(boolean success, String roomId, String roomName,
			String lightId, String name, String msg) {
		Set<Entry<String, GroupMemberListener>> set = listeners.entrySet();
		for (Iterator<Entry<String, GroupMemberListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, GroupMemberListener> entry = it.next();
			if (entry.getValue() != null) {
				entry.getValue().onResult(success, roomId, roomName, lightId,
						name, "");
			}

		}
	}
	
	public void addTransListener(String requester, TransactionListener listener) {
		transListeners.put(requester, listener);
	}

	/**
	 * Calls each non-null transaction listener with the transaction id given here.
	 */
	public void notifyTransListeners(boolean success, String roomId, String roomName,
			String lightId, String name, int transactionId) {
		Set<Entry<String, TransactionListener>> set = transListeners.entrySet();
		for (Iterator<Entry<String, TransactionListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, TransactionListener> entry = it.next();
			if (entry.getValue() != null) {
				entry.getValue()
						.onResult(success, roomId, roomName, lightId, name, transactionId);
			}

		}
	}
}
