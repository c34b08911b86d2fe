/*
 * Builds a confirmation dialog from the dialog_check_version layout with a title, a message, a
 * divider line and positive and neutral buttons. The constructor finds the views, applies any
 * stored button labels and wires each button to an optional callback. The public setters store a
 * label and listener and then re-apply the labels, so a label set after construction shows at
 * once.
 */
package com.torrelia.care.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

public class MyDialog extends Dialog{

    private Button dialogPositive;
    private Button dialogNeutral;
    private TextView titleTV;
    private TextView messageTV;
    private View viewLine;

    private String yesStr,noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;


    /**
     * Touching outside does not cancel the dialog; initView must run first because initData and
     * initEvent dereference the buttons. At this point yesStr and noStr are still null, so the
     * layout's default labels stay.
     */
    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_check_version);
        setCanceledOnTouchOutside(false);
        //获取控件
        initView();
        //初始化数据
        initData();
        //初始化事件
        initEvent();
    }

    /**
     * Only non-null labels overwrite the button text, so a label stored earlier stays until a new
     * non-empty one replaces it.
     */
    private void initData() {
        if(yesStr != null){
            dialogPositive.setText(yesStr);
        }
        if(noStr != null){
            dialogNeutral.setText(noStr);
        }
    }

    private void initEvent() {
        // The handlers only forward to the callbacks; they do not dismiss the dialog, and with a
        // null listener the button does nothing.
        dialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        dialogNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null){
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initView() {
        viewLine = findViewById(R.id.view_line);
        dialogPositive = (Button) findViewById(R.id.dialog_positive);
        dialogNeutral = (Button) findViewById(R.id.dialog_neutral);
        titleTV = (TextView) findViewById(R.id.title);
        messageTV = (TextView) findViewById(R.id.message);
    }

    /**
     * Expects a View visibility constant, e.g. View.GONE to hide the neutral button.
     */
    public void setDialogNeutral(int visibility){
        dialogNeutral.setVisibility(visibility);
    }
    //设置一个点击监听的接口
    public interface onYesOnclickListener{
        public void onYesOnclick();
    }
    public interface onNoOnclickListener{
        public void onNoClick();
    }
    /**
     * A null or empty label keeps the previous text, while the listener is always replaced, even
     * by null; initData then pushes the label to the button.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener){
        if(!TextUtils.isEmpty(str)){
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
        initData();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener){
        if(!TextUtils.isEmpty(str)){
            this.yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
        initData();
    }

    public void setMessage(int resId) {
        messageTV.setText(resId);
    }

    /**
     * Writes into the layout's own title view rather than the window title.
     */
    @Override
    public void setTitle(int resId){
        titleTV.setText(resId);
    }

    public void setViewLineVisibility(int visibility){
        viewLine.setVisibility(visibility);
    }

}
