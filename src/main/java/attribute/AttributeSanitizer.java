/*
 * Builds a new map holding only the entries of the given map whose key does not make eg.a_2.c
 * return 1 and whose key and value both pass AttributeValidator.isWithinLimit. The input map is
 * left unchanged, and a null input yields an empty map.
 */
package attribute;

import java.util.HashMap;
import java.util.Map;

class AttributeSanitizer implements Transformer<HashMap> {

    public HashMap sanitize(HashMap userAttributesFromCacheMapped){
        HashMap mappedAttributes = new HashMap();
        if(userAttributesFromCacheMapped != null) {
            for(Object entry : userAttributesFromCacheMapped.entrySet()) {
                // Uses the same key test as KeyValidationFilter, so cached maps and newly added
                // pairs are filtered by the same rule.
                if (eg.a_2.c((String) ((Map.Entry<String, String>) entry).getKey()) != 1 &&
                        AttributeValidator.isWithinLimit(((Map.Entry<String, String>) entry)
                                .getKey(), ((Map.Entry<String, String>) entry).getValue())) {
                    mappedAttributes.put(((Map.Entry<String, String>) entry).getKey(),
                                    ((Map.Entry<String, String>) entry).getValue());
                }
            }
        }
        return mappedAttributes;
    }

    @Override
    public HashMap apply(HashMap mappedAttributesHeap) {
        return sanitize(mappedAttributesHeap);
    }
}
