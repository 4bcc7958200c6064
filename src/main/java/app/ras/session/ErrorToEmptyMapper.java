/*
 * Maps any error to an empty string, which FirstNameParser then turns into an empty first name.
 */
package app.ras.session;

import io.reactivex.functions.Function;

public class ErrorToEmptyMapper implements Function {
  @Override
  public Object apply(Object o) throws Exception {
    Throwable error = (Throwable) o;
    return "";
  }
}
