package android.databinding;

/**
 * Generated mapping of the app's binding layouts to their binding classes, read by the runtime's
 * DataBinderMapper when a layout is first bound.
 */
public class DataBinderMapperImpl {
    static {
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_device_list_item, com.torrelia.care.viewer.binding.AddedDeviceListItemBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_group_fragment, com.torrelia.care.viewer.binding.AddedGroupFragmentBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_group_image1_layout, com.torrelia.care.viewer.binding.AddedGroupImage1BindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_group_image2_layout, com.torrelia.care.viewer.binding.DeviceStatusBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_group_image3_layout, com.torrelia.care.viewer.binding.AddedGroupImage3LayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.added_group_image4_layout, com.torrelia.care.viewer.binding.AddedGroupImage4BindingImpl.class);
        DataBinderMapper.register(com.torrelia.framwork.R.layout.basic_activity, com.torrelia.framwork.databinding.BasicActivityBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.bind_phone_number_dialog, com.torrelia.care.viewer.binding.BindPhoneNumberDialogBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.create_name_fragment, com.torrelia.care.viewer.binding.CreateNameFragmentBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.delete_account_activity, com.torrelia.care.viewer.binding.DeleteAccountActivityBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.delete_group_prompt, com.torrelia.care.viewer.binding.DeleteGroupPromptBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.device_item_moveselect, com.torrelia.care.viewer.binding.DeviceItemMoveselectBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.device_list_item_layout, com.torrelia.care.viewer.binding.FourVideoLayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.four_video_layout, com.torrelia.care.viewer.binding.GroupVideoItemBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.group_live_video_main, com.torrelia.care.viewer.binding.GroupLiveVideoBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.group_live_video_middle_ctrl_panel, com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.help_and_feedback_fragment, com.torrelia.care.viewer.binding.FeedbackLineBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.infrared_setting, com.torrelia.care.viewer.binding.InfraredSettingBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.item_title_layout, com.torrelia.prompttone.databinding.ItemTitleBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.landscapelivevideocontrol, com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.light_setting, com.torrelia.care.viewer.binding.LightPanelBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.live_video_bottom_media_ctrl_panel, com.torrelia.care.viewer.binding.CaptureRecordBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.live_video_bottom_ptz_ctrl_panel, com.torrelia.care.viewer.binding.PtzRockerBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.live_video_main, com.torrelia.care.viewer.binding.LiveVideoBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.live_video_middle_ctrl_panel, com.torrelia.care.viewer.binding.LiveVideoMiddleCtrlPanelBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.one_video_layout, com.torrelia.care.viewer.binding.LiveViewBinding.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.prompt_tone_setting_layout, com.torrelia.prompttone.databinding.PromptToneSettingBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.prompt_tont_list_more_setting, com.torrelia.prompttone.databinding.PromptToneMoreSettingBindingImpl.class);
        DataBinderMapper.register(com.torrelia.framwork.R.layout.propmt_dialog_layout, com.torrelia.framwork.databinding.PromptDialogBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.recoding_fragment, com.torrelia.prompttone.databinding.RecordBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.record_or_capture_prompt_live_layout, com.torrelia.care.viewer.binding.RecordCapturePromptLiveBindingImpl.class);
        DataBinderMapper.register(com.torrelia.framwork.R.layout.root_dialog_layout, com.torrelia.framwork.databinding.PageItemBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.select_cycle_num_item, com.torrelia.prompttone.databinding.SelectCycleNumItemBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.send_log_fragment, com.torrelia.care.viewer.binding.RecyclerLayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.send_log_item_layout, com.torrelia.care.viewer.binding.SendLogItemLayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.three_video_layout, com.torrelia.care.viewer.binding.ThreeVideoBindingImpl.class);
        DataBinderMapper.register(com.torrelia.framwork.R.layout.title_layout, com.torrelia.framwork.databinding.TitleLayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.tone_setting_default_layout, com.torrelia.prompttone.databinding.ToneSettingDefaultBindingImpl.class);
        DataBinderMapper.register(com.torrelia.prompttone.R.layout.tone_setting_item_layout, com.torrelia.prompttone.databinding.PromptToneItemBinding.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.two_video_layout, com.torrelia.care.viewer.binding.TwoVideoLayoutBindingImpl.class);
        DataBinderMapper.register(com.torrelia.care.viewer.R.layout.weak_alarm_main, com.torrelia.care.viewer.binding.WeakAlarmMainBindingImpl.class);
    }
}
