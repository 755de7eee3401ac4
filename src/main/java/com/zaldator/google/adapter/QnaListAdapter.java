/*
 * Feeds a ListView with a question's chat thread, where row 0 is a synthetic message built from
 * the question's own text and attachments and later rows are the question's messages shifted by
 * one. When the question is in state InsufficientFunds with closed reason ClosedDueToRefund, only
 * that first row is exposed. getView recycles rows through a cached view holder and splits rows by
 * author: the user's rows show text plus attachment thumbnails, and other authors' rows show HTML
 * text, a title derived from the expert's category profiles, one attachment, an avatar and a
 * rating. Image loads finish asynchronously, so their callbacks check the destroyed flag and the
 * fragment's activity before wiring click handlers.
 */
package com.zaldator.google.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.PopupMenu;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.Message;
import com.zaldator.google.model.question.PrimaryCategory;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.network.response.QuestionStatus;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class QnaListAdapter extends ArrayAdapter<Message> {

    private final AccountInfo accountInfo;
    private final QuestionStatus questionStatus;
    /**
     * Built once in the constructor and reused for row 0 on every bind.
     */
    private final Message firstMessage;
    private final Question question;
    private final ExpertProfile expertProfile;
    private final Fragment fragment;
    private final List<Category> questionCategories;
    /**
     * Set by onDestroy and read only inside image-load callbacks, so loads that complete after
     * teardown attach no click handlers.
     */
    private boolean isDestroyed;

    public QnaListAdapter(@NonNull final Fragment fragment, @NonNull final QuestionStatus questionStatus,
                          @NonNull final AccountInfo accountInfo,
                          @NonNull final ExpertProfile expertProfile, @NonNull final List<Category> questionCategories) {
        // The question's message list is passed to the base class, but getItem and getCount are
        // overridden to read question.getMessages() directly, with a one-row offset.
        super(fragment.getActivity(), R.layout.item_qna_chat_message, questionStatus.getQuestion().getMessages());
        this.fragment = fragment;
        this.question = questionStatus.getQuestion();
        this.accountInfo = accountInfo;
        this.questionStatus = questionStatus;
        this.expertProfile = expertProfile;
        this.questionCategories = questionCategories;

        // Only the text and attachment data are copied into the synthetic message, and no author
        // id is assigned here. getView therefore decides its side from whatever getAuthorId
        // returns for it.
        firstMessage = new Message();
        firstMessage.setText(question.getText());
        firstMessage.setAttachmentsCount(question.getAttachmentsCount());
        firstMessage.setAttachments(question.getAttachments());
    }

    /**
     * Appends to the list the adapter reads and keeps the question's message count in step. No
     * change is signalled, so callers must call notifyDataSetChanged to refresh the list.
     */
    public void addMessage(final Message message) {
        question.getMessages().add(message);
        question.setMessagesCount(question.getMessages().size());
    }

    @Nullable
    @Override
    public Message getItem(int position) {
        // In the refund-closed state, every position maps to firstMessage, which matches getCount
        // returning 1. Otherwise position 0 is firstMessage and position n is message n-1.
        if ("InsufficientFunds".equals(question.getState())
                && "ClosedDueToRefund".equals(question.getClosedReason())) {
            return firstMessage;
        } else {
            return position == 0 ? firstMessage : question.getMessages().get(position - 1);
        }
    }

    @Override
    public int getCount() {
        // For example, three messages give four rows, while a refund-closed question gives one row
        // regardless of its message count.
        return "InsufficientFunds".equals(question.getState()) && "ClosedDueToRefund".equals(question.getClosedReason())
                ? 1 : question.getMessages().size() + 1;
    }

    public void onDestroy() {
        this.isDestroyed = true;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        ListItemViewHolder viewHolder;

        final Message message = getItem(position);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_qna_chat_message, parent, false);
        }

        // A recycled row carries its holder as the tag, so the view lookups and click wiring in
        // lookupLayoutElements run only once per inflated row.
        viewHolder = (ListItemViewHolder) convertView.getTag();

        if (viewHolder == null) {
            viewHolder = lookupLayoutElements(convertView, message);
            convertView.setTag(viewHolder);
        }

        final String id = message.getAuthorId();
        // A missing author id or the signed-in account's id marks the row as the user's own, and
        // both branches toggle visibility explicitly because recycled rows may come from the other
        // side.
        if (id == null || accountInfo.getId().equals(id)) {
            viewHolder.messageExpert.setVisibility(View.GONE);
            viewHolder.messageYou.setVisibility(View.VISIBLE);

            if(position > 0){
                fillView(viewHolder, getItem(position));
            }
            else{
                fillView(viewHolder, firstMessage);
            }
        } else {
            viewHolder.messageYou.setVisibility(View.GONE);
            viewHolder.messageExpert.setVisibility(View.VISIBLE);
            viewHolder.messageExpertResponse.setVisibility(View.VISIBLE);

            fillExpertView(viewHolder, message);
        }

        return convertView;
    }

    private PopupMenu popupMenu;

    /**
     * Dismisses any open popup first, so only one menu is visible at a time. The single copy
     * action puts the tapped TextView's text on the clipboard.
     */
    View.OnClickListener popupListener = view -> {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.qna_popup);
        final TextView qnaMessage = (TextView) view;

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.copy_message) {
                    final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData data = ClipData.newPlainText("qna message", qnaMessage.getText());
                    clipboard.setPrimaryClip(data);
                }
                return false;
            }
        });

        popupMenu.show();
    };

    private ListItemViewHolder lookupLayoutElements(final View convertView, final Message message) {
        final ListItemViewHolder holder = new ListItemViewHolder();
        holder.messageYouText = convertView.findViewById(R.id.qna_message);
        holder.messageYou = convertView.findViewById(R.id.qna_layout_message_you);
        holder.messageExpert = convertView.findViewById(R.id.qna_layout_message_expert);
        holder.messageExpertText = convertView.findViewById(R.id.qna_message_expert);
        // LinkMovementMethod makes links in the HTML rendered by fillExpertView respond to taps.
        holder.messageExpertText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.expertTitle = convertView.findViewById(R.id.qna_title_expert);
        holder.messageYouImage = convertView.findViewById(R.id.qna_message_image);
        holder.messageExpertResponse = convertView.findViewById(R.id.qna_response);
        holder.messageExpertImage = convertView.findViewById(R.id.qna_message_expert_image);
        holder.expertAvatar = convertView.findViewById(R.id.qna_expert_avatar);
        holder.rate = convertView.findViewById(R.id.qna_answer_rate);

        holder.messageYouText.setOnClickListener(popupListener);
        holder.messageExpertText.setOnClickListener(popupListener);
        return holder;
    }

    private void fillView(final ListItemViewHolder viewHolder, final Message message) {
        viewHolder.messageYouText.setText(message.getText());

        // Recycled rows still hold thumbnails from a previous bind, so these are cleared before
        // new ones are added.
        viewHolder.messageYouImage.removeAllViews();

        if (message.getAttachmentsCount() > 0) {
            final List<Attachment> attachments = message.getAttachments();
            for (int i = 0; i < attachments.size(); i++) {
                final String url = attachments.get(i).getUrl();
                final ImageView image = (ImageView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_qna_chat_image, viewHolder.messageYouImage, false);
                viewHolder.messageYouImage.addView(image);
                Picasso picasso = Picasso.get();
                // Loads are resized to fit within 2048 by 1600 while keeping aspect ratio, and the
                // same drawable serves as both placeholder and error image.
                RequestCreator requestCreator = picasso.load(url)
                        .resize(2048, 1600)
                        .centerInside()
                        .placeholder(R.drawable.upload_disabled)
                        .error(R.drawable.upload_disabled);
                requestCreator.into(image, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // The image click handler comes from the fragment, which is cast to
                        // QnaChatFragment. It is attached only after a successful load of an image
                        // URL while the adapter and activity are still live.
                        if (isImage(url) && !isDestroyed && fragment.getActivity() != null) {
                            image.setOnClickListener(((QnaChatFragment) fragment).imageOnClick);
                        }
                    }
                });

                // Non-image attachments open their URL with ACTION_VIEW straight away, without
                // waiting for the load to succeed.
                if (!isImage(url)) {
                    image.setOnClickListener(view -> {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        fragment.getActivity().startActivity(intent);
                    });
                }
            }
        }
    }

    class ListItemViewHolder {
        TextView messageYouText;
        LinearLayout messageYou;
        View messageExpert;
        TextView messageExpertText;
        TextView expertTitle;
        LinearLayout messageYouImage;
        View messageExpertResponse;
        ImageView messageExpertImage;
        ImageView expertAvatar;
        ViewGroup rate;
    }

    private void fillExpertView(final ListItemViewHolder viewHolder, final Message message) {
        // Without an expert profile the author is never treated as the expert, and the generic
        // expert title is used.
        Boolean isExpert = expertProfile != null ? message.getAuthorId().equals(expertProfile.getExpertId()) : false;

        if (TextUtils.isEmpty(message.getHtml())) {
            viewHolder.messageExpertText.setText(message.getText());
        } else {
            // Paragraph tags are flattened before Html.fromHtml, so that <p>a</p><p>b</p> becomes
            // a<br>b and the text shows no extra paragraph spacing.
            String htmlString = message.getHtml()
                    .replaceAll("</p><p>", "<br>")
                    .replaceAll("</p>", "")
                    .replaceAll("<p>", "");
            viewHolder.messageExpertText.setText(Html.fromHtml(htmlString));
        }

        if (isExpert) {
            viewHolder.expertTitle.setText(getExpertTitle(viewHolder.expertTitle.getResources()));
        } else {
            viewHolder.expertTitle.setText(viewHolder.expertTitle.getResources().getString(R.string.expert));
        }

        // Only the first attachment of an expert message is shown, and the single image view is
        // hidden when there are none.
        if (message.getAttachmentsCount() > 0) {
            String url = message.getAttachments().get(0).getUrl();
            viewHolder.messageExpertImage.setVisibility(View.VISIBLE);
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(url)
                    .resize(2048, 1600)
                    .centerInside()
                    .placeholder(R.drawable.upload_disabled)
                    .error(R.drawable.upload_disabled);
            requestCreator.into(viewHolder.messageExpertImage, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    if (isImage(url) && !isDestroyed && fragment.getActivity() != null) {
                        viewHolder.messageExpertImage.setOnClickListener(((QnaChatFragment) fragment).imageOnClick);
                    }
                }
            });

            if (!isImage(url)) {
                viewHolder.messageExpertImage.setOnClickListener(view -> {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    fragment.getActivity().startActivity(intent);
                });
            }
        } else {
            viewHolder.messageExpertImage.setVisibility(View.GONE);
        }

        // The avatar is requested only when a default photo exists. An empty photo URI loads the
        // blank avatar drawable, and every result is cropped to a circle.
        if (expertProfile != null) {
            int placeholder = R.drawable.expert_avatar_blank;
            if (expertProfile.getDefaultPhoto() != null) {
                String imageUrl = expertProfile.getDefaultPhoto().getPhotoUri();
                Picasso picasso = Picasso.get();
                RequestCreator requestCreator;
                if (TextUtils.isEmpty(imageUrl)) {
                    requestCreator = picasso.load(R.drawable.expert_avatar_blank);
                } else {
                    requestCreator = picasso.load(imageUrl);
                }
                requestCreator.resize(2048, 1600)
                        .centerInside()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(CircleTransformation.INSTANCE)
                        .into(viewHolder.expertAvatar);
            }
        }

        if (message.getFeedback() == null) {
            viewHolder.rate.setVisibility(View.GONE);
        } else {
            viewHolder.rate.setVisibility(View.VISIBLE);
            // All rating children are hidden first because the row may be recycled. Then the first
            // N are shown for feedback level N, so level 3 with five children shows three.
            for (int i = 0; i < viewHolder.rate.getChildCount(); i++) {
                viewHolder.rate.getChildAt(i).setVisibility(View.GONE);
            }
            int feedbackLeel = message.getFeedback().getFeedbackLevel();
            for (int i = 0; i < feedbackLeel; i++) {
                viewHolder.rate.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Classifies a URL by its case-insensitive ending, so photo.PNG counts as an image and doc.pdf
     * does not.
     */
    private boolean isImage(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl) && (fileUrl.toLowerCase().endsWith("jpeg")
                || fileUrl.toLowerCase().endsWith("gif")
                || fileUrl.toLowerCase().endsWith("jpg")
                || fileUrl.toLowerCase().endsWith("png"))) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to the plain expert string when no category profile is found. Otherwise the
     * profile's view name and category name are formatted into qna_expert_title.
     */
    private String getExpertTitle(Resources resources) {
        String title = resources.getString(R.string.expert);
        ExpertCategoryProfile categoryProfile = getCategoryProfile();
        if (categoryProfile != null) {
            title = resources.getString(R.string.qna_expert_title, categoryProfile.getViewName(), categoryProfile.getCategoryName());
        }
        return title;
    }

    /**
     * Searches top-level categories, their subcategories and the subcategories below those, and
     * returns the first id match in that depth-first order, or null if none matches.
     */
    private Category getCategoryById(String categoryId) {
        for (Category category : questionCategories) {
            if (category.getId().equals(categoryId)) {
                return category;
            }
            for (Category category1 : category.getSubCategories()) {
                if (category1.getId().equals(categoryId)) {
                    return category1;
                }
                for (Category category2 : category1.getSubCategories()) {
                    if (category2.getId().equals(categoryId)) {
                        return category2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the expert's first category profile whose category id matches, or null.
     */
    private ExpertCategoryProfile getProfileForCategoryId(String categoryId) {
        for (ExpertCategoryProfile profile : expertProfile.getCategoryProfiles()) {
            if (profile.getCategoryId().equals(categoryId)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Tries, in order: the expert's profile for the question's primary category, then the profile
     * for that category's parent, then the profile for any sibling under the parent. For example,
     * a question filed under a subcategory the expert lacks resolves to the parent's profile if
     * one exists.
     */
    public ExpertCategoryProfile getCategoryProfile() {
        if (expertProfile != null) {
            PrimaryCategory questionCategory = question.getPrimaryCategory();
            ExpertCategoryProfile categoryProfile = getProfileForCategoryId(questionCategory.getId());
            if (categoryProfile != null) {
                return categoryProfile;
            } else {
                Category mainCategory = getCategoryById(questionCategory.getParentId());
                if (mainCategory != null) {
                    ExpertCategoryProfile mainCategoryProfile = getProfileForCategoryId(mainCategory.getId());
                    if (mainCategoryProfile != null) {
                        return mainCategoryProfile;
                    }

                    for (final Category category : mainCategory.getSubCategories()) {
                        categoryProfile = getProfileForCategoryId(category.getId());
                        if (categoryProfile != null) {
                            return categoryProfile;
                        }
                    }
                }
            }

            // When no related profile exists, or the parent id is not found in the category tree,
            // the expert's first profile is used. The result is null only when there is no expert
            // profile or it has no category profiles.
            List<ExpertCategoryProfile> profiles = expertProfile.getCategoryProfiles();
            if (profiles.size() > 0) {
                categoryProfile = profiles.get(0);
                return categoryProfile;
            }
        }

        return null;
    }
}
