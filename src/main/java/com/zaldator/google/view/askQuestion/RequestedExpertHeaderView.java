/*
 * A header view that shows one expert's circular avatar, display name and first qualification, and
 * reports that expert and a category through the two provider interfaces. Every constructor calls
 * init, which inflates the layout and caches the child views. fillView then binds the data and
 * stores the category and profile. The getters return null until fillView has run. The category
 * can only be set through fillView, because setCategory only logs an error.
 */
package com.zaldator.google.view.askQuestion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RequestedExpertHeaderView extends FrameLayout implements IProvideCategory, IProvideExpertProfile {

    private ImageView expertAvatar;
    private TextView expertName, expertTitle, otherExperts;

    private Category category;
    private ExpertProfile expertProfile;


    public RequestedExpertHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RequestedExpertHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RequestedExpertHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both expertProfile and categoryProfile are dereferenced, so they must be non-null; category
     * may be null, which makes getCategoryId return null.
     */
    public void fillView(Category category, ExpertProfile expertProfile, ExpertCategoryProfile categoryProfile) {
        this.category = category;
        this.expertProfile = expertProfile;

        String avatarUrl = null;
        if (expertProfile.getDefaultPhoto() != null) {
            avatarUrl = expertProfile.getDefaultPhoto().getPhotoUri();
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a missing photo and a blank URI
        // both load the bundled blank avatar drawable.
        RequestCreator requestCreator = TextUtils.isEmpty(avatarUrl) ?
                Picasso.get().load(R.drawable.expert_avatar_blank) :
                Picasso.get().load(avatarUrl);

        // centerInside scales the image to fit within 2048x1600 and keeps its aspect ratio. The
        // blank drawable is shown while loading and again on failure, and the circle crop is
        // applied before the result reaches expertAvatar.
        requestCreator
                .resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation.INSTANCE)
                .into(expertAvatar);

        // Concatenating with "" turns a null view name into the text "null" instead of passing
        // null to setText.
        expertName.setText("" + categoryProfile.getViewName());

        // the first qualification is shown as the title
        String expTitle = "";
        // The count check avoids indexing an empty list; with no qualifications the title is
        // cleared to "".
        if (categoryProfile.getQualificationsCount() > 0) {
            expTitle = categoryProfile.getQualifications().get(0).getName();
        }

        expertTitle.setText(expTitle);
    }

    /**
     * Always reports true, whether or not fillView has stored a category.
     */
    @Override
    public boolean isCategorySelected() {
        return true;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    /**
     * Only logs an error; the stored category is left unchanged.
     */
    @Override
    public void setCategory(Category category) {
        Log.e("E", "setCategory() should not be called for RequestedExpertHeaderView");
    }

    @Override
    public String getCategoryId() {
        if (category == null) {
            return null;
        }

        return category.getId();
    }

    @Override
    public ExpertProfile getExpertProfile() {
        return expertProfile;
    }

    @Override
    public String getExpertProfileId() {
        if (expertProfile == null) {
            return null;
        }

        return expertProfile.getExpertId();
    }

    /**
     * Inflates into this FrameLayout itself, so the returned view is this and the lookups search
     * its children.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.item_ask_question_requested_expert_header, this);
        expertAvatar = view.findViewById(R.id.aq_header_expert_avatar);
        expertName = view.findViewById(R.id.aq_header_expert_name);
        expertTitle = view.findViewById(R.id.aq_header_expert_title);
        otherExperts = view.findViewById(R.id.aq_header_other_experts);
    }
}
