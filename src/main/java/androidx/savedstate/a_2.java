/*
 * Holds a single integer constant in a public static final field.
 */
package androidx.savedstate;

public final class a_2 {
   public static final int a = 2131364782;
}
