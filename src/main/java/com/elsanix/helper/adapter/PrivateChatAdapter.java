/*
 * Renders a private chat as a list of messages. Each row holds both a sender layout and a receiver
 * layout, and only one of them is shown. A message counts as sent when its sender id equals the
 * helper user id of the logged-in user kept in MyApplication; any other message is shown as
 * received. Message type "1" shows text and any other type shows an image loaded with Glide. Taps
 * on those images go to the ImageClick callback with the row position. Avatars are circle-cropped,
 * and view tags keep the last loaded URL so that some rebinds skip reloading.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.PrivateMessageBean;
import com.elsanix.helper.utils.Constant;

import java.util.Objects;

public class PrivateChatAdapter<T extends PrivateMessageBean> extends BaseListAdapter<T> {
    /**
     * Set through addOnClick and null until then.
     */
    ImageClick onImageClick;

    public interface ImageClick {
        void onImageClick(int position);
    }

    public void addOnClick(ImageClick onImageClick) {
        this.onImageClick=onImageClick;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {
        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.item_private_chat;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_private_chat_reciver_aver)
        private ImageView iv_private_chat_reciver_aver;
        @ViewInject(R.id.iv_private_chat_reciver_content)
        private ImageView iv_private_chat_reciver_content;
        @ViewInject(R.id.tv_private_chat_reciver_content)
        private TextView tv_private_chat_reciver_content;
        @ViewInject(R.id.iv_private_chat_send_aver)
        private ImageView iv_private_chat_send_aver;
        @ViewInject(R.id.iv_private_chat_send_content)
        private ImageView iv_private_chat_send_content;
        @ViewInject(R.id.tv_private_chat_send_content)
        private TextView tv_private_chat_send_content;
        @ViewInject(R.id.tv_private_chat_send_time)
        private TextView tv_private_chat_send_time;
        @ViewInject(R.id.tv_private_chat_reciver_time)
        private TextView tv_private_chat_reciver_time;
        @ViewInject(R.id.ll_private_chat_sender)
        private LinearLayout ll_private_chat_sender;
        @ViewInject(R.id.ll_private_chat_reciver)
        private LinearLayout ll_private_chat_reciver;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);

        }

        @Override
        protected void prepareData() {

            // Needs MyApplication to already hold a user bean with a helper set, since the whole
            // chain is called without checks.
            if (MyApplication.instance.getUserBean().getHelper().getUserId().equals(bean.getSenderId())) {
                ll_private_chat_sender.setVisibility(View.VISIBLE);
                ll_private_chat_reciver.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .transform(new CircleCrop())
                        .placeholder(R.mipmap.icon_mail_user_defult);
                // The sender avatar is reloaded on every bind, while the receiver avatar is
                // skipped when its tag matches.
                Glide.with(PrivateChatAdapter.this.getActivity())
                        .load(bean.getThumb())
                        .apply(options)
                        .into(iv_private_chat_send_aver);

                //发送的消息
                if ("1".equals(bean.getMsgType())) {
                    // Text rows hide the image view and image rows hide the text view, because a
                    // recycled row may have shown the other kind.
                    tv_private_chat_send_content.setText(bean.getContent());
                    tv_private_chat_send_content.setVisibility(View.VISIBLE);
                    iv_private_chat_send_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getCreateTime())) {
                        // CreateTime is parsed as a long timestamp: an empty value skips the
                        // update, and a non-numeric one makes Long.valueOf throw
                        // NumberFormatException.
                        tv_private_chat_send_time.setText(Constant.getTimeYYYYMMDDDot(Long.valueOf(bean.getCreateTime())));
                    }

                } else {
                    if (!TextUtils.isEmpty(bean.getCreateTime())) {
                        tv_private_chat_send_time.setText(Constant.getTimeYYYYMMDDDot(Long.valueOf(bean.getCreateTime())));
                    }
                    tv_private_chat_send_content.setVisibility(View.GONE);
                    iv_private_chat_send_content.setVisibility(View.VISIBLE);

                    // The tag holds the path last loaded into this view, so rebinding with the
                    // same path skips the Glide request; scrolling back to a row with the same
                    // image keeps it without a second load. getImagePath must not be null here,
                    // since equals is called on it.
                    if (!bean.getImagePath().equals(iv_private_chat_send_content.getTag())) {
                        iv_private_chat_send_content.setTag(null);
                        Glide.with(PrivateChatAdapter.this.getActivity())
                                .load(bean.getImagePath())
                                .error(R.mipmap.mine_defult_icon)
                                .placeholder(R.mipmap.mine_defult_icon)
                                .into(iv_private_chat_send_content);
                        iv_private_chat_send_content.setTag(bean.getImagePath());
                    }
                    // The listener is set on every bind so it reports this row's position. This
                    // branch calls onImageClick directly, so addOnClick must have been called
                    // before a sent image is tapped.
                    iv_private_chat_send_content.setOnClickListener(v -> {
                        onImageClick.onImageClick(position);
                    });

                }
            } else {
                ll_private_chat_sender.setVisibility(View.GONE);
                ll_private_chat_reciver.setVisibility(View.VISIBLE);

                //接收的消息
                if (!TextUtils.isEmpty(bean.getCreateTime())) {
                    // Received messages use getTimeYYYYYMMDD, while sent ones use getTimeYYYYMMDDDot.
                    tv_private_chat_reciver_time.setText(Constant.getTimeYYYYYMMDD(Long.valueOf(bean.getCreateTime())));
                }
                // Objects.equals also accepts a null thumb URL, and a match with the stored tag
                // skips reloading the avatar.
                if (!Objects.equals(bean.getThumb(), iv_private_chat_reciver_aver.getTag())) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .transform(new CircleCrop())
                            .placeholder(R.mipmap.icon_mail_user_defult);
                    Glide.with(PrivateChatAdapter.this.getActivity())
                            .load(bean.getThumb())
                            .apply(options)
                            .into(iv_private_chat_reciver_aver);
                    iv_private_chat_reciver_aver.setTag(bean.getThumb());
                }
                if ("1".equals(bean.getMsgType())) {
                    tv_private_chat_reciver_content.setText(bean.getContent());
                    tv_private_chat_reciver_content.setVisibility(View.VISIBLE);
                    iv_private_chat_reciver_content.setVisibility(View.GONE);
                } else {
                    tv_private_chat_reciver_content.setVisibility(View.GONE);
                    iv_private_chat_reciver_content.setVisibility(View.VISIBLE);
                    // Unlike the sent branch, this listener checks for a missing callback before
                    // calling it.
                    iv_private_chat_reciver_content.setOnClickListener(v -> {
                        if (onImageClick != null) {
                            onImageClick.onImageClick(position);
                        }
                    });

                    // Received images load on every bind, without the tag check used for sent
                    // images.
                    Glide.with(PrivateChatAdapter.this.getActivity())
                            .load(bean.getImagePath())
                            .error(R.mipmap.mine_defult_icon)
                            .placeholder(R.mipmap.mine_defult_icon)
                            .into(iv_private_chat_reciver_content);
                }
            }
        }
    }
}
