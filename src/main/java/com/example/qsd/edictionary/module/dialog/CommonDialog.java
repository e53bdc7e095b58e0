/*
 * Each Builder setter only records a value. create inflates dialog_common and shows or hides each
 * part according to whether that value was given. The shared helpers bindButton and bindClose wire
 * the buttons and the close icon; the other dialogs in this package reuse both. Both the message
 * and the paper list are shown when both are set, since create checks each separately. Every
 * create call builds a fresh dialog, so one Builder can produce several.
 */
package com.example.qsd.edictionary.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's general dialog: a title (with an optional icon), a message (with an optional icon) or
 * a list of papers to pick from, and up to two buttons. Built through {@link Builder}.
 */
public class CommonDialog extends Dialog {

    /**
     * Every dialog here uses the DialogNoTitle style, so only the inflated layout is shown.
     */
    public CommonDialog(Context context) {
        super(context, R.style.DialogNoTitle);
    }

    /**
     * Told which paper was picked from the list set by {@link Builder#setMessage(List)}. The
     * dialog is dismissed before onSelect runs.
     */
    public static abstract class ContentSelectListener {
        /**
         * Receives the element at the clicked position of the list passed to the Builder.
         */
        protected abstract void onSelect(PaperBean paperBean);
    }

    /**
     * Shows text on button, or hides it when text is null. A click hands the dialog and which
     * (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE) to the listener, which decides whether
     * to dismiss; without a listener the click just dismisses.
     */
    static void bindButton(final Dialog dialog, TextView button, CharSequence text,
                           final DialogInterface.OnClickListener listener, final int which) {
        // A layout may lack the view, so a missing button is skipped rather than failing.
        if (button == null) {
            return;
        }
        // A null text means the button was never set: it is hidden and no listener is attached.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that wants the dialog closed must dismiss it itself.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * canClose shows the close icon and lets back cancel the dialog; otherwise only the buttons
     * (or a list choice) can end it.
     */
    static void bindClose(final Dialog dialog, View close, boolean canClose) {
        // Set before the null check, so the back key follows canClose even when the layout has no
        // close icon.
        dialog.setCancelable(canClose);
        if (close == null) {
            return;
        }
        close.setVisibility(canClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so an OnCancelListener set on the dialog still runs.
                dialog.cancel();
            }
        });
    }

    public static class Builder {
        private Context context;
        /**
         * Zero means no icon; create leaves the icon view at its layout visibility.
         */
        private int titleIcon;
        private CharSequence title;
        private int messageIcon;
        private CharSequence message;
        private List<PaperBean> papers;
        private ContentSelectListener selectListener;
        /**
         * True by default, so a dialog can be closed from the icon and by back unless this is
         * turned off.
         */
        private boolean canClose = true;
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

        public Builder setTitle(int title) {
            // context.getText keeps any styling held in the string resource, unlike getString.
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(int icon, String title) {
            this.titleIcon = icon;
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setMessage(int icon, int message) {
            this.messageIcon = icon;
            this.message = context.getText(message);
            return this;
        }

        /**
         * Lists the papers by name in place of a message; a pick goes to the
         * ContentSelectListener.
         */
        public Builder setMessage(List<PaperBean> papers) {
            // Stored by reference and read only at create, so changes made to the list before
            // create still show.
            this.papers = papers;
            return this;
        }

        public Builder setContentSelectListener(ContentSelectListener listener) {
            this.selectListener = listener;
            return this;
        }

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

        public CommonDialog create() {
            // A new dialog each time; listeners set on an earlier result are not shared.
            final CommonDialog dialog = new CommonDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.dialog_title);
            tvTitle.setText(title);
            // A null title hides the view instead of leaving an empty line.
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            // Only a non-zero resource id is set; zero leaves the icon view as the layout declares
            // it.
            if (titleIcon != 0) {
                ImageView ivTitle = (ImageView) layout.findViewById(R.id.dialog_title_icon);
                ivTitle.setImageResource(titleIcon);
                ivTitle.setVisibility(View.VISIBLE);
            }

            if (messageIcon != 0) {
                ImageView ivMessage = (ImageView) layout.findViewById(R.id.dialog_message_icon);
                ivMessage.setImageResource(messageIcon);
                ivMessage.setVisibility(View.VISIBLE);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.dialog_message);
            tvMessage.setText(message);
            // Example: with setMessage never called, message is null and the view is GONE.
            tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);

            if (papers != null) {
                final List<PaperBean> items = papers;
                // The names are copied once here, while a click looks the paper up by position in
                // the same list object.
                List<String> names = new ArrayList<>();
                for (PaperBean paper : items) {
                    names.add(paper.getName());
                }
                ListView listView = (ListView) layout.findViewById(R.id.dialog_list);
                listView.setAdapter(new ArrayAdapter<>(context,
                        android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismissed first, so onSelect runs with the dialog already closed.
                        dialog.dismiss();
                        if (selectListener != null) {
                            selectListener.onSelect(items.get(position));
                        }
                    }
                });
                listView.setVisibility(View.VISIBLE);
            }

            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Always called, so setCancelable follows canClose on every dialog built here.
            bindClose(dialog, layout.findViewById(R.id.dialog_close), canClose);

            // The content is set last, after every view has been bound.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
