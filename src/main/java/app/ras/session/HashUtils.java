/*
 * Mixes a string's hash into a running value; for example, "a" (hash 97) with prev 0 and prime 31
 * gives 3007, and overflow wraps silently.
 */
package app.ras.session;

public final class HashUtils {
  public static int combineHash(String s, int prev, int prime) {
    return (s.hashCode() + prev) * prime;
  }
}
