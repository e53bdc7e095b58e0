/*
 * Its Builder records a layout id, a message, two buttons and canClose. create inflates the chosen
 * layout and fills whichever of the expected views that layout has. Every bind step tolerates a
 * missing view: the message is null-checked here, and the buttons and close icon go through the
 * CommonDialog helpers.
 */
package com.example.qsd.edictionary.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

/**
 * Dialog of the exercise screens: a picture on top, a message and up to two buttons. The caller
 * may pick its own layout with setContentView; the layout holds dialog_message, dialog_close,
 * dialog_negative and dialog_positive, and may leave any of them out.
 */
public class CustomExerciseDialog extends Dialog {

    /**
     * Same no-title style as the other dialogs in this package.
     */
    public CustomExerciseDialog(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    public static class Builder {
        private Context context;
        /**
         * Used unless setContentView picks another layout.
         */
        private int layoutId = R.layout.dialog_custom_exercise;
        private CharSequence message;
        private boolean canClose = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builder method: it only records the id, unlike Dialog.setContentView, and takes effect
         * at create.
         */
        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        /**
         * Defaults to true, so the dialog stays closable unless the caller turns this off.
         */
        public Builder setCanClose(boolean canClose) {
            this.canClose = canClose;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public CustomExerciseDialog create() {
            CustomExerciseDialog dialog = new CustomExerciseDialog(context);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);

            // Null-checked because a layout chosen through setContentView may have no message
            // view.
            TextView tvMessage = (TextView) layout.findViewById(R.id.dialog_message);
            if (tvMessage != null) {
                tvMessage.setText(message);
            }
            // bindButton also skips a button the layout lacks, and hides one whose text was never
            // set.
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Sets cancelability from canClose even when the layout has no close icon.
            CommonDialog.bindClose(dialog, layout.findViewById(R.id.dialog_close), canClose);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
