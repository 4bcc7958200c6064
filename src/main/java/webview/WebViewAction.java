/*
 * Mutable value that pairs a response string with an integer action code and compares by both.
 */
package webview;

import java.util.Objects;

public class WebViewAction {

  public String response;
  public int action;

  public WebViewAction(String response, int action) {
    this.response = response;
    this.action = action;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so a subclass instance is never equal to this one.
    if (o == null || WebViewAction.class != o.getClass()) return false;
    WebViewAction that = (WebViewAction) o;
    // Objects.equals lets two null responses compare as equal.
    return action == that.action &&
        Objects.equals(response, that.response);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(response, action);
  }

  @Override
  public String toString() {
    return "WebViewAction{" +
        "response='" + response + '\'' +
        ", action=" + action +
        '}';
  }
}
