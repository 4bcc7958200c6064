/*
 * Clears the stored bas-registered flag and copies the resulting value into RunTimeVariables,
 * ignoring the message it receives.
 */
package app.auth;

import com.valsaro.commonssdk.models.RunTimeVariables;

public class BioRegistrationRefresher implements io.reactivex.functions.Consumer {

    public final BasAuthClient registrationFlow;

    public BioRegistrationRefresher(BasAuthClient registrationFlow) {
        this.registrationFlow = registrationFlow;
    }

    @Override
    public void accept(Object message) throws Exception {
        this.registrationFlow.rasPrefs.remove("com.valsaro.rassdk.isbasregistered");
        // The key was just removed, so this read returns its default of false and the runtime flag
        // is cleared as well.
        RunTimeVariables.getInstance().setBioRegistered(this.registrationFlow.rasPrefs.readBoolean("com.valsaro.rassdk.isbasregistered", false));
    }
}
