/*
 * Connects a WordDetailView to its inflated layout: the constructor finds each annotated view by
 * id, casts it to the declared type and stores it in the target's public fields, and gives six
 * views a debounced click listener that forwards the clicked view to target.onClick. unbind undoes
 * the same work and can run only once per binding.
 */
package com.example.qsd.edictionary.module.course.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class WordDetailView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Set to null at the start of unbind; a null here is how a repeated unbind is detected.
   */
  private WordDetailView target;

  /**
   * This and the five View fields below are held only so unbind can remove their click listeners.
   */
  private View ivVoiceView;

  private View tvPreviousWordView;

  private View tvNextWordView;

  private View ivWriteView;

  private View ivReadView;

  private View ivRightOperationView;

  @UiThread
  public WordDetailView_ViewBinding(final WordDetailView target, View source) {
    // The base binding fills the base class's fields before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    // findRequiredView throws when the id is absent, using the description string to name the
    // field and method in the message; castView throws likewise on a type mismatch.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view itself so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.tvPhoneticAlphabet = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_alphabet, "field 'tvPhoneticAlphabet'", TextView.class);
    target.tvMeaning = Utils.findRequiredViewAsType(source, R.id.tv_meaning, "field 'tvMeaning'", TextView.class);
    target.ivWordUrl = Utils.findRequiredViewAsType(source, R.id.iv_word_url, "field 'ivWordUrl'", ImageView.class);
    target.tvWordUrl = Utils.findRequiredViewAsType(source, R.id.tv_word_url, "field 'tvWordUrl'", TextView.class);
    target.ivImageWords = Utils.findRequiredViewAsType(source, R.id.iv_image_words, "field 'ivImageWords'", ImageView.class);
    target.rlWordUrl = Utils.findRequiredViewAsType(source, R.id.rl_word_url, "field 'rlWordUrl'", RelativeLayout.class);
    target.ivSplit = Utils.findRequiredViewAsType(source, R.id.iv_split, "field 'ivSplit'", ImageView.class);
    target.tvSplitResult = Utils.findRequiredViewAsType(source, R.id.tv_split_result, "field 'tvSplitResult'", TextView.class);
    target.rlSplit = Utils.findRequiredViewAsType(source, R.id.rl_split, "field 'rlSplit'", RelativeLayout.class);
    target.ivAssociation = Utils.findRequiredViewAsType(source, R.id.iv_association, "field 'ivAssociation'", ImageView.class);
    target.tvAssociationResult = Utils.findRequiredViewAsType(source, R.id.tv_association_result, "field 'tvAssociationResult'", TextView.class);
    target.rlAssociation = Utils.findRequiredViewAsType(source, R.id.rl_association, "field 'rlAssociation'", RelativeLayout.class);
    target.wordsScroll = Utils.findRequiredViewAsType(source, R.id.words_scroll, "field 'wordsScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous_word, "field 'tvPreviousWord' and method 'onClick'");
    target.tvPreviousWord = Utils.castView(view, R.id.tv_previous_word, "field 'tvPreviousWord'", TextView.class);
    tvPreviousWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_word, "field 'tvNextWord' and method 'onClick'");
    target.tvNextWord = Utils.castView(view, R.id.tv_next_word, "field 'tvNextWord'", TextView.class);
    tvNextWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", ImageView.class);
    ivWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'ivRead' and method 'onClick'");
    target.ivRead = Utils.castView(view, R.id.iv_read, "field 'ivRead'", ImageView.class);
    ivReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // This id has only a click binding and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_right_operation, "method 'onClick'");
    ivRightOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WordDetailView target = this.target;
    // Unbinding twice raises IllegalStateException instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the layout; later use of them by the
    // target will meet null.
    target.tvWords = null;
    target.ivVoice = null;
    target.tvPhoneticAlphabet = null;
    target.tvMeaning = null;
    target.ivWordUrl = null;
    target.tvWordUrl = null;
    target.ivImageWords = null;
    target.rlWordUrl = null;
    target.ivSplit = null;
    target.tvSplitResult = null;
    target.rlSplit = null;
    target.ivAssociation = null;
    target.tvAssociationResult = null;
    target.rlAssociation = null;
    target.wordsScroll = null;
    target.tvPreviousWord = null;
    target.tvNextWord = null;
    target.ivWrite = null;
    target.ivRead = null;
    target.llBottom = null;

    // Removing each listener stops the views from calling back into the released target.
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    tvPreviousWordView.setOnClickListener(null);
    tvPreviousWordView = null;
    tvNextWordView.setOnClickListener(null);
    tvNextWordView = null;
    ivWriteView.setOnClickListener(null);
    ivWriteView = null;
    ivReadView.setOnClickListener(null);
    ivReadView = null;
    ivRightOperationView.setOnClickListener(null);
    ivRightOperationView = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
