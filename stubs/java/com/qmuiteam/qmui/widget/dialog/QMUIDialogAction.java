// Stand-in for QMUI 1.x QMUIDialogAction: here only its click listener, which
// QMUIDialog.MessageDialogBuilder.addAction takes.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        /** index is the action's place in the order of addAction calls, from 0. */
        void onClick(QMUIDialog dialog, int index);
    }
}
