/*
 * Lists the local album files of one of four folders. onCreate clamps the type, sets the title and
 * the list listeners, shows a loading dialog and starts VideoListScanThread, which ends in
 * scannerToSD. scannerToSD fills files and list, sorts list with VideoTimeComparator and posts a
 * result code to VideoListHandler. VideoListAdapter draws its rows straight from list, so list and
 * what the adapter shows must change together. A delete goes through confirmDelete, with
 * deleteFilename and file_position recording which kind of delete was asked for.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrelia.care.modelBean.LocalVideoBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.constants.PathConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The local album's file list, by the "type" extra: 1 local recordings, 2 snapshots, 3 videos
 * downloaded from the cloud, 4 videos downloaded from the SD card (a download by time range is a
 * folder; its videos are listed one by one). Newest first; a tap opens the file in a viewer app, a
 * long press deletes it, and the title's option deletes the whole folder.
 */
public class VideoListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Both arrays are indexed by type - 1, so entry 0 belongs to type 1, the local recordings.
     * DIRS and TITLES must keep the same order.
     */
    private static final String[] DIRS = {PathConstants.LOCAL_VIDEO_DIR, PathConstants.LOCAL_PICTURE_DIR,
            PathConstants.CLOUD_DOWNLOAD_DIR, PathConstants.RECORD_DOWNLOAD_DIR};
    private static final int[] TITLES = {R.string.video_list_title_local_video, R.string.video_list_title_local_picture,
            R.string.video_list_title_cloud_download, R.string.video_list_title_record_download};

    /**
     * After onCreate this is always between 1 and 4, which keeps type - 1 a valid index into DIRS
     * and TITLES.
     */
    private int type;
    ListView expListView;
    View no_video_rl;
    final List<LocalVideoBean> list = new ArrayList<>();
    /**
     * The top-level entries of the scanned folder. It starts as an empty array, so it is never
     * null, even before the scan runs.
     */
    File[] files = new File[0];
    VideoListAdapter adapter;
    /** "single" while one file is being deleted, "all" for the whole folder. */
    String deleteFilename = "single";
    /**
     * Set by each long press to the row that was chosen for deletion.
     */
    int file_position;
    Handler handler = new VideoListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        // Clamps the extra into the range 1 to 4. A missing extra gives 1, a value of 7 gives 4
        // and a value of 0 gives 1.
        type = Math.max(1, Math.min(4, getIntent().getIntExtra("type", 1)));
        // R.string.delete is the title option's text. A tap on option_layout is handled in onClick
        // below.
        customTitleBar(R.layout.custom_title_bar_main, TITLES[type - 1], R.string.back_nav_item, R.string.delete, 0);
        expListView = (ListView) findViewById(R.id.video_list_lv);
        no_video_rl = findViewById(R.id.no_video_rl);
        expListView.setOnItemClickListener(this);
        expListView.setOnItemLongClickListener(this);
        progressDialog(R.string.loading_label);
        // Scanning runs on its own thread, so listing storage does not block the main thread.
        new VideoListScanThread(this).start();
    }

    private boolean isPictureList() {
        return type == 2;
    }

    /**
     * Runs on VideoListScanThread: lists the folder and tells the handler what it found (0 no
     * files, 1 no storage, 2 files to show).
     */
    void scannerToSD() {
        // With no mounted storage nothing is listed, list stays empty and code 1 is the only
        // message sent.
        if (!FileUtil.isExternalStorageMounted()) {
            handler.sendEmptyMessage(1);
            return;
        }
        // listFiles returns null when the folder is missing or cannot be read. In that case files
        // falls back to an empty array and the scan ends with code 0.
        File[] found = FileUtil.getExternalDir(DIRS[type - 1]).listFiles();
        files = found == null ? new File[0] : found;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (File file : files) {
            // A folder contributes its direct children and a plain file stands for itself. A
            // time-range download folder holding three clips therefore adds three rows, and deeper
            // folders are not searched.
            File[] children = file.isDirectory() ? file.listFiles() : new File[]{file};
            // An unreadable folder returns null here and is treated as empty.
            for (File child : children == null ? new File[0] : children) {
                if (isAlbumFile(child.getName())) {
                    LocalVideoBean bean = new LocalVideoBean();
                    bean.setFileName(child.getName());
                    bean.setFilePath(child.getAbsolutePath());
                    // The time text is the file's last-modified time in the default time zone,
                    // formatted with a US locale.
                    bean.setFileTime(format.format(new Date(child.lastModified())));
                    list.add(bean);
                }
            }
        }
        // The list is sorted once, after every file has been added and before the handler is told.
        Collections.sort(list, new VideoTimeComparator(this));
        // Code 0 also covers a folder that holds files, but none of the wanted kind.
        handler.sendEmptyMessage(list.isEmpty() ? 0 : 2);
    }

    private boolean isAlbumFile(String name) {
        String lower = name.toLowerCase(Locale.US);
        // Case is folded first, so IMG.PNG counts as a picture. For videos only .mp4 counts, and
        // for pictures .jpeg does not count.
        return isPictureList() ? lower.endsWith(".jpg") || lower.endsWith(".png") : lower.endsWith(".mp4");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With nothing listed, the delete-all option does nothing.
        if (v.getId() == R.id.option_layout && !list.isEmpty()) {
            deleteFilename = "all";
            // A delete-all carries no single path; deleteFilename set to all marks this case.
            confirmDelete(R.string.video_list_delete_all_confirm, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position maps straight into list, because the adapter reads list in the same
        // order.
        File file = new File(list.get(position).getFilePath());
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, "com.torrelia.care.viewer.googleplaz.fileprovider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type follows the kind of list, so a picture list opens an image viewer and
            // the other lists open a video player.
            intent.setDataAndType(uri, isPictureList() ? "image/*" : "video/mp4");
            // Lets the receiving app read the content Uri without having its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The kind of delete and the target row are recorded before the dialog appears, so they
        // are already set when the dialog is confirmed.
        deleteFilename = "single";
        file_position = position;
        confirmDelete(R.string.video_list_delete_one_confirm, list.get(position).getFilePath());
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Builds the confirm dialog. The delete button gets the builder and the path, which is null
     * for a delete-all, and the cancel button goes to DismissDialogListener.
     */
    private void confirmDelete(int message, String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.delete, new DeleteFileClickListener(this, builder, path));
        builder.setNegativeButton(R.string.cancel_btn, new DismissDialogListener(this, builder));
        builder.show();
    }

    /**
     * An adapter over the activity's list. It holds no data of its own, so changes to list appear
     * only after the adapter is told about them.
     */
    class VideoListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        VideoListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The ids are positions, so they shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new row only when there
            // is none.
            View row = convertView != null ? convertView : inflater.inflate(R.layout.video_list_item, parent, false);
            LocalVideoBean bean = list.get(position);
            ((TextView) row.findViewById(R.id.video_list_item_name_tv)).setText(bean.getFileName());
            ((TextView) row.findViewById(R.id.video_list_item_time_tv)).setText(bean.getFileTime());
            // Glide draws a picture, or a video's first frame.
            Glide.with(VideoListActivity.this).load(new File(bean.getFilePath()))
                    .into((ImageView) row.findViewById(R.id.video_list_item_iv));
            return row;
        }
    }
}
