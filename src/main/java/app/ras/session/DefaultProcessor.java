/*
 * A Processor subclass with no added behaviour, exposed as one shared instance.
 */
package app.ras.session;

import com.valsaro.commonssdk.Processor;

public final class DefaultProcessor extends Processor {

  public static final DefaultProcessor instance = new DefaultProcessor();

}
