/*
 * One process-wide static int, 0 until some code assigns it.
 */
package handlers;

public class SharedFlags {
    public static int flag;
}
