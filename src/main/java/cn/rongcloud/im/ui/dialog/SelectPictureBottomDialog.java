/*
 * Shows a bottom sheet whose two text rows are built in code: one opens the system picker for
 * images, the other dismisses the sheet. The picker is started from this fragment, so its answer
 * comes back to onActivityResult here. That method hands the picked uri to the listener and then
 * closes the sheet. The listener field is set only in Builder.build, so a dialog created any other
 * way reports no picture.
 */
package cn.rongcloud.im.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.im.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet to pick a picture from the album. The listener gets the picked picture's uri;
 * cancelling picks nothing.
 */
public class SelectPictureBottomDialog extends BottomSheetDialogFragment {

    /**
     * Ties the picker's answer to this fragment; onActivityResult ignores every other request
     * code.
     */
    private static final int REQUEST_ALBUM = 1;

    public interface OnSelectPictureListener {
        void onSelectPicture(Uri uri);
    }

    public static class Builder {
        private OnSelectPictureListener onSelectPictureListener;

        public Builder setOnSelectPictureListener(OnSelectPictureListener listener) {
            this.onSelectPictureListener = listener;
            return this;
        }

        public SelectPictureBottomDialog build() {
            SelectPictureBottomDialog dialog = new SelectPictureBottomDialog();
            dialog.onSelectPictureListener = onSelectPictureListener;
            return dialog;
        }
    }

    private OnSelectPictureListener onSelectPictureListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option(inflater, R.string.chat_select_picture_album, v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }));
        root.addView(option(inflater, R.string.cancel, v -> dismiss()));
        return root;
    }

    private TextView option(LayoutInflater inflater, int textId, View.OnClickListener listener) {
        TextView option = new TextView(inflater.getContext());
        // 16 dp converted to pixels for the screen's density, e.g. 32 px at density 2, and used on
        // all four sides of the row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        option.setPadding(padding, padding, padding, padding);
        option.setText(textId);
        option.setOnClickListener(listener);
        return option;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or an intent without a uri calls nothing and leaves the
        // sheet open; the sheet is dismissed here only after a picture has been handed on.
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            if (onSelectPictureListener != null) {
                onSelectPictureListener.onSelectPicture(data.getData());
            }
            dismiss();
        }
    }
}
