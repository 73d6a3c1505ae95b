package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.content.Context;

import com.belranex.themestore.entity.OsPluginData;

import java.util.List;

/**
 * OsPluginAdapter for V3CategoryThemeActivity, which also reads the list back through
 * getmDataList(). The list is kept as given, not copied.
 */
public class V3OsPluginAdapter extends OsPluginAdapter {

    private List<OsPluginData> mDataList;

    public V3OsPluginAdapter(Context context, Activity activity) {
        super(context);
    }

    @Override
    public void setDataList(List<OsPluginData> dataList) {
        super.setDataList(dataList);
        // Stored after super, as the same reference, not a copy; a null list is stored as null.
        mDataList = dataList;
    }

    /**
     * Null until setDataList is first called.
     */
    public List<OsPluginData> getmDataList() {
        return mDataList;
    }
}
