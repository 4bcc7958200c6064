/*
 * Empty implementation of CacheOption that adds no members of its own.
 */
package cache;

import retention.CacheOption;

public class CacheItem implements CacheOption {

}
