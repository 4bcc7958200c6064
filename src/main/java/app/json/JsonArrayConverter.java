package app.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An object capable of converting a list object to {@link JSONArray}
 */
public interface JsonArrayConverter {

    /**
     * Converts a given object to a {@link JSONArray}.
     *
     * @param listObject an object capable of being converted to a {@link JSONArray}.
     * @return the converted {@link JSONArray}.
     * @throws JSONException thrown due to problems while constructing the {@link JSONArray} object.
     */
    JSONArray toJsonArray(List listObject) throws JSONException;
}
