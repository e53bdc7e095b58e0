/*
 * Builds styled, tappable text in this TextView from a JSON description. initText parses the JSON
 * into a RichTextObject, then walks its content items in order. Text, image and fill-in-blank
 * items are appended to the shared builder `content`, which is then passed to setText. Each blank
 * is recorded in inputBoxes with its character range. Tapping a blank opens a bottom popup, and
 * fillAnswer swaps the typed answer into the text and shifts the ranges of later blanks. Images
 * with a URL are fetched on a worker thread and attached through mHandler.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTextView extends TextView {


    /////////定义部分////////////
    private String lastErrInfo;
    /**
     * Holds the last object handed to either initText overload; getJsonObject returns it.
     */
    private RichTextObject jsonObject;
    /**
     * Holds one entry per blank, in append order, so a list index equals the blank's order in the
     * text. BlankClickableSpan and fillAnswer address entries by that index. The list is cleared
     * at the start of each initText(RichTextObject).
     */
    private List<InputboxAndAnswer> inputBoxes = new ArrayList<InputboxAndAnswer>();
    /**
     * Prefilled answers keyed by the blank counter as a decimal string ("0", "1", ...). It must be
     * set through setGetAnswer before initText for AppendInputbox to show them.
     */
    Map<String, String> answers_map;
    public List<String> getAnswer = new ArrayList<String>();
    public enum ErrorCode {
        OK,
        ERR_INVALID_JSON_ROOT,
        ERR_INVALID_JSON,
        ERR_INVALID_JSON_CONTENT_TYPE,
        ERR_INVALID_JSON_IMGITEM_EMPTY,
        ERR_INVALID_JSON_TXT_EMPTY
    }

    /**
     * Receives every Append method's output. Each initText(RichTextObject) replaces it with a new
     * builder, and the image callback compares against this field to tell whether its load still
     * belongs to the current text.
     */
    SpannableStringBuilder content;
    List<RichTextObject.ContentBean> contents;
    private List<Integer> sizeList;
    InputboxAndAnswer item;
    /**
     * Only OK, ERR_INVALID_JSON_ROOT and ERR_INVALID_JSON have their own text. Any other code
     * falls to default, which embeds the enum name, for example
     * "error(ERR_INVALID_JSON_TXT_EMPTY): unknown error info.".
     */
    public String getErrorInfo(ErrorCode errCode){
        String err;
        switch (errCode) {
            case OK:        err = new String("success."); break;
            case ERR_INVALID_JSON_ROOT:
                err = new String("invalid json root node.");
                break;
            case ERR_INVALID_JSON:
                err = new String("invalid format for json.");
                break;
            default:
                err = new String("error(" + errCode + "): unknown error info.");
                break;
        }
        return err;
    }

    public String getLastErrInfo(){
        return lastErrInfo;
    }

    public RichTextObject getJsonObject(){
        return jsonObject;
    }
    public Map<String,String>GetgetAnswer(){

        return answers_map;
    }
    public void setGetAnswer(Map<String,String> answers_map){

        this.answers_map=answers_map;
    }

    /**
     * posStart and posEnd form a half-open range [posStart, posEnd) in content. answer stays ""
     * until fillAnswer stores the trimmed input, and paperAnswer is the answer list taken from the
     * JSON item.
     */
    public class InputboxAndAnswer
    {
        int posStart = 0;
        int posEnd = 0;
        String inputId;
        String tips;
        CharacterStyle inputbox;
        String answer;
        List<String>paperAnswer;
    }




    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resets answerCount and sizeList first, because the Append methods accumulate into them.
     * Parsing tries the "richtext" key first and falls back to parsing the whole string when that
     * gives null. If the first attempt throws, the keyed parse is retried. A second throw or a
     * null result returns ERR_INVALID_JSON; lastErrInfo is set only on the throwing paths.
     */
    public ErrorCode initText(String jsonStr) {
        answerCount=0;
        sizeList = new ArrayList<>();
        Log.d("qsd","数据1"+jsonStr);
        try {
            if(RichTextObject.objectFromData(jsonStr, "richtext") == null){
                jsonObject = RichTextObject.objectFromData(jsonStr);
            }else{
                jsonObject = RichTextObject.objectFromData(jsonStr,"richtext");
            }
            Log.d("qsd","richtext数据11"+jsonObject);
        } catch (Exception e) {
            lastErrInfo = e.getMessage();
            try{
                jsonObject = RichTextObject.objectFromData(jsonStr,"richtext");
                Log.d("qsd","richtext数据2"+jsonObject);
            }catch(Exception ee){
                lastErrInfo = ee.getMessage();
                Log.d("qsd","richtext数据3"+jsonObject);
                return ErrorCode.ERR_INVALID_JSON;
            }
        }
        if (jsonObject == null) {
            return ErrorCode.ERR_INVALID_JSON;
        } else{
            Log.d("qsd","richtext数据"+jsonObject);
            return initText(jsonObject);
        }

    }

    /**
     * Rebuilds content from scratch and dispatches on item type: 1 appends text, 2 appends an
     * image, and 3 and 4 both append a blank. Any other type returns ERR_INVALID_JSON_CONTENT_TYPE
     * before the final setText. The Append methods' return codes are ignored, so an empty text
     * item is simply skipped.
     */
    public ErrorCode initText(RichTextObject j) {
        jsonObject = j;
        if (jsonObject == null) {
            return ErrorCode.ERR_INVALID_JSON;
        }

        content = new SpannableStringBuilder();
        inputBoxes.clear();

        contents = jsonObject.getContent();
        Log.i("qsd",new Gson().toJson(contents)+"数据2"+contents.toString()+"大小"+contents.size()+"答案大小"+getAnswer.size());
        for (int i = 0; i < contents.size(); ++i) {
            RichTextObject.ContentBean ctt = contents.get(i);
            Log.i("richtxt","产生类型"+ctt.getType()+ctt.getTxt());
            switch (ctt.getType()) {
                case 1:
                    AppendTextItem(ctt);
                    break;
                case 2:
                    AppendImgItem(ctt);
                    break;
                case 3:
                    AppendInputbox(ctt,answerCount);
                    break;
                case 4:
                    AppendInputbox(ctt,answerCount);
                    break;
                default:
                    return ErrorCode.ERR_INVALID_JSON_CONTENT_TYPE;
            }
        }

        // 单个文本项的属性可覆盖整体样式的设置。
        if (jsonObject.getAlignment() != Layout.Alignment.ALIGN_NORMAL) {
            // Overall alignment is applied through the view's setTextAlignment, while per-item
            // alignment uses spans in AppendTextItem. ALIGN_OPPOSITE maps to the view end.
            switch (jsonObject.getAlignment()) {
                case ALIGN_NORMAL:
                    break;
                case ALIGN_OPPOSITE:
                    setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
                    break;
                case ALIGN_CENTER:
                    setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                default:
                    break;
            }
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception is not caught here.
        if (jsonObject.getBgColor() != null && ( ! jsonObject.getBgColor().isEmpty())) {
            setBackgroundColor(Color.parseColor(jsonObject.getBgColor()));
        }

        if (jsonObject.getBgImg() != null && ( ! jsonObject.getBgImg().isEmpty())) {
        }

        setText(content);
        Log.i("richtxt","content:"+content.toString());
        return ErrorCode.OK;
    }

    /**
     * An empty or null txt returns ERR_INVALID_JSON_TXT_EMPTY without appending anything or
     * touching sizeList. Otherwise every span covers exactly [start, end) of this item. For
     * example, items "abc" then "de" get ranges [0,3) and [3,5), and sizeList becomes [3, 2].
     */
    public ErrorCode AppendTextItem(RichTextObject.ContentBean ctt)
    {
        if (ctt.getTxt() == null || ctt.getTxt().isEmpty()) {
            return ErrorCode.ERR_INVALID_JSON_TXT_EMPTY;
        }

        int start = content.length();
        int end = start + ctt.getTxt().length();
        content.append(ctt.getTxt());
        sizeList.add(ctt.getTxt().length());
        Log.i("qsd", "富文本文字大小:" + ctt.getTxt() + "=" + ctt.getTxt().length());
        if (ctt.getFontFamily() != null && ( ! ctt.getFontFamily().isEmpty())) {
            content.setSpan(new TypefaceSpan(ctt.getFontFamily()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Sizes of 5 or below are ignored. AbsoluteSizeSpan with dip=false treats the value as
        // pixels.
        if (ctt.getFontSize() > 5) {
            content.setSpan(new AbsoluteSizeSpan(ctt.getFontSize(),false), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        if (ctt.getFontColor() != null && ( ! ctt.getFontColor().isEmpty())) {
            content.setSpan(new ForegroundColorSpan(Color.parseColor(ctt.getFontColor())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (ctt.getBgColor() != null && ( ! ctt.getBgColor().isEmpty())) {
            content.setSpan(new BackgroundColorSpan(Color.parseColor(ctt.getBgColor())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Bold plus italic becomes a single BOLD_ITALIC span rather than two separate style spans.
        if (ctt.isIsBold() && ctt.isIsItalic()) {
            content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            if (ctt.isIsBold()) {
                content.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (ctt.isIsItalic()) {
                content.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // 单个文本项的对齐属性会覆盖整体设置
        if (ctt.getAlignment() != Layout.Alignment.ALIGN_NORMAL) {
            content.setSpan(new AlignmentSpan.Standard(ctt.getAlignment()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ErrorCode.OK;
    }

    /**
     * Appends placeholder text, either the item's txt or a loading message, and lays an ImageSpan
     * over that range so the image is drawn in place of those characters. With the loading message
     * and start=10, the range is [10,18), since the message is 8 characters long.
     */
    public ErrorCode AppendImgItem(final RichTextObject.ContentBean ctt) {

        Log.i("richtxt","图片加载初始化--"+ctt.getFeImg());
        String str;
        if (ctt.getTxt() == null || ctt.getTxt().isEmpty()) {
         str=new String("图片加载中...");

        }
        else{
            str=new String(ctt.getTxt());

        }
        Log.i("richtxt","图片加载初始化--"+str);
        // start and end are captured now. With a URL a marker span keeps this range, so the image
        // lands on it even if earlier text changes while loading.
        final int start = content.length();
         final int end = start + str.length();
         content.append(str);
        if (ctt.getFeImg() != null) {
            final SpannableStringBuilder target = content;
            final Object marker = new Object();
            // An EXCLUSIVE_EXCLUSIVE marker keeps its range in step with later edits to the
            // builder, so the posted runnable reads the current position instead of the captured
            // start and end.
            content.setSpan(marker, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Bitmap imgBM=Utils.getNetWorkBitmap(ctt.getFeImg());
                    Drawable drawable = new BitmapDrawable(imgBM);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    Log.i("richtxt","img:"+drawable+"=="+imgBM);
                    Log.i("richtxt","图片加载中"+imgBM);
                 final ImageSpan spn;
                    // A centered ImageSpan is used only when txt is empty and the item asks for
                    // ALIGN_CENTER. Every other case uses the default bottom-aligned span.
                    if(ctt.getTxt()!=null&&!ctt.getTxt().isEmpty()) {
                        spn =new ImageSpan(drawable);
                    }else if(ctt.getAlignment() ==Layout.Alignment.ALIGN_CENTER){
                        spn =new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                    }
                    else
                    {
                        spn = new ImageSpan(drawable);
                    }
                    // The span is added on the handler's thread, only while this builder is still
                    // the view's content; setText then makes the view show it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // getSpanStart returns -1 once the marker is no longer attached.
                            // Together with the identity check on content, this drops loads that
                            // belong to an older text.
                            int spanStart = target.getSpanStart(marker);
                            if (target == content && spanStart >= 0) {
                                target.setSpan(spn, spanStart, target.getSpanEnd(marker), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                target.removeSpan(marker);
                                setText(content);
                            }
                        }
                    });
                }
            }).start();
            Log.i("richtxt","图片加载结束");

        }else{

            // Without a URL, the bundled R.mipmap.read drawable is attached at once over the
            // placeholder text.
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.read);
            ImageSpan spn = new ImageSpan(drawable);
            Log.i("richtxt","默认图片"+drawable);

            content.setSpan(spn, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        Log.i("richtxt","图片加载中完成。。。");
        return ErrorCode.OK;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view. Posted
     * runnables therefore run on that thread, and message 0 re-shows content.
     */
    Handler mHandler =new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what)
            {
                case 0:
                    setText(content);
                    break;
                default:
                    break;
            }

        }
    };
    private Drawable loadImageFromNetwork(String bgImg) {


         final Drawable[] drawable = {null};
        new Thread(new Runnable(){


            @Override
            public void run() {
                try {


                    drawable[0] =Drawable.createFromStream(new URL(bgImg).openStream(), "image.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

            return drawable[0];


    }

    /**
     * Indexes answers_map. It is reset only by initText(String) and advances once per blank, and
     * only while answers_map is non-empty.
     */
    int answerCount=0;
    /**
     * With a non-empty answers_map, the shown text is the answer stored under key i, or the tap
     * prompt if that answer is missing or empty. Otherwise the shown text is the item's txt, then
     * its tips, then the prompt. For example, with map {"0":"cat"}, the first blank shows "cat"
     * and the second shows the prompt.
     */
    public ErrorCode AppendInputbox(final RichTextObject.ContentBean ctt,int i)
    {
        // 没有的话就以提示信息呈现来替代
        String str;
        if(answers_map!=null&&answers_map.size()>0) {
           str= answers_map.get(i+"");     // 获取答案
            if(str==null||str.isEmpty()){
                str="_请点击此处输入_";
            }
            answerCount++;
        }
       else if (ctt.getTxt() == null || ctt.getTxt().isEmpty()) {

            if (ctt.getTips() != null) {

                str = ctt.getTips();
            } else {
                str = "_请点击此处输入_";
            }
        } else {
            str = ctt.getTxt();
        }

        // 存储创建该输入框的相关信息，包括对输入和填空的回显处理等。
        // 注意：整个JSON格式是顺序解析，AppendInputbox调用的先后顺序最终会影响到存储的先后顺序。
        int start = content.length();
        int end = start + str.length();
        content.append(str);
        // The gray color and underline mark the blank. BlankClickableSpan turns off its own
        // underline, but this UnderlineSpan still draws one.
        content.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Log.i("richtxt",str+"12");
        item = new InputboxAndAnswer();
        item.tips = str;
        // A missing inputBoxIdx falls back to the blank's index, so the third blank gets "2".
        item.inputId	= (ctt.getInputBoxIdx() != null && ( ! ctt.getInputBoxIdx().isEmpty())) ? ctt.getInputBoxIdx() : Integer.toString(inputBoxes.size());
        // inputBoxes.size() read before the add equals this blank's index, which the click handler
        // later uses to find the entry.
        item.inputbox = new BlankClickableSpan(inputBoxes.size());
        // The JSON answer list is kept only if it is non-empty and its first element is non-empty;
        // otherwise a new empty list is used.
        item.paperAnswer = (ctt.getAnswer() != null && ( ! ctt.getAnswer().isEmpty()) && ( ! ctt.getAnswer().get(0).isEmpty())) ? ctt.getAnswer() : new ArrayList<String>();
        item.answer = "";
        item.posStart = start;
        item.posEnd = end;
        inputBoxes.add(item);
        assert(inputBoxes.size() > 0);

        content.setSpan(item.inputbox, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps are delivered only when the TextView uses LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());   // 使超链接可点击
        setText(content);
        return ErrorCode.OK;
    }


    public ErrorCode AppendImgInputbox(RichTextObject.ContentBean ctt)
    {
        return ErrorCode.OK;
    }




    // 点击事件，产生填写答案对话框
    class BlankClickableSpan extends ClickableSpan {

        private int position;

        public BlankClickableSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            //设置布局xml文件
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_input, null);
            final EditText etInput = (EditText) view.findViewById(R.id.et_answer);
            Button btnFillBlank = (Button) view.findViewById(R.id.btn_fill_blank);


            // Prefills the field with the previous answer and places the cursor after it.
            String oldAnswer = inputBoxes.get(position).answer;

            if(!TextUtils.isEmpty(oldAnswer)){
                etInput.setText(oldAnswer);
                etInput.setSelection(oldAnswer.length());
            }
            // 创建一个弹出框对象
            final  PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            popupWindow.setFocusable(true);
            PaintDrawable pd = new PaintDrawable();
            popupWindow.setBackgroundDrawable(pd);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //输入法不遮挡底部
            popupWindow.showAtLocation(RichTextView.this, Gravity.BOTTOM, 0, 0);
            //添加按键事件监听
            btnFillBlank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String answer = etInput.getText().toString();
                    fillAnswer(answer, position);
                    popupWindow.dismiss();
                }
            });


            //切换输入法的显示状态
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so it shows while the focusable popup holds the EditText.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);// 去除下划线
        }
    }

    /**
     * Pads the answer with one space on each side, replaces the blank's range, and stores the
     * trimmed answer. Take a blank at [10,17) and answer "cat": s=" cat " has length 5, so posEnd
     * becomes 15 and offset is -2. A later blank at [30,35) then moves to [28,33).
     */
    public void fillAnswer(String answer, int position) {
        String s = " "+answer+" ";
        // 用答案替换掉原来的tips
        InputboxAndAnswer ipt = inputBoxes.get(position);
        int oldEnd = ipt.posEnd;
        content.replace(ipt.posStart, oldEnd, s);
        ipt.answer = s.trim();
        ipt.posEnd = ipt.posStart + s.length();
        int offset = ipt.posEnd - oldEnd;
         content.setSpan(new UnderlineSpan(), ipt.posStart, ipt.posEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        Log.d("qsd","填写答案"+s+ipt.posStart +"=="+ oldEnd+"对比"+ipt.posStart+"=="+ipt.posEnd);
        Log.d("qsd","填写完毕"+content+"==");
        // 修正后续项的位置
        for (int i = position+1; i < inputBoxes.size(); ++i) {
            InputboxAndAnswer ipt1 = inputBoxes.get(i);
            ipt1.posStart += offset;
            ipt1.posEnd += offset;
        }
        setText(content);
    }

    /**
     * Returns answers in blank order; a blank that was never filled gives "".
     */
    public List<String> getAnswerList()
    {
        List<String> answerslist=new ArrayList<>();
        for(int i=0;i<inputBoxes.size();i++)
        {
            String answer=inputBoxes.get(i).answer;
            answerslist.add(answer);
        }
        return answerslist;
    }

    public List<Integer> getSizeList(){
        return sizeList;
    }
    public void getInputSize(){
        setText(content);
        invalidate();
    }

    /**
     * Collects txt from items of every type, skipping null values and values equal to exactly
     * "\n".
     */
    public List<String> getSizeContent(){
        List<String> list=new ArrayList<>();
        for(int i=0;i<contents.size();i++){
            if(contents.get(i).getTxt()!=null&&!contents.get(i).getTxt().equals("\n")) {
                String answer = contents.get(i).getTxt();
                list.add(answer);
            }
        }
        return list;
    }

    /**
     * Returns the first blank's paperAnswer list itself, not a copy, or a new empty list when
     * there are no blanks.
     */
    public List<String> getpaperAnswer(){
        List<String> getAnswerPaper=new ArrayList<>();
        if(inputBoxes.size()!=0){
            getAnswerPaper=inputBoxes.get(0).paperAnswer;
        }else{
            getAnswerPaper=new ArrayList<>();
        }
        return getAnswerPaper;
    }

}
