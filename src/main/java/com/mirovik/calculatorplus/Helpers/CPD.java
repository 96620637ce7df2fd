package com.mirovik.calculatorplus.Helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import com.mirovik.calculatorplus.databinding.CustomProgressBinding;

/**
 * One process-wide, non-cancellable progress dialog (layout custom_progress) with a message, used
 * while an ad loads or a Drive call runs. Showing a new one closes the previous one.
 */
public class CPD {
    private static Dialog dialog;

    public static void ShowDialogCustom(Context context, String message) {
        DismissDialogCustom();
        CustomProgressBinding binding = CustomProgressBinding.inflate(LayoutInflater.from(context));
        binding.loadingMsg.setText(message);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void DismissDialogCustom() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
