package com.example.qsd.edictionary.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

/**
 * Result of a finished game: a picture, the title, the times and the restart / quit buttons. It
 * cannot be cancelled, so the player picks one of the two.
 */
public class CustomDialogGameFinish extends Dialog {

    public CustomDialogGameFinish(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        // -1: none given, the picture follows the broken flag of create.
        private int topImage = -1;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopImage(int topImage) {
            this.topImage = topImage;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        /**
         * @param broken true when this game set a new record: the title is shown in the record
         *               colour, and without a top image a lit star is shown instead of a plain one.
         */
        public CustomDialogGameFinish create(boolean broken) {
            CustomDialogGameFinish dialog = new CustomDialogGameFinish(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_game_finish, null);

            int image = topImage;
            if (image == -1) {
                image = broken ? R.mipmap.icon_star_highlight : R.mipmap.icon_star_normal;
            }
            ((ImageView) layout.findViewById(R.id.dialog_top_image)).setImageResource(image);
            TextView tvTitle = (TextView) layout.findViewById(R.id.dialog_title);
            tvTitle.setText(title);
            tvTitle.setTextColor(ContextCompat.getColor(context,
                    broken ? R.color.dialog_record_text : R.color.dialog_title_text));
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            CommonDialog.bindClose(dialog, layout.findViewById(R.id.dialog_close), false);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
