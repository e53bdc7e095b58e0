/*
 * Its Builder records the text and two buttons, then builds one dialog whose cancelability depends
 * on the negative button. create puts the text in a scrollable title view and binds both buttons
 * through CommonDialog.bindButton. No close icon is wired here.
 */
package com.example.qsd.edictionary.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

/**
 * The new-version dialog. The title is the version's release notes. Without a negative button
 * (a forced update) the dialog cannot be cancelled.
 */
public class CustomUpDataDialog extends Dialog {

    /**
     * Same no-title style as the other dialogs in this package.
     */
    public CustomUpDataDialog(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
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

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Whether this is called decides cancelability in create, not just whether a second button
         * appears.
         */
        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public CustomUpDataDialog create() {
            CustomUpDataDialog dialog = new CustomUpDataDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_up_data, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.dialog_title);
            tvTitle.setText(title);
            // Lets a long text scroll inside the view's own bounds instead of pushing the buttons
            // away.
            tvTitle.setMovementMethod(new ScrollingMovementMethod());
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Example: with setNegativeButton never called, negativeText is null, so the negative
            // button is hidden and back does nothing; only the positive button remains.
            dialog.setCancelable(negativeText != null);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
