/*
 * Turns a Pair into null when eg.a_2.c returns 1 for its key, so a later AttributeConsumer ignores
 * it.
 */
package attribute;

import android.util.Pair;

class KeyValidationFilter implements Transformer<Pair> {

    public Pair filter(Pair pair){
        return eg.a_2.c((String)pair.first) == 1 ? null : pair;
    }

    @Override
    public Pair apply(Pair keyValuePair) {
        return filter(keyValuePair);
    }
}
