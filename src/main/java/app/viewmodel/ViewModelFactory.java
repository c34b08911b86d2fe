/*
 * Singleton ViewModel factory that gives each of three supported ViewModels the Application and
 * the shared AppDataRepository. The first getInstance call fixes the Application; clearInstance
 * resets it for tests. It also offers bringAppToFront, which brings this app's running task back
 * to the foreground.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import app.repository.AppDataRepository;

import com.torrelia.care.viewer.feedback.SendLogViewModel;
import com.torrelia.grouping.ui.GroupVideoViewModel;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;

import java.util.List;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Holding the Application, which lives as long as the process, is why the static-field leak
     * warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory instance;
    private final AppDataRepository repository;
    private final Application application;

    private ViewModelFactory(Application application, AppDataRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    @VisibleForTesting
    public static void clearInstance() {
        instance = null;
    }
    /**
     * Only the first call's Application is kept; arguments of later calls are ignored while an
     * instance exists.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory(
                            application,
                            AppDataRepository.getInstance()
                    );
                }
            }
        }
        return instance;
    }

    /**
     * 将顶部Activity属于指定包名的运行中任务切换到前台
     */
    public void bringAppToFront() {
        // Scans up to 20 running tasks and, for each whose top Activity belongs to this package,
        // starts that Activity class by name with a launcher intent.
        ActivityManager am2 = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list2 = am2.getRunningTasks(20);

        for (int i = 0; i < list2.size(); ++i) {//查找顶部Activity属于该包名的running task
            // Computed on every pass though it does not depend on the loop index.
            final String PACKAGE_NAME=application.getPackageName();
            if (PACKAGE_NAME.equals(list2.get(i).topActivity.getPackageName())) {
                System.out.println("后台\u00a0\u00a0" + list2.get(i).topActivity.getClassName());
                String mPackageName = list2.get(i).topActivity.getClassName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                try {
                    intent.setComponent((new ComponentName(application, Class.forName(mPackageName))));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // NEW_TASK is needed because the start comes from an Application context;
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                application.startActivity(intent);
            }
        }
    }
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        if (modelClass.isAssignableFrom(AddGroupingViewModel.class)) {
            return (T) new AddGroupingViewModel(application, repository);
        }
        if (modelClass.isAssignableFrom(GroupVideoViewModel.class)) {
            return (T) new GroupVideoViewModel(application, repository);
        }
        if (modelClass.isAssignableFrom(SendLogViewModel.class)) {
            return (T) new SendLogViewModel(application, repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
