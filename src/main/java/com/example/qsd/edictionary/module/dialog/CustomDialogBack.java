/*
 * Its Builder records a title, a message and two buttons. create inflates dialog_custom_back and
 * binds both buttons through CommonDialog.bindButton. It calls neither setCancelable nor
 * bindClose, so cancelling stays at the Dialog default. A button whose text was never given is
 * hidden, and a click on a shown button without a listener only dismisses.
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
 * Confirmation asked when leaving a screen: title, message, a negative and a positive button.
 * Back dismisses it like the negative button would.
 */
public class CustomDialogBack extends Dialog {

    /**
     * Same no-title style as the other dialogs in this package.
     */
    public CustomDialogBack(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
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

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text is taken as given; passing null hides the button.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Title and message are set even when null, which leaves their views empty but visible.
         */
        public CustomDialogBack create() {
            CustomDialogBack dialog = new CustomDialogBack(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_back, null);

            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            // Negative first, then positive; each is bound on its own, so either can be hidden.
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);

            // The content is set only after the buttons are bound, and a new dialog is built on
            // each call.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
