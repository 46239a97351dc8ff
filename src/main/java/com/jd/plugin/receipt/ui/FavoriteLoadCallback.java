/*
 * Applies the result of one favorites page request to MyFavoriteFragment. A non-empty page either
 * replaces or extends the shared favorites list, switches load-more on or off for the list view,
 * and refreshes the summary. An empty page clears the list or stops paging. A failure shows the
 * error view or a toast. onFinish dismisses the progress indicator and commits the list view
 * whatever the outcome.
 */
package com.jd.plugin.receipt.ui;

import android.preference.PreferenceManager;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.ImageGuideDialog;

import java.util.ArrayList;

class FavoriteLoadCallback extends ResultCallback<ArrayList<FavoriteRecord>> {

    final MyFavoriteFragment fragment;
    private final int pageNumber;

    FavoriteLoadCallback(MyFavoriteFragment instance, int targetPage) {
        fragment = instance;
        pageNumber = targetPage;
    }

    @Override
    public void onFinish() {
        fragment.plugin.dismissProgress();
        fragment.listView.commit();
    }

    @Override
    public void onFailure(final String errorCode, final String error) {
        // An empty adapter means nothing is on screen yet, so the full error view replaces the
        // list. Once rows are listed, a toast is used instead, except for error code 1002, which
        // stays silent.
        if (fragment.adapter.getCount() == 0) {
            fragment.showError(true);
        } else if (!"1002".equals(errorCode)) {
            CustomToast.makeText(fragment.mActivity, error).show();
        }
    }

    @Override
    public void onSuccess(ArrayList<FavoriteRecord> result, String message) {

        fragment.showError(false);

        if (result != null && result.size() != 0) {
            // 下一页不是满屏，不需尝试分页
            if (result.size() < 20) {
                // A page shorter than 20 records is treated as the last one. For example, 12
                // records switch load-more off, while exactly 20 leave it on.
                fragment.listView.setLoadEnable(false);
            } else {
                fragment.listView.setLoadEnable(true);
            }
            // 结果添加到list
            // 如果是第一页数据，需要覆盖数组，并通知界面展示
            if (pageNumber == 1) {
                // markValidChosen runs on the new records before they are added, so the adapter
                // refresh already reflects their chosen state.
                fragment.favorites.clear();
                fragment.markValidChosen(result);
                fragment.favorites.addAll(result);
                fragment.adapter.notifyDataSetChanged();
                fragment.showEmpty(false);
                if (fragment.prefs == null) {
                    fragment.prefs = PreferenceManager
                            .getDefaultSharedPreferences(fragment.mActivity);
                }
                // The guide dialog appears while this preference reads true, and it defaults to
                // true when the key is absent. The dialog receives the same key.
                if (fragment.prefs.getBoolean(
                        "com.jd.plugin.receipt.util.isfristuse_for_gwqd_remove2.2", true)) {
                    new ImageGuideDialog(fragment.mActivity, R.drawable.gwqd_delete_guide,
                            "com.jd.plugin.receipt.util.isfristuse_for_gwqd_remove2.2").show();
                }
            } else {
                fragment.markValidChosen(result);
                fragment.favorites.addAll(result);
                fragment.adapter.notifyDataSetChanged();
            }
            // page only advances when a non-empty page arrives. After a failed or empty next page
            // it stays the same, so PagingListener asks for the same page + 1 again.
            fragment.page = pageNumber;
            fragment.refreshSummary();
        } else {
            // 如果是第一页数据，需要清空数组及其页面展示
            if (pageNumber == 1) {
                // An empty first page clears the list and shows the empty view. An empty later
                // page only stops further loading and leaves page unchanged.
                fragment.favorites.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.showEmpty(true);
            } else {
                fragment.listView.setLoadEnable(false);
            }
            // 刷新汇总信息
            fragment.refreshSummary();
        }
    }
}
