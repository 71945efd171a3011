/*
 * Base for fragments: supplies the stored-app DAO once the host activity exists, and ties RxJava
 * subscriptions to the fragment's view lifetime.
 */
package com.cynomex.gameboosterplus;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynomex.gameboosterplus.db.AppDatabase;
import com.cynomex.gameboosterplus.db.AppInfoDao;

public class BaseFragment extends Fragment {
    protected AppInfoDao gameDao;
    protected io.reactivex.disposables.CompositeDisposable disposables;

    public BaseFragment() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (gameDao == null) {
            // Done here rather than in the constructor because getActivity() only returns the
            // activity once the fragment is attached.
            gameDao = AppDatabase.getInstance(getActivity()).appInfoDao();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view, not the fragment, so results arriving after the view is gone
        // never touch its widgets; work added after the view is recreated still goes into the same
        // container.
        disposables.clear();
        super.onDestroyView();
    }
}
