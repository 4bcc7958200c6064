package attribute;

import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.model.r_2;

import app.device.p_2;
import zh.a_2;

public abstract class AttributeValidator {
    public static boolean isValid(r_2 attribute) {
        return isWithinLimit(attribute.b(), attribute.e());
    }

    /**
     * This methods checks that a key/value pair do not exceed a given limit
     *
     * @param key   : is the attribute key
     * @param value : is the attribute value
     * @return false if key/value exceeds a given limit otherwise true
     **/
    public static boolean isWithinLimit(String key, String value) {
        // Read on every call, so a changed limit applies from the next check.
        int perAttributeLimit = CoreServiceLocator.E();
        // Key and value must both be non-null and fit. With a limit of 10, ten characters pass and
        // eleven fail.
        boolean isValid = key.length() <= perAttributeLimit && value.length() <= perAttributeLimit;
        if (!isValid)
            p_2.l("IBG-Core", "Some user attributes weren't added. Max allowed user attributes characters limit is reached. Please note that you can add user attributes (key, value) with characters count up to " + perAttributeLimit + " characters.");
        return isValid;
    }

    /**
     * Each factory returns a new instance per call.
     */
    public static a_2 createConsumer() {
        return new AttributeConsumer();
    }

    public static Transformer createTransformer() {
        return new KeyValidationFilter();
    }

    public static Transformer createSanitizer() {
        return new AttributeSanitizer();
    }
}
