/*
 * Makes a centred confirm dialog from the dialog_custom layout. Builder keeps the title, message,
 * background and up to two buttons, and create inflates a fresh layout, fills it and sets it as
 * the content of a new dialog. A button whose text was never set is hidden. A button with no
 * listener dismisses the dialog itself; a button with a listener leaves the dialog open unless the
 * listener closes it.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meldebex.pike.R;

/**
 * Centred confirm dialog: an optional title, a message, and a positive and a negative button.
 * It is made with Builder; a button tap calls its listener with this dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and the listener decides whether to dismiss.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(Context context) {
        // All dialogs use the CustomDialog style.
        super(context, R.style.CustomDialog);
    }

    /**
     * Collects the texts and listeners; create may be called again on the same builder for a new
     * dialog, which keeps what was set before.
     */
    public static class Builder {
        /**
         * Used to create the dialog, inflate its layout and resolve string ids.
         */
        private final Context context;
        /**
         * A null title hides the title view; any non-null text, even an empty one, shows it.
         */
        private String title;
        private String message;
        /**
         * When null, the layout keeps its own background.
         */
        private Drawable background;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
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
         * Replaces the white card behind the dialog's content.
         */
        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The id is resolved at once, so an unknown id throws Resources.NotFoundException here
            // rather than in create.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The fields are read at this point, so setters called after create affect only later
            // create calls.
            final CustomDialog dialog = new CustomDialog(context);
            // The layout is inflated without a parent, so the layout_ attributes of its root are
            // not applied.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            if (background != null) {
                layout.setBackground(background);
            }
            TextView titleView = layout.findViewById(R.id.custom_dialog_title);
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            ((TextView) layout.findViewById(R.id.custom_dialog_message)).setText(message);
            // The which code lets one listener shared by both buttons tell them apart.
            bindButton((TextView) layout.findViewById(R.id.custom_dialog_positive), positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            bindButton((TextView) layout.findViewById(R.id.custom_dialog_negative), negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(TextView button, String text, final DialogInterface.OnClickListener listener, final CustomDialog dialog, final int which) {
            // A button with no text is hidden rather than shown blank.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the dialog and the button code.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        // Closes the dialog when no listener was set for this button.
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
