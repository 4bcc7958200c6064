/*
 * Provider that turns each createEntry call into a new DiskCacheEntry, passing itself, the key,
 * the options and the store.
 */
package cache;

import com.instabug.library.internal.dataretention.core.b_2;

import retention.BaseCacheEntry;
import retention.BaseCacheProvider;
import retention.CacheOption;

public class CacheProvider extends BaseCacheProvider {

	@Override
	public BaseCacheEntry createEntry(final String key, final b_2 store, final CacheOption... options) {
		return new DiskCacheEntry(this, key, options, store);
	}

}
