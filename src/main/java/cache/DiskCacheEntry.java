/*
 * Cache entry holding a key and a store; the store is returned as given, and the value is rebuilt
 * from the key on every read.
 */
package cache;

import com.instabug.library.internal.dataretention.core.b_2;

import retention.CacheOption;
import retention.CacheValue;

class DiskCacheEntry extends AbstractCacheEntry {

	final String key;
	final b_2 store;

	DiskCacheEntry(final CacheProvider provider, final String key, final CacheOption[] options, final b_2 store) {
		this.key = key;
		this.store = store;
	}

	@Override
	public b_2 getStore() {
		return store;
	}

	@Override
	public CacheValue getValue() {
		// A new factory is created on each call, so no factory state carries over between reads.
		final CacheValue value = new AgeAwareFileFactory().create(key);
		return value;
	}

}
