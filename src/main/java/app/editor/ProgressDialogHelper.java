/*
 * Shows a modal progress dialog with a changeable message line. show inflates the layout and keeps
 * its text view, so setMessage has an effect only after show. The dialog cannot be cancelled by
 * back or an outside tap, so dismiss is the only way to close it. Calling show again replaces the
 * stored dialog, and the earlier one can no longer be dismissed through this helper.
 */
package app.editor;

import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;

public class ProgressDialogHelper {
    public Context context;
    public AlertDialog dialog;
    public TextView messageView;

 public    ProgressDialogHelper(Context context) {
        this.context = context;
    }

  public  void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

   public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

   public void show() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_progress,
                null);
        builder.setView(customView);
        messageView = (TextView)customView.findViewById(R.id.progress);
        CardView cardView = (CardView)customView.findViewById(R.id.card_progress);
        dialog = builder.create();
            cardView.setCardBackgroundColor(customView.getResources().getColor(R.color.background));
            cardView.setCardElevation(0);
        dialog.getWindow().setBackgroundDrawable(customView.getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        dialog.show();
        // Cancelling is turned off only after show, so the dialog is already on screen when these
        // flags are set.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
