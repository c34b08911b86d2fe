/*
 * RecyclerView holder that caches child views by id in a SparseArray, so each id's findViewById
 * normally runs once per holder. It offers chainable setters for text, visibility and images on
 * those children. Images go through an ImageLoader subclass, which carries its url and decides how
 * to load it.
 */
package com.torrelia.care.viewer.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public CommonViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * 根据id获取view
     */
    public <T extends View> T findView(int id) {
        // A null result from findViewById is stored too. Because get returns null for it, that id
        // is looked up again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the type the caller assigns to decides T, so a mismatched view type
        // fails with ClassCastException at the call site.
        return (T) view;
    }

    /**
     * 设置文本
     */
    public CommonViewHolder setText2(int id, CharSequence txt) {
        TextView textView = findView(id);
        textView.setText(txt);
        return this;
    }

    public CommonViewHolder setVisibility2(int id, int visibility) {
        View view = findView(id);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Both click listeners attach to the whole item view, not to a child.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /**
     * Subclasses supply load; loadImage passes the constructor's url back into load along with the
     * target view's context.
     */
    public abstract static class ImageLoader {

        private String url;

        public ImageLoader(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public abstract void load(Context mContext, ImageView imageView, String url);
    }

    /**
     * 设置图片
     */
    public CommonViewHolder setImageResource2(int id, int imageResId) {
        ImageView view = findView(id);
        view.setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder loadImage(int id, ImageLoader imageLoader) {
        ImageView imageView = findView(id);
        // findView runs before this check, so the view is cached even when the loader is null.
        if (imageLoader == null) {
            throw new NullPointerException("imageLoader is null!");
        }
        imageLoader.load(imageView.getContext(), imageView, imageLoader.getUrl());
        return this;
    }

}
