/*
 * Shows a notification dialog from the dialog_notifi layout with an avatar image, two lines of tip
 * text and one positive button. The constructor finds the views, applies any stored button label
 * and wires the button to an optional callback. The setters fill the image and texts, and
 * setYesOnclickListener stores the label and listener.
 */
package com.torrelia.care.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

public class NotifiDialog extends Dialog {

    private Button dialogPositive;
    private ImageView avatar;
    private TextView tip01,tip02;

    private String yesStr;
    private onYesOnclickListener yesOnclickListener;

    /**
     * Touching outside does not cancel the dialog; the views must be found before the label and
     * click handler are applied, and yesStr is still null here.
     */
    public NotifiDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_notifi);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }


    private void initData() {
        if(yesStr != null){
            dialogPositive.setText(yesStr);
        }
    }

    private void initEvent() {
        // The click only forwards to the callback and does not dismiss the dialog.
        dialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }
    private void initView() {
        avatar= (ImageView) findViewById(R.id.iv_avatar);
        dialogPositive = (Button) findViewById(R.id.dialog_positive);
        tip01 = (TextView) findViewById(R.id.tip01);
        tip02 = (TextView) findViewById(R.id.tip02);
    }
    /**
     * Takes a drawable resource id.
     */
    public void setAvatar(int res){
        avatar.setImageResource(res);
    }
    public void setTip01(String str){
        tip01.setText(str);
    }
    public void setTip02(String str){
        tip02.setText(str);
    }
    //设置一个点击监听的接口
    public interface onYesOnclickListener{
        public void onYesOnclick();
    }
    public interface onNoOnclickListener{
        public void onNoClick();
    }
    /**
     * The label is re-applied only when non-empty, so an empty string keeps the current text; the
     * listener is replaced regardless, including by null.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener){
        if(!TextUtils.isEmpty(str)){
            this.yesStr = str;
            initData();
        }
        this.yesOnclickListener = onYesOnclickListener;
    }
}
