/*
 * Lists installed non-system apps with a switch for each, so the user can pick which ones appear
 * in the game tray. The scan runs on an IO thread and fills allApps. Typing in the search box
 * filters that list by name into filteredApps, and every change builds a new adapter around the
 * result. Unlike the splash scan, this one only reads the database and writes nothing.
 */
package com.cynomex.gameboosterplus.addgame;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cynomex.gameboosterplus.BaseActivity;
import com.cynomex.gameboosterplus.db.AppInfo;
import com.poiowq.qwdsaf.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AddGameActivity extends BaseActivity {
  private RecyclerView appList;
  private ImageView appIcon;
  private EditText searchEdit;
  private ImageView clearButton;

  private AppListAdapter adapter;
  /**
   * Full result of the last scan; it stays empty until loadInstalledApps delivers, so searching
   * before then shows an empty list.
   */
  private List<AppInfo> allApps = new ArrayList<>();
  /**
   * Reused buffer for the current search result; it is cleared and refilled on every text change.
   */
  private List<AppInfo> filteredApps = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_game);

    appList = findViewById(R.id.appRecyclerView);
    appIcon = findViewById(R.id.appIcon);
    searchEdit = findViewById(R.id.searchEdt);
    clearButton = findViewById(R.id.clearTextBtn);

    // The header's app icon is hidden on this screen.
    appIcon.setVisibility(View.GONE);

    View v = findViewById(R.id.backBtn);
    v.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AddGameActivity.this.onBackPressed();
      }
    });

    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        filterApps(editable.toString());
      }
    });
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Emptying the text fires afterTextChanged, which restores the full list through
        // filterApps.
        searchEdit.setText("");
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.honorRequest));
    appList.addItemDecoration(itemDecoration);
    appList.setLayoutManager(layoutManager);

    loadInstalledApps();
  }

  /**
   * Matches a case-insensitive substring of the app name. For example, the search "GAM" becomes
   * "gam", which keeps "Card Game" but not "Notes". Empty text keeps every app.
   */
  private void filterApps(String search) {
    filteredApps.clear();
    if (TextUtils.isEmpty(search)) {
      filteredApps.addAll(allApps);
    } else {
      for (AppInfo item : allApps) {
        if (item.getAppName().toLowerCase().contains(search.toLowerCase())) {
          filteredApps.add(item);
        }
      }
    }
    showApps(filteredApps);
  }

  private void showApps(List<AppInfo> apps) {
    // A new adapter on each call re-reads selection from the AppInfo objects, which the adapter
    // updates on toggle, so choices carry over when the filter changes.
    adapter = new AppListAdapter(apps, this, gameDao);
    appList.setAdapter(adapter);
  }

  protected void loadInstalledApps() {
    io.reactivex.disposables.Disposable disposable = Observable.just(true)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .map(new Function<Boolean, List<AppInfo>>() {
          @Override public List<AppInfo> apply(Boolean aBoolean) {
            PackageManager packageManager = getPackageManager();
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
                // Starts unselected and takes the stored choice when the package already has a
                // row, so switches open in their saved state.
                appInfo.setGameTraySelected(false);
                AppInfo found = gameDao.findByPackageName(packageName);
                if (found != null) {
                  appInfo.setGameTraySelected(found.getGameTraySelected());
                }
                appList.add(appInfo);
              }
            }
            return appList;
          }
        })
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<AppInfo>>() {
          @Override public void accept(List<AppInfo> appInfos) {
            // allApps is replaced rather than appended to, so a repeated load does not duplicate
            // entries.
            allApps.clear();
            allApps.addAll(appInfos);
            // Shows the complete list directly, without passing through filterApps.
            showApps(appInfos);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) {
            Toast.makeText(AddGameActivity.this, "error: " + throwable.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
          }
        });

    // Cancelled in BaseActivity.onDestroy if the screen closes before the scan finishes.
    disposables.add(disposable);
  }
}
