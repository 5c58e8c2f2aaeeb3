/*
 * Shows one row per entry of the list passed in, which the adapter holds by reference and never
 * modifies itself. Each bind re-applies theme colours and sets the row's check from selected(), so
 * a recycled row keeps nothing from its previous language. Taps go to the listener set later, with
 * the row's current position; no long-press handler is attached, so onItemLongClick is never
 * called from here.
 */
package com.valdelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.model.LanguageInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds LanguageInfo rows to item_language: the flag, the language's own name and a mark on the
 * chosen one.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<LanguageInfo> listData;
    private OnItemClickListener onItemClickListener;

    public LanguageAdapter(Activity activity, ArrayList<LanguageInfo> listData) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageInfo info = listData.get(position);
        // The code is used as a language-only locale, with no country part.
        Locale locale = new Locale(info.languageId());
        // Theme colours are applied on every bind, so rows follow the current light or dark mode
        // even when a view is reused.
        ThemeHelper.setBackgroundFill(activity, holder.itemView);
        ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
        holder.ivIcon.setImageResource(info.icon());
        // Passing the same locale twice names each language in its own tongue: a code of "de"
        // shows "Deutsch" whatever the device language is.
        holder.tvTitle.setText(locale.getDisplayLanguage(locale));
        // Set on every bind, so a reused row that was checked for one language is cleared for the
        // next.
        holder.rbSelect.setChecked(info.selected());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final RadioButton rbSelect;

        public ViewHolder(View view) {
            super(view);
            // The listener field is read at tap time, so a listener set after the holders were
            // created still receives taps. The position may be RecyclerView.NO_POSITION (-1) while
            // the row is being removed, and it is passed on as is.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            rbSelect = view.findViewById(R.id.rb_select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
