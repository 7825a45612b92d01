/*
 * Shows an emoji chat message as a picture inside the shared image-message layout, with the bubble
 * arrow on the sender's side. inflater binds the layout's views, hides the gif tag and reads the
 * background flag from a ChatActivity host. updateData parses the message content as JSON into an
 * emoji and displays it from its locally cached file when that file exists, or else from the
 * emoji's remote url.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.framework.ui.widget.shader.BubbleShader;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudresource.emoji.EmojiReps;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.view.ChatGifImageView;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.io.File;

import org.json.JSONObject;

public class ViewMsgEmoticon extends ViewMsgBase {
    private ViewGroup mVwGrpImgae;

    private ChatGifImageView mImgVwImage;

    private View mGifTag;

    private ImageView mImgVwFrame;

    private final int DEFAULT_IMAGE_COUNT = 100;

    private boolean mHasBackground = false;

    public ViewMsgEmoticon(Context context) {
        super(context);
    }

    @Override
    public void inflater(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_msg_image,
                this);
        mVwGrpImgae = (ViewGroup) findViewById(R.id.rlImage);
        mImgVwImage = (ChatGifImageView) findViewById(R.id.imgVwImage);
        mImgVwFrame = (ImageView) findViewById(R.id.imgPhotoPng);
        mGifTag = findViewById(R.id.gifTag);
        mGifTag.setVisibility(View.GONE);
        mVwGrpImgae.setVisibility(View.VISIBLE);
        // Only a ChatActivity host supplies the background flag; any other context leaves it
        // false.
        if (context instanceof ChatActivity) {
            mHasBackground = ((ChatActivity) context).hasBackground();
        }
    }

    @Override
    public void updateData(Object obj) {
        // Objects that are not messages leave the view untouched; a message of another type is
        // stored in mMessage but nothing is drawn for it.
        if (obj instanceof ConversationResps.Message) {
            mMessage = (ConversationResps.Message) obj;
            if (mMessage.type == ConversationDefine.EMessageType.EMOJI) {

                JSONObject json = null;
                try {
                    // Content that is not valid JSON ends the update here, so the image shown
                    // before stays on screen while mMessage already points to the new message.
                    json = new JSONObject(mMessage.content);
                } catch (Exception e) {
                    return;
                }

                EmojiReps.Emoji emoji = new EmojiReps.Emoji().parseJSON(json);

                File imgFile = new File(emoji.local_imageFile);

                // prefer the locally cached image, fall back to the remote url
                String url = null;
                if (!imgFile.exists()) {
                    url = emoji.image_url;
                } else {
                    url = imgFile.getAbsolutePath();
                }

                ImageDisplayHelper.displayImage(url, mImgVwImage,
                        ImageDisplayHelper.EImageType.TYPE_PHOTO_160);

                // Messages sent by the current user put the arrow on the right, all others on the
                // left.
                if (mMessage.isSelf()) {
                    mImgVwImage.setArrowPosition(BubbleShader.ArrowPosition.RIGHT);
                } else {
                    mImgVwImage.setArrowPosition(BubbleShader.ArrowPosition.LEFT);
                }

            }
        }
    }

}
