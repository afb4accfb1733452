/*
 * Stand-in for the app's chat server (socket.io and the EMS/REST/ API at port 3000; its code is not
 * part of the project): netty-socketio on 127.0.0.1 at a given port, both on that one port.
 * A client names itself with "emsupgrade" {username}. "privatechat", "addfriend", "createGroup" and
 * "chatGroup" go to the clients of the participants their payloads list; "createGroup" also answers
 * its sender with the new conversation id, and "allfriends" answers with the sender's friends.
 * Friendships come from the "addfriend" events relayed (error_code 1 accepted, 3 rejected) and end
 * with PATCH EMS/REST/delete, which answers code 18 when it removed one and 19 with a message when not.
 */
package ems;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.util.ResourceLeakDetector;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChatServer {
    private static final String REST = "/EMS/REST/";
    private static final ObjectMapper JSON = new ObjectMapper();

    private final SocketIOServer server;
    private final Map<String, SocketIOClient> users = new ConcurrentHashMap<>();
    private final Set<String> friendships = ConcurrentHashMap.newKeySet();

    public static ChatServer start(int port) {
        ChatServer chat = new ChatServer(port);
        chat.server.start();
        return chat;
    }

    public void stop() {
        server.stop();
    }

    private ChatServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // The default pipeline's timer, dropped unstarted by setPipelineFactory, holds nothing to release.
        ResourceLeakDetector.Level leakLevel = ResourceLeakDetector.getLevel();
        ResourceLeakDetector.setLevel(ResourceLeakDetector.Level.DISABLED);
        server = new SocketIOServer(config);
        ResourceLeakDetector.setLevel(leakLevel);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addAfter(HTTP_ENCODER, "rest", new RestHandler());
            }
        });
        server.addConnectListener(client -> client.sendEvent("connected", client.getSessionId().toString()));
        server.addDisconnectListener(client -> users.values().remove(client));
        server.addEventListener("emsupgrade", JsonNode.class,
                (client, data, ack) -> users.put(data.path("username").asText(), client));
        server.addEventListener("privatechat", JsonNode.class,
                (client, data, ack) -> send(relayTargets(client, resultParticipants(data)), "privatechat", data));
        server.addEventListener("addfriend", JsonNode.class, (client, data, ack) -> {
            int code = data.path("error_code").asInt();
            for (JsonNode result : data.path("results")) {
                List<String> names = texts(result.path("participants"));
                for (int i = 0; i < names.size(); i++) {
                    for (int j = i + 1; j < names.size(); j++) {
                        if (code == 1) friendships.add(pair(names.get(i), names.get(j)));
                        if (code == 3) friendships.remove(pair(names.get(i), names.get(j)));
                    }
                }
            }
            send(relayTargets(client, resultParticipants(data)), "addfriend", data);
        });
        server.addEventListener("allfriends", JsonNode.class, (client, data, ack) -> {
            String user = data.path("username").asText();
            ObjectNode answer = JSON.createObjectNode();
            ArrayNode results = answer.putArray("results");
            for (String pair : friendships) {
                String[] names = pair.split("\n");
                if (names[0].equals(user)) results.addObject().put("username", names[1]);
                if (names[1].equals(user)) results.addObject().put("username", names[0]);
            }
            client.sendEvent("allfriends", answer);
        });
        server.addEventListener("createGroup", JsonNode.class, (client, data, ack) -> {
            ObjectNode group = ((ObjectNode) data).deepCopy();
            group.put("conversationId", UUID.randomUUID().toString());
            group.put("countParticipant", data.path("participants").size());
            Set<SocketIOClient> to = relayTargets(client, texts(data.path("participants")));
            to.add(client);
            send(to, "createGroup", group);
        });
        server.addEventListener("chatGroup", JsonNode.class, (client, data, ack) -> {
            ObjectNode answer = JSON.createObjectNode();
            ObjectNode result = answer.putArray("results").addObject();
            result.set("conversationId", data.path("conversationId"));
            result.set("participants", data.path("participants"));
            result.putArray("messages").add(data);
            send(relayTargets(client, texts(data.path("participants"))), "chatGroup", answer);
        });
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
    }

    private static List<String> texts(JsonNode array) {
        List<String> texts = new ArrayList<>();
        for (JsonNode item : array) texts.add(item.asText());
        return texts;
    }

    private static List<String> resultParticipants(JsonNode data) {
        List<String> names = new ArrayList<>();
        for (JsonNode result : data.path("results")) names.addAll(texts(result.path("participants")));
        return names;
    }

    /** The connected clients of the named users, leaving out the sender. */
    private Set<SocketIOClient> relayTargets(SocketIOClient sender, List<String> names) {
        Set<SocketIOClient> to = new LinkedHashSet<>();
        for (String name : names) {
            SocketIOClient client = users.get(name);
            if (client != null && client != sender) to.add(client);
        }
        return to;
    }

    private static void send(Set<SocketIOClient> to, String event, JsonNode data) {
        for (SocketIOClient client : to) client.sendEvent(event, data);
    }

    private Map<String, Object> delete(Map<String, List<String>> form) {
        String user = first(form, "username");
        String friend = first(form, "friend_name");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null || friend == null || !"1".equals(first(form, "deleted"))) {
            answer.put("code", 19);
            answer.put("message", "Thiếu username, friend_name hoặc deleted=1");
        } else if (friendships.remove(pair(user, friend))) {
            answer.put("code", 18);
            answer.put("message", "Đã xóa bạn " + friend);
        } else {
            answer.put("code", 19);
            answer.put("message", user + " và " + friend + " không phải là bạn bè");
        }
        return answer;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** EMS/REST/ requests; everything else goes on to socket.io. */
    private class RestHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest) || !((FullHttpRequest) msg).uri().startsWith(REST)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            try {
                FullHttpResponse response;
                String path = new QueryStringDecoder(request.uri()).path();
                if (path.equals(REST + "delete") && request.method().equals(HttpMethod.PATCH)) {
                    String body = request.content().toString(StandardCharsets.UTF_8);
                    byte[] answer = JSON.writeValueAsBytes(delete(new QueryStringDecoder(body, false).parameters()));
                    response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                            Unpooled.wrappedBuffer(answer));
                    response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=UTF-8");
                } else {
                    response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND);
                }
                response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            } finally {
                request.release();
            }
        }
    }
}
