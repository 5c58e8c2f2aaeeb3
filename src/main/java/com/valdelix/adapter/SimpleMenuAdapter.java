/*
 * Binds a list of SimpleMenuInfo entries to rows inflated from item_menu_simple, each showing an
 * icon, a title and a description styled through ThemeHelper. The adapter keeps the list it is
 * handed rather than copying it, so the caller owns it and must notify the adapter when it
 * changes. Taps and long presses on a row go to the listener set through setOnItemClickListener,
 * along with the row's adapter position. That listener can be set or replaced at any time, because
 * each click reads the field anew.
 */
package com.valdelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.model.SimpleMenuInfo;

import java.util.ArrayList;

public class SimpleMenuAdapter extends RecyclerView.Adapter<SimpleMenuAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<SimpleMenuInfo> listData;
    private OnItemClickListener onItemClickListener;

    public SimpleMenuAdapter(Activity activity, ArrayList<SimpleMenuInfo> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_simple, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row but the last gets padding_normal of bottom padding as a gap before the next
        // row; with three items, positions 0 and 1 are padded and position 2 gets 0.
        holder.layoutParent.setPadding(0, 0, 0, position < listData.size() - 1 ?
                activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) : 0);
        // Styling is reapplied on every bind rather than once in onCreateViewHolder, so each
        // recycled row is styled afresh whenever it is rebound.
        ThemeHelper.setBackgroundFill(activity, holder.layoutChild, activity.getResources()
                .getDimensionPixelSize(R.dimen.radius_large));
        ThemeHelper.setImageViewColor(activity, holder.ivIcon);
        ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
        ThemeHelper.setTextViewGray(activity, holder.tvDescription);
        SimpleMenuInfo info = listData.get(position);
        holder.ivIcon.setImageResource(info.icon());
        holder.tvTitle.setText(info.title());
        holder.tvDescription.setText(info.description());
    }

    /**
     * Non-static so its click handlers can reach the adapter's current onItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutParent;
        private final View layoutChild;
        private final TextView tvTitle;
        private final TextView tvDescription;
        private final ImageView ivIcon;

        public ViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time; while adapter updates are pending it
                        // can be RecyclerView.NO_POSITION, and the listener receives it unchanged.
                        onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, getBindingAdapterPosition());
                    }
                    // Returning true consumes the long press, so the short-click handler does not
                    // also fire for it.
                    return true;
                }
            });
            layoutParent = view.findViewById(R.id.layout_parent);
            layoutChild = view.findViewById(R.id.layout_child);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDescription = view.findViewById(R.id.tv_description);
            ivIcon = view.findViewById(R.id.iv_icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
