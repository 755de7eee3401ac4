/*
 * Shows a public question as a chat. Row 0 is a message built from the question text, and rows
 * from 1 on are the question's messages. getView uses the expert bubble when a message's author id
 * equals the expert profile's id and the user bubble otherwise, then binds text, HTML and the
 * rating indicators. Tapping either bubble's text opens a popup menu whose copy item puts that
 * text on the clipboard. Only one popup is kept open at a time.
 */
package com.zaldator.google.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import com.zaldator.google.R;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Message;
import com.zaldator.google.model.question.PublicQuestion;
import com.zaldator.google.network.response.QuestionStatus;

import java.util.List;

public class RelatedQuestionsChatAdapter extends ArrayAdapter<Message> {

    private final Fragment fragment;
    private final List<Message> messages;
    private final PublicQuestion question;
    private final ExpertProfile expertProfile;
    private final Message firstMessage;
    private QuestionStatus questionStatus;
    private final List<Category> questionCategories;
    private AccountInfo accountInfo;
    private PopupMenu popupMenu;

    public RelatedQuestionsChatAdapter(Fragment fragment, PublicQuestion question, List<Category> questionCategories) {
        // The messages list goes to super, but getItem and getCount are overridden to shift
        // everything by one for the leading question row.
        super(fragment.getActivity(), R.layout.item_qna_chat_message, question.getMessages());
        this.fragment = fragment;
        this.messages = question.getMessages();
        this.question = question;
        this.expertProfile = question.getExpertProfile();
        this.questionCategories = questionCategories;
        // Built with only the question text set, to stand as row 0.
        firstMessage = new Message();
        firstMessage.setText(question.getText());
    }

    @Override
    public Message getItem(int position) {
        // Position n maps to message n-1. With 3 messages, getCount is 4 and position 3 returns
        // the third message.
        if (position == 0) return firstMessage;
        return question.getMessages().get(position - 1);
    }

    @Override
    public int getCount() {
        return question.getMessages().size() + 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Message item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_qna_chat_message, parent, false);
        }

        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) convertView.getTag();
        if (listItemViewHolder == null) {
            listItemViewHolder = lookupLayoutElements(convertView);
            convertView.setTag(listItemViewHolder);
        }

        // A null author id, or one that differs from the expert's id, falls through to the user
        // bubble.
        String expertID = expertProfile.getExpertId();
        if (item.getAuthorId() != null && item.getAuthorId().equals(expertID)) {
            listItemViewHolder.messageYou.setVisibility(View.GONE);
            listItemViewHolder.messageExpert.setVisibility(View.VISIBLE);
            fillExpertView(listItemViewHolder, item);
        } else {
            listItemViewHolder.messageExpert.setVisibility(View.GONE);
            listItemViewHolder.messageYou.setVisibility(View.VISIBLE);
            // Both branches bind the same message, because getItem(0) is firstMessage.
            if (position > 0) {
                fillView(listItemViewHolder, getItem(position));
            } else {
                fillView(listItemViewHolder, firstMessage);
            }
        }

        return convertView;
    }


    private ListItemViewHolder lookupLayoutElements(View convertView) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.messageYouText = convertView.findViewById(R.id.qna_message);
        listItemViewHolder.messageYou = convertView.findViewById(R.id.qna_layout_message_you);
        listItemViewHolder.messageExpert = convertView.findViewById(R.id.qna_layout_message_expert);
        listItemViewHolder.messageExpertText = convertView.findViewById(R.id.qna_message_expert);
        // Lets links inside the rendered HTML respond to taps.
        listItemViewHolder.messageExpertText.setMovementMethod(LinkMovementMethod.getInstance());

        listItemViewHolder.expertTitle = convertView.findViewById(R.id.qna_title_expert);
        listItemViewHolder.title = convertView.findViewById(R.id.qna_title);
        listItemViewHolder.messageYouImage = convertView.findViewById(R.id.qna_message_image);
        listItemViewHolder.messageExpertResponse = convertView.findViewById(R.id.qna_response);
        listItemViewHolder.messageExpertImage = convertView.findViewById(R.id.qna_message_expert_image);
        listItemViewHolder.expertAvatar = convertView.findViewById(R.id.qna_expert_avatar);
        listItemViewHolder.rate = convertView.findViewById(R.id.qna_answer_rate);

        // Listeners are attached once per holder, when the views are first looked up.
        listItemViewHolder.messageYouText.setOnClickListener(popupListener);
        listItemViewHolder.messageExpertText.setOnClickListener(popupListener);

        return listItemViewHolder;
    }

    private void fillView(ListItemViewHolder listItemViewHolder, Message message) {
        listItemViewHolder.messageYouText.setText(message.getText());
        listItemViewHolder.messageYouImage.removeAllViews();
        // Clears the title and the image container so a recycled row keeps nothing from an earlier
        // binding.
        listItemViewHolder.title.setText("");
    }

    private void fillExpertView(ListItemViewHolder listItemViewHolder, Message message) {
        // Plain text is used when there is no HTML. Otherwise paragraph tags are flattened:
        // "</p><p>" becomes a line break first, then the remaining p tags are removed. For
        // example, "<p>Hi</p><p>Bye</p>" becomes "Hi<br>Bye". Running the removals first would
        // join the paragraphs with no break. The avatar is hidden only in this HTML branch.
        if (TextUtils.isEmpty(message.getHtml())) {
            listItemViewHolder.messageExpertText.setText(message.getText());
        } else {
            String fixedHtml = message.getHtml().replaceAll("</p><p>", "<br>");
            fixedHtml = fixedHtml.replaceAll("</p>", "");
            fixedHtml = fixedHtml.replaceAll("<p>", "");
            listItemViewHolder.messageExpertText.setText(Html.fromHtml(fixedHtml));
            listItemViewHolder.expertAvatar.setVisibility(View.GONE);
        }

        // Every rating child is hidden first, then the first feedbackLevel children are shown. A
        // level of 3 shows children 0 to 2.
        if (message.getFeedback() == null) {
            listItemViewHolder.rate.setVisibility(View.GONE);
        } else {
            listItemViewHolder.rate.setVisibility(View.VISIBLE);
            for (int i = 0; i < listItemViewHolder.rate.getChildCount(); i++) {
                listItemViewHolder.rate.getChildAt(i).setVisibility(View.GONE);
            }
            int feedbackLevel = message.getFeedback().getFeedbackLevel();
            for (int i = 0; i < feedbackLevel; i++) {
                listItemViewHolder.rate.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Dismisses any earlier popup before anchoring a new one at the tapped view. The cast holds
     * because this listener is attached only to the two message TextViews.
     */
    View.OnClickListener popupListener = v -> {
        if (popupMenu != null) popupMenu.dismiss();
        popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.qna_popup);
        TextView qnaMessage = (TextView) v;
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.copy_message) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the tapped view's current text as plain text under the label "qna
                    // message".
                    clipboard.setPrimaryClip(ClipData.newPlainText("qna message", qnaMessage.getText()));
                }

                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        popupMenu.show();
    };

    public ExpertCategoryProfile getCategoryProfile() {
        // Gives the first category profile, or null when the expert has none.
        if (expertProfile.getCategoryProfilesCount() > 0) {
            return expertProfile.getCategoryProfiles().get(0);
        }
        return null;
    }

    /**
     * Child views of one chat row, covering both the user and expert bubbles, filled once by
     * lookupLayoutElements.
     */
    class ListItemViewHolder {
        TextView messageYouText;
        LinearLayout messageYou;
        View messageExpert;
        TextView messageExpertText;
        TextView expertTitle;
        TextView title;
        ComposeView messageYouImage;
        View messageExpertResponse;
        ImageView expertAvatar;
        ViewGroup rate;
        ComposeView messageExpertImage;
    }
}
