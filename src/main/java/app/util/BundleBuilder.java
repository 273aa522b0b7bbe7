/*
 * Builds the analytics event bundle from alternating keys and string values.
 */
package app.util;

import android.os.Bundle;

public final class BundleBuilder {
	public static Bundle of(String... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		return bundle;
	}
}
