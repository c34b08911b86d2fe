/*
 * Callback for a click on a video state entry in a list.
 */
package app.callback;

import android.view.View;

import com.torrelia.grouping.data.bean.VideoStateBean;

public interface VideoStateClickListener {
    void itemClick(View view, VideoStateBean localBean);
}
