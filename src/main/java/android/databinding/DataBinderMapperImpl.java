/*
 * Builds, once when the class is initialized, a table from layout resource id to binding class and
 * hands each pair to DataBinderMapper.register. The ids come from three different R classes, so
 * one table covers the layouts of all three. Every pair goes through the private register helper,
 * which looks the class up by name with this class's loader and drops the pair when the lookup
 * finds nothing. Nothing here is read back; DataBinderMapper holds the table.
 */
package android.databinding;

/**
 * Generated mapping of the app's binding layouts to their binding classes, read by the runtime's
 * DataBinderMapper when a layout is first bound. The classes are named, not linked, so a layout whose
 * binding class is not part of the build stays unbound (binding it fails with "no binding class
 * registered") while the others work.
 */
public class DataBinderMapperImpl {
    static {
        // These calls run in source order the first time the class is initialized. Each call is
        // independent, so one missing class leaves the rest registered. Each id is paired with
        // exactly the class string beside it. A layout that is renamed or added needs its own line
        // here, with its binding class's full name.
        register(com.torrelia.care.viewer.R.layout.added_device_list_item, "com.torrelia.care.viewer.binding.AddedDeviceListItemBindingImpl");
        register(com.torrelia.care.viewer.R.layout.added_group_fragment, "com.torrelia.care.viewer.binding.AddedGroupFragmentBindingImpl");
        register(com.torrelia.care.viewer.R.layout.added_group_image1_layout, "com.torrelia.care.viewer.binding.AddedGroupImage1BindingImpl");
        register(com.torrelia.care.viewer.R.layout.added_group_image2_layout, "com.torrelia.care.viewer.binding.DeviceStatusBindingImpl");
        register(com.torrelia.care.viewer.R.layout.added_group_image3_layout, "com.torrelia.care.viewer.binding.AddedGroupImage3LayoutBindingImpl");
        register(com.torrelia.care.viewer.R.layout.added_group_image4_layout, "com.torrelia.care.viewer.binding.AddedGroupImage4BindingImpl");
        // Ids from the other two R classes sit among the first one's, because the lines are
        // ordered by layout name, not by module.
        register(com.torrelia.framwork.R.layout.basic_activity, "com.torrelia.framwork.databinding.BasicActivityBindingImpl");
        register(com.torrelia.care.viewer.R.layout.bind_phone_number_dialog, "com.torrelia.care.viewer.binding.BindPhoneNumberDialogBindingImpl");
        register(com.torrelia.care.viewer.R.layout.create_name_fragment, "com.torrelia.care.viewer.binding.CreateNameFragmentBindingImpl");
        register(com.torrelia.care.viewer.R.layout.delete_account_activity, "com.torrelia.care.viewer.binding.DeleteAccountActivityBindingImpl");
        register(com.torrelia.care.viewer.R.layout.delete_group_prompt, "com.torrelia.care.viewer.binding.DeleteGroupPromptBindingImpl");
        register(com.torrelia.care.viewer.R.layout.device_item_moveselect, "com.torrelia.care.viewer.binding.DeviceItemMoveselectBindingImpl");
        register(com.torrelia.care.viewer.R.layout.device_list_item_layout, "com.torrelia.care.viewer.binding.FourVideoLayoutBindingImpl");
        register(com.torrelia.care.viewer.R.layout.four_video_layout, "com.torrelia.care.viewer.binding.GroupVideoItemBinding");
        register(com.torrelia.care.viewer.R.layout.group_live_video_main, "com.torrelia.care.viewer.binding.GroupLiveVideoBindingImpl");
        register(com.torrelia.care.viewer.R.layout.group_live_video_middle_ctrl_panel, "com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBindingImpl");
        register(com.torrelia.care.viewer.R.layout.help_and_feedback_fragment, "com.torrelia.care.viewer.binding.FeedbackLineBindingImpl");
        register(com.torrelia.care.viewer.R.layout.infrared_setting, "com.torrelia.care.viewer.binding.InfraredSettingBindingImpl");
        register(com.torrelia.prompttone.R.layout.item_title_layout, "com.torrelia.prompttone.databinding.ItemTitleBindingImpl");
        register(com.torrelia.care.viewer.R.layout.landscapelivevideocontrol, "com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBindingImpl");
        register(com.torrelia.care.viewer.R.layout.light_setting, "com.torrelia.care.viewer.binding.LightPanelBinding");
        register(com.torrelia.care.viewer.R.layout.live_video_bottom_media_ctrl_panel, "com.torrelia.care.viewer.binding.CaptureRecordBinding");
        register(com.torrelia.care.viewer.R.layout.live_video_bottom_ptz_ctrl_panel, "com.torrelia.care.viewer.binding.PtzRockerBinding");
        register(com.torrelia.care.viewer.R.layout.live_video_main, "com.torrelia.care.viewer.binding.LiveVideoBinding");
        register(com.torrelia.care.viewer.R.layout.live_video_middle_ctrl_panel, "com.torrelia.care.viewer.binding.LiveVideoMiddleCtrlPanelBindingImpl");
        register(com.torrelia.care.viewer.R.layout.one_video_layout, "com.torrelia.care.viewer.binding.LiveViewBinding");
        register(com.torrelia.prompttone.R.layout.prompt_tone_setting_layout, "com.torrelia.prompttone.databinding.PromptToneSettingBindingImpl");
        register(com.torrelia.prompttone.R.layout.prompt_tont_list_more_setting, "com.torrelia.prompttone.databinding.PromptToneMoreSettingBindingImpl");
        register(com.torrelia.framwork.R.layout.propmt_dialog_layout, "com.torrelia.framwork.databinding.PromptDialogBindingImpl");
        register(com.torrelia.prompttone.R.layout.recoding_fragment, "com.torrelia.prompttone.databinding.RecordBindingImpl");
        register(com.torrelia.care.viewer.R.layout.record_or_capture_prompt_live_layout, "com.torrelia.care.viewer.binding.RecordCapturePromptLiveBindingImpl");
        register(com.torrelia.framwork.R.layout.root_dialog_layout, "com.torrelia.framwork.databinding.PageItemBindingImpl");
        register(com.torrelia.prompttone.R.layout.select_cycle_num_item, "com.torrelia.prompttone.databinding.SelectCycleNumItemBindingImpl");
        register(com.torrelia.care.viewer.R.layout.send_log_fragment, "com.torrelia.care.viewer.binding.RecyclerLayoutBindingImpl");
        register(com.torrelia.care.viewer.R.layout.send_log_item_layout, "com.torrelia.care.viewer.binding.SendLogItemLayoutBindingImpl");
        register(com.torrelia.care.viewer.R.layout.three_video_layout, "com.torrelia.care.viewer.binding.ThreeVideoBindingImpl");
        register(com.torrelia.framwork.R.layout.title_layout, "com.torrelia.framwork.databinding.TitleLayoutBindingImpl");
        register(com.torrelia.prompttone.R.layout.tone_setting_default_layout, "com.torrelia.prompttone.databinding.ToneSettingDefaultBindingImpl");
        register(com.torrelia.prompttone.R.layout.tone_setting_item_layout, "com.torrelia.prompttone.databinding.PromptToneItemBinding");
        register(com.torrelia.care.viewer.R.layout.two_video_layout, "com.torrelia.care.viewer.binding.TwoVideoLayoutBindingImpl");
        register(com.torrelia.care.viewer.R.layout.weak_alarm_main, "com.torrelia.care.viewer.binding.WeakAlarmMainBindingImpl");
    }

    /**
     * Takes the layout id and the binding class's fully qualified name. The lookup is by string,
     * so a misspelt or absent class is not a build error; it only leaves the layout unbound at run
     * time.
     */
    private static void register(int layoutId, String bindingClass) {
        try {
            // Passing false to Class.forName loads the class without running its static
            // initializers, so registering does no binding work. asSubclass checks the loaded
            // class against ViewDataBinding and throws ClassCastException if the class does not
            // extend it. Only ClassNotFoundException is caught below, so such a class would make
            // this class's static initialization fail instead of being skipped.
            DataBinderMapper.register(layoutId, Class.forName(bindingClass, false,
                    DataBinderMapperImpl.class.getClassLoader()).asSubclass(ViewDataBinding.class));
        } catch (ClassNotFoundException e) {
            // not built: the layout has no binding
        }
    }
}
