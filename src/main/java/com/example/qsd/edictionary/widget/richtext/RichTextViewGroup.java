package com.example.qsd.edictionary.widget.richtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.PicturePreviewActivity;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a question's rich text (text, images, audio, input boxes) and takes the answers. Parsing
 * and text styling come from RichTextView; spans are placed through RichTextUtil.
 * Fill-in questions (no choice type set) open an input popup on a box. Choice questions fill the
 * box at mPosition with the tapped or dropped option, and a tap on a filled answer removes it.
 * getInputBox() reports every box with its answers, in content order.
 */
public class RichTextViewGroup extends RichTextView {

    /** 图片、音频占位字符 */
    private static final String OBJ = "\uFFFC";
    /** 空输入框的占位 */
    private static final String EMPTY_BOX = "\u3000\u3000\u3000\u3000";
    /** 填入输入框的图片答案的高度(dp) */
    private static final int ANSWER_IMAGE_HEIGHT = 40;

    /**
     * 当前输入框：点选的答案填入这里。After a radio or fill-in answer it moves on to the next
     * box, so callers set it back to 0 after replaying saved answers.
     */
    public int mPosition = 0;

    SpannableStringBuilder mSpannableBuilder = new SpannableStringBuilder();

    private RichTextUtil mUtil = new RichTextUtil(this);
    private List<InputboxAndAnswer> mInputBoxes = new ArrayList<>();
    private String mQuestionType;
    private ExerciseParameter mParameter;
    private AnswerRemoveListener mAnswerRemoveListener;
    /** Picasso keeps only weak references to its targets. */
    private List<Target> mImageTargets = new ArrayList<>();

    /**
     * One input box: its place in the text, its id, the paper's answers and the answers put in.
     */
    public static class InputboxAndAnswer {
        public int posStart;
        public int posEnd;
        public String inputId;
        public List<String> paperAnswer;
        public List<Answer> answer = new ArrayList<>();
        String tips;
        CharacterStyle inputbox;
        CharacterStyle backSpan;
    }

    /**
     * One answer in a box. Choice questions keep the option index in index (or in text when the
     * option index itself is shown); fill-in answers keep the typed text.
     */
    public static class Answer {
        public String text;
        public String index;
        CharacterStyle backSpan;
        CharacterStyle clickSpan;
    }

    public interface AnswerRemoveListener {
        void onRemove(Answer answer);
    }

    private interface ImageLoaded {
        void onLoaded(Drawable drawable);
    }

    public RichTextViewGroup(Context context) {
        super(context);
    }

    public RichTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuestionType(String questionType) {
        this.mQuestionType = questionType;
    }

    public void setParameter(ExerciseParameter parameter) {
        this.mParameter = parameter;
    }

    public void setAnswerRemoveListener(AnswerRemoveListener listener) {
        this.mAnswerRemoveListener = listener;
    }

    public List<InputboxAndAnswer> getInputBox() {
        return mInputBoxes;
    }

    /**
     * A string that is not JSON (an option's plain text) is shown as it is.
     */
    @Override
    public ErrorCode initText(String jsonStr) {
        ErrorCode code = super.initText(jsonStr);
        if (code == ErrorCode.ERR_INVALID_JSON && jsonStr != null && !jsonStr.trim().startsWith("{")) {
            mInputBoxes.clear();
            mSpannableBuilder = new SpannableStringBuilder(jsonStr);
            setText(mSpannableBuilder);
        }
        return code;
    }

    /**
     * Builds the text item by item: 1 text, 2 image (audio when it has a file_url), 3 to 6 input
     * boxes. Items of another type are skipped.
     */
    @Override
    public ErrorCode initText(RichTextObject j) {
        if (j == null || j.getContent() == null) {
            return ErrorCode.ERR_INVALID_JSON;
        }
        mInputBoxes.clear();
        mImageTargets.clear();
        mPosition = 0;
        mSpannableBuilder = new SpannableStringBuilder();
        // RichTextView's Append methods write into content.
        content = mSpannableBuilder;
        contents = j.getContent();
        for (RichTextObject.ContentBean ctt : contents) {
            switch (ctt.getType()) {
                case 1:
                    AppendTextItem(ctt);
                    break;
                case 2:
                    AppendImgItem(ctt);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    AppendInputbox(ctt, mInputBoxes.size());
                    break;
                default:
                    break;
            }
        }

        if (j.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
            setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
        } else if (j.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        if (StringUtil.isNotEmpty(j.getBgColor())) {
            setBackgroundColor(Color.parseColor(j.getBgColor()));
        }
        setText(mSpannableBuilder);
        return ErrorCode.OK;
    }

    /**
     * RichTextView's styling, plus underline and super/subscript (script_type 1 and 2).
     */
    @Override
    public ErrorCode AppendTextItem(RichTextObject.ContentBean ctt) {
        int start = mSpannableBuilder.length();
        ErrorCode code = super.AppendTextItem(ctt);
        int end = mSpannableBuilder.length();
        if (code != ErrorCode.OK) {
            return code;
        }
        if (ctt.getIsUnderLine() == 1) {
            mUtil.setUnderlineSpan(start, end);
        }
        if (ctt.getScriptType() == 1 || ctt.getScriptType() == 2) {
            Object script = ctt.getScriptType() == 1 ? new SuperscriptSpan() : new SelfSubscriptSpan();
            mSpannableBuilder.setSpan(script, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableBuilder.setSpan(new AbsoluteSizeSpan(RichTextConfig.getFontSizeScript()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return code;
    }

    /**
     * An item with a file_url is an audio bar that plays on a tap. Otherwise fe_img is loaded
     * and shown in place, scaled to width/height (dp) and to the free width.
     */
    @Override
    public ErrorCode AppendImgItem(final RichTextObject.ContentBean ctt) {
        int start = mSpannableBuilder.length();
        mSpannableBuilder.append(OBJ);
        int end = mSpannableBuilder.length();

        if (StringUtil.isNotEmpty(ctt.getFileUrl())) {
            AudioImageSpan audioSpan = new AudioImageSpan(getDrawableRes(R.mipmap.icon_voice_play));
            audioSpan.setImageParameter(this, ctt.getFileUrl(), getDrawableRes(R.mipmap.icon_voice));
            mUtil.setClickableSpan(audioSpan, start, end);
        } else if (StringUtil.isEmpty(ctt.getFeImg())) {
            mSpannableBuilder.setSpan(new ImageSpan(getDrawableRes(R.mipmap.read)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // a tap on the picture opens it in the preview
            final ImageSpan placeholder = new PictureSpan(getDrawableRes(R.mipmap.image), ctt.getFeImg());
            mUtil.setClickableSpan(placeholder, start, end);
            loadImage(ctt.getFeImg(), ctt.getWidth(), ctt.getHeight(), DimensionsUtil.getFreeScreenWidth(this), new ImageLoaded() {
                @Override
                public void onLoaded(Drawable drawable) {
                    replaceSpan(placeholder, new PictureSpan(drawable, ctt.getFeImg()));
                }
            });
        }

        if (ctt.getAlignment() != Layout.Alignment.ALIGN_NORMAL) {
            mSpannableBuilder.setSpan(new AlignmentSpan.Standard(ctt.getAlignment()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ErrorCode.OK;
    }

    /**
     * Adds an empty input box. Its id is input_box_idx, or its position when that is empty; its
     * paper answers are the item's answer list (empty when missing or blank).
     */
    @Override
    public ErrorCode AppendInputbox(RichTextObject.ContentBean ctt, int i) {
        InputboxAndAnswer box = new InputboxAndAnswer();
        box.inputId = StringUtil.isNotEmpty(ctt.getInputBoxIdx()) ? ctt.getInputBoxIdx() : Integer.toString(mInputBoxes.size());
        box.paperAnswer = (ctt.getAnswer() != null && !ctt.getAnswer().isEmpty() && StringUtil.isNotEmpty(ctt.getAnswer().get(0)))
                ? ctt.getAnswer() : new ArrayList<String>();
        box.tips = StringUtil.isNotEmpty(ctt.getTips()) ? ctt.getTips() : EMPTY_BOX;
        box.posStart = mSpannableBuilder.length();
        mSpannableBuilder.append(box.tips);
        box.posEnd = mSpannableBuilder.length();
        mInputBoxes.add(box);
        setBoxSpans(box);
        return ErrorCode.OK;
    }

    /**
     * Puts an answer into the box at mPosition. A multi-choice box collects answers; any other
     * box holds one, and the answer it held is reported to the AnswerRemoveListener. Empty text
     * only clears the box. Except for multi-choice, mPosition then moves to the next box.
     */
    public void fillAnswer(String text, String index) {
        if (mPosition < 0 || mPosition >= mInputBoxes.size()) {
            return;
        }
        InputboxAndAnswer box = mInputBoxes.get(mPosition);
        boolean multi = TypeIntentLogic.isMultiSelect(mQuestionType);
        List<Answer> removed = new ArrayList<>();
        if (!multi) {
            for (Answer old : box.answer) {
                mUtil.clearAnswerSpan(old);
                if (!(StringUtil.isSame(old.text, text) && StringUtil.isSame(old.index, index))) {
                    removed.add(old);
                }
            }
            box.answer.clear();
        }
        if (StringUtil.isNotEmpty(text)) {
            Answer answer = new Answer();
            answer.text = text;
            answer.index = index;
            box.answer.add(answer);
        }
        updateBox(box);
        if (!multi && mPosition < mInputBoxes.size() - 1) {
            mPosition++;
        }
        for (Answer old : removed) {
            notifyRemove(old);
        }
    }

    /**
     * Drag and drop: fills the box at position.
     */
    public void fillAnswer(String text, String index, int position) {
        mPosition = position;
        fillAnswer(text, index);
    }

    /**
     * Replays a saved answer into the box whose inputId is the saved index (or the current box
     * if none has it).
     */
    public void fillAnswer(String text, String index, UserAnswersBean.AnswersBean answersBean) {
        int position = indexOfBox(answersBean.getIndex());
        if (position >= 0) {
            mPosition = position;
        }
        fillAnswer(text, index);
    }

    /**
     * Replays saved fill-in answers: each goes into the box with its index as inputId, or else
     * into the box at its own position.
     */
    public void fillAnswer(List<UserAnswersBean.AnswersBean> answers) {
        for (int i = 0; i < answers.size(); i++) {
            UserAnswersBean.AnswersBean answersBean = answers.get(i);
            int position = indexOfBox(answersBean.getIndex());
            if (position < 0) {
                position = i;
            }
            if (position < mInputBoxes.size() && StringUtil.isNotEmpty(answersBean.getAnswer())) {
                fillAnswer(answersBean.getAnswer(), mInputBoxes.get(position).inputId, position);
            }
        }
    }

    private int indexOfBox(String inputId) {
        for (int i = 0; i < mInputBoxes.size(); i++) {
            if (StringUtil.isSame(mInputBoxes.get(i).inputId, inputId)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isFillMode() {
        return !TypeIntentLogic.isSelect(mQuestionType);
    }

    private boolean isPreview() {
        return mParameter != null && mParameter.isPreview;
    }

    private void notifyRemove(Answer answer) {
        if (mAnswerRemoveListener != null) {
            mAnswerRemoveListener.onRemove(answer);
        }
    }

    private void removeAnswer(InputboxAndAnswer box, Answer answer) {
        mUtil.clearAnswerSpan(answer);
        box.answer.remove(answer);
        updateBox(box);
        notifyRemove(answer);
    }

    /** An answer starting with "http" is an image. */
    private boolean isImage(String text) {
        return text != null && text.startsWith("http");
    }

    private String answerText(Answer answer) {
        return isImage(answer.text) ? OBJ : answer.text;
    }

    /** The box's text: its answers separated by a space, or its tips while empty. */
    private String boxText(InputboxAndAnswer box) {
        if (box.answer.isEmpty()) {
            return box.tips;
        }
        StringBuilder text = new StringBuilder();
        for (Answer answer : box.answer) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(answerText(answer));
        }
        return text.toString();
    }

    /**
     * Writes the box's text again, moves the boxes after it by the change in length and shows
     * the result.
     */
    private void updateBox(InputboxAndAnswer box) {
        mUtil.clearInputBoxSpan(box);
        for (Answer answer : box.answer) {
            mUtil.clearAnswerSpan(answer);
        }
        String text = boxText(box);
        int oldEnd = box.posEnd;
        mSpannableBuilder.replace(box.posStart, oldEnd, text);
        box.posEnd = box.posStart + text.length();
        int offset = box.posEnd - oldEnd;
        for (int i = mInputBoxes.indexOf(box) + 1; i < mInputBoxes.size(); i++) {
            mInputBoxes.get(i).posStart += offset;
            mInputBoxes.get(i).posEnd += offset;
        }
        setBoxSpans(box);
        setText(mSpannableBuilder);
    }

    /**
     * An empty box gets the empty background and a tap that selects it; each answer gets its own
     * background (a framed image for an image answer) and a tap.
     */
    private void setBoxSpans(InputboxAndAnswer box) {
        if (box.answer.isEmpty()) {
            box.backSpan = mUtil.setRadiusBackgroundSpan(true, box.posStart, box.posEnd);
            box.inputbox = mUtil.setClickableSpan(new InputBoxClickSpan(box), box.posStart, box.posEnd);
            return;
        }
        box.backSpan = null;
        box.inputbox = null;
        int start = box.posStart;
        for (Answer answer : box.answer) {
            int end = start + answerText(answer).length();
            if (isImage(answer.text)) {
                answer.backSpan = setImageAnswerSpan(answer, start, end);
            } else if (isFillMode()) {
                answer.backSpan = mUtil.setRadiusBackgroundSpan(false, start, end);
            } else {
                answer.backSpan = mUtil.setRadiusBackgroundSpan(start, end);
            }
            answer.clickSpan = mUtil.setClickableSpan(new AnswerClickSpan(box, answer), start, end);
            start = end + 1;
        }
    }

    private CharacterStyle setImageAnswerSpan(final Answer answer, int start, int end) {
        final ImageButtonSpan placeholder = new ImageButtonSpan(this, getDrawableRes(R.mipmap.image), true, answer.text);
        mSpannableBuilder.setSpan(placeholder, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        loadImage(answer.text, 0, ANSWER_IMAGE_HEIGHT, DimensionsUtil.getFreeScreenWidth(this), new ImageLoaded() {
            @Override
            public void onLoaded(Drawable drawable) {
                CharacterStyle span = replaceSpan(placeholder, new ImageButtonSpan(RichTextViewGroup.this, drawable, true, answer.text));
                if (span != null) {
                    answer.backSpan = span;
                }
            }
        });
        return placeholder;
    }

    /**
     * Puts now where old is. Returns null when old is no longer in the text (the answer was
     * removed or the text was built again).
     */
    private CharacterStyle replaceSpan(CharacterStyle old, CharacterStyle now) {
        int start = mSpannableBuilder.getSpanStart(old);
        if (start < 0) {
            return null;
        }
        int end = mSpannableBuilder.getSpanEnd(old);
        mSpannableBuilder.removeSpan(old);
        mSpannableBuilder.setSpan(now, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return now;
    }

    private Drawable getDrawableRes(int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Loads url and hands on a drawable sized to width/height in dp (either one alone keeps the
     * image's proportions, neither keeps its size), at most maxWidth wide; then shows the text
     * again.
     */
    private void loadImage(String url, final int width, final int height, final int maxWidth, final ImageLoaded loaded) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mImageTargets.remove(this);
                int bw = Math.max(bitmap.getWidth(), 1);
                int bh = Math.max(bitmap.getHeight(), 1);
                int w = width > 0 ? DimensionsUtil.dp2px(getContext(), width) : 0;
                int h = height > 0 ? DimensionsUtil.dp2px(getContext(), height) : 0;
                if (w == 0 && h == 0) {
                    w = bw;
                    h = bh;
                } else if (w == 0) {
                    w = h * bw / bh;
                } else if (h == 0) {
                    h = w * bh / bw;
                }
                if (w > maxWidth && maxWidth > 0) {
                    h = h * maxWidth / w;
                    w = maxWidth;
                }
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, w, h);
                loaded.onLoaded(drawable);
                setText(mSpannableBuilder);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // The placeholder stays.
                mImageTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        mImageTargets.add(target);
        Picasso.with(getContext()).load(url).into(target);
    }

    /**
     * Fill-in answer popup (layout_input). The typed text, trimmed, replaces the box's answer.
     */
    private void showInput(final InputboxAndAnswer box) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_input, null);
        final EditText etInput = (EditText) view.findViewById(R.id.et_answer);
        Button btnFillBlank = (Button) view.findViewById(R.id.btn_fill_blank);
        if (!box.answer.isEmpty()) {
            String oldAnswer = box.answer.get(0).text;
            etInput.setText(oldAnswer);
            etInput.setSelection(oldAnswer.length());
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        btnFillBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fillAnswer(etInput.getText().toString().trim(), box.inputId, mInputBoxes.indexOf(box));
                popupWindow.dismiss();
            }
        });
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** A picture of the question: a tap opens PicturePreviewActivity with its url. */
    private class PictureSpan extends ClickableImageSpan {
        private final String url;

        PictureSpan(Drawable drawable, String url) {
            super(drawable);
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            getContext().startActivity(new Intent(getContext(), PicturePreviewActivity.class)
                    .putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Tap on an empty box: it becomes the current box; a fill-in box opens the popup. */
    private class InputBoxClickSpan extends ClickableSpan {
        private InputboxAndAnswer box;

        InputBoxClickSpan(InputboxAndAnswer box) {
            this.box = box;
        }

        @Override
        public void onClick(View widget) {
            if (isPreview()) {
                TypeIntentLogic.previewTip();
                return;
            }
            mPosition = mInputBoxes.indexOf(box);
            if (isFillMode()) {
                showInput(box);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the text's own colour, no link underline.
            ds.setUnderlineText(false);
        }
    }

    /** Tap on an answer: a fill-in box opens the popup, a choice box gives the answer back. */
    private class AnswerClickSpan extends ClickableSpan {
        private InputboxAndAnswer box;
        private Answer answer;

        AnswerClickSpan(InputboxAndAnswer box, Answer answer) {
            this.box = box;
            this.answer = answer;
        }

        @Override
        public void onClick(View widget) {
            if (isPreview()) {
                TypeIntentLogic.previewTip();
                return;
            }
            mPosition = mInputBoxes.indexOf(box);
            if (isFillMode()) {
                showInput(box);
            } else {
                removeAnswer(box, answer);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
