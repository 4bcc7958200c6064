/*
 * Holds eight shared name-and-flag pairs that are built once when the class loads. Each pair holds
 * a snake_case field name and a Boolean. Six fields carry TRUE, while "message" and "state" carry
 * FALSE. The class cannot be instantiated from outside, and every getter returns the same Pair
 * instance on each call, so callers see one shared object per field.
 */
package bug.storage;

import kotlin.Pair;

public final class BugFields {
    private static final Pair bugStateField;
    private static final Pair categoriesListField;
    private static final Pair idField;
    private static final Pair messageField;
    private static final Pair stateField;
    private static final Pair temporaryServerTokenField;
    private static final Pair typeField;
    private static final Pair viewHierarchyField;

    static {
        new BugFields();
        Boolean bool = Boolean.TRUE;
        // The TRUE and FALSE objects are reused for each pair instead of creating new Boolean
        // values.
        Pair pair = new Pair("id", bool);
        idField = pair;
        Boolean bool2 = Boolean.FALSE;
        Pair pair2 = new Pair("message", bool2);
        messageField = pair2;
        Pair pair3 = new Pair("bug_state", bool);
        bugStateField = pair3;
        Pair pair4 = new Pair("temporary_server_token", bool);
        temporaryServerTokenField = pair4;
        Pair pair5 = new Pair("type", bool);
        typeField = pair5;
        Pair pair6 = new Pair("categories_list", bool);
        categoriesListField = pair6;
        Pair pair7 = new Pair("view_hierarchy", bool);
        viewHierarchyField = pair7;
        Pair pair8 = new Pair("state", bool2);
        stateField = pair8;
    }

    private BugFields() {
    }

    public static final Pair getStateField() {
        return stateField;
    }

    public static final Pair getIdField() {
        return idField;
    }

    public static final Pair getMessageField() {
        return messageField;
    }

    public static final Pair getBugStateField() {
        return bugStateField;
    }

    public static final Pair getTemporaryServerTokenField() {
        return temporaryServerTokenField;
    }

    public static final Pair getTypeField() {
        return typeField;
    }

    public static final Pair getCategoriesListField() {
        return categoriesListField;
    }

    public static final Pair getViewHierarchyField() {
        return viewHierarchyField;
    }
}
