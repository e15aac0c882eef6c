/*
 * Keeps one shared registry of listeners for device attribute reports and passes each report to
 * all of them. The private constructor registers an AttributeReportHandler with MessageDispatcher,
 * so reports are handled from the first getInstance call on.
 */
package app.command;

import app.attribute.DeviceAttributes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class DeviceStatusNotifier extends BaseCommandManager {

	public interface DeviceStatusListener {
		void onResult(boolean success, String sensorid,
					  DeviceAttributes lightStateEntity, String msg);
	}

	/**
	 * Keyed by requester, so adding a listener again under the same key replaces the earlier one.
	 */
	private HashMap<String, DeviceStatusListener> listeners = new HashMap<>();

	private static DeviceStatusNotifier instance;

	public static synchronized DeviceStatusNotifier getInstance() {
		if(instance == null) {
			instance = new DeviceStatusNotifier();
		}
		return instance;
	}

	private DeviceStatusNotifier() {
		MessageDispatcher.getInstance().registerHandler(
				32787,
				new AttributeReportHandler(this));
	}

	public void addListener(String requester, DeviceStatusListener listener) {
		listeners.put(requester, listener);
	}
	
	
	void notifyListeners(boolean success, String sensorId,
			DeviceAttributes lightStateEntity, String msg) {
		Set<Entry<String, DeviceStatusListener>> set = listeners.entrySet();
		for (Iterator<Entry<String, DeviceStatusListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, DeviceStatusListener> entry = it.next();
			// Null listeners are skipped, and the order of calls follows HashMap iteration, which
			// is not defined.
			if (entry.getValue() != null) {
				entry.getValue().onResult(success, sensorId, lightStateEntity, msg);
			}

		}
	}

}
