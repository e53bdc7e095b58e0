package com.example.qsd.edictionary.widget.richtext;

import android.text.Layout;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RichTextObject {

    @SerializedName("object_id")
    private String objectId;
    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("alignment")//排列,1 positive alignment, 2 middle alignment, 3 reversal alignment
    private int alignment;

    @SerializedName("bg_img")
    private String bgImg;
    @SerializedName("content")
    private List<ContentBean> content;

    /**
     * Gson returns null for null or empty input. Malformed JSON throws JsonSyntaxException, which
     * is not caught here.
     */
    public static RichTextObject objectFromData(String str) {
        return new Gson().fromJson(str, RichTextObject.class);
    }

    /**
     * Parses twice: str must be a JSON object, and the value under key is parsed again as a
     * RichTextObject.
     */
    public static RichTextObject objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Android's JSONObject.getString also turns a nested object into its JSON text, so the
            // key may hold an object or a string of JSON. Only inner Gson parsing errors escape
            // this method.
            return new Gson().fromJson(jsonObject.getString(key), RichTextObject.class);

        } catch (JSONException e) {
            // A missing key or invalid outer JSON ends here, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Maps the wire code to a Layout.Alignment: 1 is normal, 2 is center, 3 is opposite. Any other
     * value, including 0 from an absent key, falls back to normal. ALIGN_OPPOSITE depends on text
     * direction, so it is the right edge only for left-to-right text.
     */
    public Layout.Alignment getAlignment() {
        Layout.Alignment align;
        if (alignment == 1) {
            align = Layout.Alignment.ALIGN_NORMAL;
        } else if (alignment == 2) {
            align = Layout.Alignment.ALIGN_CENTER;
        } else if (alignment == 3) {
            align = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            align = Layout.Alignment.ALIGN_NORMAL;
        }
        return align;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One piece of content inside a block. The style flags are ints on the wire, where 1 means on.
     * A JSON true or false in those keys makes Gson throw, because the fields are not booleans.
     */
    public static class ContentBean {


        public static ContentBean objectFromData(String str) {
            return new Gson().fromJson(str, ContentBean.class);
        }

        /**
         * Same two-step lookup as RichTextObject.objectFromData(String, String). It returns null
         * on a missing key or invalid outer JSON.
         */
        public static ContentBean objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), ContentBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SerializedName("script_type")//角标类型
        private int scriptType;
        @SerializedName("fe_img_playing")//播放图片
        private String feImgPlaying;
        @SerializedName("file_url")
        private String fileUrl;//文件下载路径

        @SerializedName("max-width")
        private String maxWidth;
        @SerializedName("max-height")
        private String maxHeight;


        /**
         * 斜体
         */
        @SerializedName("is_italic")
        private int isItalic;
        /**
         * 粗体
         */
        @SerializedName("is_bold")
        private int isBold;


        /**
         * 斜体选中
         */
        @SerializedName("is_italic_selected")
        private int isItalicSelected;
        /**
         * 粗体选中
         */
        @SerializedName("is_bold_selected")
        private int isBoldSelected;


        public int getScriptType() {
            return scriptType;
        }

        public void setScriptType(int scriptType) {
            this.scriptType = scriptType;
        }

        public String getFeImgPlaying() {
            return feImgPlaying;
        }

        public void setFeImgPlaying(String feImgPlaying) {
            this.feImgPlaying = feImgPlaying;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }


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
         * Raw int getters. They return whatever number arrived. isIsBold() and the other boolean
         * forms treat only 1 as true.
         */
        public int getIsBold() {
            return isBold;
        }

        /**
         * Stores the value as given. The boolean overload below only ever writes 1 or 0.
         */
        public void setIsBold(int isBold) {
            this.isBold = isBold;
        }

        public int getIsItalic() {
            return isItalic;
        }

        public void setIsItalic(int isItalic) {
            this.isItalic = isItalic;
        }

        public int getIsBoldSelected() {
            return isBoldSelected;
        }

        public void setIsBoldSelected(int isBoldSelected) {
            this.isBoldSelected = isBoldSelected;
        }

        public int getIsItalicSelected() {
            return isItalicSelected;
        }

        public void setIsItalicSelected(int isItalicSelected) {
            this.isItalicSelected = isItalicSelected;
        }

        /**
         * 宽度
         */
        @SerializedName("width")
        private int width;

        /**
         * 高度
         */
        @SerializedName("height")
        private int height;


        /**
         * Only int accessors exist for this flag. No boolean form reads it as 1 or not 1.
         */
        @SerializedName("is_underline")
        private int isUnderLine;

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

        public int getIsUnderLine() {
            return isUnderLine;
        }

        public void setIsUnderLine(int isUnderLine) {
            this.isUnderLine = isUnderLine;
        }

        /**
         * 类型
         */
        @SerializedName("type")
        private int type;

        /**
         * 内容
         */
        @SerializedName("txt")
        private String txt;

        /**
         * 字体类型
         */
        @SerializedName("font_family")
        private String fontFamily;

        /**
         * 字体大小
         */
        @SerializedName("font_size")
        private int fontSize;

        /**
         * 字体颜色
         */
        @SerializedName("font_color")
        private String fontColor;

        /**
         * 背景色
         */
        @SerializedName("bg_color")
        private String bgColor;

        /**
         * 单词排布格式  1 positive alignment, 2 middle alignment, 3 reversal alignment
         */
        @SerializedName("alignment")
        private int alignment;//排列


        /**
         * 选中字体颜色
         */
        @SerializedName("font_color_selected")
        private String fontColorSelected;

        /**
         * 选中背景色
         */
        @SerializedName("bg_color_selected")
        private String bgColorSelected;


        /**
         * 提示语
         */
        @SerializedName("tips")
        private String tips;
        /**
         * 提示语字体
         */
        @SerializedName("tips_font")
        private String tipsFont;

        /**
         * 提示语字体大小
         */
        @SerializedName("tips_font_size")
        private int tipsFontSize;

        /**
         * 提示语字体颜色
         */
        @SerializedName("tips_color")
        private String tipsColor;


        /**
         * Like isUnderLine, this flag is exposed only as the raw int.
         */
        @SerializedName("tips_is_italic")
        private int tipsIsItalic;
        /**
         * 播放图片
         */
        @SerializedName("fe_img")
        private String feImg;
        /**
         * 背景图
         */
        @SerializedName("bg_img")
        private String bgImg;

        /**
         * 播放图片
         */
        @SerializedName("fe_img_selected")
        private String feImgSelected;
        /**
         * 背景图
         */
        @SerializedName("bg_img_selected")
        private String bgImgSelected;

        /**
         * 空格索引(填空类型)
         */
        @SerializedName("input_box_idx")
        private String inputBoxIdx;


        /**
         * 个数(填空类型)
         */
        @SerializedName("length")
        private int length;


        /**
         * 答案类型(填空类型)
         */
        @SerializedName("answer_type")
        private String answerType;

        /**
         * 答案(填空类型)
         */
        @SerializedName("answer")
        private List<String> answer;

        /**
         * 输入框，多空
         */
        @SerializedName("input_boxes")
        private List<InputBoxesBean> inputBoxes;

        public String getInputBoxIdx() {
            return inputBoxIdx;
        }

        public void setInputBoxIdx(String inputBoxIdx) {
            this.inputBoxIdx = inputBoxIdx;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getAnswerType() {
            return answerType;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public List<InputBoxesBean> getInputBoxes() {
            return inputBoxes;
        }

        public void setInputBoxes(List<InputBoxesBean> inputBoxes) {
            this.inputBoxes = inputBoxes;
        }

        /**
         * One blank in a multi-blank item. Position and size are plain ints, and nothing here
         * checks that they are non-negative.
         */
        public static class InputBoxesBean {
            /**
             * 输入框索引(多空)
             */
            @SerializedName("index")
            private int index;
            /**
             * 输入框位置 坐标（多空）
             */
            @SerializedName("left")
            private int left;
            /**
             * 输入框位置 坐标（多空）
             */
            @SerializedName("top")
            private int top;
            /**
             * 输入框位置 大小（多空）
             */
            @SerializedName("width")
            private int width;
            /**
             * 输入框位置 大小（多空）
             */
            @SerializedName("height")
            private int height;
            /**
             *  类型
             */
            @SerializedName("type")
            private int type;
            /**
             * 输入框答案（多空）
             */
            @SerializedName("answer")
            private String answer;

            public static InputBoxesBean objectFromData(String str) {
                return new Gson().fromJson(str, InputBoxesBean.class);
            }

            /**
             * Same two-step lookup as the outer classes. It returns null on a missing key or
             * invalid outer JSON.
             */
            public static InputBoxesBean objectFromData(String str, String key) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    return new Gson().fromJson(jsonObject.getString(key), InputBoxesBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getFontFamily() {
            return fontFamily;
        }

        public void setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * 是否粗体
         */
        public boolean isIsBold() {
            // Only exactly 1 counts as bold. A value of 2, -1 or an absent key (0) reads as false.
            return isBold == 1 ? true : false;
        }

        /**
         * Overloads the int setter. Passing a boolean normalizes the stored value to 1 or 0.
         */
        public void setIsBold(boolean isBold) {
            this.isBold = isBold ? 1 : 0;
        }

        /**
         * 是否斜体
         */
        public boolean isIsItalic() {
            // Same rule as isIsBold(): only 1 is italic.
            return isItalic == 1 ? true : false;
        }

        public void setIsItalic(boolean isItalic) {
            this.isItalic = isItalic ? 1 : 0;
        }

        /**
         * Same mapping as RichTextObject.getAlignment(). A code outside 1 to 3 gives ALIGN_NORMAL,
         * so the result is never null.
         */
        public Layout.Alignment getAlignment() {
            Layout.Alignment align = null;
            if (alignment == 1) {
                align = Layout.Alignment.ALIGN_NORMAL;
            } else if (alignment == 2) {
                align = Layout.Alignment.ALIGN_CENTER;
            } else if (alignment == 3) {
                align = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                align = Layout.Alignment.ALIGN_NORMAL;
            }

            return align;
        }

        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        public String getFontColorSelected() {
            return fontColorSelected;
        }

        public void setFontColorSelected(String fontColorSelected) {
            this.fontColorSelected = fontColorSelected;
        }

        public String getBgColorSelected() {
            return bgColorSelected;
        }

        public void setBgColorSelected(String bgColorSelected) {
            this.bgColorSelected = bgColorSelected;
        }

        /**
         * 选中时是否粗体
         */
        public boolean isIsBoldSelected() {
            // Only 1 counts. Any other stored number is false.
            return isBoldSelected == 1 ? true : false;
        }

        public void setIsBoldSelected(boolean isBoldSelected) {
            this.isBoldSelected = isBoldSelected ? 1 : 0;
        }

        /**
         * 选中时是否斜体
         */
        public boolean isIsItalicSelected() {
            return isItalicSelected == 1 ? true : false;
        }

        public void setIsItalicSelected(boolean isItalicSelected) {
            this.isItalicSelected = isItalicSelected ? 1 : 0;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTipsFont() {
            return tipsFont;
        }

        public void setTipsFont(String tipsFont) {
            this.tipsFont = tipsFont;
        }

        public int getTipsFontSize() {
            return tipsFontSize;
        }

        public void setTipsFontSize(int tipsFontSize) {
            this.tipsFontSize = tipsFontSize;
        }

        public String getTipsColor() {
            return tipsColor;
        }

        public void setTipsColor(String tipsColor) {
            this.tipsColor = tipsColor;
        }

        public int getTipsIsItalic() {
            return tipsIsItalic;
        }

        public void setTipsIsItalic(int tipsIsItalic) {
            this.tipsIsItalic = tipsIsItalic;
        }

        public String getFeImg() {
            return feImg;
        }

        public void setFeImg(String feImg) {
            this.feImg = feImg;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getFeImgSelected() {
            return feImgSelected;
        }

        public void setFeImgSelected(String feImgSelected) {
            this.feImgSelected = feImgSelected;
        }

        public String getBgImgSelected() {
            return bgImgSelected;
        }

        public void setBgImgSelected(String bgImgSelected) {
            this.bgImgSelected = bgImgSelected;
        }
    }
}
