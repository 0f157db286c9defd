/*
 * Mutable selection shared between the playback ticks and the jump buttons; enabled starts false
 * because the constructor leaves it unset.
 */
package model;

/**
 * The active row: id is its index in the dua list, position its start in the recitation in ms, and
 * enabled asks MainActivity to seek there.
 */
public class ActiveSelection {
    public int id;
    public int position;
    public boolean enabled;

    public ActiveSelection(int id, int position) {
        this.id = id;
        this.position = position;
    }
}
