/*
 * Final step of an attribute Pipeline: hands a key/value Pair to eg.a_2.d only when the pair and
 * its value are non-null and both strings pass AttributeValidator.isWithinLimit, and otherwise
 * drops it.
 */
package attribute;

import android.util.Pair;

import app.device.p_2;
import zh.a_2;

class AttributeConsumer implements a_2<Pair> {
    public void accept(Pair keyValuePair) {
        // Null arrives here when KeyValidationFilter earlier in the Pipeline rejected the key.
        if (keyValuePair != null) {
            if (keyValuePair.second == null) {
                p_2.b("IBG-Core", "Passed null value to UserAttribute key: "
                        + (String) keyValuePair.first + "." +
                        "Ignoring this attribute.");
            } else if (AttributeValidator.isWithinLimit((String) keyValuePair.first,
                        (String) keyValuePair.second)) {
                eg.a_2.d((String) keyValuePair.first, (String) keyValuePair.second);
            }
        }
    }

    @Override
    public void apply(Pair toType) {
        accept(toType);
    }
}
