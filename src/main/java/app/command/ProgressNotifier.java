/*
 * Singleton that hands progress reports to every registered listener. Its constructor registers a
 * ProgressReportHandler with MessageDispatcher. That handler parses each report and calls
 * notifyListeners with the device and endpoint ids, the address, the token, the step and the
 * total, complete, failed and skipped counts.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ProgressNotifier extends BaseCommandManager {

	public interface ProgressListener {
		void onResult(boolean success, String deviceid, String ieeeaddress, String endpointid,
                      String tokenid, int step, int allcount, int complete, int fail, int skip);


	}

	/**
	 * One listener per requester key; a later addListener with the same key replaces the earlier
	 * one.
	 */
	private Map<String, ProgressListener> listeners = new HashMap<>();

	private static ProgressNotifier instance;

	public static synchronized ProgressNotifier getInstance() {
		if (instance == null) {
			instance = new ProgressNotifier();
		}
		return instance;
	}

	private ProgressNotifier() {
		MessageDispatcher.getInstance().registerHandler(
				32783,
				new ProgressReportHandler(this));
	}

	public void addListener(String requester, ProgressListener listener) {
		listeners.put(requester, listener);
	}

	/**
	 * Being final, this cannot be overridden by subclasses; null listeners are skipped.
	 */
	final void notifyListeners(boolean success, String deviceid, String ieeeaddress,
                               String endpointid, String tokenid, int step, int allcount,
                               int complete, int fail, int skip) {
		Set<Entry<String, ProgressListener>> set = listeners.entrySet();
		for (Iterator<Entry<String, ProgressListener>> it = set.iterator(); it
				.hasNext();) {
			Entry<String, ProgressListener> entry = it.next();
			if (entry.getValue() != null) {
				entry.getValue().onResult(success, deviceid, ieeeaddress,
                        endpointid, tokenid,  step, allcount, complete, fail, skip);
			}

		}
	}

}
