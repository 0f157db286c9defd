/*
 * One counter colour card: two colour strings, a name, and whether non-premium users are blocked
 * from picking it.
 */
package model;

public class CounterTheme {
    public String color;
    public String name;
    public boolean isLocked;
    public String secondColor;

    public CounterTheme(String color, String name, boolean isLocked, String secondColor) {
        this.color = color;
        this.name = name;
        this.isLocked = isLocked;
        this.secondColor = secondColor;
    }
}
