/*
 * Marker interface with no methods; DefaultAdView implements it.
 */
package views;

public interface AdView {
}
