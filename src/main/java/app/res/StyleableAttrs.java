/*
 * Holds five int arrays of attribute IDs, each listed in ascending numeric order. final fixes only
 * the array reference, not its contents.
 */
package app.res;

public final class StyleableAttrs {
    /**
     * Eight entries, in two runs of four consecutive values.
     */
    public static final int[] attrsA = new int[] {
        2130969013,
        2130969014,
        2130969015,
        2130969016,
        2130969396,
        2130969397,
        2130969398,
        2130969399
    };

    /**
     * Eleven entries in ascending order.
     */
    public static final int[] attrsB = new int[] {
        2130969318,
        2130969322,
        2130969477,
        2130969481,
        2130969482,
        2130969606,
        2130969607,
        2130969859,
        2130969860,
        2130969902,
        2130969903
    };

    /**
     * Two entries.
     */
    public static final int[] attrsC = new int[] {
        2130969795,
        2130969870
    };

    /**
     * Ten entries; the first is far below the rest, and the array is still in ascending order.
     */
    public static final int[] attrsD = new int[] {
        16843697,
        2130968591,
        2130968874,
        2130969197,
        2130969474,
        2130969475,
        2130970043,
        2130970130,
        2130970134,
        2130970176
    };

    /**
     * Twelve entries, starting with one value far below the others and still in ascending order.
     */
    public static final int[] attrsE = new int[] {
        16842904,
        2130969130,
        2130969305,
        2130969327,
        2130969433,
        2130969809,
        2130969823,
        2130969824,
        2130969825,
        2130969826,
        2130969950,
        2130970104
    };
}
