/*
 * Compound view for composing a question. It holds a text box, an attach-photo button and a row of
 * removable photo thumbnails. Text changes go to an optional Action1 callback. Each thumbnail view
 * carries its image Uri as a tag, so getAttachedImages rebuilds the list from whatever thumbnails
 * remain.
 */
package com.zaldator.google.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.MediaPickerBottomSheetDialog;
import com.zaldator.google.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Contains input box for question, button to attach a photo and for each added photo,
 * thumbnail is shown
 */
public class AskQuestionView extends FrameLayout implements TextWatcher {
    private EditText questionBox;
    /**
     * Row of thumbnail views; its children are the only record of attached photos.
     */
    private LinearLayout photoCollection;
    private LinearLayout photoContainer;
    /**
     * Optional listener fed the full text on each edit and on setText; null means no one is
     * notified.
     */
    private Action1<String> onTextChanged;

    public AskQuestionView(Context context) {
        super(context);
        init(context);
    }

    public AskQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AskQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The whole current text is passed, not just the changed range.
        if (onTextChanged != null) {
            onTextChanged.call(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // ignore
    }

    public void setOnTextChanged(Action1<String> onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    private void init(Context context) {
        // Inflating into this view makes the layout's views children of the FrameLayout, so the
        // lookups below find them.
        View root = inflate(context, R.layout.item_ask_question, this);

        photoContainer = root.findViewById(R.id.photo_container);
        photoCollection = root.findViewById(R.id.layout_photo_list);
        questionBox = root.findViewById(R.id.ask_question_text);
        questionBox.addTextChangedListener(this);

        // The click does nothing when the view is not hosted, directly or through wrappers, by a
        // MainActivity.
        root.findViewById(R.id.attach_photo_button).setOnClickListener(view -> {
            MainActivity activity = getActivity();
            if (activity != null) {
                CrashHandler.log("Request access to camera");
                String[] permissions;
                // From API 33 only the camera permission is requested, because images come from
                // the photo picker rather than storage reads.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                } else {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                }
                // The picker opens only when this returns true; otherwise the click ends after the
                // request, which uses request code 202.
                boolean hasPermissions = PermissionHelper.requestPermissionsIfNotGiven(activity, permissions, 202);
                if (hasPermissions) {
                    // From API 33 the user chooses between camera and photo picker in a bottom
                    // sheet; older versions go straight to the activity's choosePhoto.
                    if (Build.VERSION.SDK_INT >= 33) {
                        MediaPickerBottomSheetDialog dialog = MediaPickerBottomSheetDialog.Companion.newInstance(
                                () -> {
                                    activity.launchCameraIntent();
                                    return null;
                                },
                                () -> {
                                    activity.launchSingleImagePhotoPicker();
                                    return null;
                                });
                        dialog.show(activity.getSupportFragmentManager(), "MediaPickerDialog");
                    } else {
                        activity.choosePhoto();
                    }
                }
            }
        });
    }

    public void attachPhoto(Bitmap photo, Uri photoUri) {
        // A null bitmap adds nothing, so images that getBitmapFromUri could not decode are dropped
        // without notice.
        if (photo != null) {
            // Inflated with no parent, then added to the row, so layout params come from the row's
            // addView defaults.
            ViewGroup photoAttached = (ViewGroup) inflate(getContext(), R.layout.item_photo_attached, null);
            photoCollection.addView(photoAttached);
            // The Uri tag is what getAttachedImages reads back; removing the view drops the Uri
            // too.
            photoAttached.setTag(photoUri);
            ((ImageView) photoAttached.findViewById(R.id.photo_attached_view)).setImageBitmap(photo);

            photoAttached.findViewById(R.id.remove_attached_photo).setOnClickListener(v -> {
                CrashHandler.log("Delete photo");
                photoCollection.removeView(photoAttached);
            });
        }
    }

    public List<Uri> getAttachedImages() {
        List<Uri> photoList = new ArrayList<>();
        for (int i = 0; i < photoCollection.getChildCount(); i++) {
            // Assumes every child of photoCollection was added by attachPhoto, since the tag is
            // cast to Uri.
            photoList.add((Uri) photoCollection.getChildAt(i).getTag());
        }
        return photoList;
    }

    public void setHint(String hint) {
        questionBox.setHint(hint);
    }

    public void setText(String text) {
        // Besides the text box's own watcher, the callback is also invoked directly with the new
        // text.
        questionBox.setText(text);
        if (onTextChanged != null) {
            onTextChanged.call(text);
        }
    }

    public void clearText() {
        // Goes through setText, so the callback is told the text is now empty.
        setText("");
    }

    public String getQuestionText() {
        Editable text = questionBox.getText();
        // Returns an empty string rather than null when there is no text.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.toString();
    }

    /**
     * Walks the ContextWrapper chain because the view's context may wrap the activity; returns
     * null when no MainActivity is found.
     */
    private MainActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setAttachedImages(List<Uri> imagesList) {
        // Each Uri is decoded right away on the calling thread; new thumbnails are added after any
        // existing ones.
        imagesList.forEach((uri) -> {
            Bitmap bitmap = getBitmapFromUri(uri);
            attachPhoto(bitmap, uri);
        });
    }

    public void clearAttachedImages() {
        photoCollection.removeAllViews();
    }

    public Bitmap getBitmapFromUri(Uri imageUri) {
        ContentResolver contentResolver = questionBox.getContext().getContentResolver();
        try {

            // Before API 28 the MediaStore helper is used, since ImageDecoder exists only from API
            // 28.
            if (Build.VERSION.SDK_INT < 28) {
                return MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
            } else {
                ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, imageUri);
                return ImageDecoder.decodeBitmap(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
