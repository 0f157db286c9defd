/*
 * Class implementing the AdView marker without adding any behaviour.
 */
package views;

public class DefaultAdView implements AdView {
}
