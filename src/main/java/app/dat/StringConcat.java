/*
 * Joins two strings with +, so a null argument shows up as the text "null".
 */
package app.dat;

public final class StringConcat {

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

}
