/*
 * Connects to the live-room chat over Socket.IO, joins one channel, and exposes send, refresh and
 * event-listener hooks, plus an HTTP fetch of earlier messages. contentChat must run first,
 * because it creates the socket and stores channelId and every other method uses them. The join is
 * emitted inside the connect handler, which then sets mIsJoinChannel and calls contentSuccess.
 * sendMessage and refresh do nothing until that flag is true. Every transport request carries the
 * stored authorization cookie as its Cookie header. onDestroy removes the listeners, disconnects
 * and clears the flag.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.cws.LiveMessage;
import cn.com.telnevan.i.bean.my_study.cws.LiveMessageData;
import cn.com.telnevan.i.okhttp.ECookieStore;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.Urls;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 直播间聊天
 */

public class LiveChatModel extends BaseModel {

    /**
     * Assigned in contentChat. The set...CallBack methods, refresh, sendMessage and onDestroy all
     * dereference it, so they need contentChat to have run first.
     */
    private Socket socket;

    /**
     * Event name used both for incoming chat messages and for sending them.
     */
    private String NEW_MESSAGE = "newMessage";

    /**
     * 刷新用户列表
     */
    private String REFRESH = "refreshMajorAndPublic";

    /**
     * 加入指定直播间
     */
    private String JOIN = "join";
    private String CONNECT = "connect";

    /**
     * 用户加入事件
     */
    private String USER_ENTRY = "userEntry";

    /**
     * 用户退出事件
     */
    private String USER_LEAVE = "userLeave";


    private String channelId;

    /**
     * Set only in the connect handler, after JOIN is emitted. It gates sendMessage and refresh.
     */
    private boolean mIsJoinChannel = false;

    private LiveChatModelCallBack mCallBack;

    public LiveChatModel(LiveChatModelCallBack liveChatModelCallBack) {
        mCallBack = liveChatModelCallBack;
    }

    public void contentChat(final String channelId) {
        this.channelId = channelId;
        try {
            socket = IO.socket(Urls.LIVE_CHAT_SERVER_URL);
            socket.on(CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The join is emitted from the connect handler, so it is sent each time this
                    // event fires.
                    socket.emit(JOIN, channelId);

                    mIsJoinChannel = true;
                    mCallBack.contentSuccess();
                }
            });
            // The manager's transport event exposes each new transport. A requestHeaders listener
            // on it then puts the live authorization cookie into the outgoing headers.
            socket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    Transport transport = (Transport) objects[0];

                    transport.on("requestHeaders", new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            @SuppressWarnings("unchecked")
                            Map<String, List<String>> headers = (Map<String, List<String>>) objects[0];

                            // modify request headers
                            headers.put("Cookie", Arrays.asList(getLiveToken()));
                        }

                    });


                }
            });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setMessageCallBack(Emitter.Listener newMessageCallBack) {
        socket.on(NEW_MESSAGE, newMessageCallBack);
    }


    public void setUserEntryCallBack(Emitter.Listener newMessageCallBack) {
        socket.on(USER_ENTRY, newMessageCallBack);
    }

    public void setUserExitCallBack(Emitter.Listener newMessageCallBack) {
        socket.on(USER_LEAVE, newMessageCallBack);
    }


    /**
     * Looks up the cookies stored for the live path and returns the first cookie named
     * authorization as a name=value pair, for example authorization=abc. If none matches, it
     * returns null, and that null is what goes into the header list.
     */
    private String getLiveToken() {
        List<Cookie> cookies = ECookieStore.getInstance().getCookie("http://www.school-portal.example/live");
        String loginCookie = null;
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("authorization")) {
                loginCookie = "authorization=" + cookie.value();
                break;
            }
        }
        return loginCookie;
    }

    public void sendMessage(String message) {
        if (mIsJoinChannel) {
            try {
                // The bean is serialized with fastjson and reparsed into an org.json JSONObject,
                // the type the Socket.IO client sends as a JSON object. The payload looks like
                // {"type":"text","text":"hi"}, sent together with channelId.
                socket.emit(NEW_MESSAGE, channelId, new JSONObject(JSON.toJSONString(new MessageBean(message))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getMessages() {
        // LIVE_CHAT_MESSAGES is a format string filled with channelId. Only a body code of 200
        // reaches messageData; any other code, and any error, produces no callback.
        GetRequest request = OkGo.get(String.format(Urls.LIVE_CHAT_MESSAGES, channelId)).tag(this);
        request.execute(new JsonCallback<LiveMessage>() {
            @Override
            public void onSuccess(LiveMessage messages, Call call, Response response) {
                if (messages.code == 200) {
                    mCallBack.messageData(messages.data);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    public void refresh() {
        if (mIsJoinChannel)
            socket.emit(REFRESH, channelId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handlers for the four events registered on the socket. JOIN and REFRESH are
        // only ever emitted and have no handler to remove.
        socket.off(NEW_MESSAGE);
        socket.off(CONNECT);
        socket.off(USER_ENTRY);
        socket.off(USER_LEAVE);
        socket.disconnect();
        mIsJoinChannel = false;
    }

    /**
     * Payload for outgoing chat messages; type is always "text".
     */
    class MessageBean {
        public String type = "text";
        public String text;

        public MessageBean(String text) {
            this.text = text;
        }
    }

    /**
     * messageData receives the history fetched by getMessages. contentSuccess fires from the
     * socket's connect handler after the join is emitted.
     */
    public interface LiveChatModelCallBack {

        void messageData(List<LiveMessageData> messageDatas);

        void contentSuccess();
    }

}
