/*
 * Builds the shared prompt and reports each answer once through Answer: confirm gives true, while
 * the cancel button or any cancel of the dialog gives false.
 */
package com.rallemex.bottlelib.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.rallemex.qiaocui.R;

/** The confirm/cancel prompt of the base screens; Back counts as cancel. */
final class PromptDialog {
    /**
     * Matches onClickPromptButton of the base screens, which pass it as a method reference.
     */
    interface Answer {
        void onClickPromptButton(boolean confirmed);
    }

    /** Closes old when it is open and shows the prompt, whose answer goes to answer. */
    static AlertDialog show(Context context, AlertDialog old, String msg, boolean showCancel, final Answer answer) {
        // Closing the old prompt first keeps at most one prompt per screen open.
        dismiss(old);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.bottlelib_prompt_title)
                .setMessage(msg)
                .setPositiveButton(R.string.bottlelib_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer.onClickPromptButton(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back cancels the dialog and reports false; a button click dismisses without
                    // cancelling, so no answer is sent twice.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answer.onClickPromptButton(false);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(R.string.bottlelib_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answer.onClickPromptButton(false);
                }
            });
        }
        // Creates and shows the dialog and returns it for the caller to keep.
        return builder.show();
    }

    static void dismiss(AlertDialog dialog) {
        // Accepts null and an already closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
