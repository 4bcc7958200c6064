/*
 * Contract for reading experiments under a numeric argument and applying remote configuration.
 */
package experiments;

import java.util.List;

import org.json.JSONObject;

public interface ExperimentsSource {

    List getExperiments(float minimumSupportedOsVersion);

    void applyConfig(JSONObject configuration);
}
