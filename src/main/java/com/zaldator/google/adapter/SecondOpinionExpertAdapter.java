/*
 * Shows a list of expert profiles as rows with a round avatar, the expert's username and a
 * subtitle taken from their first qualification. The list is held by reference. Rows are inflated
 * once and recycled, so each bind rewrites every styled property and no state from an earlier row
 * shows through. One row at a time is drawn as selected, chosen by a stored position the host
 * sets. A single click listener supplied by the host is attached to every row as it is created.
 */
package com.zaldator.google.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.google.R;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.Qualification;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecondOpinionExpertAdapter extends RecyclerView.Adapter<SecondOpinionExpertAdapter.ViewHolder> {
    /**
     * Read when each row is created, so it must be set before the list first lays out rows; rows
     * made earlier keep whatever listener was current then.
     */
    private View.OnClickListener viewHolderClickListener;
    /**
     * The caller's list itself, not a copy; edits to it show only after the host calls a notify
     * method.
     */
    private final List<ExpertProfile> localDataSet;
    /**
     * An int field starts at 0, so the first row is drawn selected until the host sets another
     * position.
     */
    private int selectedItemPosition;

    /**
     * Caches the three child views and the row's context so that binding needs no repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView expertName;
        private final TextView expertTitle;
        private final ImageView expertAvatar;
        private final Context context;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            expertName = view.findViewById(R.id.expert_name);
            expertTitle = view.findViewById(R.id.expert_title);
            expertAvatar = view.findViewById(R.id.expert_avatar);
        }

        public Context getContext() {
            return context;
        }

        public ImageView getExpertAvatar() {
            return expertAvatar;
        }

        public TextView getExpertName() {
            return expertName;
        }

        public TextView getExpertTitle() {
            return expertTitle;
        }
    }

    public SecondOpinionExpertAdapter(List<ExpertProfile> dataSet) {
        localDataSet = dataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_second_opinion_expert, viewGroup, false);
        view.setOnClickListener(getViewHolderClickListener());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ExpertProfile item = localDataSet.get(position);
        String skillName = "";
        // The subtitle is the name of the first qualification in the first category. For example,
        // categories [A{X, Y}, B] give X, while no categories, or a first category with no
        // qualifications, leave it empty.
        if (item.getCategoryProfilesCount() > 0) {
            List<ExpertCategoryProfile> categoryProfiles = item.getCategoryProfiles();
            ExpertCategoryProfile firstCategory = categoryProfiles.get(0);
            if (firstCategory.getQualificationsCount() > 0) {
                List<Qualification> qualifications = firstCategory.getQualifications();
                Qualification firstQualification = qualifications.get(0);
                skillName = firstQualification.getName();
            }
        }

        final Picasso picasso = Picasso.get();
        if (item.getDefaultPhoto() != null) {
            // A null or empty URI loads the blank avatar drawable through Picasso, so the circle
            // crop still applies to it.
            String photo = item.getDefaultPhoto().getPhotoUri();
            (TextUtils.isEmpty(photo) ? picasso.load(R.drawable.expert_avatar_blank) : picasso.load(photo))
                    .placeholder(R.drawable.expert_avatar_blank)
                    .error(R.drawable.expert_avatar_blank)
                    .transform(CircleTransformation.INSTANCE)
                    .into(viewHolder.getExpertAvatar());
        } else {
            // Cancels any load still pending for this recycled view, so a request finishing for an
            // earlier row cannot replace the blank avatar.
            picasso.cancelRequest(viewHolder.getExpertAvatar());
            viewHolder.getExpertAvatar().setImageResource(R.drawable.expert_avatar_blank);
        }

        // Both branches set typeface, colour and avatar background, since a recycled holder may
        // still carry the selected styling.
        if (getSelectedItemPosition() == position) {
            viewHolder.getExpertName().setTypeface(null, Typeface.BOLD);
            viewHolder.getExpertName().setTextColor(viewHolder.getContext().getResources().getColor(R.color.gray90_color));
            viewHolder.getExpertAvatar().setBackground(ContextCompat.getDrawable(viewHolder.getContext(), R.drawable.circle_expert));
        } else {
            viewHolder.getExpertName().setTypeface(null, Typeface.NORMAL);
            viewHolder.getExpertName().setTextColor(viewHolder.getContext().getResources().getColor(R.color.colorPrimary));
            viewHolder.getExpertAvatar().setBackground(ContextCompat.getDrawable(viewHolder.getContext(), R.drawable.circle_solid));
        }

        viewHolder.getExpertName().setText(item.getUsername());
        viewHolder.getExpertTitle().setText(skillName);
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }

    public View.OnClickListener getViewHolderClickListener() {
        return viewHolderClickListener;
    }

    public void setViewHolderClickListener(View.OnClickListener viewHolderClickListener) {
        this.viewHolderClickListener = viewHolderClickListener;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * Only stores the position; the host must notify the old and new rows, or the whole list, for
     * the styling to change.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }
}
