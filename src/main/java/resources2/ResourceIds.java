/*
 * Holds five fixed integer attribute-id arrays and named positions into them, all set once in a
 * static initializer. Each group of index constants matches the length of its array: mainAttrIds
 * has 11 entries for indices 0 to 10, secondAttrIds has 4 for indices 0 to 3, singleAttrIds has 1
 * for index 0, and smallAttrIds has 3 for indices 0 to 2.
 */
package resources2;

public final class ResourceIds {
    // Positions of single attributes within the attribute arrays below.
    public static final int smallAttrIdsIndex2;
    public static final int mainAttrIdsIndex0;
    public static final int mainAttrIdsIndex1;
    public static final int mainAttrIdsIndex2;
    public static final int mainAttrIdsIndex3;
    public static final int mainAttrIdsIndex4;
    public static final int mainAttrIdsIndex5;
    public static final int mainAttrIdsIndex6;
    public static final int mainAttrIdsIndex7;
    public static final int mainAttrIdsIndex8;
    public static final int mainAttrIdsIndex9;
    public static final int mainAttrIdsIndex10;
    public static final int secondAttrIdsIndex0;
    public static final int secondAttrIdsIndex1;
    public static final int secondAttrIdsIndex2;
    public static final int secondAttrIdsIndex3;
    public static final int thirdAttrIdsIndex1;
    public static final int thirdAttrIdsIndex2;
    public static final int thirdAttrIdsIndex3;
    public static final int singleAttrIdsIndex0;
    public static final int smallAttrIdsIndex0;
    public static final int smallAttrIdsIndex1;

    public static final int[] mainAttrIds;
    public static final int[] secondAttrIds;
    public static final int[] thirdAttrIds;
    public static final int[] singleAttrIds;
    public static final int[] smallAttrIds;

    static {
        // The fields are assigned in the static block rather than in their declarations, so they
        // are not compile-time constants: they cannot serve as switch case labels, and javac does
        // not inline them into other classes.
        smallAttrIdsIndex2 = 2;
        mainAttrIdsIndex0 = 0;
        mainAttrIdsIndex1 = 1;
        mainAttrIdsIndex2 = 2;
        mainAttrIdsIndex3 = 3;
        mainAttrIdsIndex4 = 4;
        mainAttrIdsIndex5 = 5;
        mainAttrIdsIndex6 = 6;
        mainAttrIdsIndex7 = 7;
        mainAttrIdsIndex8 = 8;
        mainAttrIdsIndex9 = 9;
        mainAttrIdsIndex10 = 10;
        secondAttrIdsIndex0 = 0;
        secondAttrIdsIndex1 = 1;
        secondAttrIdsIndex2 = 2;
        secondAttrIdsIndex3 = 3;
        thirdAttrIdsIndex1 = 1;
        thirdAttrIdsIndex2 = 2;
        thirdAttrIdsIndex3 = 3;
        singleAttrIdsIndex0 = 0;
        smallAttrIdsIndex0 = 0;
        smallAttrIdsIndex1 = 1;
        // Eleven ids; the first value also appears in smallAttrIds at position 1.
        mainAttrIds = new int[] {16842960, 2130969157, 2130969219, 2130969229, 2130969526, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969884};
        secondAttrIds = new int[] {16842755, 16843245, 2130968862, 2130969783};
        // Four ids, but only positions 1 to 3 have named constants; position 0 is reached by index
        // alone.
        thirdAttrIds = new int[] {16844014, 2130968578, 2130969720, 2130970187};
        singleAttrIds = new int[] {2130969959};
        // Three ids, matching smallAttrIdsIndex0 to smallAttrIdsIndex2.
        smallAttrIds = new int[] {16842753, 16842960, 2130969890};
    }
}
