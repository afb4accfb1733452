/*
 * Declares a getter for each of the thirteen DBMessageEntity fields and a setter for twelve of
 * them; messageId has only a getter. copy, copyValues and copyOrUpdate cast both source and target
 * to this type to move values between them, so it must cover every field they copy.
 */
package unnamed;

public interface DBMessageEntityRealmProxyInterface {
  public void setLastUpdate(long value);
  public void setMessageType(int value);
  public void setConversationType(int value);
  public void setMessage(String value);
  public void setParticipants(String value);
  public String getMessageId();
  public void setSenderId(String value);
  public String getMessage();
  public void setName(String value);
  public String getParticipants();
  public void setSendTime(String value);
  public String getSenderId();
  public void setReceiveTime(String value);
  public String getName();
  public void setStatus(String value);
  public String getSendTime();
  public void setConversationId(String value);
  public String getReceiveTime();
  public void setTitle(String value);
  public String getStatus();
  public int getMessageType();
  public String getConversationId();
  public long getLastUpdate();
  public int getConversationType();
  public String getTitle();
}
