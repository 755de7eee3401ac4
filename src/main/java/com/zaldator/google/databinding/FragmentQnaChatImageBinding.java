/*
 * Binds the Q&A chat image layout: a LinearLayout root with an appcompat Toolbar and a PhotoView.
 * inflate creates the tree from R.layout.fragment_qna_chat_image. bind resolves both children by
 * id and throws a NullPointerException naming the first one that is missing.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.zaldator.google.R;

public final class FragmentQnaChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar qnaChatImageToolbar;

  /**
   * A PhotoView from the chrisbanes photoview library; the layout must declare this class for
   * qna_image, or bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView qnaImage;

  private FragmentQnaChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar qnaChatImageToolbar, @NonNull PhotoView qnaImage) {
    this.rootView = rootView;
    this.qnaChatImageToolbar = qnaChatImageToolbar;
    this.qnaImage = qnaImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQnaChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQnaChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_qna_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaChatImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The Toolbar is checked first, so when both views are absent only qnaChatImageToolbar is
    // named.
    missingId: {
      id = R.id.qnaChatImageToolbar;
      Toolbar qnaChatImageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qnaChatImageToolbar == null) {
        break missingId;
      }

      id = R.id.qna_image;
      PhotoView qnaImage = ViewBindings.findChildViewById(rootView, id);
      if (qnaImage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentQnaChatImageBinding((LinearLayout) rootView, qnaChatImageToolbar,
          qnaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
