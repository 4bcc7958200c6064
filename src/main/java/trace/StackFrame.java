package trace;

import json.JsonHelper;

import model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * StackFrame entity, represents a single stack frame consists of class name of the stack
 *
 */
public class StackFrame implements JsonModel {
    /**
     * The fully qualified class name of the executing class.
     */
    private String className;

    /**
     * The name of the method of the executing code.
     */
    private String methodName;

    /**
     * The line of the code the represents a single frame.
     */
    private Integer lineNumber;

    /**
     * The name of the file that the code is stored in.
     */
    private String fileName;

    /**
     * Implementation for {@link JsonModel#read(JSONObject)}
     *
     * @param object A {@link JSONObject} that has the data to be bound to the object.
     */
    @Override
    public void read(JSONObject object) throws JSONException {
        // A missing key leaves the field null rather than an empty string, so equals and hashCode
        // treat an absent value and an empty one as different.
        setClassName(object.optString("className", null));
        setMethodName(object.optString("methodName", null));
        // lineNumber is a boxed Integer, so a frame without a line number can hold null; every
        // comparison below allows for that.
        setLineNumber(JsonHelper.readInteger(object, "lineNumber"));
        setFileName(object.optString("fileName", null));
    }

    /**
     * Two frames are equal only when all four fields match, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StackFrame that = (StackFrame) o;

        if (className != null ? !className.equals(that.className) : that.className != null)
            return false;
        if (methodName != null ? !methodName.equals(that.methodName) : that.methodName != null)
            return false;
        if (lineNumber != null ? !lineNumber.equals(that.lineNumber) : that.lineNumber != null)
            return false;
        return fileName != null ? fileName.equals(that.fileName) : that.fileName == null;

    }

    /**
     * Must stay consistent with equals: it uses the same four fields and maps null to 0, so a
     * frame whose fields are all null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = className != null ? className.hashCode() : 0;
        result = 31 * result + (methodName != null ? methodName.hashCode() : 0);
        result = 31 * result + (lineNumber != null ? lineNumber.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        return result;
    }

    /**
     * The key names must match the ones read() looks up, or a written frame cannot be read back.
     */
    @Override
    public void write(JSONStringer JSONStringer) throws JSONException {
        JsonHelper.write(JSONStringer, "className", getClassName());
        JsonHelper.write(JSONStringer, "methodName", getMethodName());
        JsonHelper.write(JSONStringer, "lineNumber", getLineNumber());
        JsonHelper.write(JSONStringer, "fileName", getFileName());
    }

    /**
     * @see #className
     */
    public String getClassName() {
        return className;
    }

    /**
     * @see #fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @see #lineNumber
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    /**
     * @see #methodName
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * @see #className
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @see #fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @see #lineNumber
     */
    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * @see #methodName
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
