/*
 * Shows a four-column grid of the games the user has put in the game tray, followed by an add
 * tile. Each time the fragment resumes, it rescans installed non-system apps on an IO thread and
 * keeps those for which the DAO finds a selected row. This way, choices made in AddGameActivity
 * appear on return. The result, with a blank entry appended for the add tile, goes into a new
 * GameTrayAdapter.
 */
package com.cynomex.gameboosterplus.gametray;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cynomex.gameboosterplus.BaseFragment;
import com.cynomex.gameboosterplus.db.AppInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GameTrayFragment extends BaseFragment {
    private RecyclerView gameList;

    public static GameTrayFragment newInstance() {
        Bundle args = new Bundle();
        GameTrayFragment fragment = new GameTrayFragment();
        // The arguments bundle is empty and nothing reads from it here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.poiowq.qwdsaf.R.layout.fragment_game_tray, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameList = view.findViewById(com.poiowq.qwdsaf.R.id.gameListRecyclerView);
        // Four tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gameList.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        // Reloading on every resume, not once in onViewCreated, picks up selection changes made on
        // other screens.
        loadGames();
        super.onResume();
    }

    protected void loadGames() {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Boolean aBoolean) {
                        // Runs on the IO thread; the fragment must still be attached for
                        // getActivity() to return the activity.
                        PackageManager packageManager = getActivity().getPackageManager();
                        List<AppInfo> appList = new ArrayList<>();
                        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
                        for (ApplicationInfo app : apps) {
                            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                String appName = packageManager.getApplicationLabel(app).toString();
                                String packageName = app.packageName;
                                Drawable icon = app.loadIcon(packageManager);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setPackageName(packageName);
                                appInfo.setIcon(icon);
                                // A non-null result means the package is selected; kept entries
                                // stay in the order the package manager returned them.
                                AppInfo found = gameDao.findSelectedByPackageName(packageName);
                                if (found != null) {
                                    appList.add(appInfo);
                                }
                            }
                        }
                        // Nothing is written to the database here, unlike the splash scan.
                        return appList;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) {
                        // Empty entry shown as the "add game" tile
                        appInfos.add(new AppInfo());
                        // The appended blank entry is always the last item, which GameTrayAdapter
                        // relies on for the add tile; with no selected games, the grid shows only
                        // that tile.
                        GameTrayAdapter adapter = new GameTrayAdapter(appInfos, getActivity());
                        gameList.setAdapter(adapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(getActivity(), "error: " + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Cancelled in BaseFragment.onDestroyView, so a late result never sets an adapter on a
        // destroyed view.
        disposables.add(disposable);
    }
}
