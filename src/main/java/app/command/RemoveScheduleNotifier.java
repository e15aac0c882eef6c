/*
 * Sends a remove-schedule request and passes the reply on to listeners. The constructor registers
 * a RemoveScheduleHandler with MessageDispatcher for the reply, and removeSchedule builds its
 * request in the inherited params map.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.logging.AppLogger;

public class RemoveScheduleNotifier extends BaseCommandManager {

	public interface RemoveScheduleListener {
		void onResult(boolean success, String scheduleId);
	}

	private Map<String, RemoveScheduleListener> listeners = new HashMap<>();

	private static RemoveScheduleNotifier instance;

	public static synchronized RemoveScheduleNotifier getInstance() {
		if (instance == null) {
			instance = new RemoveScheduleNotifier();
		}
		return instance;
	}

	private RemoveScheduleNotifier() {
		MessageDispatcher.getInstance().registerHandler(
				160,
				new RemoveScheduleHandler(this));
	}

	public void removeSchedule(int scheduleId) {
		// Clearing drops any fields left in the shared params map by an earlier request before
		// this one is built.
		params.clear();
		params.put("commandid",
				159);
		params.put("scheduleid", scheduleId);
		MessageDispatcher.getInstance().send(params);
		AppLogger.getInstance().log(toJson());
	}


	public void addListener(String requester, RemoveScheduleListener listener) {
		listeners.put(requester, listener);
	}

	/**
	 * Calls each non-null listener with the same success flag and schedule id, in undefined
	 * HashMap order.
	 */
	public void notifyListeners(boolean success, String scheduleId) {
		Set<Entry<String, RemoveScheduleListener>> set = listeners.entrySet();
		for (Iterator<Entry<String, RemoveScheduleListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, RemoveScheduleListener> entry = it.next();
			if (entry.getValue() != null) {
				entry.getValue().onResult(success, scheduleId);
			}

		}
	}

}
