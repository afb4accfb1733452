package ems;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

/**
 * Starts the chat server stand-in on 127.0.0.1 at a free port and points the app's server setting
 * ("ems.server") at it for the test.
 */
public class LocalChatServer extends ExternalResource {
  private ChatServer server;
  private String previous;
  public String url;

  @Override
  protected void before() throws IOException {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    server = ChatServer.start(port);
    url = "http://127.0.0.1:" + port;
    previous = System.setProperty("ems.server", url);
  }

  @Override
  protected void after() {
    server.stop();
    if (previous == null) System.clearProperty("ems.server");
    else System.setProperty("ems.server", previous);
  }
}
