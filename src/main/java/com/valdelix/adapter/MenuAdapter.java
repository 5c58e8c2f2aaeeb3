/*
 * Shows one row per MenuInfo in the caller's list, read by reference. Each bind re-applies theme
 * colours and resets every variable part of the row (description visibility, check box visibility
 * and state, alpha), so a recycled view carries nothing over from another item. Taps reach the
 * listener with the row's current position; no long-press handler is attached, so onItemLongClick
 * is never called from here.
 */
package com.valdelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.model.menu.MenuInfo;
import com.valdelix.R;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.helper.ThemeHelper;

import java.util.ArrayList;

/**
 * Binds MenuInfo rows to item_menu: a title, a description, and a check box for checkbox rows.
 * A selected row is shown dimmed: its value is fixed.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<MenuInfo> listData;
    private OnItemClickListener onItemClickListener;

    public MenuAdapter(Activity activity, ArrayList<MenuInfo> listData) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuInfo info = listData.get(position);
        ThemeHelper.setBackgroundFill(activity, holder.itemView);
        ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
        ThemeHelper.setTextViewGray(activity, holder.tvDescription);
        holder.tvTitle.setText(info.title);
        holder.tvDescription.setText(info.description);
        // Both null and "" hide the description, leaving only the title on the row.
        holder.tvDescription.setVisibility(info.description == null || info.description.isEmpty() ? View.GONE : View.VISIBLE);
        // The checked state is set even when the box is hidden, so a non-checkbox row reused as a
        // checkbox row shows its own value.
        holder.cbCheck.setVisibility(info.isCheckbox ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(info.isChecked);
        // Dimming does not block taps; a selected row still reaches onItemClick, so the listener
        // decides what to do with it.
        holder.itemView.setAlpha(info.isSelected ? 0.5f : 1f);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvDescription;
        private final CheckBox cbCheck;

        public ViewHolder(View view) {
            super(view);
            // The listener field is read at tap time. The position can be RecyclerView.NO_POSITION
            // (-1) while the row is being removed, and it is passed on unchanged.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            tvTitle = view.findViewById(R.id.tv_title);
            tvDescription = view.findViewById(R.id.tv_description);
            cbCheck = view.findViewById(R.id.cb_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
