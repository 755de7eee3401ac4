/*
 * Binds the item_qna_chat_image layout, whose root is a lone ImageView with no children to look
 * up, so the binding just holds that root.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class ItemQnaChatImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemQnaChatImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qna_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaChatImageBinding bind(@NonNull View rootView) {
    // There is no ID search that could fail, so the only check is on the root reference itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView fails this cast with ClassCastException.
    return new ItemQnaChatImageBinding((ImageView) rootView);
  }
}
