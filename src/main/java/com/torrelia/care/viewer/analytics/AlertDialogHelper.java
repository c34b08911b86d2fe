/*
 * Builds and shows two- or three-button alert dialogs on the stored Context through
 * CHSAlertDialog.Builder. Each caller-supplied listener is wrapped in a package-private listener
 * class that dismisses the dialog before forwarding the click. Because of that, any listener may
 * be null and its button still closes the dialog. showConfirmDialog is the cancelable two-button
 * case of showCancelableDialog.
 */
package com.torrelia.care.viewer.analytics;

import android.content.Context;
import android.content.DialogInterface;

import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;

public class AlertDialogHelper {

    /**
     * Passed to every new builder for as long as this helper is used.
     */
    private Context context;

    public AlertDialogHelper(Context context) {
        this.context=context;
    }

    /**
     * Passes null as the negative listener, so Cancel only dismisses.
     */
    public void showConfirmDialog(String title, String message, final DialogInterface.OnClickListener positiveClickListener) {
        showCancelableDialog(title, message, true, positiveClickListener, null);
    }

    public void showCancelableDialog(String title, String message, boolean cancelable,
        final DialogInterface.OnClickListener positiveClickListener,
        final DialogInterface.OnClickListener negativeClickListener) {
        // A fresh builder per call, so settings from one dialog never carry into the next.
        CHSAlertDialog.Builder builder=new CHSAlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(R.string.ok_btn, new DialogPositiveClickListener(this, positiveClickListener))
            .setNegativeButton(R.string.cancel_btn, new DialogNegativeClickListener(this, negativeClickListener));
        builder.show();
    }

    public void showNeutralDialog(String title, String message, boolean cancelable,String neutralText,
                                    final DialogInterface.OnClickListener positiveClickListener,
                                    final DialogInterface.OnClickListener negativeClickListener,
                                    final DialogInterface.OnClickListener neutralClickListener) {
        CHSAlertDialog.Builder builder=new CHSAlertDialog.Builder(context);
        // Uses the Second* wrappers plus a caller-given neutral label. The positive and negative
        // labels stay the fixed OK and Cancel strings.
        builder.setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.ok_btn, new DialogSecondPositiveClickListener(this, positiveClickListener))
                .setNegativeButton(R.string.cancel_btn, new DialogSecondNegativeClickListener(this, negativeClickListener))
                .setNeutralButton(neutralText,new DialogNeutralClickListener(this,neutralClickListener));
        builder.show();
    }


}
