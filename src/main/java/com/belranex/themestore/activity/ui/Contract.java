/*
 * Defines how the plugin-list screen's view and presenter talk to each other. The presenter pushes
 * titles, list pages, refresh state and download progress into the view through the abstract
 * setters. The view forwards refresh, load-more, item clicks and download requests back to the
 * presenter. The view receives its presenter when it is constructed.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;

import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.mvp.BasePresenter;
import com.belranex.themestore.mvp.BaseView;

import java.util.List;

public final class Contract {
    /**
     * interface对于外界使用者而言,就是一个协议,
     * 外界使用者做相应方法即可.
     * 将View层与Presenter层隔离
     * Presenter层只提供需要的方法.
     * 可以使用内部类的方式编写
     */
    public abstract static class OsPluginView extends BaseView<OsPluginPresenter>{

        /**
         * Hands the activity and presenter to the base view, and subclasses reach the presenter
         * through getPresenter().
         */
        public OsPluginView(Activity activity, OsPluginPresenter presenter) {
            super(activity, presenter);
        }

        public abstract void setCustomTitle(String title);
        /**
         * 设置刷新
         */
        public abstract void setRefresh(boolean refresh);
        /**
         * 设置数据列表
         */
        public abstract void setDataList(List<OsPluginData> list, OsPluginPage page);
        /**
         * 追加列表
         */
        public abstract void addDataList(OsPluginPage page);

        /**
         * onStart, setProgress, onFinish, onError and onCancel report one download's course, and
         * setProgress takes a percentage from 0 to 100.
         */
        public abstract void onStart();
        public abstract void setProgress(int progress);
        public abstract void onFinish();
        public abstract void onError(String message);
        public abstract void onCancel();
    }

    public interface OsPluginPresenter extends BasePresenter{
        /**
         * 刷新
         */
        void refresh();

        void loadMore();

        void clickItem(int position);

        void setWatchPlugin(OsPluginData data);

        void startDetailActivity(OsPluginData data);

        void tryDownload(OsPluginData data);
    }
}
