/*
 * Adapts public question view models to ListView rows showing the expert avatar, status, question
 * text, category and post time. getView recycles rows and stores their child views in a
 * ListItemViewHolder kept as the view tag. fillView then binds one view model into that holder,
 * loading the avatar through Picasso. addOrUpdateQuestions merges items into the same list the
 * ArrayAdapter was built with, so the adapter sees the changes after notifyDataSetChanged.
 */
package com.zaldator.google.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.zaldator.google.viewmodel.PublicQuestionListItemVM;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collection;
import java.util.List;

public class RelatedQuestionsAdapter extends ArrayAdapter<PublicQuestionListItemVM> {
    /**
     * The same list object passed to super, so changes made here alter what getCount and getItem
     * return.
     */
    private final List<PublicQuestionListItemVM> items;
    /**
     * Taken only by addOrUpdateQuestions; the inherited ArrayAdapter methods do not use this lock.
     */
    private final Object lock = new Object();

    public RelatedQuestionsAdapter(Context context, List<PublicQuestionListItemVM> questionListItems) {
        super(context, R.layout.item_question_list_row, questionListItems);
        this.items = questionListItems;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PublicQuestionListItemVM viewModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // getView inflates its own row layout, so the resource passed to super is not used for
            // these rows.
            convertView = inflater.inflate(R.layout.item_related_question_list_row, parent, false);
        }

        // A recycled view already carries its holder, so each row view runs the findViewById
        // lookups only once.
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) convertView.getTag();
        if (listItemViewHolder == null) {
            listItemViewHolder = lookupLayoutElements(convertView);
            convertView.setTag(listItemViewHolder);
        }

        fillView(listItemViewHolder, viewModel);

        return convertView;
    }

    /**
     * Matches through indexOf, which uses equals. An item equal to an existing one replaces it in
     * place, and any other item is appended. On an empty adapter the whole batch is appended
     * without checks, so duplicates inside the batch are kept. Returns the live backing list, not
     * a copy.
     */
    public List<PublicQuestionListItemVM> addOrUpdateQuestions(Collection<PublicQuestionListItemVM> updatedViewModels) {
        synchronized (lock) {
            if (this.isEmpty()) {
                items.addAll(updatedViewModels);
            } else {
                for (PublicQuestionListItemVM updatedViewModel : updatedViewModels) {
                    int index = items.indexOf(updatedViewModel);
                    if (index < 0) {
                        items.add(updatedViewModel);
                    } else {
                        items.set(index, updatedViewModel);
                    }
                }
            }
        }
        // Runs outside the lock, after the merge has finished.
        notifyDataSetChanged();

        return items;
    }

    /**
     * Create a view holder from the layout elements
     */
    private ListItemViewHolder lookupLayoutElements(View convertView) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.expertAvatar = convertView.findViewById(R.id.ql_item_expert_avatar);
        listItemViewHolder.expertIsFavorite = convertView.findViewById(R.id.ql_item_expert_is_favorite);
        listItemViewHolder.questionStatus = convertView.findViewById(R.id.ql_item_question_status);
        listItemViewHolder.questionText = convertView.findViewById(R.id.ql_item_question_text);
        listItemViewHolder.category = convertView.findViewById(R.id.ql_item_category);
        listItemViewHolder.askedAt = convertView.findViewById(R.id.ql_item_askedAt);

        return listItemViewHolder;
    }

    /**
     * Map the data to the view elements
     */
    private void fillView(ListItemViewHolder listItemViewHolder, PublicQuestionListItemVM viewModel) {

        Picasso picasso = Picasso.get();
        RequestCreator requestCreator;
        // A blank avatar loads the bundled blank drawable instead of a URL.
        if (viewModel.isAvatarBlank()) {
            requestCreator = picasso.load(R.drawable.expert_avatar_blank);
        } else {
            requestCreator = picasso.load(viewModel.getExpertAvatarUrl());
        }
        // Scaled down to fit within 2048x1600 while keeping the aspect ratio, then cut to a
        // circle. Both the placeholder and the error image are the blank avatar.
        requestCreator.resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation.INSTANCE)
                .into(listItemViewHolder.expertAvatar);

        listItemViewHolder.questionStatus.setText(viewModel.getQuestionStatus());
        listItemViewHolder.questionText.setText(viewModel.getQuestionText());
        listItemViewHolder.category.setText(viewModel.getCategoryName());
        listItemViewHolder.askedAt.setText(viewModel.getPosted());
    }

    /**
     * Child views of one row, filled once by lookupLayoutElements and reused on every bind.
     */
    class ListItemViewHolder {
        ImageView expertAvatar;
        ImageView expertIsFavorite;
        TextView questionStatus;
        TextView questionText;
        TextView category;
        TextView askedAt;


    }
}
