/*
 * Runs the first step of creating a multi-screen group: it lists the cached devices, lets the user
 * place up to four of them into preview slots, and moves on to the naming step. Row clicks go to
 * AddGroupingViewModel.toggleSelection. The view model answers through onDeviceChanged with a slot
 * index and a bean, and that call redraws the matching preview, its offline overlay and the "next
 * step (n)" title. When the naming fragment confirms a new group, it calls onRefresh, which makes
 * the view model persist the selection under its uuid.
 */
package com.torrelia.grouping.ui.add_grouping;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DeviceChangeListener;
import app.callback.DeviceItemClickListener;
import app.callback.RefreshCallback;
import app.viewmodel.ViewModelFactory;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.binding.AddedGroupFragmentBinding;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.ui.add_grouping.adapter.DeviceListAdapter;

import java.util.List;

public class AddGroupingFragment extends BaseFragment implements DeviceItemClickListener, DeviceChangeListener, RefreshCallback {
    private AddGroupingViewModel viewModel;

    private AddedGroupFragmentBinding binding;

    private DeviceListAdapter adapter;

    private ImageView thumbView;


    @Override
    protected View createContentView(ViewGroup container) {
        // The binding must exist before setupViewModel runs, because that method writes the view
        // model, handler and preview states into it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), com.torrelia.care.viewer.R.layout.added_group_fragment, container, false);
        setupViewModel();
        return binding.getRoot();
    }


    private void initVideoStates() {

        // initData runs first so the video1 to video4 fields hold values before each preview
        // include reads them.
        viewModel.videoState.initData();
        binding.image1Include.setDeviceVideoStatus(viewModel.videoState.video1.get());
        binding.image2Include.setDeviceVideoStatus(viewModel.videoState.video2.get());
        binding.image3Include.setStatus(viewModel.videoState.video3.get());
        binding.image4Include.setDeviceVideoStatus(viewModel.videoState.video4.get());
    }

    private void setupViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = ViewModelProviders.of(this, factory).get(AddGroupingViewModel.class);

        // The callback is registered before the list is built, so every later toggle reaches
        // onDeviceChanged.
        viewModel.setCallback(this);
        binding.setGroupingHandler(this);
        binding.setViewModel(viewModel);

        initVideoStates();

        setupRecyclerView();
    }


    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // A null or empty list opens a dialog that cannot be cancelled. Its only button closes the
        // dialog, pops the back stack and finishes the activity.
        List<ListDeviceBean> cachedDevices = viewModel.getCachedDevices();
        // 如果设备列表没有数据,提示用户去添加设备
        if (cachedDevices == null||(cachedDevices!=null&&cachedDevices.size()==0)){
            DialogConfig dialogConfig = new DialogConfig();
            String str = getResources().getString(R.string.device_addmultiscreen_tips);
            dialogConfig.setMessage(str);
            dialogConfig.setConfirmTextColor(getResources().getColor(com.torrelia.care.viewer.R.color.color_007aff));
            dialogConfig.setCancelable(false);
            dialogConfig.setCancelVisible(false);
            dialogConfig.setConfirmVisible(true);
            dialogConfig.setConfirmText(getResources().getString(R.string.ok_btn));
            dialogConfig.setConfirmClickListener(v -> {
                dismissCustomDialog();
                popBackStack2();
                getActivity().finish();
            });
            showCustomDialog(getActivity(), dialogConfig);
        }

        // getCachedDevices hands back the same cached list each time, so the adapter shows the
        // selection flags and subscript icons that the view model sets on those beans.
        adapter = new DeviceListAdapter(getContext(),viewModel.getCachedDevices(), this);
        binding.recyclerView.setAdapter(adapter);
    }



    /**
     * CreateNameFragment calls this when it confirms a new group, so the selected devices are
     * written before the name is applied to them.
     */
    @Override
    public void onRefresh() {
        viewModel.saveGroup();
    }



    private TitleStatus titleStatus2;

    @Override
    public TitleStatus getTitleStatus() {
        titleStatus2 = new TitleStatus();
        titleStatus2.setTitle(getResources().getString(R.string.device_multiscreen_create));
        titleStatus2.setBackVisible(true);
        titleStatus2.setNextStepVisible(true);
        // For example, with two slots filled the right text is the next-step string plus "(2)" in
        // white. With none filled it is the plain string in the dimmer color.
        int selectCount = viewModel.countSelected();
        titleStatus2.setRightText(selectCount > 0 ? (getString(R.string.next_step) + "(" + selectCount + ")") : getString(R.string.next_step));
        titleStatus2.setRightTextColor(selectCount > 0 ? getResources().getColor(com.torrelia.care.viewer.R.color.white) : getResources().getColor(R.color.color_7EFFFFF));
        return titleStatus2;
    }

    @Override
    public void itemClick(View view, ListDeviceBean device, int position) {
        viewModel.toggleSelection(view, device, position);
    }


    @Override
    public void nextStep() {
        // At least one non-empty slot is required. The uuid is passed on so the naming step
        // updates the records that saveGroup stores under that uuid.
        if (viewModel.countSelected() > 0) {
            CreateNameFragment fragment = new CreateNameFragment();
            fragment.setStepListener(this);
            Bundle bundle = new Bundle();
            bundle.putString("uuid", viewModel.getUuid());
            fragment.setArguments(bundle);
            replaceFragment(com.torrelia.care.viewer.R.id.content_layout, fragment);
        } else {
            ToastUtils.showLong(getString(R.string.device_nocamare_select));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its fields, when the activity is recreated.
        setRetainInstance(true);
    }

    /**
     * Replays every slot, including emptied ones, so that preview i is redrawn from slot i when
     * the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        List<ListDeviceBean> selectBeans = viewModel.getSelectedDevices();
        for (int i = 0; i < selectBeans.size(); i++) {
            onDeviceChanged(i, selectBeans.get(i));
        }

    }

    @Override
    public void onTitleViewCreated(TextView titleTv) {
        // onDeviceChanged writes the selected count into this view, so it has to be set before any
        // selection change arrives.
        titleText = titleTv;
    }

    /**
     * Slots 0 to 3 map to the four previews. Any other position leaves imageView null and returns
     * early, skipping the title and list refresh. The overlay container shows only when the device
     * is offline and still marked selected.
     */
    @Override
    public void onDeviceChanged(int position, ListDeviceBean needaddBean) {
        /*需要更换的是1：如果是第一次选择 2：如果之前选过,换个摄像头*/
        ImageView imageView = null;
        boolean deviceOnline;
        // A null or empty ID becomes "", which the online check and the thumbnail step below then
        // use.
        String deviceId = TextUtils.isEmpty(needaddBean.getDeviceID()) ? "" : needaddBean.getDeviceID();
        deviceOnline = DeviceManager.getInstance().isDeviceOnline(deviceId);
        if (position == 0) {

            imageView = binding.image1Include.addedImage;
            if (!deviceOnline && needaddBean.isSelectStatu()) {
                binding.image1Include.container.setVisibility(View.VISIBLE);
            } else {
                binding.image1Include.container.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            imageView = binding.image2Include.addedImage;
            if (!deviceOnline && needaddBean.isSelectStatu()) {
                binding.image2Include.container.setVisibility(View.VISIBLE);
            } else {
                binding.image2Include.container.setVisibility(View.GONE);
            }

        } else if (position == 2) {
            imageView = binding.image3Include.imageView;
            if (!deviceOnline && needaddBean.isSelectStatu()) {
                binding.image3Include.container.setVisibility(View.VISIBLE);
            } else {
                binding.image3Include.container.setVisibility(View.GONE);
            }
        } else if (position == 3) {
            imageView = binding.image4Include.addedImage;
            if (!deviceOnline && needaddBean.isSelectStatu()) {
                binding.image4Include.container.setVisibility(View.VISIBLE);
            } else {
                // Only the fourth preview also clears the device status in its video state when
                // its overlay is hidden.
                DeviceVideoStatus status4 = viewModel.videoState.video4.get();
                status4.setDeviceStatus(false);
                viewModel.videoState.video4.set(status4);
                binding.image4Include.container.setVisibility(View.GONE);
            }
        }
        if (imageView == null)
            return;

        // An emptied slot carries a bean with no ID, so its preview is cleared. A real device
        // first gets the placeholder thumbnail and its ID as the view tag, and then ImageLoader is
        // asked for its image.
        if (TextUtils.isEmpty(deviceId)) {
            imageView.setImageBitmap(null);
        } else {
            imageView.setImageResource(com.torrelia.prompttone.R.mipmap.demo_video_thumbnail);
            imageView.setTag(deviceId);
            ImageLoader.getInstance().showImage(deviceId, imageView);
        }


        // 改变已选择的数
        int selecedCount = viewModel.countSelected();
        // The count covers only slots that hold a device ID, so emptied slots are not counted.
        if (selecedCount > 0) {
            titleText.setTextColor(getResources().getColor(com.torrelia.care.viewer.R.color.white));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.color_7EFFFFF));
        }
        titleText.setText(selecedCount > 0 ? (getString(R.string.next_step) + "(" + selecedCount + ")") : getString(R.string.next_step));

        // Redraws the list so the flags and subscript icons just changed by the view model appear.
        adapter.notifyDataSetChanged();
    }

}
