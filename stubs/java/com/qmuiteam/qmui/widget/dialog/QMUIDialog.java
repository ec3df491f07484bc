// Stand-in for QMUI 1.x QMUIDialog and its MessageDialogBuilder: a support AlertDialog with a
// title, a message and up to three actions (the first on the positive button, the second on the
// negative, the third on the neutral).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends AlertDialog {

    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private final List<CharSequence> mActionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> mActionListeners = new ArrayList<>();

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
            mActionTexts.add(text);
            mActionListeners.add(listener);
            return this;
        }

        /**
         * Builds the dialog and shows it. An action's listener decides itself whether to dismiss.
         */
        public QMUIDialog show() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            for (int i = 0; i < mActionTexts.size(); i++) {
                final int index = i;
                dialog.setButton(BUTTONS[i], mActionTexts.get(i), (d, which) -> mActionListeners.get(index).onClick(dialog, index));
            }
            dialog.show();
            return dialog;
        }
    }
}
