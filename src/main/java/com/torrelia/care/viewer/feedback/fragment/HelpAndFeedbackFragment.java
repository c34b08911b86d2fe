/*
 * Top help-and-feedback page. It inflates its layout, hands itself to the binding as
 * FeedbackViewModel, and shows a title bar with only a back button. One tap opens a mail chooser
 * for feedback. Another tap replaces this page in the activity's fragment_view container with the
 * send-log fragment, LogItemClickHandler.
 */
package com.torrelia.care.viewer.feedback.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.binding.HelpAndFeedbackFragmentBinding;
import com.torrelia.care.viewer.feedback.viewmodel.FeedbackViewModel;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;

public class HelpAndFeedbackFragment extends BaseFragment implements View.OnClickListener, FeedbackViewModel {
    private HelpAndFeedbackFragmentBinding binding;

    @Override
    protected View createContentView(ViewGroup container) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.help_and_feedback_fragment, container, false);
        binding.setFeedbackViewModel(this);
        return binding.getRoot();
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus status = new TitleStatus();
        status.setTitle(getString(R.string.device_help_feedback));
        status.setBackVisible(true);
        status.setNextStepVisible(false);
        return status;
    }

    /**
     * Builds an ACTION_SEND intent with a recipient array, tip text and a zip MIME type, and wraps
     * it in a chooser. The chooser is started with FLAG_ACTIVITY_NEW_TASK.
     */
    public void sendFeedbackEmail() {
        String[] emails = { "support@feedback.example" };
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.log_collection_email_tips));
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.setType("application/x-zip-compressed");
        Intent intent1 =
            Intent.createChooser(intent, this.getResources().getString(R.string.select_email_app));
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
    }

    @Override
    public void onClick(View view) {
        // The handler dispatches on view id, and ids other than these two are ignored.
        if (view.getId() == R.id.questions_feedback) {
            sendFeedbackEmail();
        } else if (view.getId() == R.id.send_log_layout) {
            replaceFragment(R.id.fragment_view, new LogItemClickHandler());
        }
    }
}
