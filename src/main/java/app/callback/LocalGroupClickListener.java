/*
 * Callback for a click on a local group entry with selection number.
 */
package app.callback;

import android.view.View;

import com.torrelia.grouping.data.bean.LocalDataGroupBean;

public interface LocalGroupClickListener {
    void itemClick(View view, LocalDataGroupBean localBean, int selectNum);
}
