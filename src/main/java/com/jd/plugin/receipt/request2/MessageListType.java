/*
 * Subclasses Gson's TypeToken so getType keeps the generic ArrayList<MessageInfo> that erasure
 * would otherwise lose.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.MessageInfo;

import java.util.ArrayList;

class MessageListType extends TypeToken<ArrayList<MessageInfo>> {final MessageListRequest request;

    MessageListType(MessageListRequest request) {
        this.request = request;
    }
}
