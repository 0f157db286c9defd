/*
 * Generic three-slot holder; kind tells readers how to cast dialog and theme.
 */
package bus;

/**
 * Two uses: kind 23 holds a premium dialog and the theme it was built in, kind 22 a dua background
 * position and its DuaTheme.
 */
public class DialogHolder {
    /**
     * For kind 22 this slot holds an Integer position, not a dialog.
     */
    public Object dialog;
    public int kind;
    public Object theme;

    public DialogHolder(Object dialog, int kind, Object theme) {
        this.dialog = dialog;
        this.kind = kind;
        this.theme = theme;
    }
}
