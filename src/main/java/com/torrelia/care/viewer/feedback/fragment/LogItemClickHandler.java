/*
 * Send-log screen where the user picks the app log and devices from a list. Selecting a device
 * starts its log download through SendLogViewModel, and deselecting it cancels the download. The
 * title's right-hand "send" text packs and mails the logs. The fragment acts both as the adapter's
 * click handler and as the view model's LogSendListener, writing download results into the
 * matching FeedbackModel. onCreate registers the callback before onViewCreated builds the list,
 * and onDestroy cancels downloads and trims temporary files.
 */
package com.torrelia.care.viewer.feedback.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.binding.SendLogFragmentBinding;
import com.torrelia.care.viewer.feedback.SendLogViewModel;
import com.torrelia.care.viewer.feedback.adapter.SendLogAdapter;
import com.torrelia.care.viewer.feedback.listener.LogSendListener;
import com.torrelia.care.viewer.feedback.bean.FeedbackModel;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.common.SystemUtils;
import app.viewmodel.ViewModelFactory;

public class LogItemClickHandler extends BaseFragment implements LogSendListener {
    private TitleStatus titleStatus;
    private SendLogFragmentBinding binding;
    private SendLogViewModel viewModel;
    private SendLogAdapter adapter;
    /**
     * Tracks whether the keyless app-log row is selected. It is passed to packLogs to choose
     * between zipping the whole log directory and zipping only device logs.
     */
    private boolean allSelected;

    @Override
    protected View createContentView(ViewGroup container) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.send_log_fragment, container, false);
        return binding.getRoot();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter receives the view model's list directly, so FeedbackModel changes made here
        // appear after notifyDataSetChanged.
        adapter = new SendLogAdapter(this, viewModel.loadLogItems(), getContext());
        recyclerView.setAdapter(adapter);

    }

    /**
     * resolved means selected, closed is set while a download runs, and read is set once a result
     * has arrived. Example: tapping an unselected device row sets resolved and closed and calls
     * startDownload, and tapping it again clears all three flags and cancels the download.
     */
    public void onItemClick(View view, FeedbackModel item) {
        if (view.getId() == R.id.item_layout) {
            if (item.isResolved()) {
                item.setResolved(false);
                if (!TextUtils.isEmpty(item.getKey())) {
                    item.setClosed(false);
                    item.setRead(false);
                    viewModel.cancelDownload(item.getKey());
                } else {
                    allSelected = false;
                }
            } else {
                item.setResolved(true);
                if(!TextUtils.isEmpty(item.getKey())) {
                    item.setClosed(true);
                    viewModel.startDownload(item.getKey());
                }else{
                    allSelected = true;
                }
            }
            updateRightTextState();
        } else if(getString(R.string.retry_btn).equals(item.getContact())){
            item.setResolved(true);
            viewModel.startDownload(item.getKey());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Send is enabled only while something is selected. The null checks cover calls made before
     * onTitleViewCreated supplies the view.
     */
    private void updateRightTextState() {
        if (adapter.hasSelection() || allSelected) {
            if (titleText != null) {
                titleText.setTextColor(getResources().getColor(R.color.white));
                titleText.setEnabled(true);
            }
        } else {
            if (titleText != null) {
                titleText.setTextColor(getResources().getColor(R.color.color_7EFFFFF));
                titleText.setEnabled(false);
            }

        }
    }

    @Override
    public void onTitleViewCreated(TextView textView ) {
        titleText = textView;
    }

    @Override
    public void onDownloadFailed(String result) {
        // Results that arrive while the activity is finishing are dropped.
        if(getActivity().isFinishing()){
            return;
        }
        updateItemStatus(result, getString(R.string.retry_btn));
    }

    @Override
    public void onDownloadSucceeded(String result) {
        updateItemStatus(result, getString(R.string.success));
    }

    /**
     * result is used as the device key; a key with no matching row is ignored.
     */
    private void updateItemStatus(String dsn, String message) {
        FeedbackModel item = adapter.findItem(dsn);
        if (item != null) {
            item.setClosed(false);
            item.setContact(message);
            item.setRead(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public TitleStatus getTitleStatus() {
        titleStatus = new TitleStatus();
        titleStatus.setTitle(getString(R.string.root_sidebar_send_log_label));
        titleStatus.setBackVisible(true);
        titleStatus.setRightText(getString(R.string.send));
        titleStatus.setNextStepVisible(true);
        // The right text starts dimmed to match the disabled state; updateRightTextState then sets
        // the real state.
        titleStatus.setRightTextColor(getResources().getColor(R.color.color_7EFFFFF));
        return titleStatus;
    }

    @Override
    public void nextStep() {
        // Sends when a device download has succeeded or when the app-log row is selected; with the
        // app log selected, the whole log directory is zipped.
        if (adapter.hasSucceeded() || allSelected) {
            viewModel.packLogs(allSelected);
        } else {
            ToastUtils.showLong(getString(R.string.log_select_prompt));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelFactory factory=ViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to this fragment. The callback is set here, before
        // onViewCreated builds the list and before any download can start.
        viewModel = ViewModelProviders.of(this,factory).get(SendLogViewModel.class);
        viewModel.setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The empty key skips the uploader lookup but removes log/deviceLog/; deleteNonLogFiles
        // then strips non-.log files, such as zips, from the log tree.
        viewModel.cancelDownload("");
        String logTempDir = SystemUtils.getStoragePath(getContext(), "Care")+"/log";
        viewModel.deleteNonLogFiles(logTempDir);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the send button back in line with the current selection whenever the page
        // returns.
        updateRightTextState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }
}
