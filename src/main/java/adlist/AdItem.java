/*
 * Plain holder for one house ad's id, texts, image links, rating, source, action and target link.
 */
package adlist;

public final class AdItem {
    public String itemId;
    public String title;
    public String imageUrl;
    public String avatarUrl;
    public String rating;
    public String source;
    public String action;
    public String link;
}
