package com.meldebex.pike.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldebex.pike.R;

/**
 * Centred message dialog with one confirming button, e.g. "绑定成功" with "知道了". It cannot be
 * closed by tapping outside; the yes listener decides what happens (usually dismiss()).
 */
public class SelfDialog extends Dialog {
    private TextView messageView;
    private TextView yesButton;
    private String message;
    private String yesText;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.ViewsDialog);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Sets the button's text (kept as it is when null) and what a tap does.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        if (text != null) {
            yesText = text;
            if (yesButton != null) {
                yesButton.setText(text);
            }
        }
        yesOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_self_dialog);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.self_dialog_message);
        yesButton = (TextView) findViewById(R.id.self_dialog_yes);
        if (message != null) {
            messageView.setText(message);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }
}
