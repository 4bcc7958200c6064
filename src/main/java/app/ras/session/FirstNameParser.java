/*
 * Extracts the firstName field from a JSON string, returning an empty string when the input is
 * null, empty or lacks that key.
 */
package app.ras.session;

import org.json.JSONObject;

import io.reactivex.functions.Function;

public class FirstNameParser implements Function {
  @Override
  public Object apply(Object o) throws Exception {
    String name = "";
    String jsonString = (String) o;
    if (jsonString != null && !jsonString.isEmpty()) {
      // Text that is not a JSON object throws JSONException, which surfaces as an error in the
      // stream.
      JSONObject json = new JSONObject(jsonString);
      if (json.has("firstName")) {
        name = json.getString("firstName");
      }
    }
    return name;
  }
}
