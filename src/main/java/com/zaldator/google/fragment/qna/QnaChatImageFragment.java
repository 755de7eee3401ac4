/*
 * Shows a single chat image full-screen. newInstance stores the image bytes in the fragment
 * arguments, onCreate reads them back, and onViewCreated decodes them into a Bitmap for the
 * ImageView under a toolbar with a back icon. onCreateView records the fragment shown before this
 * one, and onDestroyView uses it to tell a QnaChatFragment that the image is no longer shown. The
 * status bar turns gray10 while the fragment appears and white when it disappears.
 */
package com.zaldator.google.fragment.qna;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.util.ContextExtensionsKt;

public class QnaChatImageFragment extends FragmentExtended {

    /**
     * Bundle key shared by newInstance and onCreate; the bytes are stored in the arguments so they
     * are still there when the system recreates the fragment.
     */
    private static final String IMAGE = "imageId";

    private byte[] image;
    private Fragment previousFragment;


    public QnaChatImageFragment() {
    }

    public static QnaChatImageFragment newInstance(byte[] image) {
        QnaChatImageFragment fragment = new QnaChatImageFragment();
        Bundle args = new Bundle();
        args.putByteArray(IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, image stays null.
        if (getArguments() != null) {
            image = getArguments().getByteArray(IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken before the view is built, so onDestroyView can still reach that fragment.
        previousFragment = getPreviousFragment();
        return inflater.inflate(R.layout.fragment_qna_chat_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Needs image to be non-null, which holds only when the fragment was built through
        // newInstance; decodeByteArray returns null for bytes it cannot decode, which leaves the
        // ImageView empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        ImageView imageView = view.findViewById(R.id.qna_image);
        Toolbar toolBar = view.findViewById(R.id.qnaChatImageToolbar);

        initToolBar(toolBar, "", R.drawable.back_small);

        imageView.setImageBitmap(bitmap);

        ContextExtensionsKt.applyToolbarInsets(toolBar);
        ContextExtensionsKt.applySystemBarInsets(view, false, false, false, true);
    }

    @Override
    public void onDestroyView() {
        // Any other previous fragment, or null, fails the instanceof check and nothing is reset.
        if (previousFragment instanceof QnaChatFragment) {
            ((QnaChatFragment) previousFragment).setShowQnaImage(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        ContextExtensionsKt.setStatusBarTheme(this, false, ContextCompat.getColor(requireContext(), R.color.gray10_color));
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        // Restores a white status bar.
        ContextExtensionsKt.setStatusBarTheme(this, false, ContextCompat.getColor(requireContext(), R.color.white));
    }
}
