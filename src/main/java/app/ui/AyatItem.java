/*
 * Plain data row for the dua list, filled by the long constructor. isExpanded starts false, and
 * ListRowClickListener kind 1 toggles it. The boxed Boolean and Integer fields can hold null,
 * unlike isHeader and isExpanded.
 */
package app.ui;

/**
 * One row of dua.json. position and ayatKey both hold the row's index in the list; startMs is
 * the row's start in the recitation in ms.
 */
public class AyatItem {
    public String arabicText;
    public String englishText;
    public String englishTransliteration;
    public String urduText;
    public String hindiText;
    public String hindiTransliteration;
    public String urduHindiRomanText;
    public Boolean isSpecial;
    /**
     * PlaybackRunnable unboxes this in its comparisons, so it must not be null for any row that it
     * scans.
     */
    public Integer startMs;
    /**
     * PlaybackRunnable copies this into ActiveSelection.id and compares it against that id.
     */
    public Integer position;
    public Integer ayatKey;
    public Boolean isArabic;
    public boolean isHeader;
    public String headText;
    public String bodyText;
    public String language;
    public Boolean showDivider;
    public Boolean isInfo;
    public String infoText;
    public Boolean isHighlighted;
    public String secondaryHeadText;
    public boolean isExpanded;

    /**
     * Arguments map by order, not by name: part goes to isSpecial, start to startMs,
     * messageDivider to isArabic, headReadMore to isHeader, divider to showDivider, info to
     * isInfo, primary to isHighlighted and surah to secondaryHeadText.
     */
    public AyatItem(String arabicText, String englishText, String englishTransliteration, String urduText,
                    String hindiText, String hindiTransliteration, String urduHindiRomanText, Boolean part,
                    Integer start, Integer index, Boolean messageDivider, boolean headReadMore, String headText,
                    String bodyText, String language, Boolean divider, Boolean info, String infoText,
                    Boolean primary, String surah) {
        this.arabicText = arabicText;
        this.englishText = englishText;
        this.englishTransliteration = englishTransliteration;
        this.urduText = urduText;
        this.hindiText = hindiText;
        this.hindiTransliteration = hindiTransliteration;
        this.urduHindiRomanText = urduHindiRomanText;
        this.isSpecial = part;
        this.startMs = start;
        this.position = index;
        this.ayatKey = index;
        this.isArabic = messageDivider;
        this.isHeader = headReadMore;
        this.headText = headText;
        this.bodyText = bodyText;
        this.language = language;
        this.showDivider = divider;
        this.isInfo = info;
        this.infoText = infoText;
        this.isHighlighted = primary;
        this.secondaryHeadText = surah;
    }
}
