/*
 * Describes one content element of the rich-text data as a Serializable bean. It holds a type tag
 * and text, font and colour styling, a separate set of selected-state styling, styling for tip
 * text, foreground and background images with selected and playing variants, a size, an underline
 * flag, a script type, a file URL, maximum width and height, and an answer list with an answer
 * type. Most styling values stay strings as received. width, height, is_underline, script_type and
 * answer_type are ints and read 0 when never set. Only maxWidth and maxHeight carry
 * @SerializedName. Every other field maps to the JSON key of the same name.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable {

    /**
     * A string tag. Nothing in this class reads or checks it.
     */
    private String type;
    private String txt;
    private String font_family;
    /**
     * Font size and colours are kept as raw strings, so any parsing into numbers or colour values
     * falls to callers.
     */
    private String font_size;
    private String font_color;
    private String bg_color;
    /**
     * is_bold and is_italic are strings, so checks on them compare text, unlike the int
     * is_underline below.
     */
    private String is_bold;
    private String is_italic;
    private String alignment;

    /**
     * These mirror font_color, bg_color, is_bold and is_italic for the selected state. They are
     * kept as separate values, and nothing here falls back to the normal styling when one is null.
     */
    private String font_color_selected;
    private String bg_color_selected;
    private String is_bold_selected;
    private String is_italic_selected;

    /**
     * Tip text has its own font, size, colour and italic settings, separate from the main text
     * fields above.
     */
    private String tips;
    private String tips_font;
    private String tips_font_size;
    private String tips_color;
    private String tips_is_italic;

    /**
     * Image references are strings in foreground and background pairs, each with a selected
     * variant. A playing variant follows further down.
     */
    private String fe_img;
    private String bg_img;
    private String fe_img_selected;
    private String bg_img_selected;

    /**
     * A size missing from the data leaves these at 0, which callers cannot tell apart from an
     * explicit zero.
     */
    private int width;
    private int height;
    private int is_underline;//下划线

    /**
     * script_type defaults to 0 when absent, in the same way as the other int fields.
     */
    private int script_type;
    private String fe_img_playing;
    private String file_url;

    /**
     * A hyphen is not legal in a Java name, so the annotation maps the key "max-width" onto this
     * field. Renaming the field keeps the mapping, while editing the annotation changes which key
     * is read.
     */
    @SerializedName("max-width")
    private String maxWidth;
    /**
     * Maps "max-height" the same way. Both maximums are strings, unlike the int width and height.
     */
    @SerializedName("max-height")
    private String maxHeight;

    /**
     * answer is null when absent, and an empty list when the data holds an empty array.
     */
    private List<String> answer;
    private int answer_type;

    public int getScript_type() {
        return script_type;
    }

    public void setScript_type(int script_type) {
        this.script_type = script_type;
    }

    public String getFe_img_playing() {
        return fe_img_playing;
    }

    public void setFe_img_playing(String fe_img_playing) {
        this.fe_img_playing = fe_img_playing;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    /**
     * Returned unparsed, as a string, so callers must convert it before comparing it with the int
     * width.
     */
    public String getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(String maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Reads 0 when no width was supplied.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIs_underline() {
        return is_underline;
    }

    public void setIs_underline(int is_underline) {
        this.is_underline = is_underline;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getFont_size() {
        return font_size;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getIs_italic() {
        return is_italic;
    }

    public void setIs_italic(String is_italic) {
        this.is_italic = is_italic;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getFont_color_selected() {
        return font_color_selected;
    }

    public void setFont_color_selected(String font_color_selected) {
        this.font_color_selected = font_color_selected;
    }

    public String getBg_color_selected() {
        return bg_color_selected;
    }

    public void setBg_color_selected(String bg_color_selected) {
        this.bg_color_selected = bg_color_selected;
    }

    public String getIs_bold_selected() {
        return is_bold_selected;
    }

    public void setIs_bold_selected(String is_bold_selected) {
        this.is_bold_selected = is_bold_selected;
    }

    public String getIs_italic_selected() {
        return is_italic_selected;
    }

    public void setIs_italic_selected(String is_italic_selected) {
        this.is_italic_selected = is_italic_selected;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips_font() {
        return tips_font;
    }

    public void setTips_font(String tips_font) {
        this.tips_font = tips_font;
    }

    public String getTips_font_size() {
        return tips_font_size;
    }

    public void setTips_font_size(String tips_font_size) {
        this.tips_font_size = tips_font_size;
    }

    public String getTips_color() {
        return tips_color;
    }

    public void setTips_color(String tips_color) {
        this.tips_color = tips_color;
    }

    public String getTips_is_italic() {
        return tips_is_italic;
    }

    public void setTips_is_italic(String tips_is_italic) {
        this.tips_is_italic = tips_is_italic;
    }

    public String getFe_img() {
        return fe_img;
    }

    public void setFe_img(String fe_img) {
        this.fe_img = fe_img;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getFe_img_selected() {
        return fe_img_selected;
    }

    public void setFe_img_selected(String fe_img_selected) {
        this.fe_img_selected = fe_img_selected;
    }

    public String getBg_img_selected() {
        return bg_img_selected;
    }

    public void setBg_img_selected(String bg_img_selected) {
        this.bg_img_selected = bg_img_selected;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean.
     */
    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    /**
     * Reads 0 when the data carried no answer_type.
     */
    public int getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }
}
