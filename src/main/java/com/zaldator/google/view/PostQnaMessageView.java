/*
 * Composer for a chat message with an optional photo. The text field drives the send button
 * through this view's own TextWatcher callbacks. The attached photo's Uri is stored as the photo
 * layout's tag, which, together with the visibility of the two icons, records whether a photo is
 * attached. Clicking either photo icon notifies the chat fragment given to setFragment, then
 * requests storage and camera permissions through the enclosing MainActivity and opens its photo
 * chooser when the permission helper reports them granted.
 */
package com.zaldator.google.view;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.PermissionHelper;

public class PostQnaMessageView extends FrameLayout implements TextWatcher {

    private QnaChatFragment qnaChatFragment;

    private View emptyImageIcon;

    private View photoLayout;
    private ImageView photoImageIcon;

    private View sendButton;
    private EditText messageView;

    public PostQnaMessageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PostQnaMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostQnaMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFragment(QnaChatFragment fragment) {
        this.qnaChatFragment = fragment;
    }

    private void init(Context context) {
        // inflate template
        View contentView = inflate(context, R.layout.item_qna_post_question, this);
        // empty image icon
        emptyImageIcon = contentView.findViewById(R.id.qna_attach_image_icon);
        emptyImageIcon.setOnClickListener(choosePhoto());
        // photo
        photoLayout = contentView.findViewById(R.id.attached_photo_layout);
        // Hidden with INVISIBLE rather than GONE, so its space stays reserved in the layout.
        photoLayout.setVisibility(View.INVISIBLE);
        photoImageIcon = (ImageView) contentView.findViewById(R.id.photo_attached_view);
        photoImageIcon.setOnClickListener(choosePhoto());
        // Removal returns to the empty state; clearing the tag makes getAttachedImage return null.
        contentView.findViewById(R.id.remove_attached_photo).setOnClickListener(v -> {
            emptyImageIcon.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.INVISIBLE);
            photoLayout.setTag(null);
        });
        // text message
        messageView = (EditText) contentView.findViewById(R.id.qna_text_message);
        // send button
        sendButton = contentView.findViewById(R.id.qna_send);
        // Sets the initial send state from any text present before the watcher is attached below.
        sendButton.setEnabled(!TextUtils.isEmpty(messageView.getText()));
        // add listener
        messageView.addTextChangedListener(this);
    }

    public void attachPhoto(Bitmap img, Uri uri) {
        emptyImageIcon.setVisibility(View.INVISIBLE);
        photoLayout.setVisibility(View.VISIBLE);
        // The Uri travels in the view tag; the bitmap is only for display.
        photoLayout.setTag(uri);
        photoImageIcon.setImageBitmap(img);
    }

    public void setOnSendListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setOnTextboxActiveListener(OnFocusChangeListener listener) {
        messageView.setOnFocusChangeListener(listener);
    }

    public Uri getAttachedImage() {
        // Null when no photo is attached, or after removal or clear.
        return (Uri) photoLayout.getTag();
    }

    public String getMessage() {
        return messageView.getText().toString();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void clear() {
        // clear text
        messageView.setText("");
        // clear photo
        emptyImageIcon.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.INVISIBLE);
        photoLayout.setTag(null);
    }

    private OnClickListener choosePhoto() {
        // A new listener is built per call, so each photo icon gets its own instance with the same
        // behaviour.
        return v -> {
            // tell the chat fragment that image choosing has started
            if (qnaChatFragment != null) {
                qnaChatFragment.setStartImageChoose(true);
            }
            // ask for photo and camera permissions
            MainActivity activity = getActivity();
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            // With no MainActivity found, the click only flags the fragment.
            if (activity != null) {
                CrashHandler.log("Request access to photos");
                // Both permissions are requested together under request code 202; the chooser
                // opens right away only when the helper returns true, otherwise nothing more
                // happens here.
                if (PermissionHelper.requestPermissionsIfNotGiven(activity, permissions, 202)) {
                    // pick photo
                    activity.choosePhoto();
                }
            }
        };
    }

    private MainActivity getActivity() {
        Context context = this.getContext();
        // Unwraps nested ContextWrappers, such as a themed wrapper around the activity, until a
        // MainActivity is found; returns null if the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /*ignore*/
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means whitespace-only text keeps send disabled, e.g. "  " disables it while "
        // a" enables it.
        sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        /*ignore*/
    }
}
