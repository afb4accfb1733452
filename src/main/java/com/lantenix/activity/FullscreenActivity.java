/*
 * An activity that fills the screen with one image and closes when that image is tapped. onCreate
 * first tries the Base64 image text held in the shared static CommonUtils.cachedKey and decodes it
 * straight into a bitmap. Only when that text is blank does it look the message up in
 * ChatRepository by the intent's MESSAGE_ID, and then Picasso loads the message content into the
 * view.
 */
package com.lantenix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.squareup.picasso.Picasso;

import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.MessageSummary;

/**
 * Shows a picture full screen: the one handed over in CommonUtils.cachedKey, else the image of the
 * message MESSAGE_ID with its author (CONVERSATION_NAME) as caption.
 */
public class FullscreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        ImageView imageView = (ImageView) findViewById(R.id.iv_fullscreen);
        TextView caption = (TextView) findViewById(R.id.tv_caption);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // cachedKey takes priority over the intent, and on this path the caption stays empty; this
        // method does not clear cachedKey, so the value remains set after the screen closes.
        if (!CommonUtils.isBlank(CommonUtils.cachedKey)) {
            byte[] bytes = Base64.decode(CommonUtils.cachedKey, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then leaves the view blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageView.setImageBitmap(bitmap);
            return;
        }
        MessageSummary message = ChatRepository.getMessage(getIntent().getStringExtra("MESSAGE_ID"));
        // An unknown or missing id leaves the screen empty rather than closing it.
        if (message != null) {
            Picasso.with(this).load(message.getContent()).into(imageView);
            caption.setText(getIntent().getStringExtra("CONVERSATION_NAME"));
        }
    }
}
