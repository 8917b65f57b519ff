package android.app;

import java.util.Map;

/**
 * Stand-in for the set-top box's device-info service (getSystemService("data")): it holds the
 * values that whoever creates it gives.
 */
public class DevInfoManager {
	private final Map<String, String> values;

	public DevInfoManager(Map<String, String> values) {
		this.values = values;
	}

	public String getValue(String name) {
		return values.get(name);
	}
}
