// Stand-in for QMUI 1.x QMUIDialog and its MessageDialogBuilder: a support AlertDialog with a
// title, a message and its action on the positive button (each caller adds one action).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class QMUIDialog extends AlertDialog {

    QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mActionText;
        private QMUIDialogAction.ActionListener mActionListener;

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActionText = text;
            mActionListener = listener;
            return this;
        }

        /**
         * Builds the dialog and shows it. An action's listener decides itself whether to dismiss.
         */
        public QMUIDialog show() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mActionText, (d, which) -> mActionListener.onClick(dialog, 0));
            dialog.show();
            return dialog;
        }
    }
}
