/*
 * Carries an action name and the ad's itemId to AdContentView.
 */
package events;

public class AdActionEvent {
    public String action;
    public String itemId;
}
