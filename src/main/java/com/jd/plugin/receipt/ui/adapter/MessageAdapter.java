/*
 * Lists messages as rows with a title, a content preview of at most two lines and a formatted
 * creation date, reusing recycled rows through a MessageViewHolder stored in the view tag. The
 * last row gets a full divider and the others get a half one.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.MessageInfo;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.EllipsizingTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表Adapter
 */
public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private ArrayList<MessageInfo> messages;

    public MessageAdapter(Context context, ArrayList<MessageInfo> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    /**
     * Returns the adapter's own list, so changes made through it show in the list after
     * notifyDataSetChanged.
     */
    public List<MessageInfo> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return (messages != null && messages.size() > 0) ?  messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read items through getMessages instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_listiview_item, null);

            MessageViewHolder holder = new MessageViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.halfLineView = convertView.findViewById(R.id.line_half);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentView = (EllipsizingTextView) convertView.findViewById(R.id.msg_content);
            // The limit is set once at inflation, and recycled rows keep it.
            holder.contentView.setMaxLines(2);
            convertView.setTag(holder);
        }

        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();

        // The divider choice is redone on every bind because a recycled row may come from another
        // position; with five messages, only position 4 shows the full line.
        if (position == getCount()-1) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.halfLineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.halfLineView.setVisibility(View.VISIBLE);
        }

        final MessageInfo message = messages.get(position);
        holder.titleView.setText(message.getMsgTitle());
        holder.contentView.setText(message.getMsgContent());
        // The creation date is formatted by AmountFormatter.formatDate before display.
        holder.dateView.setText(AmountFormatter.formatDate(message.getCreatedDate()));

        return convertView;
    }
}
