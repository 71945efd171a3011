/*
 * Binds app entries to rows with a name, icon and switch for the add-game screen. Rows follow the
 * sorted list built in the constructor. Toggling a switch, either directly or by tapping its row,
 * updates both the in-memory entry and its database row. That way selections persist, and later
 * rebinds show them.
 */
package com.cynomex.gameboosterplus.addgame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.log.DebugLog;

import com.cynomex.gameboosterplus.db.AppInfo;
import com.cynomex.gameboosterplus.db.AppInfoDao;
import com.cynomex.gameboosterplus.settings.AppUtils;
import com.poiowq.qwdsaf.R;
import com.suke.widget.SwitchButton;

import java.util.List;

class AppListAdapter extends RecyclerView.Adapter {
  private Context context;
  private AppInfoDao gameDao;
  private List<AppInfo> apps;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createAppViewHolder(viewGroup, i);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAppViewHolder((AppViewHolder) holder, position);
  }

  AppListAdapter(List<AppInfo> apps, Context context, AppInfoDao gameDao) {
    this.context = context;
    this.gameDao = gameDao;
    // Rows are shown in the order returned by AppUtils.sortSelectedFirst, and positions below index
    // into that list.
    this.apps = AppUtils.sortSelectedFirst(apps);
  }

  public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_app, viewGroup, false);
    return new AppViewHolder(view);
  }

  public void bindAppViewHolder(final AppViewHolder holder, int position) {
    final AppInfo app = apps.get(position);
    holder.appName.setText(app.getAppName());
    holder.appImage.setImageDrawable(app.getIcon());
    // A null flag counts as not selected.
    boolean selected = app.getGameTraySelected() != null && app.getGameTraySelected();
    holder.switchButton.setChecked(selected);
  }

  @Override public int getItemCount() {
    return apps.size();
  }

  class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView appImage;
    TextView appName;
    RelativeLayout appItemLayout;
    SwitchButton switchButton;

    AppViewHolder(View itemView) {
      super(itemView);
      appImage = itemView.findViewById(R.id.appImage);
      appName = itemView.findViewById(R.id.appName);
      appItemLayout = itemView.findViewById(R.id.appItem);
      switchButton = itemView.findViewById(R.id.switchButton);
      appItemLayout.setOnClickListener(this);
      switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
          DebugLog.log("App pos = " + getAdapterPosition() + " selected = " + isChecked);
          // getAdapterPosition indexes the sorted list, the same order the rows were bound from.
          AppInfo app = apps.get(getAdapterPosition());
          app.setGameTraySelected(isChecked);
          // Writes through on each toggle; this is the only place the adapter changes stored
          // selection.
          gameDao.updateGameTraySelected(app.getPackageName(), isChecked);
        }
      });
    }

    /**
     * Tapping anywhere on the row flips the switch, which then runs the listener above, so the
     * stored update happens in one place.
     */
    @Override public void onClick(View v) {
      if (switchButton.isChecked()) {
        switchButton.setChecked(false);
      } else {
        switchButton.setChecked(true);
      }
    }
  }

}
