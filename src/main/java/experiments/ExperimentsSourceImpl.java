/*
 * Delegates experiment reads to the shared ExperimentsStore and writes the configured experiments
 * limit into SdkSettings.
 */
package experiments;

import java.util.List;

import org.json.JSONObject;

import com.instabug.library.settings.SdkSettings;

import store.ExperimentsStore;

public class ExperimentsSourceImpl implements ExperimentsSource {

    @Override
    public List getExperiments(float limit) {
        return ExperimentsStore.getInstance().getExperiments(limit);
    }

    @Override
    public void applyConfig(JSONObject configuration) {
        if (configuration != null) {
            // A missing or non-numeric experiments_limit falls back to 200. A null configuration
            // or null settings instance leaves the stored limit unchanged.
            final int experimentsLimit = configuration.optInt("experiments_limit", 200);

            SdkSettings sdkSettings = SdkSettings.getInstance();
            if (sdkSettings != null) {
                sdkSettings.setExperimentsLimit(experimentsLimit);
            }
        }
    }
}
