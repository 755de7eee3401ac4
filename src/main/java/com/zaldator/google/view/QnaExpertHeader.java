/*
 * Drives a question's expert header, which starts hidden until the caller picks one of two modes.
 * setupNoExpert shows a status line for a question that has no expert yet and hides the details
 * block. setupHasExpert does the opposite: it fills in the name, category, accept count, star
 * rating and a circular avatar. Both modes share one inflated layout and only swap which of the
 * status line and the details container is visible. In expert mode, tapping the header opens that
 * expert's profile on top of the supplied fragment.
 */
package com.zaldator.google.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldator.google.R;
import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.util.ExpertHelper;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class QnaExpertHeader extends FrameLayout {
    private View rootView;
    private ImageView avatar;
    private View detailsContainer;
    private TextView name;
    private TextView category;
    private TextView satisfiedCustomers;
    private TextView rate;
    private TextView statusMessage;

    public QnaExpertHeader(Context context) {
        super(context);
        init(context);
    }

    public QnaExpertHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QnaExpertHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout and returns this view itself, so
        // changing rootView's visibility shows or hides the whole header.
        rootView = inflate(context, R.layout.item_qna_expert, this);
        // Stays hidden until setupNoExpert or setupHasExpert makes it visible.
        rootView.setVisibility(GONE);
        avatar = rootView.findViewById(R.id.qna_header_expert_avatar);
        detailsContainer = rootView.findViewById(R.id.qna_header_expert_details);
        name = rootView.findViewById(R.id.qna_header_expert_name);
        category = rootView.findViewById(R.id.qna_header_expert_category);
        statusMessage = rootView.findViewById(R.id.qna_header_status_message);
        satisfiedCustomers = rootView.findViewById(R.id.qna_header_expert_promo);
        rate = rootView.findViewById(R.id.qna_header_expert_rate);
    }

    public void setupNoExpert(@NonNull Question question) {
        rootView.setVisibility(VISIBLE);
        statusMessage.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the details block's space in the layout, so switching
        // modes leaves the header's size unchanged.
        detailsContainer.setVisibility(INVISIBLE);

        // Java throws NullPointerException when switching on a null String, so the state must be
        // non-null; a state not listed here leaves the status line's text as it was.
        switch (question.getState()) {
            case "Posted": {
                String expertType = getResources().getString(R.string.expert);
                // Uses the generic "expert" word unless the primary category exists and has a
                // non-empty expert type; for a type "Lawyer", that type is passed into the
                // connecting message instead.
                if (question.getPrimaryCategory() != null) {
                    String t = question.getPrimaryCategory().getExpertType();
                    if (!TextUtils.isEmpty(t)) {
                        expertType = t;
                    }
                }
                statusMessage.setText(getResources().getString(R.string.qna_header_status_connecting, expertType));
                break;
            }

            case "ExpertOptOut":
            case "CustomerOptOut":
                statusMessage.setText(R.string.ql_status_opted_out);
                break;

            case "Closed":
            case "InsufficientFunds":
            case "Frozen":
                // Finished question without an assigned expert: hide the header.
                if (TextUtils.isEmpty(question.getExpertId())) {
                    // An expert id that is present leaves the header visible with whatever status
                    // text it already had.
                    rootView.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * expert must be non-null because its photo is read right away; expertCategoryProfile may be
     * null, which blanks the name and category and makes taps do nothing.
     */
    public void setupHasExpert(Fragment fragment, ExpertProfile expert, ExpertCategoryProfile expertCategoryProfile) {
        rootView.setVisibility(VISIBLE);
        statusMessage.setVisibility(INVISIBLE);
        detailsContainer.setVisibility(VISIBLE);
        setExpertDetails(expertCategoryProfile);

        String avatarUrl = null;
        if (expert.getDefaultPhoto() != null) {
            avatarUrl = expert.getDefaultPhoto().getPhotoUri();
        }

        RequestCreator avatarRequest;
        // A missing default photo and an empty photo URI both load the bundled blank avatar.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarRequest = Picasso.get().load(R.drawable.expert_avatar_blank);
        } else {
            avatarRequest = Picasso.get().load(avatarUrl);
        }
        // Fits the image within 2048×1600 with its aspect ratio kept. The blank avatar shows while
        // loading and on failure, and CircleTransformation crops the result round.
        avatarRequest
                .resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation.INSTANCE)
                .into(avatar);

        // Each call replaces the click listener, which captures this call's fragment and profiles.
        rootView.setOnClickListener(view -> {
            // The profile screen needs a category id, so there is nothing to open without category
            // data.
            if (expertCategoryProfile == null) return;
            ExpertProfileFragment expertFragment = ExpertProfileFragment.newInstance(expert.getExpertId(), expertCategoryProfile.getCategoryId());
            NavigationUtil.showFragmentOnTop(fragment, expertFragment, R.id.fragment_container);
        });
    }

    private void setExpertDetails(@Nullable ExpertCategoryProfile expertAndCategory) {
        if (expertAndCategory != null) {
            name.setText(expertAndCategory.getViewName());
            category.setText(expertAndCategory.getCategoryName());
            // The accept count is turned into a string and formatted into the promo text, e.g. 42
            // becomes "42" in the template.
            satisfiedCustomers.setText(getResources().getString(R.string.qna_header_expert_promo, String.valueOf(expertAndCategory.getAcceptCount())));
            double ratingValue = expertAndCategory.getPositiveFeedbackPercent();
            // A feedback percent of exactly 0 hides the rating line; any other value is turned
            // into star text by ExpertHelper.getStars.
            if (ratingValue == 0) {
                rate.setVisibility(GONE);
            } else {
                rate.setText(ExpertHelper.getStars(ratingValue));
            }
        } else {
            name.setText("");
            category.setText("");
        }
    }

}
