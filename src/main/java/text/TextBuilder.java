/*
 * Offers one static append method that takes any object value.
 */
package text;

public final class TextBuilder {
    public static void append(Object value) {
    }
}
