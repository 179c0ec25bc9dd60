/*
 * Builds a dialog layout in code: a centred message, a password field and a row of two equal-width
 * buttons. setMessage returns the dialog for chaining. setContent turns it into a one-button
 * notice.
 */
package com.jalladex.custom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with cancel and confirm buttons; both dismiss the dialog until a caller sets its own
 * listener. passwordInput is hidden until a caller shows it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView messageView;
    public EditText passwordInput;
    public Button cancelButton;
    public Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels; density 2.0 gives 32 px, and the cast truncates, so density 1.33 gives
        // 21.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        passwordInput = new EditText(context);
        // Text class with the password variation, so typed characters are masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setVisibility(View.GONE);
        root.addView(passwordInput);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row evenly.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setTextColor(Color.rgb(0xE5, 0x40, 0x3B));
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * A notice with a single button labelled buttonText that closes it.
     */
    public void setContent(String message, String buttonText) {
        messageView.setText(message);
        confirmButton.setText(buttonText);
        // GONE rather than INVISIBLE, so through its weight the confirm button takes the whole
        // row.
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A click reaching here only dismisses; nothing reports which button was pressed.
        dismiss();
    }
}
