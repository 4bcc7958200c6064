/*
 * Holds four attribute resource identifiers as consecutive compile-time int constants.
 */
package app.res.values;

public final class AttrRes {
    public static final int attrOne = 2130772027;
    public static final int attrTwo = 2130772028;
    public static final int attrThree = 2130772029;
    public static final int attrFour = 2130772030;
}
