package resources;

/**
 * Holds three resource ids, each assigned once at class load.
 */
public final class ResourceIdGroupD {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    static {
        firstId = 2131951787;
        secondId = 2131951921;
        thirdId = 2131953291;
    }
}
