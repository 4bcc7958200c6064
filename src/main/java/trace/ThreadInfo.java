package trace;

import factory.StackFrameFactory;

import java.util.List;

import json.JsonHelper;

import model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Thread entity, holds the id, the name and the stack frames of a thread.
 *
 */
public class ThreadInfo implements JsonModel {
    /**
     * A list of frames for a specific stack trace.
     */
    private List<StackFrame> frames;

    /**
     * The id of the thread.
     */
    private long threadId;
    /**
     * The name of the thread.
     */
    private String threadName;

    /**
     * Implementation for {@link JsonModel#read(JSONObject)}
     *
     * @param object A {@link JSONObject} that has the data to be bound to the object.
     */
    @Override
    public void read(JSONObject object) throws JSONException {
        // getLong throws JSONException when "id" is missing or not numeric, so a thread without an
        // id fails the whole read, while name and frames may be absent.
        setThreadId(object.getLong("id"));
        setThreadName(object.optString("name", null));
        // Each element of "frames" is built through StackFrameFactory.
        setFrames(JsonHelper.readArray(object, "frames", StackFrameFactory.getInstance()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThreadInfo that = (ThreadInfo) o;

        if (threadId != that.threadId) return false;
        if (threadName != null ? !threadName.equals(that.threadName) : that.threadName != null)
            return false;
        // List equality is order-sensitive, so the same frames in a different order do not compare
        // equal.
        return frames != null ? frames.equals(that.frames) : that.frames == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; for example, an id of 1L << 32
        // hashes to 1 here.
        int result = (int) (threadId ^ (threadId >>> 32));
        result = 31 * result + (threadName != null ? threadName.hashCode() : 0);
        result = 31 * result + (frames != null ? frames.hashCode() : 0);
        return result;
    }

    @Override
    public void write(JSONStringer JSONStringer) throws JSONException {
        // Keys must mirror read(): "id", "name" and "frames".
        JsonHelper.write(JSONStringer, "id", getThreadId());
        JsonHelper.write(JSONStringer, "name", getThreadName());
        JsonHelper.writeArray(JSONStringer, "frames", getFrames());
    }

    /**
     * @see #frames
     */
    public List<StackFrame> getFrames() {
        return frames;
    }

    /**
     * @see #threadId
     */
    public long getThreadId() {
        return threadId;
    }

    /**
     * @see #threadName
     */
    public String getThreadName() {
        return threadName;
    }

    /**
     * @see #frames
     */
    public void setFrames(List<StackFrame> frames) {
        this.frames = frames;
    }

    /**
     * @see #threadId
     */
    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * @see #threadName
     */
    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
