/*
 * Base fragment that gives subclasses one shared progress dialog, toast helpers and optional
 * EventBus registration. progressDialog or progressDialogs creates a single ProgressDialog on
 * first use and reuses it while it exists, and dismissDialog drops it only when it is showing. A
 * subclass whose class carries the Marker annotation is registered in onAttach and unregistered in
 * onDestroy, so it receives events from attach until destroy.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.annotation.Marker;

import com.torrelia.care.viewer.R;

import org.greenrobot.eventbus.EventBus;

public class BaseViewerFragment extends Fragment implements View.OnClickListener
{
    public ProgressDialog dialog;

    protected Context mContext;

    /**
     * 关闭dialog
     */
    public void dismissDialog()
    {
        // mContext is cast to Activity, so onAttach must have run first; a dialog that exists but
        // is not showing is kept, and the next progress call reuses it.
        if (null != dialog && dialog.isShowing() && !((Activity) mContext).isFinishing())
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected boolean isActivityDestroy()
    {
        return getActivity().isFinishing() || getActivity().isDestroyed();
    }

    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        // The check looks at the runtime class, so a subclass opts in through the annotation
        // alone; the same check in onDestroy keeps register and unregister paired.
        if (getClass().isAnnotationPresent(Marker.class))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        if (getClass().isAnnotationPresent(Marker.class))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 通过传递的资源ID，设置显示dialog
     */
    public void progressDialog(int resId)
    {
        // Reusing the existing dialog means repeated calls change the message of one dialog
        // instead of stacking several.
        if (dialog == null)
        {
            dialog = new ProgressDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(getString(resId));
        dialog.show();
    }


    public void progressDialogs()
    {
        if (dialog == null)
        {
            dialog = new ProgressDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(getString(R.string.loading_label));
        dialog.show();
    }


    public void showCenterToast(int resId)
    {
        Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String message)
    {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message)
    {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId)
    {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Does nothing here, so a click routed to this fragment has an effect only where a subclass
     * overrides this method.
     */
    @Override public void onClick(View v)
    {

    }
}
