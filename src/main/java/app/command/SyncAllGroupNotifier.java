/*
 * Requests the full group list and passes the outcome on to listeners; the constructor registers a
 * SyncAllGroupHandler with MessageDispatcher to process the reply.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SyncAllGroupNotifier extends BaseCommandManager {

	public interface SyncAllGroupListener {
		void onResult(boolean success,  String msg);
	}

	private Map<String, SyncAllGroupListener> listeners = new HashMap<>();

	private static SyncAllGroupNotifier instance;

	public static synchronized SyncAllGroupNotifier getInstance() {
		if(instance == null) {
			instance = new SyncAllGroupNotifier();
		}
		return instance;
	}

	private SyncAllGroupNotifier() {
		MessageDispatcher.getInstance().registerHandler(
				32,
				new SyncAllGroupHandler(this));
	}
	
	public void requestSync() {
		// Clearing the shared params means only the command id is sent.
		params.clear();		
		params.put("commandid", 31);
		MessageDispatcher.getInstance().send(params);
	}

	public void addListener(String requester, SyncAllGroupListener listener) {
		listeners.put(requester, listener);
	}

	/**
	 * Each non-null listener gets the success flag and the message, which SyncAllGroupHandler
	 * leaves empty on success.
	 */
	public void notifyListeners(boolean success,  String msg) {
		Set<Entry<String, SyncAllGroupListener>> set = listeners.entrySet();
		for (Iterator<Entry<String, SyncAllGroupListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, SyncAllGroupListener> entry = it.next();
			if (entry.getValue() != null) {
				entry.getValue().onResult(success, msg);
			}

		}
	}
	
	/**
	 * Starts at 0; SyncAllGroupHandler copies it into DeviceStore's groupId after each successful
	 * sync.
	 */
	public static int syncState =  0;
}
