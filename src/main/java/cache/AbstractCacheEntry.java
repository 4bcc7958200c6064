/*
 * Abstract base for cache entries that adds nothing to BaseCacheEntry.
 */
package cache;

import retention.BaseCacheEntry;

public abstract class AbstractCacheEntry extends BaseCacheEntry {

}
