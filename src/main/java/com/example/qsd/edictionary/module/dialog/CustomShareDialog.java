/*
 * Its Builder takes only a title and a positive button. create always hides the negative button by
 * passing null text, and always makes the dialog closable. A share click goes to the given
 * listener, which decides whether to dismiss; without one, the click only dismisses.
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
 * Invitation to share: a picture, the title and one share button. The close icon or back
 * dismisses it without sharing.
 */
public class CustomShareDialog extends Dialog {

    /**
     * Same no-title style as the other dialogs in this package.
     */
    public CustomShareDialog(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomShareDialog create() {
            CustomShareDialog dialog = new CustomShareDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_share, null);

            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // A null text hides the layout's negative button unconditionally.
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative),
                    null, null, DialogInterface.BUTTON_NEGATIVE);
            CommonDialog.bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Always true: the close icon is shown and back can cancel the dialog.
            CommonDialog.bindClose(dialog, layout.findViewById(R.id.dialog_close), true);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
