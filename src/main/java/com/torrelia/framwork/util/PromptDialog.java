/*
 * Wraps an AlertDialog whose content is a data-bound layout. showPrompt inflates and binds that
 * layout with the content bean and listener, shows the dialog, then attaches the input watcher and
 * filters and sets the window's content and width. The package-visible binding is shared with
 * InputLimitWatcher, which reads the field and calls updateConfirmButton. screenWidth is static
 * and measured once, so every later dialog is sized from the first activity's display.
 */
package com.torrelia.framwork.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.databinding.PromptDialogBinding;

public class PromptDialog {
    /**
     * Held per object, so getInstance caches a second PromptDialog on the one it is called on
     * rather than a process-wide one.
     */
    private PromptDialog instance;
    private AlertDialog dialog;
    private static int screenWidth;
    PromptDialogBinding binding;

    public PromptDialog(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        // Only the first construction reads the display metrics; later ones reuse the static
        // width.
        if (screenWidth == 0) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }

    }


    public  PromptDialog getInstance(Activity activity){
        if (instance == null){
            synchronized (PromptDialog.class){
                if (instance == null){
                    instance = new PromptDialog(activity);
                }
            }
        }
        return instance;
    }



    public  void showPrompt(Context context, DialogContentBean contentBean , FinishListener listener){
        // Inflated with no parent; the view is attached later through the window's setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.propmt_dialog_layout, null);
        dialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        binding = DataBindingUtil.bind(view);
        binding.setListener(listener);

        binding.clearImage.setOnClickListener(d -> {
            binding.fileNameEdit.setText("");
        });

        if(contentBean.isClearVisisble()){

            binding.clearImage.setVisibility(View.VISIBLE);
        }else {

            binding.clearImage.setVisibility(View.GONE);
        }
        binding.setDialogContent(contentBean);


        // An empty left label hides both the cancel text and the divider line.
        if (TextUtils.isEmpty(contentBean.getLeftBtnText())){

            binding.cancelText.setVisibility(View.GONE);
            binding.bottomLine.setVisibility(View.GONE);
        }else {

            binding.cancelText.setVisibility(View.VISIBLE);
            binding.bottomLine.setVisibility(View.VISIBLE);
        }

        // This happens before the watcher is attached, so the initial name does not pass through
        // InputLimitWatcher and does not update the confirm button.
        binding.fileNameEdit.setText(contentBean.getFileName());

        // show() runs the AlertDialog's own setup first, so the setContentView below replaces that
        // with the bound view.
        dialog.show();

        binding.clearImage.setOnClickListener(d -> {
            binding.fileNameEdit.setText("");
        });

        binding.fileNameEdit.addTextChangedListener(new InputLimitWatcher(this, context));


        setInputFilters(binding.fileNameEdit);

        Window window = dialog.getWindow();
        window.setContentView(binding.getRoot());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // On a screen 1080 pixels wide this gives a width of 810.
        attributes.width = screenWidth * 3 / 4;
        window.setAttributes(attributes);
    }

    /**
     * Set Input filters for editText
     *
     * @param editText editText
     */
    public static void setInputFilters(EditText editText) {
        // setFilters replaces any filters the EditText had before with these two.
        SymbolFilter symbolFilter = new SymbolFilter();
        editText.setFilters(new InputFilter[]{new EmojiFilter(), symbolFilter});
    }

    void updateConfirmButton(CharSequence sequence, PromptDialogBinding binding, Context context){
        // Empty text greys the confirm label and disables its layout; any text turns it blue and
        // enables it.
        if (TextUtils.isEmpty(sequence)){
            binding.confirmText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            binding.confirmLayout.setEnabled(false);
        }else if (!TextUtils.isEmpty(sequence)){
            binding.confirmText.setTextColor(ContextCompat.getColor(context, R.color.color_007AFF));
            binding.confirmLayout.setEnabled(true);
        }
    }


    /**
     * Safe to call before showPrompt; it does nothing until a dialog has been created.
     */
    public void dismiss(){

        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * binding is set only in showPrompt, so this must be called after it.
     */
    public void showLoading(boolean show){
        binding.confirmText.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);

    }


}
