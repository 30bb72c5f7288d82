package com.nd.module_collections.sdk.extend.dictionary;

/**
 * How a dictionary (a favourite source) shows its favourites: the source, its cell layout, the
 * name of its default catalog and the fonts of the title, text, spelling and undefined characters.
 */
public class DicCellLayoutConfig {
    /**
     * The favourite source this config is for.
     */
    private String source;
    private int layout;
    private String defaultCatalogName;
    /**
     * Each font stays null until its setter is called. The getters return it as it is.
     */
    private DicFont title_font;
    private DicFont text_font;
    private DicFont spell_font;
    /**
     * The font for undefined characters.
     */
    private DicFont undefine_font;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Layout and default catalog name can only be set here. No getter returns them.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setDefaultCatalogName(String defaultCatalogName) {
        this.defaultCatalogName = defaultCatalogName;
    }

    public DicFont getTitle_font() {
        return title_font;
    }

    public void setTitle_font(DicFont title_font) {
        this.title_font = title_font;
    }

    public DicFont getText_font() {
        return text_font;
    }

    public void setText_font(DicFont text_font) {
        this.text_font = text_font;
    }

    public DicFont getSpell_font() {
        return spell_font;
    }

    public void setSpell_font(DicFont spell_font) {
        this.spell_font = spell_font;
    }

    public DicFont getUndefine_font() {
        return undefine_font;
    }

    public void setUndefine_font(DicFont undefine_font) {
        this.undefine_font = undefine_font;
    }
}
