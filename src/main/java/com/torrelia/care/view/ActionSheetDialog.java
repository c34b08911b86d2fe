/*
 * Builds a dialog anchored to the bottom of the screen entirely in code, without a layout file.
 * builder creates the Dialog and its view tree once; addSheetItem only records a text, colour and
 * listener in three parallel lists; show rebuilds the item rows from those lists each time before
 * displaying. setCancelable, setCanceledOnTouchOutside and show all need builder to have run
 * first, since dialog and itemsLayout stay null until then.
 */
package com.torrelia.care.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, with a Cancel button under them.
 * Use: new ActionSheetDialog(context).builder(), add items, then show(). Tapping an item closes
 * the sheet and calls its listener with the item's number, counted from 1.
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /** The text colour of an item. */
    public enum SheetItemColor {
        /**
         * Hex strings that Color.parseColor reads when a row is built.
         */
        Care("#007AFF"), Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    private final Context context;
    /**
     * Three parallel lists with one entry per item at the same index; addSheetItem is their only
     * writer and keeps them the same length.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<SheetItemColor> colors = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    /**
     * Created by builder and null before it runs.
     */
    private Dialog dialog;
    /**
     * Holds only the item rows and their dividers; the Cancel button sits outside it, below the
     * scroll view.
     */
    private LinearLayout itemsLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Makes the dialog; call before the other methods. */
    public ActionSheetDialog builder() {
        // Sizes are given in dp and converted with the screen density. Example: density 3 turns
        // the 8 dp margin into 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(rounded(density));
        // The rows go inside a ScrollView so a long list can scroll.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(itemsLayout);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Cancel uses the platform's localised cancel text and the default colour, and gets a
        // rounded card of its own.
        TextView cancel = item(context.getString(android.R.string.cancel), SheetItemColor.Care.getColor(), density);
        cancel.setBackground(rounded(density));
        // The lambda reads the dialog field at click time; the field is set a few lines below,
        // before any click can happen.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        // Has to come before setContentView, since Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded cards and margins show in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, so the cards span the screen less the 8 dp padding.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        // Writes to the dialog made by builder, so builder must have run first.
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds an item under the ones added before; a null colour gives the default one. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // Null text or a null listener is stored as given; a row with a null listener only closes
        // the sheet.
        texts.add(text);
        colors.add(color == null ? SheetItemColor.Care : color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        // Clearing first lets show run again without doubling the rows, and items added since the
        // last show now appear.
        itemsLayout.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // A 1 px divider goes between rows, never above the first one.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Captured per row so each click reports its own 1-based number. Example: the third
            // item added reports 3.
            final int which = i + 1;
            final OnSheetItemClickListener listener = listeners.get(i);
            TextView item = item(texts.get(i), colors.get(i).getColor(), density);
            item.setOnClickListener(v -> {
                // The sheet is dismissed first, and only then does the listener run, if one was
                // given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            });
            itemsLayout.addView(item);
        }
        dialog.show();
    }

    /**
     * Builds one centred row with 18 sp text and a height of at least 48 dp. Example: density 2
     * gives a minimum height of 96 px.
     */
    private TextView item(String text, String color, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * density));
        return view;
    }

    /**
     * Returns a fresh drawable on each call, so the item card and the Cancel card never share one
     * instance; the corners are 10 dp.
     */
    private static GradientDrawable rounded(float density) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        return background;
    }
}
