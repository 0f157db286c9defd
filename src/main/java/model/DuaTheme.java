/*
 * One dua background card. A locked card is picked only for premium users; for everyone else,
 * ListRowClickListener posts a LanguageChangedEvent.
 */
package model;

/**
 * colorCode is set only for the flat Default theme, whose colours come from the app theme; the
 * others draw imageRes behind the list.
 */
public class DuaTheme {
    public String title;
    public int imageRes;
    public String colorCode;
    public boolean locked;

    public DuaTheme(String title, int imageRes, String colorCode, boolean locked) {
        this.title = title;
        this.imageRes = imageRes;
        this.colorCode = colorCode;
        this.locked = locked;
    }
}
