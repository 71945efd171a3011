/*
 * Shows the selected games as tiles, with the last tile reserved for adding games. The fragment
 * appends a blank AppInfo to the list, and both the view type and the click action depend on it.
 * The last position gets the add layout. A tile whose entry has no name and no package opens
 * AddGameActivity, while any other tile opens BoostActivity for its package.
 */
package com.cynomex.gameboosterplus.gametray;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynomex.gameboosterplus.addgame.AddGameActivity;
import com.cynomex.gameboosterplus.boost.BoostActivity;
import com.cynomex.gameboosterplus.db.AppInfo;
import com.poiowq.qwdsaf.R;

import java.util.List;

class GameTrayAdapter extends RecyclerView.Adapter {
    private List<AppInfo> apps;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGameViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameViewHolder((GameTrayViewHolder) holder, position);
    }

    GameTrayAdapter(List<AppInfo> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    // The last entry is the "add game" tile
    @Override
    public int getItemViewType(int position) {
        // Type 0 is used for the final position and 1 otherwise. For example, with 3 games plus
        // the blank entry, size is 4 and only position 3 is type 0.
        return position == apps.size() - 1 ? 0 : 1;
    }

    public GameTrayViewHolder createGameViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_game_tray_add, viewGroup, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_game_tray, viewGroup, false);
        }
        return new GameTrayViewHolder(view);
    }

    public void bindGameViewHolder(GameTrayViewHolder holder, int position) {
        AppInfo item = apps.get(position);
        // Views are null-checked because the same lookups run on both layouts, and the blank entry
        // has no name or icon to show.
        if (holder.appName != null && !TextUtils.isEmpty(item.getAppName())) {
            holder.appName.setText(item.getAppName());
        }
        if (holder.appImage != null && item.getIcon() != null) {
            holder.appImage.setImageDrawable(item.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    class GameTrayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appImage;
        TextView appName;
        RelativeLayout appItemLayout;

        GameTrayViewHolder(View itemView) {
            super(itemView);
            appImage = itemView.findViewById(R.id.appImage);
            appName = itemView.findViewById(R.id.appName);
            appItemLayout = itemView.findViewById(R.id.appItem);
            // Both layouts must contain R.id.appItem, since the listener is set on it
            // unconditionally.
            appItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The action is chosen by the entry's empty name and package, not by the view type.
            if (TextUtils.isEmpty(apps.get(getAdapterPosition()).getAppName()) && TextUtils.isEmpty(apps.get(getAdapterPosition()).getPackageName())) {
                activity.startActivity(new Intent(activity, AddGameActivity.class));
            } else {
                Intent intent = new Intent(activity, BoostActivity.class);
                // The boost screen receives the package name under this extra key.
                intent.putExtra("BOOSTING_APP_PACKAGE_NAME", apps.get(getAdapterPosition()).getPackageName());
                activity.startActivity(intent);
            }
        }
    }
}
